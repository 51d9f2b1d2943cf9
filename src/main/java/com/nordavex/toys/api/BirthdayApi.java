/*
 * Declares a Retrofit GET to Taoqi/Birthday that sends uid, the birthday string and a token as
 * query parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BirthdayApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Birthday")
    Call<String> mBirthdayAPI(@Query("uid") int uid, @Query("birthday") String birthday,
                              @Query("token") String token);

}
