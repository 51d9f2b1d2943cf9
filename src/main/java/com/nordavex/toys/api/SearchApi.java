/*
 * Searches by keywords within id and returns page p as raw response text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Search")
    Call<String> mSearchAPI(@Query("id") int id, @Query("p") int p, @Query("keywords") String keywords);

}
