/*
 * Joins strings with commas and stores or restores the remembered login phone and password in a
 * private preferences file. saveToPre writes both keys, and readFromPre fills two text fields from
 * them, leaving them empty when nothing was saved.
 */
package com.nordavex.toys.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.util.List;

public class FileUtils {
    private static final String PREFS = "taoqi_login";

    /** 以逗号连接 */
    public static String ListToString(List<String> list) {
        // A comma goes before every element except the first, so [a, b, c] gives a,b,c. An empty
        // list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /** 记住登录的手机号和密码 */
    public static void saveToPre(Context context, String phone, String password) {
        // apply updates the in-memory values at once and writes them to disk asynchronously.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("phone", phone).putString("password", password).apply();
    }

    /** 把记住的手机号和密码填入输入框 */
    public static void readFromPre(Context context, EditText phone, EditText password) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        phone.setText(sp.getString("phone", ""));
        password.setText(sp.getString("password", ""));
    }
}
