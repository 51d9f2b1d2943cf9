/*
 * Two static string checks: isEmpty treats null and a zero-length string alike, and isPhone
 * requires a non-null string that wholly matches PHONE.
 */
package com.nordavex.toys.utils;

import java.util.regex.Pattern;

public class Utilss {
    /**
     * Anchored at both ends: a 1, then one digit from 3 to 9, then nine more digits, so exactly 11
     * digits in all.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** null 或空串 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 11 位大陆手机号 */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
