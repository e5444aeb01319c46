/*
 * Shows the user's canceled orders as a paged, pull-to-refresh list. The host activity calls
 * sendMessage, and its handler builds the adapter once and calls irc.refresh(), which reaches
 * onRefresh and then getDataList; onLoadMore fetches later pages. getDataList posts pageIndex,
 * pageSize and orderState 3 to the order-list endpoint. On success it replaces or appends rows,
 * depending on the adapter's refresh flag. pageIndex, loadCount and totalPage are shared between
 * the list callbacks and the response handler, and initView must run before sendMessage because
 * the handler reads the host activity.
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

public class OrderCanceledFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    private CommonRecycleViewAdapter<OrderInfo> adapter;
    @Bind(R.id.irc)
    XRecyclerView irc;
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;
    /**
     * Next page to request, counted from 1. It is reset to 1 on refresh and advanced after each
     * non-empty page, so after loading page n it holds n+1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Counts non-empty pages since the last refresh. The empty-state layout is shown only when
     * nothing has loaded since that refresh.
     */
    private int loadCount = 0;
    /**
     * Set in initView. The handler reads and updates its openNum, so it must be set before any
     * message arrives.
     */
    private MyOrderActivity myOrderActivity;
    /**
     * Makes the handler build the adapter and start the first refresh at most once per fragment
     * instance, however many messages are sent.
     */
    private boolean is_load = false;
    private boolean isClose;//页面是否关闭
    /**
     * Holds CurrentPageIndex from the latest successful response; it is compared with totalPage to
     * decide whether more pages remain.
     */
    private int currentPage;
    /**
     * Holds TotalPageCount from the latest success. It stays 0 until a success arrives, so an
     * onLoadMore before then ends paging without a request.
     */
    private int totalPage;
    /**
     * Handler() binds to the looper of the thread that creates the fragment, so handleMessage and
     * the adapter setup run there; the message content is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!is_load) {
                is_load = true;
                // openNum is advanced by one only while it is below totalNum, so this fragment
                // never pushes it past totalNum.
                if (myOrderActivity.openNum < myOrderActivity.totalNum) {
                    myOrderActivity.openNum = myOrderActivity.openNum + 1;
                }
                initAdpter();
            }
        }

    };

    @Override
    protected int getLayoutResource() {
        return R.layout.order_all;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The cast assumes the host is MyOrderActivity; any other host throws ClassCastException
        // here.
        myOrderActivity = (MyOrderActivity) getActivity();

    }

    /**
     * orderState：3:取消
     */

    private void getDataList() {

        // pageIndex is read when the request is built, so the value set by onRefresh, or left by
        // the last success, decides which page comes back.
        JSONObject params = new JSONObject();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("orderState", 3);
        HttpRequest.requestPXJYServer(HttpConfig.GET_ORDERLIST, params, new IHttpListener<String>() {
            @Override
            public void onFinish(int what) {

            }

            @Override
            public void onFailed(int what) {
                // Only the loading indicators are stopped; the paging counters stay unchanged, so
                // the next load-more asks for the same page again.
                UiUtils.endLoading(irc);
            }

            @Override
            public void onSucceed(int what, Result<String> response) {
                // A server-reported failure shows its message and stops the indicators without
                // touching the list or the counters.
                if (!response.isSucceed()) {
                    UiUtils.makeText(response.getErrorMessage());
                    UiUtils.endLoading(irc);
                    return;
                }

                // The result string is parsed once per field; all three reads use the same JSON
                // object with keys TotalPageCount, CurrentPageIndex and Items.
                totalPage = JSON.parseObject(response.getResult()).getIntValue("TotalPageCount");
                currentPage = JSON.parseObject(response.getResult()).getIntValue("CurrentPageIndex");
                orderInfoList = JSON.parseArray(JSON.parseObject(response.getResult()).getString("Items"), OrderInfo.class);

                if (orderInfoList != null && orderInfoList.size() > 0) {
                    linear_no_course.setVisibility(View.GONE);

                    // The counters move only on a non-empty page. For example, a refresh that
                    // loads page 1 leaves pageIndex at 2 and loadCount at 1.
                    loadCount++;
                    pageIndex++;
                    // onRefresh or onLoadMore sets the refresh flag before the request, so the
                    // flag tells whether this response replaces the list or extends it.
                    if (adapter.getPageBean().isRefresh()) {
                        adapter.replaceAll(orderInfoList);
                        adapter.notifyDataSetChanged();
                        if (irc != null)
                            irc.refreshComplete();
                    } else {
                        // Trace with totalPage 3: page 2 arrives with currentPage 2, which is less
                        // than 3, so the footer is reset for more. Page 3 arrives with currentPage
                        // 3, so the footer switches to no-more. Both branches append the rows.
                        if (currentPage < totalPage) {
                            adapter.addAll(orderInfoList);
                            if (irc != null)
                                irc.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addAll(orderInfoList);
                            if (irc != null)
                                irc.setNoMore(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An empty response after earlier pages only stops the indicators; the
                    // empty-state layout appears only if nothing has loaded since the last
                    // refresh.
                    if (loadCount == 0) {
                        linear_no_course.setVisibility(View.VISIBLE);
                    }
                    UiUtils.endLoading(irc);
                }
            }
        }, DataHelper.getStringSF(getActivity(), "token"));

    }

    @OnClick(R.id.tv_study_course)
    public void startExcellentCourse() {
        Intent intent = new Intent(getActivity(), ExcellentCourseActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the vertical list, its adapter and its listener, then calls refresh, which drives
     * onRefresh and the first request. The adapter must exist before that call because onRefresh
     * reads its page bean.
     */
    private void initAdpter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        // convert fills one row per OrderInfo. Views are recycled, so every state branch sets the
        // visibility of both the cancel and continue views, keeping a previous row's values from
        // showing.
        adapter = new CommonRecycleViewAdapter<OrderInfo>(getActivity(), R.layout.item_order_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final OrderInfo orderInfo) {
                TextView order_number = helper.getView(R.id.item_order_number);
                TextView order_time = helper.getView(R.id.item_order_time);
                TextView order_name = helper.getView(R.id.item_order_name);
                TextView order_price = helper.getView(R.id.item_order_price1);
                TextView order_status = helper.getView(R.id.item_order_state_tv);
                TextView order_cancel = helper.getView(R.id.item_order_cancel);
                TextView order_continue = helper.getView(R.id.item_order_continue);
                ImageView order_img = helper.getView(R.id.item_order_src);
                ImageView status_image = helper.getView(R.id.item_order_state_img);
                LinearLayout linear = helper.getView(R.id.linear_detail);
                order_number.setText("订单号：" + orderInfo.getOrderNumber());
                order_time.setText(DateChange.longToDateTime(orderInfo.getOrderTime()));
                order_name.setText(orderInfo.getCourseName());
                order_price.setText(orderInfo.getOrderPrice() + "");
                ImageLoaderUtils.display(mContext, order_img, orderInfo.getOrderImgSrc());
                // Only state 1 shows the cancel view and the filled submit style. States 2, 3, 5,
                // 9 and 10 show the continue view in outline style with differing text, and any
                // other state hides both views.
                if (orderInfo.getOrderState() == 1) {
                    status_image.setBackgroundResource(R.mipmap.icon_no_play);
                    order_status.setText(getResources().getString(R.string.order_no_pay));
                    order_status.setTextColor(getResources().getColor(R.color.tv_fe));
                    order_cancel.setVisibility(View.VISIBLE);
                    order_continue.setVisibility(View.VISIBLE);
                    order_continue.setText(getResources().getString(R.string.order_cont));
                    order_continue.setTextColor(getResources().getColor(R.color.white));
                    order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
                } else if (orderInfo.getOrderState() == 2) {
                    status_image.setBackgroundResource(R.mipmap.icon_play);
                    order_status.setText(getResources().getString(R.string.order_pay));
                    order_status.setTextColor(getResources().getColor(R.color.tv_2b));
                    order_cancel.setVisibility(View.GONE);
                    order_continue.setVisibility(View.VISIBLE);
                    order_continue.setText(getResources().getString(R.string.order_again));
                    order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else if (orderInfo.getOrderState() == 3) {
                    status_image.setBackgroundResource(R.mipmap.icon_order_cancel);
                    order_status.setText(getResources().getString(R.string.order_cancel));
                    order_status.setTextColor(getResources().getColor(R.color.black_9));
                    order_cancel.setVisibility(View.GONE);
                    order_continue.setVisibility(View.VISIBLE);
                    order_continue.setText(getResources().getString(R.string.order_im));
                    order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else if (orderInfo.getOrderState() == 10 || orderInfo.getOrderState() == 9 || orderInfo.getOrderState() == 5) {
                    status_image.setBackgroundResource(R.mipmap.icon_order_complete);
                    order_status.setText(getResources().getString(R.string.order_complete));
                    order_status.setTextColor(getResources().getColor(R.color.main_color));
                    order_cancel.setVisibility(View.GONE);
                    order_continue.setVisibility(View.VISIBLE);
                    order_continue.setText(getResources().getString(R.string.order_again));
                    order_continue.setTextColor(getResources().getColor(R.color.main_color));
                    order_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else {
                    status_image.setBackgroundResource(R.mipmap.icon_frozen);
                    order_status.setText(getResources().getString(R.string.order_forzen));
                    order_status.setTextColor(getResources().getColor(R.color.tv_f5));
                    order_cancel.setVisibility(View.GONE);
                    order_continue.setVisibility(View.GONE);

                }
                //跳转课程订单详情
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 opens the course detail screen and every other type opens the
                        // set-meal detail screen; the whole OrderInfo is passed as an extra.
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
                //立即支付
                helper.setOnClickListener(R.id.item_order_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens payment with the order's course id and type and with orderId fixed
                        // at 0. The listener does not check the state, but the view is hidden for
                        // states outside the listed ones.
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
        // The listener is attached after setAdapter, so the refresh callbacks find the adapter
        // already in place.
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // Resets paging before the request so the response replaces the list. Resetting loadCount
        // lets an empty first page show the empty-state layout again.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // pageIndex already points past the last loaded page. For example, after page 3 of 3 it is
        // 4, so 4 <= 3 fails and no request is made.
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

    /**
     * Entry point for the host: posts an empty message whose handling builds the list once, so
     * initView must have run first.
     */
    public void sendMessage() {
        handler.obtainMessage().sendToTarget();
    }
}
