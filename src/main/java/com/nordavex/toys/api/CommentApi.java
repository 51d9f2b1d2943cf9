/*
 * Sends a comment on item tid as GET query parameters. The second overload adds type and token and
 * otherwise matches the first.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommentApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Comment")
    Call<String> mcommentAPI(@Query("uid") int uid, @Query("tid") int tid, @Query("content") String content);

    @GET("Taoqi/Comment")
    Call<String> mcommentAPI(@Query("uid") int uid, @Query("tid") int tid, @Query("type") int type,
                             @Query("content") String content, @Query("token") String token);

}
