/*
 * Auto-rotating image banner: a ViewPager of images with a row of dot indicators along the bottom.
 * setLannerBeanList replaces the data, rebuilds the dots and restarts the timer; the autoPlay
 * runnable then advances one page every INTERVAL milliseconds while the page listener keeps the
 * dots in step. Clicks pass the page's LannerBean to the listener, and detaching from the window
 * stops the timer.
 */
package com.galtalio.yx.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtalio.yx.R;
import com.galtalio.yx.bean.LannerBean;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：图片翻页、底部圆点、每 4 秒自动翻到下一张，点击时把对应的 LannerBean 交给监听。
 */
public class Lanner extends FrameLayout {

    private static final long INTERVAL = 4000;

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private List<LannerBean> lannerBeanList = new ArrayList<>();
    private OnLannerItemClickListener onLannerItemClickListener;
    /**
     * Bound to the constructing thread's Looper, so the view must be built on such a thread,
     * normally the main thread.
     */
    private Handler handler = new Handler();
    private Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the page stays put but the runnable still reposts itself; with
            // three items page 2 wraps to (2 + 1) % 3 = 0.
            if (lannerBeanList.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % lannerBeanList.size());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public Lanner(Context context) {
        this(context, null);
    }

    public Lanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new LannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(8);
        addView(dotLayout, dotParams);
    }

    public void setLannerBeanList(List<LannerBean> list) {
        // Keeps a reference to the caller's list, not a copy; null becomes an empty list.
        lannerBeanList = list == null ? new ArrayList<LannerBean>() : list;
        // Because getItemPosition returns POSITION_NONE, this drops and recreates every page
        // instead of reusing old images.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        dotLayout.removeAllViews();
        for (int i = 0; i < lannerBeanList.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(7), dp(7));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            // One 7dp dot with 3dp on each side per item; colours are set by updateDots.
            dotLayout.addView(dot, params);
        }
        updateDots(0);
        // Removing before posting keeps repeated calls from stacking timers that would turn pages
        // faster.
        handler.removeCallbacks(autoPlay);
        handler.postDelayed(autoPlay, INTERVAL);
    }

    public void setOnLannerItemClickListener(OnLannerItemClickListener listener) {
        onLannerItemClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable for a detached view; only setLannerBeanList posts it
        // again.
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private void updateDots(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            // A new oval drawable per dot on every call, main colour at the selected position and
            // white elsewhere.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getResources().getColor(i == position ? R.color.main_color : R.color.white));
            dotLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private int dp(int value) {
        // Rounds dp to pixels; 7dp at density 2.75 is 19.25 + 0.5 = 19.75, truncated to 19.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class LannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return lannerBeanList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The bean is captured per page, so a click reports the item this page was built for.
            final LannerBean bean = lannerBeanList.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtils.display(getContext(), imageView, bean.getImageUrl());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLannerItemClickListener != null) {
                        onLannerItemClickListener.click(v, bean);
                    }
                }
            });
            // The ImageView itself is the page key returned to the pager, compared by identity in
            // isViewFromObject and removed in destroyItem.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnLannerItemClickListener {
        void click(View view, LannerBean bean);
    }
}
