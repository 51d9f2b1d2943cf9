/*
 * Fetches page p of the collection list for uid as raw text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyCollectionlistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/MyCollectionlist")
    Call<String> mCollectionlistAPI(@Query("uid") int uid, @Query("p") int p);

}
