/*
 * Creates a crop folder at the root of external storage when constructed, and hands out .jpg files
 * inside it named by the current millisecond time. createCropFile only builds the File object and
 * does not create the file on disk.
 */
package com.nordavex.toys.utils;

import android.os.Environment;

import java.io.File;

/**
 * 裁剪后的图片存在外部存储的 crop 目录下。
 */
public class FileStorage {
    private File cropIconDir;

    public FileStorage() {
        cropIconDir = new File(Environment.getExternalStorageDirectory(), "crop");
        cropIconDir.mkdirs();
    }

    public File createCropFile() {
        return new File(cropIconDir, System.currentTimeMillis() + ".jpg");
    }
}
