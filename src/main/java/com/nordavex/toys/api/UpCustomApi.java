/*
 * Sends the chosen category ids as a single string, ids, along with the token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpCustomApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/UpCustom")
    Call<String> mUpCustomAPI(@Query("ids") String ids, @Query("token") String token);

}
