/*
 * A JzvdStd player with a two-argument setUp that passes an empty title, for players that receive
 * only a URL and a screen mode.
 */
package com.nordavex.toys.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 列表里的视频播放器：只给视频地址和屏幕状态，没有标题。
 */
public class MyVideoPlayer extends JzvdStd {

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, int screen) {
        setUp(url, "", screen);
    }
}
