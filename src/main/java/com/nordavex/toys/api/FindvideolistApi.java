/*
 * Declares a Retrofit GET to Taoqi/Findvideolist, where the Java parameter contest is sent under
 * the query name id, alongside uid, p and token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FindvideolistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Findvideolist")
    Call<String> mFindvideolistAPI(@Query("uid") int uid, @Query("id") String contest, @Query("p") int p,
                                   @Query("token") String token);

}
