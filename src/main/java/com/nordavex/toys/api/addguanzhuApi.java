/*
 * Sends uid, guid and token to the addguanzhu path. deleteguanzhuApi takes the same three
 * parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface addguanzhuApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/addguanzhu")
    Call<String> maddguanzhuAPI(@Query("uid") int uid, @Query("guid") int guid, @Query("token") String token);

}
