package com.nordavex.toys.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    /** 用逗号连起来（图片地址） */
    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }

    /** 用竖线连起来（随笔每张图的文字） */
    public static String listToString2(List<String> list) {
        return TextUtils.join("|", list);
    }
}
