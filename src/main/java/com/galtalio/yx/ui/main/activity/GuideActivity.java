/*
 * Shows a three-page swipeable guide. Tapping the third page opens NavigationActivity and closes
 * this screen. initView inflates the pages into viewList. The anonymous PagerAdapter hands those
 * same View objects to the ViewPager, so each page is inflated once and reused as the pager adds
 * and removes it.
 */
package com.galtalio.yx.ui.main.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    private List<View> viewList;


    @Override
    public void initStatusBarColor() {
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.common_navigation_bar_color)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.guide;
    }

    @Override
    public void initView() {

        SetTranslanteBar();
        LayoutInflater inflater = LayoutInflater.from(this);
        // The order of the three adds sets the page order, and index 2 must stay the last page
        // because the click handler checks for it.
        viewList = new ArrayList<>();
        //加入三个新手引导页
        viewList.add(inflater.inflate(R.layout.what_new_one,null));
        viewList.add(inflater.inflate(R.layout.what_new_two,null));
        viewList.add(inflater.inflate(R.layout.what_new_three,null));
        // The adapter is attached only after viewList is filled, since every adapter method reads
        // viewList directly.
        viewPager.setAdapter(pagerAdapter);

    }

    PagerAdapter pagerAdapter= new PagerAdapter() {
        @Override
        public int getCount() {
            return viewList.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This only detaches the view from the pager; the view stays in viewList and
            // instantiateItem adds it back later.
            container.removeView(viewList.get(position));
        }
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new listener is set on each instantiation and replaces the earlier one; only the
            // page at index 2 reacts to a tap.
            viewList.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position == 2){
                        // No "position" extra is sent, so NavigationActivity opens on tab 0.
                        Intent intent = new Intent(mContext,NavigationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return "title";
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewList = null;
    }

    @Override
    public void initPresenter() {

    }
}
