/*
 * Sends a WeChat account string for uid along with the token. uid is passed as a String, not an
 * int.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeixinBindingApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/WeixinBinding")
    Call<String> mWeixinBindingAPI(@Query("uid") String uid, @Query("weixin") String weixin,
                                   @Query("token") String token);

}
