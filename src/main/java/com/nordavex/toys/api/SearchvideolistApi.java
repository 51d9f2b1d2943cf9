/*
 * Returns page p of video search results for keywords, with uid, type and token sent as further
 * query parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchvideolistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Searchvideolist")
    Call<String> mSearchvideolistAPI(@Query("uid") int uid, @Query("type") int type, @Query("p") int p, @Query("keywords") String keywords, @Query("token") String token);

}
