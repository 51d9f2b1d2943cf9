/*
 * Declares a Retrofit GET to Taoqi/NoticeSettingslike carrying int uid, an int like value and a
 * token as query parameters, returning a String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyNoticeSettingslikeApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/NoticeSettingslike")
    Call<String> mNoticeSettingslikeAPI(@Query("uid") int uid, @Query("like") int like,
                                        @Query("token") String token);

}
