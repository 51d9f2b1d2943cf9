/*
 * Declares a Retrofit GET to Taoqi/Hotsearch carrying int uid and a token, returning a String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HotsearchApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Hotsearch")
    Call<String> mHotsearchAPI(@Query("uid") int uid, @Query("token") String token);

}
