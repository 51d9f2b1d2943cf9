/*
 * Removes item tid of the given type from the user's collection. It mirrors addcollectionApi with
 * the same two overloads, with and without a token.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface deletecollectionApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/deletecollection")
    Call<String> mdeletecollectionAPI(@Query("uid") int uid, @Query("tid") int tid, @Query("type") int type);

    @GET("Taoqi/deletecollection")
    Call<String> mdeletecollectionAPI(@Query("uid") int uid, @Query("tid") int tid, @Query("type") int type, @Query("token") String token);

}
