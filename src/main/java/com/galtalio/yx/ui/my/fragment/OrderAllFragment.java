/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh and load-more. Each page
 * comes from a server request. The reply either replaces the adapter's rows or appends to them,
 * depending on the refresh flag that onRefresh and onLoadMore set on the adapter's page bean. Each
 * row is drawn from its order state, and its buttons open detail, course, payment or navigation
 * screens, or send a cancel request that removes the row. pageIndex, loadCount and totalPage are
 * shared between the listener callbacks and the reply handler. A small handler raises a counter on
 * the host MyOrderActivity at most once per fragment instance.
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
import com.jaydenxiao.common.baseapp.AppManager;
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
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.main.activity.NavigationActivity;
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

public class OrderAllFragment extends BaseFragment implements XRecyclerView.LoadingListener{

    /**
     * Filled by the view binder and set back to null by its unbind, which is why reply handlers
     * check it before use.
     */
    @Bind(R.id.irc)
    XRecyclerView irc;

    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;


    private CommonRecycleViewAdapter<OrderInfo> adapter;
    /**
     * Holds only the most recent page, because each successful reply reassigns it; the adapter
     * keeps the accumulated rows.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<OrderInfo>();
    /**
     * pageIndex is the next page to request and starts at 1. totalPage and currentPage are copied
     * from the last successful reply and stay 0 until one arrives.
     */
    private int pageIndex = 1,pageSize = 10, totalPage, currentPage ;

    /**
     * Counts non-empty pages received since the last refresh; a zero count decides whether an
     * empty reply shows the empty view.
     */
    private int loadCount = 0;

    public MyOrderActivity myOrderActivity;

