/*
 * Stand-in for the Tencent UGC demo's app-server helper (com.nordavex.toys.tengxunyunsdk, demo code
 * that no registry serves). It asks the app's backend for an upload signature and reports an uploaded
 * video, calling its listeners back on OkHttp's thread.
 */
package com.nordavex.toys.tengxunyunsdk.videopublish.server;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoDataMgr {
    public static final String SERVER = "https://api.toys.example/Taoqi/";
    private static final VideoDataMgr INSTANCE = new VideoDataMgr();
    private final OkHttpClient client = new OkHttpClient();
    private PublishSigListener publishSigListener;
    private ReportVideoInfoListener reportVideoInfoListener;

    public static VideoDataMgr getInstance() {
        return INSTANCE;
    }

    public void setPublishSigListener(PublishSigListener listener) {
        publishSigListener = listener;
    }

    public void setReportVideoInfoListener(ReportVideoInfoListener listener) {
        reportVideoInfoListener = listener;
    }

    /** Answers publishSigListener with a signature for one upload. */
    public void getPublishSig() {
        get(HttpUrl.parse(SERVER + "VodSignature"), new Answer() {
            @Override
            void done(JSONObject reply) throws Exception {
                if (publishSigListener == null) {
                    return;
                }
                if (reply.getInt("code") == 0) {
                    publishSigListener.onSuccess(reply.getJSONObject("data").getString("signature"));
                } else {
                    publishSigListener.onFail(reply.getInt("code"));
                }
            }
        });
    }

    /** Tells the backend the uploaded video's name. */
    public void reportVideoInfo(String videoId, String name) {
        HttpUrl url = HttpUrl.parse(SERVER + "VodReport").newBuilder()
                .addQueryParameter("videoId", videoId).addQueryParameter("name", name).build();
        get(url, new Answer() {
            @Override
            void done(JSONObject reply) throws Exception {
                if (reportVideoInfoListener == null) {
                    return;
                }
                if (reply.getInt("code") == 0) {
                    reportVideoInfoListener.onSuccess();
                } else {
                    reportVideoInfoListener.onFail(reply.getInt("code"));
                }
            }
        });
    }

    private abstract static class Answer {
        abstract void done(JSONObject reply) throws Exception;
    }

    private void get(HttpUrl url, final Answer answer) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    answer.done(new JSONObject(response.body().string()));
                } catch (Exception e) {
                    fail();
                }
            }

            private void fail() {
                try {
                    answer.done(new JSONObject().put("code", -1));
                } catch (Exception e) {
                    // no listener to tell
                }
            }
        });
    }
}
