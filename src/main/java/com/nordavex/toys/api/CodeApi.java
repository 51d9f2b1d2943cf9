/*
 * Declares a Retrofit GET to Taoqi/PhoneCode, passing phone and token as query parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CodeApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/PhoneCode")
    Call<String> mCodeAPI(@Query("phone") String phone, @Query("token") String token);

}
