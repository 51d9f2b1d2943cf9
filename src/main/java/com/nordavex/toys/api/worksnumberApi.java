/*
 * Sends uid, item tid and token to the worksnumber path and returns the raw text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface worksnumberApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/worksnumber")
    Call<String> mworksnumberAPI(@Query("uid") int uid, @Query("tid") int tid, @Query("token") String token);

}
