/*
 * Empties the internal and external cache directories by walking each tree depth-first, deleting
 * children before their parent.
 */
package com.galtalio.yx.untils;

import android.content.Context;

import java.io.File;

/**
 * 清除应用的缓存目录（内部和外部）。
 */
public class DataClearManager {

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is not available, and
        // deleteDir then simply returns.
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * 删除目录下的所有内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, which leaves this directory untouched.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete cannot remove a directory that still has
                // entries.
                deleteDir(file);
            }
            file.delete();
        }
    }
}
