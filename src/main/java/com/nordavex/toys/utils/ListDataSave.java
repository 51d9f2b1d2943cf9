/*
 * Wraps one named private preferences file and stores string lists under tags as JSON text through
 * Gson. setDataList overwrites the value for a tag, and getDataList parses it back.
 */
package com.nordavex.toys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 把字符串列表以 JSON 存进 SharedPreferences。
 */
public class ListDataSave {
    private SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public void setDataList(String tag, List<String> datalist) {
        preferences.edit().putString(tag, new Gson().toJson(datalist)).apply();
    }

    public List<String> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        // An unknown tag gives a new empty list rather than null.
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
