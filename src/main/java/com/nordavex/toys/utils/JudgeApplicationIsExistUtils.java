/*
 * Tells whether an app is installed by asking the package manager for its package info by package
 * name, with NameNotFoundException meaning false. The three public methods differ only in the
 * package name they check.
 */
package com.nordavex.toys.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断手机上是否装有微信、QQ、微博（第三方账号绑定前检查）。
 */
public class JudgeApplicationIsExistUtils {

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeiboIAvilible(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 requests basic package info only. On newer Android versions a package not
            // visible to this app also raises NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
