/*
 * Stores the Application instance in a static field when onCreate runs, so getContext can hand out
 * an app-wide Context from anywhere.
 */
package com.galtalio.yx.application;

import android.content.Context;

import com.jaydenxiao.common.baseapp.BaseApplication;

/**
 * 应用入口
 */

public class AppApplication extends BaseApplication {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only after super.onCreate returns, so getContext returns null before that
        // point.
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
