/*
 * Sends the SMS request as a GET on the root path. The host comes from whichever Retrofit instance
 * builds this interface.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 短信网关（utf8.api.smschinese.cn）：发送一条短信。
 */
public interface MyphoneApi {

    @GET("/")
    Call<String> myphoneAPI(@Query("Uid") String uid, @Query("Key") String key, @Query("smsMob") String smsMob,
                            @Query("smsText") String smsText);

}
