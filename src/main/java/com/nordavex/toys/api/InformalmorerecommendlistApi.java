/*
 * Declares a Retrofit GET to Taoqi/Informalmorerecommendlist, sending int id, tid and uid plus a
 * token as query parameters and returning a String body.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InformalmorerecommendlistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Informalmorerecommendlist")
    Call<String> mInformalmorerecommendlistAPI(@Query("id") int id, @Query("tid") int tid,
                                               @Query("uid") int uid, @Query("token") String token);

}
