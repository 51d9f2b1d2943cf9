/*
 * Declares a Retrofit GET to Taoqi/CommentFabulous taking int uid and cid, without a token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ComFabulousApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/CommentFabulous")
    Call<String> mComFabulousAPI(@Query("uid") int uid, @Query("cid") int cid);

}
