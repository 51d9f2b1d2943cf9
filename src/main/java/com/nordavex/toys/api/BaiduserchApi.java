/*
 * Declares a Retrofit GET to place/v2/suggestion, sending five query parameters and yielding the
 * response body as a String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BaiduserchApi {
    String POST = "http://api.map.baidu.com/";

    @GET("place/v2/suggestion")
    Call<String> mBaiduserchAPI(@Query("query") String query, @Query("region") String region
            , @Query("city_limit") String city_limit, @Query("output") String output, @Query("ak") String ak);

}
