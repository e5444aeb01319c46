/*
 * Creates empty JPEG files for camera capture and cropped avatars in an icon folder, preferring
 * the app-specific external pictures directory and falling back to internal files when that
 * returns null. The constructor resolves and creates the folder once; each create call then makes
 * a new time-stamped file in it.
 */
package com.galtalio.yx.untils;

import android.content.Context;
import android.os.Environment;

import com.galtalio.yx.application.AppApplication;

import java.io.File;
import java.io.IOException;

/**
 * 拍照和裁剪头像用的文件，放在应用的图片目录（没有外部存储时放在内部 files 目录）。
 */
public class FileStorage {

    private File iconDir;

    public FileStorage() {
        Context context = AppApplication.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        iconDir = new File(dir, "icon");
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
    }

    public File createIconFile() {
        // Names come from the millisecond clock, so two calls in the same millisecond get the same
        // file.
        return createFile("IMG_" + System.currentTimeMillis() + ".jpg");
    }

    public File createCropFile() {
        return createFile("CROP_" + System.currentTimeMillis() + ".jpg");
    }

    private File createFile(String name) {
        File file = new File(iconDir, name);
        try {
            // An existing file of this name is kept and returned; on IOException the trace is
            // printed and the File is returned anyway.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
