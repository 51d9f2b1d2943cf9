/*
 * One GET covers all three actions listed below. Phone and password travel as query parameters
 * against an HTTPS base.
 */
package com.nordavex.toys.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SigninApi {
    String POST = "https://backend.example/";

    /** action：1 注册，2 登录，3 重设密码 */
    @GET("Taoqi/Signin")
    Call<String> mSigninAPI(@Query("phone") String phone, @Query("password") String password, @Query("action") int action);

}
