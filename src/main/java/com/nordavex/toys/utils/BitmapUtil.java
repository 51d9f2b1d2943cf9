/*
 * Shrinks an image file for upload by decoding it with a power-of-two sample size and re-encoding
 * it as JPEG at quality 80 into a new temp file. Whenever decoding or writing fails, it falls back
 * to the original path.
 */
package com.nordavex.toys.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：长边缩到 1280 像素以内，存成 JPEG 临时文件。
 */
public class BitmapUtil {
    private static final int MAX_SIDE = 1280;

    /** 返回压缩后图片的路径；图片读不出来时返回原路径 */
    public static String compressImageUpload(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side divided by it fits. For 4000x3000: 4000,
        // then 2000, then 1000, so inSampleSize is 4 and the result is about 1000x750. An
        // unreadable file reports -1 sizes, so the loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        try {
            File file = File.createTempFile("upload", ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getPath();
        } catch (IOException e) {
            return path;
        }
    }
}
