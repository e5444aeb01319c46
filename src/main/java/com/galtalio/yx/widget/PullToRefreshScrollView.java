/*
 * Pull-to-refresh container whose refreshable view is a ScrollView with no vertical scroll bar.
 */
package com.galtalio.yx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView；布局里写在它里面的唯一子 View 就是滚动的内容。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Pulling is allowed only at scroll offset 0; ScrollView holds one direct child, so a
        // second child from the layout would throw.
        return getRefreshableView().getScrollY() == 0;
    }
}
