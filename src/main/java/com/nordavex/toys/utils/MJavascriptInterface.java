/*
 * Object exposed to a WebView's JavaScript. A page calling openImage with an image address opens
 * that address in WelH5Activity.
 */
package com.nordavex.toys.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.nordavex.toys.ui.WelH5Activity;

/**
 * 文章网页里的图片点击（网页里的名字是 imagelistener）：imageUrls 是文章的全部图片，点了哪张就打开哪张。
 */
public class MJavascriptInterface {
    private Context context;
    private String[] imageUrls;

    public MJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @JavascriptInterface
    public void openImage(String img) {
        Intent intent = new Intent(context, WelH5Activity.class);
        intent.putExtra("url", img);
        context.startActivity(intent);
    }
}
