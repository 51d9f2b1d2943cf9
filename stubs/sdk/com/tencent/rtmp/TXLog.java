/* Stand-in for the Tencent LiteAV log (see TXVodPlayer): writes to the Android log. */
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
