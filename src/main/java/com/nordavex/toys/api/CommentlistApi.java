/*
 * Fetches the comment list for tid, either with tid alone or together with uid and token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommentlistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Commentlist")
    Call<String> mcommentlistAPI(@Query("tid") int tid);

    @GET("Taoqi/Commentlist")
    Call<String> mcommentlistAPI(@Query("uid") int uid, @Query("tid") int tid, @Query("token") String token);

}
