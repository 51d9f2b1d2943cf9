/*
 * Declares a parameterless Retrofit GET to Taoqi/Myregion that returns a String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CityApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Myregion")
    Call<String> mCityAPI();

}
