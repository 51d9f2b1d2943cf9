/*
 * Stand-in for the Umeng share SDK, which no registry serves (sharing: see ShareAction). Signing in
 * through other apps' accounts (WeChat, QQ, Weibo) is a sign-in service, not rebuilt: getPlatformInfo
 * answers at once as if the user had authorised the app: onStart, then onComplete with a new account
 * id of that platform (uid, openid, unionid) and expires_in.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    /** Seconds an authorisation stays valid. */
    private static final String EXPIRES_IN = "7776000";
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String id = platform.name().toLowerCase() + "-" + UUID.randomUUID();
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("unionid", id);
        data.put("expires_in", EXPIRES_IN);
        listener.onComplete(platform, 2, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
