/*
 * Fetches page p of the item list under id as raw text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TitlistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Titlist")
    Call<String> mTitlistAPI(@Query("id") int id, @Query("p") int p);

}
