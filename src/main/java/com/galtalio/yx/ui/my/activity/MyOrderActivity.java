/*
 * Shows the user's orders as five tabbed pages: all, pending payment, paid, completed and
 * cancelled. initView builds the fragment list and a matching title list, hands both to a
 * BaseFragmentAdapter on the ViewPager and links the TabLayout to the pager. When the user
 * switches pages, the fragment at that index is told to refresh through its sendMessage method.
 */
package com.galtalio.yx.ui.my.activity;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.my.fragment.OrderAllFragment;
import com.galtalio.yx.ui.my.fragment.OrderAlreadyPaidFragment;
import com.galtalio.yx.ui.my.fragment.OrderCanceledFragment;
import com.galtalio.yx.ui.my.fragment.OrderCompletedFragment;
import com.galtalio.yx.ui.my.fragment.OrderPendingPaymentFragment;
import com.galtalio.yx.untils.MyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabs;

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Both this list and listTitle are filled in the same order, and that order is also the one
     * the index checks in onPageSelected assume.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private BaseFragmentAdapter baseFragmentAdapter;
    private List<String> listTitle;

    /**
     * Set here only; nothing in this class reads totalNum or openNum.
     */
    public int totalNum = 5;//总页数
    public int openNum = 0;//保存打开的页数
    @Override
    public int getLayoutId() {
        return R.layout.my_order;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {//设置返回按钮
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MyOrderActivity.this.finishAfterTransition();
                } else {
                    MyOrderActivity.this.finish();
                }
            }
        });
        //添加fragment
        fragmentList.add(new OrderAllFragment());//全部
        fragmentList.add(new OrderPendingPaymentFragment());//待支付
        fragmentList.add(new OrderAlreadyPaidFragment());//已支付
        fragmentList.add(new OrderCompletedFragment());//已完成
        fragmentList.add(new OrderCanceledFragment());//已取消
        // Each title must sit at the same index as its fragment, because the adapter gets both
        // lists and the tabs take their labels from it.
        listTitle = new ArrayList<>();
        listTitle.add(getResources().getString(R.string.order_all));//全部
        listTitle.add(getResources().getString(R.string.order_no_pay));//待支付
        listTitle.add(getResources().getString(R.string.order_pay));//已支付
        listTitle.add(getResources().getString(R.string.order_complete));//已完成
        listTitle.add(getResources().getString(R.string.order_cancel));//已取消
        baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, listTitle);
        viewPager.setAdapter(baseFragmentAdapter);
        // The page-change listener is added only after this call, so showing page 0 at start-up
        // does not call sendMessage.
        viewPager.setCurrentItem(0);
        //ViewPager的缓存为1帧
        viewPager.setOffscreenPageLimit(1);
        //TabLayout加载viewpager
        tabs.setupWithViewPager(viewPager);
        //mTabLayout 标题 适应宽度
        MyUtils.dynamicSetTabLayoutMode(tabs);
        //滑动切换 监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each cast assumes the adapter returns, for a given index, the fragment added at
                // that index in initView. Reordering fragmentList without updating these checks
                // would cause a ClassCastException.
                if (position == 0) {
                    OrderAllFragment orderAllFragment = (OrderAllFragment) baseFragmentAdapter.getItem(position);
                    orderAllFragment.sendMessage();
                }
                if (position == 1) {
                    OrderPendingPaymentFragment orderPendingPaymentFragment = (OrderPendingPaymentFragment) baseFragmentAdapter.getItem(position);
                    orderPendingPaymentFragment.sendMessage();
                }
                if (position == 2) {
                    OrderAlreadyPaidFragment orderAlreadyPaidFragment = (OrderAlreadyPaidFragment) baseFragmentAdapter.getItem(position);
                    orderAlreadyPaidFragment.sendMessage();
                }
                if (position == 3) {
                    OrderCompletedFragment orderCompletedFragment = (OrderCompletedFragment) baseFragmentAdapter.getItem(position);
                    orderCompletedFragment.sendMessage();
                }
                if (position == 4) {
                    OrderCanceledFragment orderCanceledFragment = (OrderCanceledFragment) baseFragmentAdapter.getItem(position);
                    orderCanceledFragment.sendMessage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
