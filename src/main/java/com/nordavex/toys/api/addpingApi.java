/*
 * Sends uid and token to the addping path and returns the raw reply text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface addpingApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/addping")
    Call<String> maddpingAPI(@Query("uid") int uid, @Query("token") String token);

}
