/*
 * Stand-in for the Umeng share SDK, which no registry serves. Sharing and signing in through other
 * apps' accounts (WeChat, QQ, Weibo) are sign-in services: this plain stand-in has no such apps to
 * hand over to and returns nothing from them.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
