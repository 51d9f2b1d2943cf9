/*
 * Declares a Retrofit GET to Taoqi/Nickname, where the Java parameter contest is sent as username,
 * with uid and a token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MynamesApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Nickname")
    Call<String> mMynamesAPI(@Query("uid") int uid, @Query("username") String contest, @Query("token") String token);

}
