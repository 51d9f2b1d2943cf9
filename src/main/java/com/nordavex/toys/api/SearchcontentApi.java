/*
 * Searches content for keywords on behalf of uid, passing the token, and returns the raw body.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchcontentApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Searchcontent")
    Call<String> mSearchcontentAPI(@Query("uid") int uid, @Query("keywords") String keywords, @Query("token") String token);

}
