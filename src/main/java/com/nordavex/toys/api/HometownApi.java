/*
 * Declares a Retrofit GET to Taoqi/Hometown sending int uid and the hometown string, without a
 * token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HometownApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Hometown")
    Call<String> mHometownAPI(@Query("uid") int uid, @Query("hometown") String hometown);

}
