package com.galtalio.yx;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Reads and scrolls the app's paged lists (XRecyclerView with one header view) as a user would. */
public final class Paging {
    private Paging() {
    }

    /** The rows loaded: all but the refresh header, the one header view and the footer. */
    public static int rows(XRecyclerView irc) {
        return irc.getAdapter() == null ? 0 : irc.getAdapter().getItemCount() - 3;
    }

    /** Waits until the list holds n rows. */
    public static boolean waitRows(final XRecyclerView irc, final int n) throws Exception {
        return AppHost.waitFor(() -> rows(irc) == n, 5000);
    }

    /** Flings to the last row and lets the list settle; the list asks for more when it shows. */
    public static void scrollToEnd(XRecyclerView irc) {
        irc.smoothScrollToPosition(irc.getAdapter().getItemCount() - 1);
        for (int k = 0; k < 40 && irc.getScrollState() != XRecyclerView.SCROLL_STATE_IDLE; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The footer's hint, or null while it is hidden. */
    public static String footer(XRecyclerView irc) {
        View foot = irc.getDefaultFootView();
        return foot.getVisibility() == View.VISIBLE ? ((TextView) irc.getDefaultFootView().getChildAt(1)).getText().toString() : null;
    }
}
