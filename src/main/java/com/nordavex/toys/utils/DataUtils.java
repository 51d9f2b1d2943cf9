package com.nordavex.toys.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class DataUtils {

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /** Base64（可带 data:image 前缀）或本地路径转成图片 */
    public static Bitmap imageBitmap(String image) {
        if (image == null) {
            return null;
        }
        // A data URI keeps only the part after its first comma, so data:image/png;base64,AAAA
        // becomes AAAA. A string starting with / is read as a file path, and anything else is
        // decoded as Base64.
        if (image.startsWith("data:")) {
            image = image.substring(image.indexOf(',') + 1);
        } else if (image.startsWith("/")) {
            return BitmapFactory.decodeFile(image);
        }
        try {
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** 把文本中的 \\uXXXX 转成对应的字符 */
    public static String decodeUnicode(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            if (c == '\\' && i + 6 <= str.length() && str.charAt(i + 1) == 'u' && isHex(str, i + 2)) {
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * Checks the four characters starting at from. The caller must make sure from + 4 does not
     * exceed the length.
     */
    private static boolean isHex(String str, int from) {
        for (int i = from; i < from + 4; i++) {
            if (Character.digit(str.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /** 图片转 JPEG 的 Base64 */
    public static String ImageString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
