/*
 * Sends uid, type and token to the newnumber path and returns the raw reply text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface newnumberApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/newnumber")
    Call<String> mnewnumberAPI(@Query("uid") int uid, @Query("type") int type, @Query("token") String token);

}
