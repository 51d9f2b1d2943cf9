/*
 * Sends uid, guid and token to the deleteguanzhu path, mirroring addguanzhuApi, and returns the
 * raw reply text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface deleteguanzhuApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/deleteguanzhu")
    Call<String> mdeleteguanzhuAPI(@Query("uid") int uid, @Query("guid") int guid, @Query("token") String token);

}