    /**
     * Cleared in onDestroy, so a successful reply arriving afterwards leaves the list and views
     * untouched.
     */
    private boolean isClose = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.order_all;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        myOrderActivity = (MyOrderActivity) getActivity();
        initAdpter();
    }

    /**
     * 获取订单列表
     */
    private void getDataList() {

        // The page number and size come from the fields, and the state filter is a fixed value;
        // the user token from shared preferences goes with the request.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("orderState", -1024);

        HttpRequest.requestPXJYServer(HttpConfig.GET_ORDERLIST, jsonObject,
                new IHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Result<String> result) {
                        if (result.isSucceed()) {
                            // The result string is parsed separately for each value read from it.
                            totalPage = JSON.parseObject(result.getResult()).getIntValue("TotalPageCount");
                            currentPage = JSON.parseObject(result.getResult()).getIntValue("CurrentPageIndex");

                            if (isClose) {
                                orderInfoList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("Items"), OrderInfo.class);
                                if (orderInfoList != null && orderInfoList.size() > 0) {
                                    linear_no_course.setVisibility(View.GONE);
                                    // Only non-empty pages advance pageIndex. For example, after a
                                    // refresh that returns page 1, pageIndex becomes 2 and the
                                    // next load-more asks for page 2.
                                    loadCount++;
                                    pageIndex++;
                                    // A refresh replaces all rows, so stale rows from earlier
                                    // pages disappear, and it ends the pull-down header.
                                    if (adapter.getPageBean().isRefresh()) {
                                        adapter.replaceAll(orderInfoList);
                                        adapter.notifyDataSetChanged();
                                        if (irc != null) {
                                            irc.refreshComplete();
                                        }
                                    } else {
                                        // For example, page 2 of 3 appends and re-enables loading,
                                        // while page 3 of 3 appends and switches the footer to the
                                        // no-more hint.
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
                                } else if (loadCount == 0) {
                                    // Only an empty page with no earlier non-empty page since
                                    // refresh shows the empty view. An empty later page only ends
                                    // the load.
                                    if (irc != null) {
                                        irc.refreshComplete();
                                    }
                                    linear_no_course.setVisibility(View.VISIBLE);
                                } else if (irc != null) {
                                    irc.loadMoreComplete();
                                }
                            }
                        } else {
                            // Only server-reported failures show a message here. Like onFailed,
                            // this ends the refresh or load-more.
                            UiUtils.makeText(result.getErrorMessage());
                            UiUtils.endLoading(irc);
                        }

                    }
                    @Override
                    public void onFailed(int what) {
                        // Network-level failures show no message; they only stop the refresh or
                        // load-more indicator.
                        UiUtils.endLoading(irc);
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                }, DataHelper.getStringSF(getActivity(), "token"));

    }

    /**
     * The adapter and the listener must exist before refresh() starts the first load, so this runs
     * from initView.
     */
    private void initAdpter() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(manager);
        irc.setRefreshProgressStyle(22);//设置下拉刷新头部样式
        irc.setLoadingMoreProgressStyle(7);//设置上拉加载的底部样式
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // This text appears in the footer once setNoMore(true) is called.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");

        adapter = new CommonRecycleViewAdapter<OrderInfo>(getActivity(), R.layout.item_order_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final OrderInfo orderInfo) {
                TextView item_order_number = (TextView) helper.getView(R.id.item_order_number);
                TextView item_order_time = (TextView) helper.getView(R.id.item_order_time);
                TextView item_order_name = (TextView) helper.getView(R.id.item_order_name);
                TextView item_order_price1 = (TextView) helper.getView(R.id.item_order_price1);
                TextView item_order_state_tv = (TextView) helper.getView(R.id.item_order_state_tv);

                TextView item_order_cancel = (TextView) helper.getView(R.id.item_order_cancel);
                TextView item_order_continue = (TextView) helper.getView(R.id.item_order_continue);

                ImageView item_order_src = (ImageView) helper.getView(R.id.item_order_src);
                ImageView item_order_state_img = (ImageView) helper.getView(R.id.item_order_state_img);
                LinearLayout linear_detail = (LinearLayout) helper.getView(R.id.linear_detail);

                item_order_number.setText("订单号：" + orderInfo.getOrderNumber());
                // The order time is passed as a long and formatted for display by DateChange.
                item_order_time.setText(DateChange.longToDateTime(orderInfo.getOrderTime()));
                item_order_name.setText(orderInfo.getCourseName());
                // Appending an empty string turns the numeric price into text; no currency or
                // rounding is applied here.
                item_order_price1.setText(orderInfo.getOrderPrice() + "");
                ImageLoaderUtils.display(mContext, item_order_src, orderInfo.getOrderImgSrc());
                // State 1 is the only state that shows the cancel button, and it labels the
                // continue button with order_cont.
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
                    item_order_continue.setText("开始学习");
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

                // Type 1 opens the course order detail and every other type opens the setmeal
                // order detail.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (orderInfo.getType() == 1) {
                            Intent intent = new Intent(getActivity(), MyCourseOrderDetailActivity.class);
                            // putExtra with an OrderInfo compiles only because OrderInfo is
                            // Serializable or Parcelable, and the receiving screen gets its own
                            // copy.
                            intent.putExtra("orderInfo", orderInfo);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), MySetmealOrderDetailActivity.class);
                            intent.putExtra("orderInfo", orderInfo);
                            startActivity(intent);
                        }
                    }
                });

                helper.setOnClickListener(R.id.item_order_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The order is stored in a field before the call because cancelOrder takes
                        // no parameters.
                        orderToCancel = orderInfo;
                        cancelOrder();
                    }
                });

                //继续购买、开始学习或再次购买
                helper.setOnClickListener(R.id.item_order_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // State 2 continues into content: a type 1 order opens its course video
                        // with the course id and name.
                        if (orderInfo.getOrderState() == 2) {
                            if (orderInfo.getType() == 1) {
                                Intent intent = new Intent(getActivity(), CourseVideoDetailActivity.class);
                                intent.putExtra("courseId", orderInfo.getCourseId());
                                intent.putExtra("courseName", orderInfo.getCourseName());
                                startActivity(intent);
                            } else {
                                // Other types open the navigation screen at position 1, then
                                // AppManager.finishActivity() is called.
                                Intent intent = new Intent(getActivity(), NavigationActivity.class);
                                intent.putExtra("position", 1);
                                startActivity(intent);
                                AppManager.getAppManager().finishActivity();
                            }
                        } else {
                            // An unpaid order, state 1, resumes payment with its existing orderId.
                            if (orderInfo.getOrderState() == 1) {
                                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                                intent.putExtra("id", orderInfo.getCourseId());
                                intent.putExtra("type", orderInfo.getType());
                                intent.putExtra("orderId", orderInfo.getOrderId());
                                startActivity(intent);
                            } else {
                                // This branch is reached only from states 3, 5, 9 and 10, because
                                // other states hide the button. It starts a fresh payment and
                                // passes 0 as the orderId.
                                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                                intent.putExtra("id", orderInfo.getCourseId());
                                intent.putExtra("type", orderInfo.getType());
                                intent.putExtra("orderId", 0);
                                startActivity(intent);
                            }
                        }

                    }
                });
            }
        };
        // The loading listener is set before refresh() so that the refresh has a listener to
        // notify.
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        irc.refresh();
    }

    /**
     * Also wired by the view binder to clicks on tv_study_course, the button in the empty view.
     */
    @OnClick(R.id.tv_study_course)
    public void startExcellentCourse() {
        startActivity(new Intent(getActivity(), ExcellentCourseActivity.class));
    }

    /**
     * Written by a row's cancel button just before cancelOrder reads it.
     */
    private OrderInfo orderToCancel;

    private void cancelOrder() {
        JSONObject jsonObject = new JSONObject();
        // The server receives only the order id, under the key "value".
        jsonObject.put("value",orderToCancel.getOrderId());
        // The reply removes this order's row, even if another cancel is tapped meanwhile.
        final OrderInfo order = orderToCancel;

        HttpRequest.requestPXJYServer(HttpConfig.GET_CANCELORDER, jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    // On success the server's message text is shown, and the row is found by
                    // object identity in the adapter and removed.
                    UiUtils.makeText(result.getErrorMessage());
                    adapter.remove(order);
                    adapter.notifyDataSetChanged();
                }
            }

            // Failures leave the row in place and show nothing.
            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }


    @Override
    public void onRefresh() {
        // Returning to page 1 and clearing loadCount lets the empty view appear again if the
        // refreshed list is empty.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        // The pull-to-refresh header is ended by the reply handler, not here.
        getDataList();
    }

    @Override
    public void onLoadMore() {
        // Clearing the flag makes the reply handler append instead of replace.
        adapter.getPageBean().setRefresh(false);
        // For example, with totalPage 3, load-more fetches pages 2 and 3, and then pageIndex 4
        // fails this check and the footer shows no-more without a request. Before any reply
        // totalPage is 0, so load-more only sets no-more.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }

    /**
     * Set to true on the first handled message and never cleared, so later messages change
     * nothing.
     */
    private boolean is_load = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!is_load) {
                is_load = true;
                // openNum grows by at most one per fragment and never goes past totalNum.
                if (myOrderActivity.openNum < myOrderActivity.totalNum) {
                    myOrderActivity.openNum++;
                }
            }
        }
    };

    /**
     * Posts an empty message to the handler's thread, so the counter changes later rather than
     * during this call.
     */
    public void sendMessage() {
        handler.obtainMessage().sendToTarget();
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before the base class runs its own destroy steps.
        isClose = false;
        super.onDestroy();
    }
}
