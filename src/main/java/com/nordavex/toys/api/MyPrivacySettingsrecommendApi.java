/*
 * Declares a Retrofit GET to Taoqi/PrivacySettingsrecommend carrying int uid, an int recommend
 * value and a token as query parameters, returning the body as a String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyPrivacySettingsrecommendApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/PrivacySettingsrecommend")
    Call<String> mPrivacySettingsrecommendAPI(@Query("uid") int uid, @Query("recommend") int recommend,
                                              @Query("token") String token);

}
