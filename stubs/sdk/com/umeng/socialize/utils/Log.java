/* Stand-in for the Umeng share SDK (see ShareAction): its logger, writing to the Android log. */
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
