/*
 * Vertical LinearLayout placing a text header of height 0 above a refreshable view made by the
 * subclass. Interception takes over a downward drag past the touch slop while the content is at
 * its top; onTouchEvent then grows the header to half the finger's travel and, on release, starts
 * a refresh or collapses the header. During a refresh touches pass to the content until
 * onRefreshComplete clears the flag.
 */
package com.galtalio.yx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.yx.R;

/**
 * 下拉刷新的外壳：上面是提示头，下面是可刷新的 View（由子类创建）。在可刷新的 View 已到顶时下拉，
 * 拉过提示头的高度后松手即刷新。布局里写在它里面的子 View 会放进可刷新的 View。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** 不能下拉 */
        DISABLED,
        /** 从顶部下拉刷新 */
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private T mRefreshableView;
    private TextView mHeaderView;
    private int mHeaderHeight;
    private int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private float mInitialY;
    private boolean mIsBeingDragged = false;
    private boolean mIsRefreshing = false;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Release threshold and refreshing height of 60dp, e.g. 180px at density 3.0.
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderView.setTextColor(getResources().getColor(R.color.black_6));
        super.addView(mHeaderView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context, attrs);
        // super.addView is needed here: mRefreshableView is already set, so the override would try
        // to add the view into itself.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 创建可刷新的 View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新的 View 是否已在顶部
     */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children inflated from layout XML arrive through this overload, so they go into the
        // refreshable view when it is a ViewGroup; while it is still null they fall back to this
        // layout.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 刷新结束，收起提示头
     */
    public void onRefreshComplete() {
        mIsRefreshing = false;
        setHeaderHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In DISABLED mode or during a refresh nothing is intercepted, so the content scrolls and
        // takes taps normally.
        if (mMode != Mode.PULL_FROM_START || mIsRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop with content at its top is taken; upward
                // moves and taps stay with the child.
                if (event.getY() - mInitialY > mTouchSlop && isReadyForPullStart()) {
                    mIsBeingDragged = true;
                }
                break;
            default:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode != Mode.PULL_FROM_START || mIsRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                // Claims the gesture only when the content is at its top, so later events arrive
                // here when no child took the down event.
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged || isReadyForPullStart()) {
                    mIsBeingDragged = true;
                    // At density 3.0 with a 180px threshold, 300px of travel gives 150px and
                    // "下拉刷新", 360px gives 180px and "松开刷新"; upward travel is clamped to 0.
                    int height = (int) Math.max(0, (event.getY() - mInitialY) / FRICTION);
                    setHeaderHeight(height);
                    mHeaderView.setText(height >= mHeaderHeight ? "松开刷新" : "下拉刷新");
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // The decision uses the header height from the last move, not the release
                    // position.
                    if (mHeaderView.getLayoutParams().height >= mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startRefresh() {
        // The flag is set before the listener runs, so a listener that calls onRefreshComplete
        // straight away still ends the refresh.
        mIsRefreshing = true;
        setHeaderHeight(mHeaderHeight);
        mHeaderView.setText("正在刷新...");
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        // Reassigning the params requests a new layout, which shifts the refreshable view down by
        // the header height.
        params.height = height;
        mHeaderView.setLayoutParams(params);
    }
}
