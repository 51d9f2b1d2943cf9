/*
 * Declares a Retrofit GET to Taoqi/BatchMoveCollection with int uid, albumid and malbumid, a
 * String cid and a token, returning a String body.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BatchmovecollectionApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/BatchMoveCollection")
    Call<String> mBatchmovecollectionAPI(@Query("uid") int uid, @Query("cid") String cid, @Query("albumid") int albumid
            , @Query("malbumid") int malbumid, @Query("token") String token);

}
