/*
 * Sends uid, name and token to the Tongji path in one GET and returns the raw reply text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TongjiApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Tongji")
    Call<String> mTongjiAPI(@Query("uid") int uid, @Query("name") String name, @Query("token") String token);

}
