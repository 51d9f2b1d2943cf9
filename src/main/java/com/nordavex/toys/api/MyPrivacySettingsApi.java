/*
 * Declares a Retrofit GET to Taoqi/PrivacySettings sending int uid and a token, returning a
 * String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyPrivacySettingsApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/PrivacySettings")
    Call<String> mPrivacySettingsAPI(@Query("uid") int uid, @Query("token") String token);

}
