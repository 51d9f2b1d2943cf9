/*
 * Declares a Retrofit GET to Taoqi/QqBinding sending a String uid, the qq value and a token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QqBindingApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/QqBinding")
    Call<String> mQqBindingAPI(@Query("uid") String uid, @Query("qq") String qq,
                               @Query("token") String token);

}
