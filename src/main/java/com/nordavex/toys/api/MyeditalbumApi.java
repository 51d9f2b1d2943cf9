/*
 * Declares a Retrofit GET to Taoqi/EditCollectionAlbum sending int uid and albumid, the aimage,
 * aname and atitle strings, and a token as query parameters.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyeditalbumApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/EditCollectionAlbum")
    Call<String> mMyeditalbumAPI(@Query("uid") int uid, @Query("albumid") int albumid,
                                 @Query("aimage") String aimage, @Query("aname") String aname,
                                 @Query("atitle") String atitle, @Query("token") String token);

}
