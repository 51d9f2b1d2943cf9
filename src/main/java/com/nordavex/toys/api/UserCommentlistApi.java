/*
 * Fetches page p of the comments belonging to user uid as raw text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserCommentlistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/UserCommentlist")
    Call<String> mUserCommentlistAPI(@Query("uid") int uid, @Query("p") int p);

}
