/*
 * Sends uid, topic id and token to the addTopic path and returns the raw reply text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface addTopicApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/addTopic")
    Call<String> maddTopicAPI(@Query("uid") int uid, @Query("id") int id, @Query("token") String token);

}
