/*
 * Declares a Retrofit GET to Taoqi/PersonalCenter with int uid and a token as query parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MycenterApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/PersonalCenter")
    Call<String> mMycenterAPI(@Query("uid") int uid, @Query("token") String token);

}
