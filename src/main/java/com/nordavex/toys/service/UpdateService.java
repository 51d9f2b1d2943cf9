/*
 * Started service that downloads one file per start command from the downurl extra into the app's
 * external Downloads folder, naming it after the URL's last path segment. Each download runs on
 * its own thread. The result message is posted back to the main looper, which shows a toast and
 * stops the service for that start id.
 */
package com.nordavex.toys.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载广告里的应用：downurl 是安装包地址，name 是应用名。文件存到应用的下载目录，完成或失败时提示。
 */
public class UpdateService extends Service {
    /**
     * Bound to the main looper, so the toast and stopSelf run on the UI thread rather than on the
     * worker.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String downurl = intent.getStringExtra("downurl");
        final String name = intent.getStringExtra("name");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    // Any exception from here on, such as a bad URL or an I/O error, lands in the
                    // catch and reports failure.
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(downurl).getLastPathSegment());
                    InputStream in = new URL(downurl).openStream();
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    result = name + "下载完成";
                } catch (Exception e) {
                    result = name + "下载失败";
                }
                final String message = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UpdateService.this, message, Toast.LENGTH_LONG).show();
                        // stopSelf with this start id stops the service only if no later start
                        // arrived, so parallel downloads each get to finish.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // The service is not restarted after its process is killed, so an interrupted download is
        // not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
