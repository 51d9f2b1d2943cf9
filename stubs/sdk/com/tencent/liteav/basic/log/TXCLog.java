/* Stand-in for the Tencent LiteAV log (see com.tencent.rtmp.TXVodPlayer): writes to the Android log. */
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
