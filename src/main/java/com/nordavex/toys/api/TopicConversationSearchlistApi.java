/*
 * Searches topics by title within a type, sending the token, and returns the matching list as raw
 * text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TopicConversationSearchlistApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/TopicConversationSearchlist")
    Call<String> mTopicConversationSearchlistAPI(@Query("title") String title, @Query("type") int type, @Query("token") String token);

}
