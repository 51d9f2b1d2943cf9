/*
 * Declares a Retrofit GET to Taoqi/NoticeSettingspush carrying int uid, an int push value and a
 * token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyNoticeSettingspushApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/NoticeSettingspush")
    Call<String> mNoticeSettingspushAPI(@Query("uid") int uid, @Query("push") int push, @Query("token") String token);

}
