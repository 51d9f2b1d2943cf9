/*
 * Sends uid and token to the addzan path and returns the raw text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface addzanApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/addzan")
    Call<String> maddzanAPI(@Query("uid") int uid, @Query("token") String token);

}
