// Stand-in for the jaydenxiao common library's ACache: one file cache folder per app, under the cache directory.
package com.jaydenxiao.common.commonutils;

import android.content.Context;

import java.io.File;

public class ACache {
    private static ACache instance;
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        if (instance == null || !instance.cacheDir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }
}
