/*
 * Shows a paged list of orders requested with orderState 1, and lets the user open an order's
 * detail, cancel it, or go to payment. The list is not built in initView: sendMessage posts a
 * message to the handler, and handleMessage, while is_load is false, raises the host's openNum
 * (capped at totalNum) and calls initAdpter. initAdpter sets up the XRecyclerView and adapter,
 * registers this fragment as the loading listener and requests a refresh. onRefresh and onLoadMore
 * both call getDataList, and the adapter's page-bean refresh flag they set decides whether the
 * reply replaces or extends the list. pageIndex, totalPage and loadCount are shared between the
 * listener callbacks and the reply handler.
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

public class OrderPendingPaymentFragment extends BaseFragment implements XRecyclerView.LoadingListener {


    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;
    private CommonRecycleViewAdapter<OrderInfo> adapter;
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    /**
     * Next page to request; starts at 1, grows by one after each non-empty page and is reset to 1
     * by onRefresh.
     */
    private int pageIndex = 1;
    /**
     * TotalPageCount from the last successful reply; it is 0 until then, so an early onLoadMore
     * sees 1 <= 0 as false and only marks the list as having no more.
     */
    private int totalPage;
    /**
     * CurrentPageIndex from the last reply, compared with totalPage to tell whether a further page
     * exists.
     */
    private int currentPage;
    private int pageSize = 10;
    /**
     * Non-empty pages received since the last refresh; the empty-state layout is shown only while
     * this is 0.
     */
    private int loadCount = 0;
    /**
     * The order whose cancel button was clicked last. cancelOrder keeps its own copy for the
     * reply, so a second click before the reply does not change which row is removed.
     */
    private OrderInfo orderToCancel;
    private boolean isClose;
    /**
     * Set in initView by casting the host, so the fragment must be attached to a MyOrderActivity
     * or the cast throws ClassCastException.
     */
    private MyOrderActivity myOrderActivity;
    /**
     * handleMessage builds the list only while this is false.
     */
    private boolean is_load = false;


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
     * Requests page pageIndex of pageSize orders with orderState 1, then merges the reply into the
     * adapter according to the page-bean refresh flag.
     */
    private void getDataList() {
        JSONObject jObject = new JSONObject();
        jObject.put("pageIndex", pageIndex);
        jObject.put("pageSize", pageSize);
        jObject.put("orderState", 1);
        HttpRequest.requestPXJYServer(HttpConfig.GET_ORDERLIST, jObject, new IHttpListener<String>() {

            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    // TotalPageCount, CurrentPageIndex and Items all come from one JSON object in
                    // the reply's result string, which is parsed separately for each field.
                    totalPage = JSON.parseObject(result.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(result.getResult()).getIntValue("CurrentPageIndex");
                    orderInfoList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("Items"), OrderInfo.class);


                    // A null or empty Items array leaves pageIndex and loadCount unchanged, so a
                    // later load-more asks for the same page again.
                    if (orderInfoList != null && orderInfoList.size() > 0) {
                        linear_no_course.setVisibility(View.GONE);


                        loadCount++;
                        pageIndex++;
                        // The flag is set by onRefresh (true) or onLoadMore (false) before the
                        // request, so it reflects what started this reply.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(orderInfoList);
                            adapter.notifyDataSetChanged();
                            // The view fields are nulled by the binder's unbind, and a reply can
                            // arrive after that, hence the null checks on irc.
                            if (irc != null) irc.refreshComplete();
                        } else {
                            // Example with TotalPageCount 3: the reply for page 2 has 2 < 3, so
                            // the footer is reset for more; the reply for page 3 has 3 == 3, so
                            // the list is marked as having no more.
                            if (currentPage < totalPage) {
                                adapter.addAll(orderInfoList);
                                if (irc != null) irc.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            } else {

                                adapter.addAll(orderInfoList);
                                if (irc != null) irc.setNoMore(true);
                                adapter.notifyDataSetChanged();
                            }

                        }

                    } else {
                        // An empty page after earlier data keeps the rows already shown; only an
                        // empty first page after a refresh reveals the empty-state layout.
                        if (loadCount == 0) {

                            linear_no_course.setVisibility(View.VISIBLE);

                        }
                        UiUtils.endLoading(irc);
                    }
                } else {
                    // A reply the server marks as failed shows its error message and hands the
                    // list to UiUtils.endLoading, leaving the page counters as they were.
                    UiUtils.makeText(result.getErrorMessage());
                    UiUtils.endLoading(irc);
                }
            }

            @Override
            public void onFailed(int what) {
                // A transport failure shows no message; only UiUtils.endLoading is called.
                UiUtils.endLoading(irc);
            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    /**
     * Reached through the debounced click listener the binder attaches to tv_study_course.
     */
    @OnClick(R.id.tv_study_course)
    public void startExcellentCourse() {
        Intent intent = new Intent(getActivity(), ExcellentCourseActivity.class);
        startActivity(intent);
    }

    /**
     * Configures the list view and its adapter, then starts loading through irc.refresh rather
     * than by calling getDataList directly.
     */
    private void initAdpter() {
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        irc.setLayoutManager(layout);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        // Each row is bound from one OrderInfo; clicks capture that item, so they act on the order
        // shown in that row at bind time.
        adapter = new CommonRecycleViewAdapter<OrderInfo>(getActivity(), R.layout.item_order_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final OrderInfo item) {
                TextView tv_order_number = helper.getView(R.id.item_order_number);//订单编号
                TextView tv_order_time = helper.getView(R.id.item_order_time);//订单时间
                TextView tv_course_name = helper.getView(R.id.item_order_name);//订单名字
                TextView tv_order_price = helper.getView(R.id.item_order_price1);//订单金额
                TextView tv_order_state = helper.getView(R.id.item_order_state_tv);//订单状态
                final TextView tv_cancel = helper.getView(R.id.item_order_cancel);//取消订单
                final TextView tv_continue = helper.getView(R.id.item_order_continue);//继续支付
                ImageView iv_course_pic = helper.getView(R.id.item_order_src);
                ImageView img_order_state = helper.getView(R.id.item_order_state_img);
                LinearLayout linear_detail = helper.getView(R.id.linear_detail);

                tv_order_number.setText("订单号：" + item.getOrderNumber());
                tv_order_time.setText(DateChange.longToDateTime(item.getOrderTime()));
                tv_course_name.setText(item.getCourseName());
                tv_order_price.setText(item.getOrderPrice() + "");
                ImageLoaderUtils.display(mContext, iv_course_pic, item.getOrderImgSrc());//图片

                // Rows are recycled, so every branch sets the icon, state text and colour and both
                // buttons' visibility. State 1 shows cancel and pay, 2 and 5/9/10 show the
                // order_again button, 3 shows order_im, and any other state shows the frozen look
                // with both buttons hidden.
                if (item.getOrderState() == 1) {
                    img_order_state.setBackgroundResource(R.mipmap.icon_no_play);
                    tv_order_state.setText(getResources().getString(R.string.order_no_pay));
                    tv_order_state.setTextColor(getResources().getColor(R.color.tv_fe));
                    tv_cancel.setVisibility(View.VISIBLE);
                    tv_continue.setVisibility(View.VISIBLE);
                    tv_continue.setText(getResources().getString(R.string.order_cont));
                    tv_continue.setTextColor(getResources().getColor(R.color.white));
                    tv_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
                } else if (item.getOrderState() == 2) {
                    img_order_state.setBackgroundResource(R.mipmap.icon_play);
                    tv_order_state.setText(getResources().getString(R.string.order_pay));
                    tv_order_state.setTextColor(getResources().getColor(R.color.tv_2b));
                    tv_cancel.setVisibility(View.GONE);
                    tv_continue.setVisibility(View.VISIBLE);
                    tv_continue.setText(getResources().getString(R.string.order_again));
                    tv_continue.setTextColor(getResources().getColor(R.color.main_color));
                    tv_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else if (item.getOrderState() == 3) {
                    img_order_state.setBackgroundResource(R.mipmap.icon_order_cancel);
                    tv_order_state.setText(getResources().getString(R.string.order_cancel));
                    tv_order_state.setTextColor(getResources().getColor(R.color.black_9));
                    tv_cancel.setVisibility(View.GONE);
                    tv_continue.setVisibility(View.VISIBLE);
                    tv_continue.setText(getResources().getString(R.string.order_im));
                    tv_continue.setTextColor(getResources().getColor(R.color.main_color));
                    tv_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else if (item.getOrderState() == 10 || item.getOrderState() == 9 || item.getOrderState() == 5) {
                    img_order_state.setBackgroundResource(R.mipmap.icon_order_complete);
                    tv_order_state.setText(getResources().getString(R.string.order_complete));
                    tv_order_state.setTextColor(getResources().getColor(R.color.main_color));
                    tv_cancel.setVisibility(View.GONE);
                    tv_continue.setVisibility(View.VISIBLE);
                    tv_continue.setText(getResources().getString(R.string.order_again));
                    tv_continue.setTextColor(getResources().getColor(R.color.main_color));
                    tv_continue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                } else {
                    img_order_state.setBackgroundResource(R.mipmap.icon_frozen);
                    tv_order_state.setText(getResources().getString(R.string.order_forzen));
                    tv_order_state.setTextColor(getResources().getColor(R.color.tv_f5));
                    tv_cancel.setVisibility(View.GONE);
                    tv_continue.setVisibility(View.GONE);
                }

                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 opens the course order detail; every other type opens
                        // MySetmealOrderDetailActivity. Both receive the whole item under
                        // "orderInfo".
                        if (item.getType() == 1) {
                            Intent i = new Intent(getActivity(), MyCourseOrderDetailActivity.class);
                            i.putExtra("orderInfo", item);
                            startActivity(i);
                        } else {

                            Intent i = new Intent(getActivity(), MySetmealOrderDetailActivity.class);
                            i.putExtra("orderInfo", item);
                            startActivity(i);

                        }
                    }
                });
                helper.setOnClickListener(R.id.item_order_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is set before cancelOrder reads it; cancelOrder's own copy
                        // keeps the reply tied to this row.
                        orderToCancel = item;
                        cancelOrder();
                    }
                });
                helper.setOnClickListener(R.id.item_order_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The payment screen gets the course id, the order type and the order id,
                        // and the same button is used for paying an unpaid order and for the
                        // order_again and order_im actions.
                        Intent intent = new Intent(getActivity(), PaymentActivity.class);
                        intent.putExtra("id", item.getCourseId());
                        //1是课程，2是套餐
                        intent.putExtra("type", item.getType());
                        intent.putExtra("orderId", item.getOrderId());
                        startActivity(intent);
                    }
                });
            }
        };

        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        irc.refresh();
    }


    @Override
    public void onRefresh() {
        // The flag and the counters are reset before the request, so the reply replaces the
        // adapter's rows instead of appending to them.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // Example: after pages 1 to 3 of 3 were loaded pageIndex is 4, so 4 <= 3 fails and the
        // footer shows the no-more hint without a request.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }


    //取消订单
    private void cancelOrder() {
        // Sends the order id under "value"; on success shows the server's message and removes that
        // order from the adapter, while a failed or unsuccessful reply leaves the list unchanged.
        JSONObject jObject = new JSONObject();
        jObject.put("value", orderToCancel.getOrderId());
        final OrderInfo order = orderToCancel;
        HttpRequest.requestPXJYServer(HttpConfig.GET_CANCELORDER, jObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    UiUtils.makeText(result.getErrorMessage());
                    // Removes the row by the copied order, not by orderToCancel, which a later
                    // click may already have replaced.
                    adapter.remove(order);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isClose = false;
    }

    /**
     * Created with the default constructor, so messages are handled on the looper of the thread
     * that creates the fragment. Each handled message while is_load is false rebuilds the adapter
     * and requests a fresh first page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!is_load) {
                // openNum is raised by one per handled message but never beyond totalNum on the
                // host activity.
                if (myOrderActivity.openNum < myOrderActivity.totalNum) {
                    myOrderActivity.openNum = myOrderActivity.openNum + 1;
                }
                initAdpter();


            }

        }
    };

    /**
     * Posts an empty message, so list setup happens on the handler's thread after the current work
     * there finishes.
     */
    public void sendMessage() {
        handler.obtainMessage().sendToTarget();

    }
}
