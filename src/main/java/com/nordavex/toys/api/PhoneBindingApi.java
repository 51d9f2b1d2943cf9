/*
 * Declares a Retrofit GET to Taoqi/PhoneBinding sending uid as a String together with phone,
 * vercode and token as query parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PhoneBindingApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/PhoneBinding")
    Call<String> mPhoneBindingAPI(@Query("uid") String uid, @Query("phone") String phone, @Query("vercode") String vercode,
                                  @Query("token") String token);

}
