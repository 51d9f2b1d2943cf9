/*
 * Declares a Retrofit GET to Taoqi/MyLikelist with int uid and p plus a token, returning a String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MylikeslistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/MyLikelist")
    Call<String> mMylikeslistAPI(@Query("uid") int uid, @Query("p") int p, @Query("token") String token);

}
