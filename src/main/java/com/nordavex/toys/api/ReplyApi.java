/*
 * Sends a reply carrying uid, buid, comment cid, item tid, the text and a token, all as GET query
 * parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReplyApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Reply")
    Call<String> mReplyAPI(@Query("uid") int uid, @Query("buid") int buid, @Query("cid") int cid, @Query("tid") int tid,
                           @Query("content") String content, @Query("token") String token);

}
