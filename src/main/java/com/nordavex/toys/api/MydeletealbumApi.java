/*
 * Declares a Retrofit GET to Taoqi/DeleteCollectionAlbum with int uid and albumid plus a token,
 * returning the response body as a String.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MydeletealbumApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/DeleteCollectionAlbum")
    Call<String> mMydeletealbumAPI(@Query("uid") int uid, @Query("albumid") int albumid,
                                   @Query("token") String token);

}
