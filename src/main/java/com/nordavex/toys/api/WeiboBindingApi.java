/*
 * Sends a Weibo account string for uid with the token. Unlike most endpoints here, uid is a
 * String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeiboBindingApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/WeiboBinding")
    Call<String> mWeiboBindingAPI(@Query("uid") String uid, @Query("weibo") String weibo,
                                  @Query("token") String token);

}
