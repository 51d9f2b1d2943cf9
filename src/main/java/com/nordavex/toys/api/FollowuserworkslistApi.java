/*
 * Declares a Retrofit GET to Taoqi/Followuserworkslist with int uid, type and p plus a token as
 * query parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FollowuserworkslistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Followuserworkslist")
    Call<String> mFollowuserworkslistAPI(@Query("uid") int uid, @Query("type") int type, @Query("p") int p, @Query("token") String token);

}
