/*
 * Stand-in for the vendored Matisse image picker (com.nordavex.toys.matisse). Its own picking screen
 * is replaced by the system's picker: forResult opens it for several images and videos at once, and
 * obtainPathResult turns what it hands back into local file paths (content is copied into the app's
 * cache). The options of Matisse's own screen (counting, capture, filters, grid size, thumbnails,
 * orientation, the original-size switch) have no place in the system's picker and are only taken.
 */
package com.nordavex.toys.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nordavex.toys.matisse.engine.impl.GlideEngine;
import com.nordavex.toys.matisse.internal.entity.CaptureStrategy;
import com.nordavex.toys.matisse.listener.OnCheckedListener;
import com.nordavex.toys.matisse.listener.OnSelectedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static Context appContext;
    private final Activity activity;
    private Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    private Matisse(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse countable(boolean countable) { return this; }

    public Matisse capture(boolean enable) { return this; }

    public Matisse captureStrategy(CaptureStrategy strategy) { return this; }

    public Matisse addFilter(GifSizeFilter filter) { return this; }

    public Matisse gridExpectedSize(int size) { return this; }

    public Matisse restrictOrientation(int orientation) { return this; }

    public Matisse thumbnailScale(float scale) { return this; }

    public Matisse imageEngine(GlideEngine engine) { return this; }

    public Matisse setOnSelectedListener(OnSelectedListener listener) { return this; }

    public Matisse originalEnable(boolean enable) { return this; }

    public Matisse maxOriginalSize(int size) { return this; }

    public Matisse autoHideToolbarOnSingleTap(boolean enable) { return this; }

    public Matisse setOnCheckedListener(OnCheckedListener listener) { return this; }

    /** Opens the system's picker; its answer comes back to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        List<String> types = new ArrayList<>();
        for (MimeType t : mimeTypes) {
            types.add(t.type);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Local paths of the picked files, in the picked order. */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            paths.add("file".equals(uri.getScheme()) ? uri.getPath() : copy(uri));
        }
        return paths;
    }

    /** The system's picker always hands back the files themselves. */
    public static boolean obtainOriginalState(Intent data) {
        return true;
    }

    private static String copy(Uri uri) {
        File file = new File(appContext.getCacheDir(), "matisse-" + System.nanoTime());
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        return file.getPath();
    }
}
