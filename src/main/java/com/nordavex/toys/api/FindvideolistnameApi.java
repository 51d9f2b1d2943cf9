/*
 * Declares a Retrofit GET to Taoqi/Findvideolistname sending an int type and a token as query
 * parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FindvideolistnameApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Findvideolistname")
    Call<String> mFindvideolistnameAPI(@Query("type") int type, @Query("token") String token);

}
