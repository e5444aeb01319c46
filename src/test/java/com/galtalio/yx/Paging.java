package com.galtalio.yx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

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

    /** Lays a list out as a frame would: at the size its window gave it, or a phone's before that. */
    public static void layout(RecyclerView list) {
        int width = list.getWidth() > 0 ? list.getWidth() : 480;
        int height = list.getHeight() > 0 ? list.getHeight() : 800;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
    }

    /** Scrolls a list to its end as a user's swipe does, so that it asks for the next page. */
    public static void scrollToEnd(RecyclerView list) {
        layout(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** True while the refresh header shows its spinner (the list at its top). */
    public static boolean refreshing(XRecyclerView irc) {
        layout(irc);
        return AppHost.texts(irc).contains("正在刷新...");
    }

    /** Pulls to refresh; answers whether the refresh header comes to rest. */
    public static boolean refreshEnds(XRecyclerView irc) throws Exception {
        irc.refresh();
        return AppHost.waitFor(() -> !refreshing(irc), 5000);
    }

    /** Scrolls to the end; answers whether the footer's spinner goes away. */
    public static boolean loadMoreEnds(XRecyclerView irc) throws Exception {
        scrollToEnd(irc);
        return AppHost.waitFor(() -> footer(irc) == null, 5000);
    }

    /** The footer's hint, or null while it is hidden. */
    public static String footer(XRecyclerView irc) {
        View foot = irc.getDefaultFootView();
        return foot.getVisibility() == View.VISIBLE ? ((TextView) irc.getDefaultFootView().getChildAt(1)).getText().toString() : null;
    }
}
