/*
 * Sends phone, verification code, new password and token as GET query parameters. Its base
 * constant uses HTTPS.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetrievepsdApi {
    String POST = "https://backend.example/";

    @GET("Taoqi/Retrievepsd")
    Call<String> mRetrievepsdAPI(@Query("phone") String phone, @Query("vercode") String vercode, @Query("password") String password, @Query("token") String token);

}
