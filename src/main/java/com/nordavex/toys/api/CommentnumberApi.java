/*
 * Declares a Retrofit GET to Taoqi/MyCommentnumber whose only query parameter is an int uid.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommentnumberApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/MyCommentnumber")
    Call<String> mCommentnumberAPI(@Query("uid") int uid);

}
