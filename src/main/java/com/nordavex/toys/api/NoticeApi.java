/*
 * Declares a Retrofit GET to Taoqi/Messageactivitydetails with int uid, nid and p plus a token,
 * returning a String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NoticeApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Messageactivitydetails")
    Call<String> mNoticeAPI(@Query("uid") int uid, @Query("nid") int nid, @Query("p") int p, @Query("token") String token);

}
