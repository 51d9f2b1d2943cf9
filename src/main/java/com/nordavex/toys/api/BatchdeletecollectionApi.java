/*
 * Declares a Retrofit GET to Taoqi/BatchDeleteCollection, where cid travels as a String while uid
 * and albumid are ints, plus a token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BatchdeletecollectionApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/BatchDeleteCollection")
    Call<String> mBatchdeletecollectionAPI(@Query("uid") int uid, @Query("cid") String cid, @Query("albumid") int albumid,
                                            @Query("token") String token);

}
