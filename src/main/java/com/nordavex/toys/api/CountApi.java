/*
 * Declares a Retrofit GET to Taoqi/AccountSecurity, sending uid as a String rather than an int,
 * plus a token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CountApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/AccountSecurity")
    Call<String> mCountAPI(@Query("uid") String uid,@Query("token") String token);

}
