/*
 * Shows a list of photo urls from the intent in a ViewPager, one full-size ImageView per page,
 * starting at the given position. The adapter creates an ImageView when the pager needs a page and
 * removes it when the pager drops that page. The page listener, plus one direct call to showIndex,
 * keeps the label in step with the selected page.
 */
package com.galtalio.yx.ui.message.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.galtalio.yx.R;

import java.util.ArrayList;

/**
 * Pages through the photos of a message, with an "n/m" label.
 */
public class PhotoViewActivity extends BaseActivity {

    @Bind(R.id.photo_pager)
    ViewPager photo_pager;
    @Bind(R.id.photo_tv_index)
    TextView photo_tv_index;

    private ArrayList<String> photoUrls;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        photoUrls = getIntent().getStringArrayListExtra("photoUrls");
        // A missing list becomes an empty one, so the pager shows no pages instead of failing on
        // null; showIndex then gets position 0 and size 0.
        if (photoUrls == null) {
            photoUrls = new ArrayList<>();
        }
        int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        photo_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key that instantiateItem returns is the ImageView itself, so a view matches
                // its key only by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // PagerAdapter needs the page's view added to the container here; destroyItem
                // removes that same view.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoaderUtils.displayBigPhoto(mContext, imageView, photoUrls.get(position));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view is the whole cleanup; nothing caches pages, so coming back to
                // one creates and loads a new ImageView.
                container.removeView((View) object);
            }
        });
        photo_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager clamps a position outside the list, e.g. 7 with 5 photos shows the last one.
        photo_pager.setCurrentItem(currentPosition);
        // Reading getCurrentItem back keeps the label in line with that clamp; it is set directly
        // because onPageSelected is not called when the item does not change, as for position 0.
        showIndex(photo_pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Positions are 0-based, so the label gets position + 1: the third photo of five passes 3
        // and 5.
        photo_tv_index.setText(getString(R.string.photo_index, position + 1, photoUrls.size()));
    }
}
