/*
 * Declares one ad endpoint queried with GET, whose raw response body comes back as a String. The
 * two overloads differ only in the extra id query parameter.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 信息流广告：第 num 个广告位的广告；remark 是机型和 IMEI，channel 是渠道，id 是频道。
 */
public interface BaobeiApi {
    String POST = "http://backend.example/";

    @GET("Taoqi/Baobei")
    Call<String> mBaobeiAPI(@Query("act") String act, @Query("adtype") String adtype, @Query("num") int num,
                            @Query("remark") String remark, @Query("channel") String channel);

    @GET("Taoqi/Baobei")
    Call<String> mBaobeiAPI(@Query("act") String act, @Query("adtype") String adtype, @Query("num") int num,
                            @Query("remark") String remark, @Query("channel") String channel, @Query("id") int id);

}
