/*
 * Declares a Retrofit GET to Taoqi/PhoneCodeSignin sending phone, vercode and token as query
 * parameters, returning a String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CodesignApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/PhoneCodeSignin")
    Call<String> mCodesignAPI(@Query("phone") String phone, @Query("vercode") String vercode, @Query("token") String token);

}
