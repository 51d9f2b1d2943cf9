/*
 * Declares a Retrofit GET to Taoqi/NoticeSettingscomment carrying int uid, an int comment value
 * and a token as query parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyNoticeSettingscommentApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/NoticeSettingscomment")
    Call<String> mNoticeSettingscommentAPI(@Query("uid") int uid, @Query("comment") int comment, @Query("token") String token);

}
