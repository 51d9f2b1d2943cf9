/*
 * Stand-in for Umeng's WeChat module, which no registry serves: the activity WeChat calls back into
 * after a share or sign-in (a sign-in service). With no WeChat to call back, it only closes.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
