package com.galtalio.yx;

/**
 * ButterKnife's click handlers drop a tap until a task they post runs on the main looper. The
 * tests share one sandbox and its pending tasks are dropped between tests, so a tap left last in
 * an earlier test could close them for later ones: reopen them before a test that taps.
 */
public final class Taps {
    private Taps() {
    }

    public static void reset() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
