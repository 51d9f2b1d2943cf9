/*
 * Fetches page p of the news list for uid, with the token, as raw text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface newslistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/newslist")
    Call<String> mnewslistAPI(@Query("uid") int uid, @Query("p") int p, @Query("token") String token);

}
