/*
 * Stand-in for the Tencent UGC demo's recorder (com.nordavex.toys.tengxunyunsdk, demo code over
 * Tencent's native recording SDK, which no registry serves). It takes the video through the system's
 * capture intent (at most record_config_max_duration long), keeps it in the app's files and hands it
 * to the publish screen as a video draft (jsonurl), where the recorder's editor would go.
 */
package com.nordavex.toys.tengxunyunsdk.videorecord;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.nordavex.toys.tengxunyunsdk.videopublish.TCVideoPublishActivity2;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TCVideoRecordActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra("record_config_max_duration", 60000) / 1000);
            startActivityForResult(capture, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                JSONObject draft = new JSONObject();
                draft.put("type", "1");
                draft.put("title", "");
                draft.put("videourl", save(data.getData()));
                draft.put("topic", "话题");
                draft.put("position", "添加位置");
                startActivity(new Intent(this, TCVideoPublishActivity2.class).putExtra("jsonurl", draft.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /** The video's path in the app's files. */
    private String save(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "record-" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
