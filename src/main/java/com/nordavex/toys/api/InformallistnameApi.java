/*
 * Declares a Retrofit GET to Taoqi/Informallistname whose only query parameter is the token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InformallistnameApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Informallistname")
    Call<String> mInformallistnameAPI(@Query("token") String token);

}
