/*
 * Declares a Retrofit GET to Taoqi/Autograph, where the Java parameter contest is sent as
 * autograph, with int uid and a token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyautographApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Autograph")
    Call<String> mMyautographAPI(@Query("uid") int uid, @Query("autograph") String contest,
                                 @Query("token") String token);

}
