/*
 * Lazily created singleton whose only action releases every Jzvd player. instance is synchronized,
 * so concurrent first calls still create a single object.
 */
package com.nordavex.toys.utils;

import cn.jzvd.Jzvd;

/**
 * 离开页面时停止列表中正在播放的视频。
 */
public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager sInstance;

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    public void releaseNiceVideoPlayer() {
        Jzvd.releaseAllVideos();
    }
}
