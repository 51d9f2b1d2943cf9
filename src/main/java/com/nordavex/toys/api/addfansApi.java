/*
 * Sends uid and token to the addfans path and returns the raw reply text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface addfansApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/addfans")
    Call<String> maddfansAPI(@Query("uid") int uid, @Query("token") String token);

}
