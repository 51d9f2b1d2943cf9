/*
 * Declares a Retrofit GET to Taoqi/modifyHeadPortrait, where the Java parameter id goes out as
 * uid, alongside the image string.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ModifyHeadImageApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/modifyHeadPortrait")
    Call<String> mModifyHeadImageAPI(@Query("uid") int id, @Query("image") String image);

}
