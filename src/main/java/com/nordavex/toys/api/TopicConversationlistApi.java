/*
 * Fetches the topic list for a given type, sending the token, as raw response text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TopicConversationlistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/TopicConversationlist")
    Call<String> mTopicConversationlistAPI(@Query("type") int type, @Query("token") String token);

}
