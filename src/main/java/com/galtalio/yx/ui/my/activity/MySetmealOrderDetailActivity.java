/*
 * Shows one order: a header filled from the OrderInfo passed in the launching intent, and a
 * pull-to-refresh list of the courses in that order. initView reads the intent extra before it
 * builds the list, because both the header and the request need it. initAdpter finds the header's
 * views, fills them through initInfo, attaches the adapter and starts a refresh. onRefresh sets
 * the refresh flag, and getDataList fetches the order by id and replaces the rows with its course
 * list. All courses come on a single page, so load-more only marks the list as complete.
 */
package com.galtalio.yx.ui.my.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.FavourableCourse;
import com.galtalio.yx.bean.OrderInfo;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.DateChange;
import com.galtalio.yx.untils.UiUtils;

import java.util.HashMap;
import java.util.List;

public class MySetmealOrderDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    private CommonRecycleViewAdapter<FavourableCourse> adapter;
    /**
     * Header views, found in initAdpter from the inflated header layout; they stay null until
     * then.
     */
    private TextView item_order_number, item_order_state, item_order_price1, item_order_name, item_order_time;
    private ImageView item_order_src;
    /**
     * Course list from the latest reply, replacing the one before it.
     */
    private List<FavourableCourse> favourableCourseList;
    /**
     * Order passed in under the "orderInfo" extra; initInfo and getDataList both read it.
     */
    private OrderInfo orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.my_setmeal_order_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Must run before initAdpter, which calls initInfo and starts the request, and both of
        // those read orderInfo.
        orderInfo = getIntent().getParcelableExtra("orderInfo");
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        initAdpter();
    }


    /**
     * Copies the order's number, formatted time, course name, price and image into the header
     * views, so those views must already be found.
     */
    private void initInfo() {
        item_order_number.setText("订单号：" + orderInfo.getOrderNumber());
        item_order_time.setText(DateChange.longToDateTime(orderInfo.getOrderTime()));
        item_order_name.setText(orderInfo.getCourseName());
        item_order_price1.setText("￥" + orderInfo.getOrderPrice());
        ImageLoaderUtils.display(mContext, item_order_src, orderInfo.getOrderImgSrc());
        // Maps state codes to strings: 1 to order_no_pay, 2 to order_pay, 3 to order_cancel and 10
        // to order_complete. Any other value shows order_forzen, so state 5, for example, gets the
        // order_forzen text.
        if (orderInfo.getOrderState() == 1) {
            item_order_state.setText(getResources().getString(R.string.order_no_pay));
        } else if (orderInfo.getOrderState() == 2) {
            item_order_state.setText(getResources().getString(R.string.order_pay));
        } else if (orderInfo.getOrderState() == 3) {
            item_order_state.setText(getResources().getString(R.string.order_cancel));
        } else if (orderInfo.getOrderState() == 10) {
            item_order_state.setText(getResources().getString(R.string.order_complete));
        } else {
            item_order_state.setText(getResources().getString(R.string.order_forzen));
        }
    }

    private void initAdpter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(manager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        View view = LayoutInflater.from(this).inflate(R.layout.order_detail_header, (ViewGroup) findViewById(android.R.id.content), false);
        item_order_number = (TextView) view.findViewById(R.id.item_order_number);
        item_order_state = (TextView) view.findViewById(R.id.item_order_state);
        item_order_name = (TextView) view.findViewById(R.id.item_order_name);
        item_order_price1 = (TextView) view.findViewById(R.id.item_order_price1);
        item_order_time = (TextView) view.findViewById(R.id.item_order_time);
        item_order_src = (ImageView) view.findViewById(R.id.item_order_src);
        irc.addHeaderView(view);
        // Runs after the six findViewById calls above, because initInfo writes into those fields.
        initInfo();
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        // Each course row shows its introduction, name and price, hides the original-price view
        // and shows the divider line. Tapping it opens CourseVideoDetailActivity for that course.
        adapter = new CommonRecycleViewAdapter<FavourableCourse>(mContext, R.layout.item_favour_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final FavourableCourse course) {
                TextView item_detail = (TextView) helper.getView(R.id.item_detail);
                TextView item_name = (TextView) helper.getView(R.id.item_name);
                TextView item_discount_price1 = (TextView) helper.getView(R.id.item_discount_price1);
                TextView item_original_price1 = (TextView) helper.getView(R.id.item_original_price1);
                ImageView item_src = (ImageView) helper.getView(R.id.item_src);
                LinearLayout linear_detail = (LinearLayout) helper.getView(R.id.linear_detail);
                View lines = helper.getView(R.id.view);
                item_detail.setText(course.getIntroduce());
                item_name.setText(course.getCourseName());
                item_discount_price1.setText("￥" + course.getPrice());
                item_original_price1.setVisibility(View.GONE);
                ImageLoaderUtils.display(mContext, item_src, course.getCourseUrl());
                lines.setVisibility(View.VISIBLE);
                // The listener captures the final course parameter, so each row opens the course
                // it was bound with and passes that course's id and name.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
                        intent.putExtra("courseId", course.getCourseId());
                        intent.putExtra("courseName", course.getCourseName());
                        startActivity(intent);
                    }
                });
            }
        };
        // The loading listener is set before refresh(), so the refresh it starts has this activity
        // to report to.
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        irc.refresh();
    }

    //获取最新订单详情
    private void getDataList() {
        HashMap<String, String> map = new HashMap<>();
        // The order id is sent as a string, and the reply's courseList array is parsed into
        // FavourableCourse rows.
        map.put("orderId", orderInfo.getOrderId() + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_ORDERINFO, map, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (!result.isSucceed()) {
                    UiUtils.makeText(result.getErrorMessage());
                    UiUtils.endLoading(irc);
                } else {
                    favourableCourseList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("courseList"), FavourableCourse.class);
                    if (favourableCourseList != null && favourableCourseList.size() > 0) {
                        // Only onRefresh calls this request, and it sets the refresh flag first,
                        // so a non-empty list replaces the rows.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(favourableCourseList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        }
                    } else {
                        // An empty or missing course list keeps the old rows and only stops the
                        // loading indicators.
                        UiUtils.endLoading(irc);
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                UiUtils.endLoading(irc);
            }

            @Override
            public void onFinish(int what) {
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        getDataList();
    }

    @Override
    public void onLoadMore() {
        // Every course arrives in one reply, so a load-more only switches the footer to its
        // no-more hint.
        irc.setNoMore(true);
    }
}
