package com.nordavex.toys.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信入口Activity
 *
 */
public class WXEntryActivity extends WXCallbackActivity {
}
