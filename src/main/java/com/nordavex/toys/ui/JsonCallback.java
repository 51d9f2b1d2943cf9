/*
 * Base Retrofit callback for raw-string replies. A 200 with a non-empty body goes to onJson, and
 * any exception thrown there is swallowed. Other status codes toast a server error, and network
 * failures are ignored.
 */
package com.nordavex.toys.ui;

import android.content.Context;
import android.widget.Toast;

import com.nordavex.toys.utils.Utilss;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 200 且有内容时交给 onJson，解析出错时不做什么；其他状态提示服务器错误。
 */
abstract class JsonCallback implements Callback<String> {
    private final Context context;

    JsonCallback(Context context) {
        this.context = context;
    }

    /**
     * Runs on the callback thread; implementations may throw to abandon a bad reply.
     */
    abstract void onJson(String json);

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.code() == 200) {
            if (!Utilss.isEmpty(response.body())) {
                try {
                    onJson(response.body());
                } catch (Exception e) {
                }
            }
        } else {
            Toast.makeText(context, "服务器错误,请稍后再试", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
    }
}
