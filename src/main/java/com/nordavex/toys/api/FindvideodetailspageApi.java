/*
 * Declares a Retrofit GET to Taoqi/Findvideodetailspage with int uid, vid and p plus a token,
 * returning the response body as a String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FindvideodetailspageApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Findvideodetailspage")
    Call<String> mFindvideodetailspageAPI(@Query("uid") int uid, @Query("vid") int vid, @Query("p") int p,
                                          @Query("token") String token);

}
