/*
 * Declares a Retrofit GET to Taoqi/Collectionstate with int uid and tid and no token parameter.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CollectionstateApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Collectionstate")
    Call<String> mCollectionstateAPI(@Query("uid") int uid, @Query("tid") int tid);

}
