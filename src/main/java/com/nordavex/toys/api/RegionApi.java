/*
 * Declares a Retrofit GET to Taoqi/Region, where the Java parameter contest is sent as region,
 * with uid and a token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RegionApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Region")
    Call<String> mRegionAPI(@Query("uid") int uid, @Query("region") String contest, @Query("token") String token);

}
