/*
 * Declares a Retrofit GET to Taoqi/Myfollowuserlist with int uid and p plus a token, returning a
 * String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyfollowlistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Myfollowuserlist")
    Call<String> mMyfollowlistAPI(@Query("uid") int uid, @Query("p") int p, @Query("token") String token);

}
