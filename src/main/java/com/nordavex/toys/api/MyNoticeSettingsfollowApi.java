/*
 * Declares a Retrofit GET to Taoqi/NoticeSettingsfollow carrying int uid, an int follow value and
 * a token as query parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyNoticeSettingsfollowApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/NoticeSettingsfollow")
    Call<String> mNoticeSettingsfollowAPI(@Query("uid") int uid, @Query("follow") int follow, @Query("token") String token);

}
