/*
 * Declares a Retrofit GET to Taoqi/Customizedlist whose single query parameter is the token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CustomApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Customizedlist")
    Call<String> mCustomAPI(@Query("token") String token);

}
