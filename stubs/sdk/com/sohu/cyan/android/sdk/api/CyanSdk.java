/*
 * Stand-in for the Sohu Changyan comment SDK, which no registry serves. Signing in hands the account to
 * a comment service run by another company; this plain stand-in keeps the account and reports success.
 * It holds no comments, so every topic counts none.
 */
package com.sohu.cyan.android.sdk.api;

import android.content.Context;

import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;

public class CyanSdk {
    private static CyanSdk instance;
    private AccountInfo accountInfo;

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    public void setAccountInfo(AccountInfo accountInfo, CallBack callBack) {
        this.accountInfo = accountInfo;
        callBack.success();
    }

    public void getCommentCount(String topicSourceId, String topicUrl, long topicId, CyanRequestListener<TopicCountResp> listener) {
        listener.onRequestSucceeded(new TopicCountResp());
    }
}
