/*
 * Declares a Retrofit GET to Taoqi/PasswordModify sending a String uid, primarypassword, password
 * and token, and its base URL uses https.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PsdModifyApi {
    String POST = "https://backend.example/";

    @GET("Taoqi/PasswordModify")
    Call<String> mPsdModifyAPI(@Query("uid") String uid, @Query("primarypassword") String primarypassword,
                               @Query("password") String password, @Query("token") String token);

}
