/*
 * Declares a Retrofit GET to Taoqi/PrivacySettingscomment carrying int uid, an int comment value
 * and a token as query parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyPrivacySettingscommentApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/PrivacySettingscomment")
    Call<String> mPrivacySettingscommentAPI(@Query("uid") int uid, @Query("comment") int comment, @Query("token") String token);

}
