/*
 * Declares a Retrofit GET to Taoqi/Informallist, where id is a String, sent with int uid, p and a
 * token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InformallistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Informallist")
    Call<String> mInformallistAPI(@Query("uid") int uid, @Query("id") String id, @Query("p") int p, @Query("token") String token);

}
