/*
 * Shows the user's completed orders as a paged, pull-to-refresh list and sends taps to the detail
 * or payment screens. Nothing loads until sendMessage queues a message to the handler. Its
 * handleMessage bumps the host MyOrderActivity's openNum and calls initAdpter, which sets up the
 * XRecyclerView and adapter and starts a refresh. onRefresh and onLoadMore then share pageIndex,
 * loadCount and the adapter's refresh flag with getDataList, whose server callback either replaces
 * or appends rows and ends the matching indicator. initView must run before that message is
 * handled, because handleMessage reads myOrderActivity.
 */
package com.galtalio.yx.ui.my.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.OrderInfo;
import com.galtalio.yx.ui.my.activity.MyCourseOrderDetailActivity;
import com.galtalio.yx.ui.my.activity.MyOrderActivity;
import com.galtalio.yx.ui.my.activity.MySetmealOrderDetailActivity;
import com.galtalio.yx.ui.payment.activity.PaymentActivity;
import com.galtalio.yx.ui.study.activity.ExcellentCourseActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.DateChange;
import com.galtalio.yx.untils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc :订单已完成
 */
public class OrderCompletedFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;

    private CommonRecycleViewAdapter<OrderInfo> adapter;
    /**
     * Reassigned to each page parsed from the server, so it holds only the most recent page, not
     * the whole list shown.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, returns to 1 on refresh, and advances only after a
     * page comes back non-empty.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Both come from the last successful response and stay 0 until the first one arrives.
     */
    private int totalPage, currentPage;
    /**
     * Counts non-empty pages since the last refresh. It is zero only while the current refresh
     * cycle has shown nothing.
     */
    private int loadCount = 0;
    /**
     * The cast fails if the fragment is hosted by any other activity type.
     */
    private MyOrderActivity myOrderActivity;
    /**
     * handleMessage builds the list only while this is false.
     */
    private boolean is_load = false;

    private boolean isClose;

    @Override
    protected int getLayoutResource() {
        return R.layout.order_all;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        myOrderActivity = (MyOrderActivity) getActivity();
    }

    /**
     * 获取数据
     */
    private void getDataList() {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        // The server is asked for orderState 5 only. The adapter draws states 5, 9 and 10 with the
        // same completed style.
        jsonObject.put("orderState", 5);
        // The request is sent with the value stored under "token" in shared data, and the callback
        // runs later. The pageIndex read here is the one current when the request was built.
        HttpRequest.requestPXJYServer(HttpConfig.GET_ORDERLIST, jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                if (response.isSucceed()) {
                    // The result string is parsed once for each field, and all three reads come
                    // from the same JSON object.
                    totalPage = JSON.parseObject(response.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(response.getResult()).getIntValue("CurrentPageIndex");
                    orderInfoList = JSON.parseArray(JSON.parseObject(response.getResult()).getString("Items"), OrderInfo.class);
                    // A null or empty Items array takes the else branch, so no counters advance
                    // and no rows change.
                    if (orderInfoList != null && orderInfoList.size() > 0) {
                        linear_no_course.setVisibility(View.GONE);
                        // The counters advance only on a non-empty page. An empty page therefore
                        // leaves pageIndex pointing at the same page for the next load-more.
                        loadCount++;
                        pageIndex++;
                        // onRefresh sets this flag to true and onLoadMore sets it to false, which
                        // decides here whether the page replaces the rows or is added to them.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(orderInfoList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }

                        } else {
                            // Example: with TotalPageCount 3, page 2 returns CurrentPageIndex 2,
                            // and 2 < 3 only ends the load-more spinner. Page 3 gives 3 < 3 false,
                            // so the footer switches to the no-more hint.
                            if (currentPage < totalPage) {
                                adapter.addAll(orderInfoList);
                                if (irc != null) {
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(orderInfoList);
                                if (irc != null) {
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // An empty first page after a refresh shows the empty-state view. An empty
                        // later page leaves the rows already shown.
                        if (loadCount == 0) {
                            linear_no_course.setVisibility(View.VISIBLE);
                        }
                        UiUtils.endLoading(irc);
                    }
                } else {
                    // The server's error message is shown and the indicators are stopped, but
                    // pageIndex and loadCount are left as they were.
                    UiUtils.makeText(response.getErrorMessage());
                    UiUtils.endLoading(irc);
                }
            }

            @Override
            public void onFailed(int what) {
                // Only the indicators are stopped on a network failure, so the user can pull or
                // scroll again to retry the same page.
                UiUtils.endLoading(irc);
            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    @OnClick(R.id.tv_study_course)
    public void startExcellentCourse() {
        startActivity(new Intent(getActivity(), ExcellentCourseActivity.class));
    }

    /**
     * 初始化RecyclerView
     */
    private void initAdpter() {
        //线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        //适配器
        adapter = new CommonRecycleViewAdapter<OrderInfo>(getActivity(), R.layout.item_order_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final OrderInfo orderInfo) {
                TextView item_order_number = helper.getView(R.id.item_order_number);
                TextView item_order_time = helper.getView(R.id.item_order_time);
                TextView item_order_name = helper.getView(R.id.item_order_name);
                TextView item_order_price = helper.getView(R.id.item_order_price1);
                TextView item_order_state_tv = helper.getView(R.id.item_order_state_tv);
                TextView item_order_cancel = helper.getView(R.id.item_order_cancel);
                TextView item_order_continue = helper.getView(R.id.item_order_continue);
                ImageView item_order_src = helper.getView(R.id.item_order_src);
                ImageView item_order_state_img = helper.getView(R.id.item_order_state_img);

                // Rows are recycled, so every field below is set on each call.
                item_order_number.setText("订单号：" + orderInfo.getOrderNumber());
                item_order_time.setText(DateChange.longToDateTime(orderInfo.getOrderTime()));
                item_order_name.setText(orderInfo.getCourseName());
                item_order_price.setText(orderInfo.getOrderPrice() + "");
                ImageLoaderUtils.display(mContext, item_order_src, orderInfo.getOrderImgSrc());

                // Each branch sets the visibility of both the cancel and the continue button. This
                // keeps a recycled row from keeping another state's buttons. For example, a
                // state-1 row shows both, and a row of any unlisted state hides both.
                if (orderInfo.getOrderState() == 1) {
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_no_play);
                    item_order_state_tv.setText(getResources().getString(R.string.order_no_pay));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_fe));
                    item_order_cancel.setVisibility(View.VISIBLE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_cont));
                    item_order_continue.setTextColor(getResources().getColor(R.color.white));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
                } else if (orderInfo.getOrderState() == 2) {
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_play);
                    item_order_state_tv.setText(getResources().getString(R.string.order_pay));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_2b));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_again));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else if (orderInfo.getOrderState() == 3) {
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_order_cancel);
                    item_order_state_tv.setText(getResources().getString(R.string.order_cancel));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.black_9));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_im));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else if (orderInfo.getOrderState() == 10 || orderInfo.getOrderState() == 9 || orderInfo.getOrderState() == 5) {
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_order_complete);
                    item_order_state_tv.setText(getResources().getString(R.string.order_complete));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.VISIBLE);
                    item_order_continue.setText(getResources().getString(R.string.order_again));
                    item_order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    item_order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else {
                    item_order_state_img.setBackgroundResource(R.mipmap.icon_frozen);
                    item_order_state_tv.setText(getResources().getString(R.string.order_forzen));
                    item_order_state_tv.setTextColor(getResources().getColor(R.color.tv_f5));
                    item_order_cancel.setVisibility(View.GONE);
                    item_order_continue.setVisibility(View.GONE);
                }
                // Type 1 opens the course order detail, and any other type opens the set-meal
                // order detail. Both receive the whole orderInfo as the "orderInfo" extra.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (orderInfo.getType() == 1) {
                            Intent intent = new Intent(getActivity(), MyCourseOrderDetailActivity.class);
                            intent.putExtra("orderInfo", orderInfo);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), MySetmealOrderDetailActivity.class);
                            intent.putExtra("orderInfo", orderInfo);
                            startActivity(intent);
                        }
                    }
                });

                // This listener is attached even when the button is hidden. It opens payment with
                // the course id and type, and always sends orderId 0.
                helper.setOnClickListener(R.id.item_order_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), PaymentActivity.class);
                        intent.putExtra("id", orderInfo.getCourseId());
                        intent.putExtra("type", orderInfo.getType());
                        intent.putExtra("orderId", 0);
                        startActivity(intent);
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        // The listener is registered before refresh() is called, so the refresh started next
        // reaches onRefresh and triggers the first request.
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // Resetting pageIndex and loadCount makes the next response replace the rows from page 1.
        // An empty first page then shows the empty-state view again.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // Example: after three pages with totalPage 3, pageIndex is 4, so no request is sent and
        // the footer just shows the no-more hint.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isClose = false;
    }

    /*
         * 发送消息
         */
    public void sendMessage() {
        // The message is queued to the handler's looper, so initAdpter runs later and not inside
        // this call.
        handler.obtainMessage().sendToTarget();
    }

    /*
    * 累加已打开的页数并初始化列表
    * */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!is_load) {
                // The host's openNum is raised by one per handled message but never past its
                // totalNum.
                if (myOrderActivity.openNum < myOrderActivity.totalNum) {
                    myOrderActivity.openNum++;
                }
                // Each call builds a new adapter and starts a fresh refresh, replacing any list
                // already set on irc.
                initAdpter();
            }
        }
    };
}
