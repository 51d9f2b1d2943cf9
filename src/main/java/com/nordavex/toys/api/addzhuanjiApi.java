/*
 * Sends aname, atitle, aimage and token for uid in one GET. The image goes as a string, not as
 * file data.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface addzhuanjiApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/addzhuanji")
    Call<String> maddzhuanjiAPI(@Query("uid") int uid, @Query("aname") String aname, @Query("atitle") String atitle,
                                @Query("aimage") String aimage, @Query("token") String token);

}
