/*
 * Sends a feedback title, body and phone number as GET query parameters and returns the raw
 * response text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FeedbackApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Feedback")
    Call<String> mFeedbackAPI(@Query("title") String title, @Query("contents") String contents,
                              @Query("phone") String phone);

}
