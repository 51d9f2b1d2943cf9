/*
 * Fetches page p of the collected works for uid, sending the token, and returns the body as a
 * String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 我收藏的全部作品和文章（编辑专辑时挑选移动或删除）
 */
public interface MycollectionworksApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/MyCollectionWorkslist")
    Call<String> mMycollectionworksAPI(@Query("uid") int uid, @Query("p") int p, @Query("token") String token);

}
