/*
 * Keeps the logged-in user, drafts and settings as strings in one private SharedPreferences file.
 * Every getter and setter goes through get and set, which reach the file through prefs. prefs
 * resolves the file via the application context, so the same file is opened whatever Context is
 * passed in. Writes use apply, so a getter called right after a setter already sees the new value.
 */
package com.nordavex.toys.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地会话存储：登录用户、草稿与设置都保存在 SharedPreferences 里，未设置时返回 null。
 */
public class TotalApi {
    /**
     * The file name shared by every key below. Changing it leaves all previously stored values
     * unreachable.
     */
    private static final String PREFS = "taoqi_user";

    /** 资讯正文前拼接的页面头（图片自适应屏幕宽度） */
    public static String htmlDataweb = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
            + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style></head><body>";

    private static String get(Context context, String key) {
        // Returns null for any key never written, so callers must check before using or parsing
        // the value, for example a draft's JSON.
        return prefs(context).getString(key, null);
    }

    private static void set(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a process death
        // before that write can lose the value.
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context opens the same file no matter which Activity or
        // Service calls.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getuid(Context context) {
        return get(context, "uid");
    }

    public static void setuid(Context context, String uid) {
        set(context, "uid", uid);
    }

    public static String getuname(Context context) {
        return get(context, "uname");
    }

    public static void setuname(Context context, String uname) {
        set(context, "uname", uname);
    }

    public static void setauth(Context context, String auth) {
        set(context, "auth", auth);
    }

    public static String getpimg(Context context) {
        return get(context, "pimg");
    }

    public static void setpimg(Context context, String pimg) {
        set(context, "pimg", pimg);
    }

    public static String getuphone(Context context) {
        return get(context, "uphone");
    }

    public static void setuphone(Context context, String uphone) {
        set(context, "uphone", uphone);
    }

    public static void setpsd(Context context, String psd) {
        set(context, "psd", psd);
    }

    public static void setcode(Context context, String code) {
        set(context, "code", code);
    }

    public static String getwifi(Context context) {
        return get(context, "wifi");
    }

    public static void setwifi(Context context, String wifi) {
        set(context, "wifi", wifi);
    }

    public static void setTokens(Context context, String tokens) {
        set(context, "tokens", tokens);
    }

    /** 随笔草稿 */
    public static String getinfor(Context context) {
        // Holds the essay draft as the JSON that DraftBean mirrors, or null when no draft was
        // saved.
        return get(context, "infor");
    }

    public static void setinfor(Context context, String infor) {
        set(context, "infor", infor);
    }

    /** 照片草稿 */
    public static String getimages(Context context) {
        // Photo drafts live under their own key, so saving one leaves the essay and video drafts
        // untouched.
        return get(context, "images");
    }

    public static void setimages(Context context, String images) {
        set(context, "images", images);
    }

    /** 视频草稿 */
    public static String getvideos(Context context) {
        return get(context, "videos");
    }

    public static void setvideos(Context context, String videos) {
        set(context, "videos", videos);
    }
}
