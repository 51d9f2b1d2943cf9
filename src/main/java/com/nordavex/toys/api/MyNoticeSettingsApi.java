/*
 * Declares a Retrofit GET to Taoqi/NoticeSettings sending int uid and a token, returning a String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyNoticeSettingsApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/NoticeSettings")
    Call<String> mNoticeSettingsAPI(@Query("uid") int uid, @Query("token") String token);

}
