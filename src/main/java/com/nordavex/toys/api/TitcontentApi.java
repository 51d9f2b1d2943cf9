/*
 * Fetches the content of the item identified by tid as raw text.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TitcontentApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Titcontent")
    Call<String> mTitcontentAPI(@Query("tid") int tid);

}
