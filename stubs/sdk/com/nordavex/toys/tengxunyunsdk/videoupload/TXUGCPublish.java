/*
 * Stand-in for the Tencent UGC upload (com.nordavex.toys.tengxunyunsdk, demo code over Tencent's VOD
 * service, which no registry serves). It uploads the video file, then the cover if its file exists, to
 * the app's backend (VideoDataMgr.SERVER + VodUpload) with the signature it was given, on a thread of
 * its own, and calls its listener back on the main thread: progress as the bytes go out, then the
 * result with the video's id and the served addresses. A cancelled upload stops and reports nothing.
 */
package com.nordavex.toys.tengxunyunsdk.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nordavex.toys.tengxunyunsdk.videopublish.server.VideoDataMgr;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TXUGCPublish {
    private final Handler main = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private volatile boolean cancelled;

    /**
     * This stub ignores both the context and customId, unlike the SDK's publisher, which keeps the
     * context it is given.
     */
    public TXUGCPublish(Context context, String customId) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(param);
            }
        }).start();
        return 0;
    }

    public void canclePublish() {
        cancelled = true;
    }

    private void upload(TXUGCPublishTypeDef.TXPublishParam param) {
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        File video = new File(param.videoPath);
        File cover = param.coverPath == null ? null : new File(param.coverPath);
        if (cover != null && !cover.isFile()) {
            cover = null;
        }
        long total = video.length() + (cover == null ? 0 : cover.length());
        try {
            String query = "signature=" + URLEncoder.encode(param.signature, "UTF-8")
                    + "&fileName=" + URLEncoder.encode(param.fileName, "UTF-8");
            JSONObject sent = send(video, query + "&kind=video", 0, total);
            if (sent == null) {
                return;
            }
            result.videoId = sent.getString("videoId");
            result.videoURL = sent.getString("url");
            if (cover != null) {
                sent = send(cover, query + "&kind=cover&videoId=" + result.videoId, video.length(), total);
                if (sent == null) {
                    return;
                }
                result.coverURL = sent.getString("url");
            }
            result.retCode = 0;
        } catch (Exception e) {
            result.retCode = -1;
            result.descMsg = e.toString();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onPublishComplete(result);
            }
        });
    }

    /** POSTs the file's bytes; returns the reply's data, or null when cancelled. */
    private JSONObject send(File file, String query, final long before, final long total) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(VideoDataMgr.SERVER + "VodUpload?" + query).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        connection.setFixedLengthStreamingMode(file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[16 * 1024];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (cancelled) {
                    connection.disconnect();
                    return null;
                }
                out.write(buffer, 0, n);
                done += n;
                final long uploaded = before + done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPublishProgress(uploaded, total);
                    }
                });
            }
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = new JSONObject(new String(readAll(in), "UTF-8"));
            if (reply.getInt("code") != 0) {
                throw new IOException(reply.getString("msg"));
            }
            return reply.getJSONObject("data");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
