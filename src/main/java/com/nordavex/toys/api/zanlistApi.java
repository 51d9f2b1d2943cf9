/*
 * Sends uid, page p and token to the zanlist path and returns the raw text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface zanlistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/zanlist")
    Call<String> mzanlistAPI(@Query("uid") int uid, @Query("p") int p, @Query("token") String token);

}
