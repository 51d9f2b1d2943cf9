/*
 * Declares a Retrofit GET to Taoqi/getmyfollowuser with two int ids, uid and uuid, plus a token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyfollowApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/getmyfollowuser")
    Call<String> mMyfollowAPI(@Query("uid") int uid, @Query("uuid") int uuid, @Query("token") String token);

}
