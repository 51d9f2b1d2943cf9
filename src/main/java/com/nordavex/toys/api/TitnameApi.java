/*
 * Fetches the category names, with a second overload that also sends a token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TitnameApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Titname")
    Call<String> mTitnameAPI();

    @GET("Taoqi/Titname")
    Call<String> mTitnameAPI(@Query("token") String token);

}
