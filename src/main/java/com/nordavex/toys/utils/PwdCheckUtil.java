/*
 * Accepts only non-null strings of one or more ASCII letters or digits, so empty strings, spaces
 * and symbols are rejected.
 */
package com.nordavex.toys.utils;

public class PwdCheckUtil {

    /** 只由大小写字母和数字组成（至少一个字符） */
    public static boolean isLetterOrDigit(String str) {
        return str != null && str.matches("[a-zA-Z0-9]+");
    }
}
