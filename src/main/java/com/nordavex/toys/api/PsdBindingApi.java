/*
 * Declares a Retrofit GET to Taoqi/PasswordBinding with a String uid, password and token, and its
 * base URL uses https.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PsdBindingApi {
    String POST = "https://backend.example/";

    @GET("Taoqi/PasswordBinding")
    Call<String> mPsdBindingAPI(@Query("uid") String uid, @Query("password") String password,
                                @Query("token") String token);

}
