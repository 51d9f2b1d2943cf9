/*
 * Extracts image addresses from HTML, and joins string lists with a comma or a vertical bar using
 * TextUtils.join.
 */
package com.nordavex.toys.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /** HTML 里各个 img 标签的 src，按出现的顺序 */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        // Matches an img tag case-insensitively, then a src attribute preceded by whitespace with
        // a quoted value, capturing up to the first quote. For example, <IMG class=a src='x.png'>
        // yields x.png, while an unquoted src=x.png is not matched.
        Matcher m = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(html);
        while (m.find()) {
            urls.add(m.group(1));
        }
        return urls.toArray(new String[0]);
    }

    /** 用逗号连起来（图片地址） */
    public static String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }

    /** 用竖线连起来（随笔每张图的文字） */
    public static String listToString2(List<String> list) {
        return TextUtils.join("|", list);
    }
}
