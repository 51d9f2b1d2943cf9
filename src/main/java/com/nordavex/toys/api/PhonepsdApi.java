/*
 * Declares a Retrofit GET to Taoqi/PhonePsdSignin with phone, password and token, and its base URL
 * string uses https.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PhonepsdApi {
    String POST = "https://backend.example/";

    @GET("Taoqi/PhonePsdSignin")
    Call<String> mPhonepsdAPI(@Query("phone") String phone, @Query("password") String password,
                              @Query("token") String token);

}
