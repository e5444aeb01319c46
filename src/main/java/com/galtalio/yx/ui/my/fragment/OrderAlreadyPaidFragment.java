/*
 * Shows a paged, pull-to-refresh list of orders requested with orderState 2, and shows a
 * placeholder when the first page comes back empty. The host activity calls sendMessage, and the
 * handler then builds the list and adapter once. irc.refresh() then drives onRefresh and scrolling
 * drives onLoadMore; both call getDataList. On a non-empty page getDataList replaces or appends
 * adapter rows according to the adapter's refresh flag, then advances pageIndex. The loading
 * callbacks and the response handler share pageIndex, totalPage, loadedCount and that flag.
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
import com.galtalio.yx.ui.study.activity.ExcellentCourseActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.DateChange;
import com.galtalio.yx.untils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAlreadyPaidFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @Bind(R.id.irc)
    XRecyclerView irc;
    /**
     * Holds only the most recently parsed page, since each response replaces it; the adapter keeps
     * the accumulated rows.
     */
    private List<OrderInfo> orderInfoList=new ArrayList<>();
    private CommonRecycleViewAdapter<OrderInfo> adapter;
    /**
     * Next page to request, starting at 1. onRefresh resets it, and it advances only after a
     * non-empty page, so a failed or empty response re-requests the same page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Both come from the last successful response. totalPage stays 0 until then, so an onLoadMore
     * before any success sees pageIndex 1 above 0 and marks the list as having no more.
     */
    private int currentPage,totalPage;
    /**
     * Counts non-empty pages since the last refresh, which lets the empty-page branch tell an
     * empty first page from the end of the list.
     */
    private int loadedCount = 0;
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;
    /**
     * Guards the handler so the adapter is built and the first refresh started only once, however
     * often sendMessage is called.
     */
    private boolean is_load = false;
    /**
     * Set in initView by casting the host activity, which must therefore be a MyOrderActivity. The
     * handler reads its openNum and totalNum, so initView must run before sendMessage.
     */
    private MyOrderActivity myOrderActivity;

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.order_all;
    }

    @Override
    protected void initView() {
        myOrderActivity= (MyOrderActivity) getActivity();
    }

    /**
     * Requests page pageIndex of size pageSize with orderState 2, the same state value the adapter
     * styles with order_pay text. It passes the value DataHelper returns for "token".
     */
    private void getDataList() {
        JSONObject params = new JSONObject();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("orderState", 2);
        HttpRequest.requestPXJYServer(HttpConfig.GET_ORDERLIST, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> baseResult) {
                // On a server-reported error the message is shown and the spinner stopped.
                // pageIndex is untouched, so the next load asks for the same page.
                if (!baseResult.isSucceed()) {
                    UiUtils.makeText(baseResult.getErrorMessage());
                    UiUtils.endLoading(irc);
                } else {
                    // The result string is parsed separately for TotalPageCount, CurrentPageIndex
                    // and Items; fastjson's getIntValue yields 0 for an absent key.
                    totalPage= JSON.parseObject(baseResult.getResult()).getIntValue("TotalPageCount");
                    currentPage= JSON.parseObject(baseResult.getResult()).getIntValue("CurrentPageIndex");
                    orderInfoList= JSON.parseArray(JSON.parseObject(baseResult.getResult()).getString("Items"),OrderInfo.class);
                    if (orderInfoList !=null && orderInfoList.size()>0){
                        linear_no_course.setVisibility(View.GONE);
                        loadedCount++;
                        pageIndex++;
                        // onRefresh or onLoadMore sets this flag before the request, and it
                        // chooses between replacing all rows and appending this page.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(orderInfoList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else {
                            // When currentPage is below totalPage, more pages remain: page 2 of 3
                            // only ends the load. Page 3 of 3 also sets no-more, which shows the
                            // footer hint and stops further loads.
                            if (currentPage < totalPage){
                                adapter.addAll(orderInfoList);
                                if (irc != null) {
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            }else {
                                adapter.addAll(orderInfoList);
                                if (irc != null) {
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    else {
                        // An empty page after earlier pages loaded only ends the load. Only an
                        // empty first page shows the placeholder.
                        if (loadedCount == 0) {
                            linear_no_course.setVisibility(View.VISIBLE);
                        }
                        UiUtils.endLoading(irc);
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // A transport failure only stops the spinner and changes no paging state, so the
                // same page can be retried.
                UiUtils.endLoading(irc);
            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    /**
     * Configures the list view and row adapter, then registers this fragment as the loading
     * listener and triggers the first refresh. It reads irc, so it must run after the views are
     * bound.
     */
    private void initAdpter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<OrderInfo>(getActivity(), R.layout.item_order_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final OrderInfo orderInfo) {
                TextView tvOrderNumber= (TextView) helper.getView(R.id.item_order_number);
                TextView tvOrderTime= (TextView) helper.getView(R.id.item_order_time);
                TextView tvCourseName= (TextView) helper.getView(R.id.item_order_name);
                TextView tvPrice= (TextView) helper.getView(R.id.item_order_price1);
                TextView state= (TextView) helper.getView(R.id.item_order_state_tv);
                TextView tvCancel= (TextView) helper.getView(R.id.item_order_cancel);
                TextView tvContinue= (TextView) helper.getView(R.id.item_order_continue);
                ImageView imgSrc= (ImageView) helper.getView(R.id.item_order_src);
                ImageView imgState= (ImageView) helper.getView(R.id.item_order_state_img);
                LinearLayout linearDetail= (LinearLayout) helper.getView(R.id.linear_detail);
                tvOrderNumber.setText("订单号："+orderInfo.getOrderNumber());
                tvOrderTime.setText(DateChange.longToDateTime(orderInfo.getOrderTime()));
                tvCourseName.setText(orderInfo.getCourseName());
                tvPrice.setText(orderInfo.getOrderPrice()+"");
                ImageLoaderUtils.display(mContext,imgSrc,orderInfo.getOrderImgSrc());
                // States 1, 2 and 3 each get their own icon, text and button style, and 5, 9 and
                // 10 share the complete style. Any other value gets the frozen style and hides
                // both buttons.
                if (orderInfo.getOrderState()==1){
                    imgState.setBackgroundResource(R.mipmap.icon_no_play);
                    state.setText(getResources().getString(R.string.order_no_pay));
                    state.setTextColor(getResources().getColor(R.color.tv_fe));
                    tvCancel.setVisibility(View.VISIBLE);
                    tvContinue.setVisibility(View.VISIBLE);
                    tvContinue.setText(getResources().getString(R.string.order_cont));
                    tvContinue.setTextColor(getResources().getColor(R.color.white));
                    tvContinue.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
                }else if (orderInfo.getOrderState()==2){
                    imgState.setBackgroundResource(R.mipmap.icon_play);
                    state.setText(getResources().getString(R.string.order_pay));
                    state.setTextColor(getResources().getColor(R.color.tv_2b));
                    tvCancel.setVisibility(View.GONE);
                    tvContinue.setVisibility(View.VISIBLE);
                    tvContinue.setText("开始学习");
                    tvContinue.setTextColor(getResources().getColor(R.color.main_color));
                    tvContinue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                }else if (orderInfo.getOrderState()==3){
                    imgState.setBackgroundResource(R.mipmap.icon_order_cancel);
                    state.setText(getResources().getString(R.string.order_cancel));
                    state.setTextColor(getResources().getColor(R.color.black_9));
                    tvCancel.setVisibility(View.GONE);
                    tvContinue.setVisibility(View.VISIBLE);
                    tvContinue.setText(getResources().getString(R.string.order_im));
                    tvContinue.setTextColor(getResources().getColor(R.color.main_color));
                    tvContinue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));
                }else if (orderInfo.getOrderState()==10||orderInfo.getOrderState()==9||orderInfo.getOrderState()==5){
                    imgState.setBackgroundResource(R.mipmap.icon_order_complete);
                    state.setText(getResources().getString(R.string.order_complete));
                    state.setTextColor(getResources().getColor(R.color.main_color));
                    tvCancel.setVisibility(View.GONE);
                    tvContinue.setVisibility(View.VISIBLE);
                    tvContinue.setText(getResources().getString(R.string.order_again));
                    tvContinue.setTextColor(getResources().getColor(R.color.main_color));
                    tvContinue.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_collect_cancel_shape));

                }else {
                    imgState.setBackgroundResource(R.mipmap.icon_frozen);
                    state.setText(getResources().getString(R.string.order_forzen));
                    state.setTextColor(getResources().getColor(R.color.tv_f5));
                    tvCancel.setVisibility(View.GONE);
                    tvContinue.setVisibility(View.GONE);
                }
                // A tap on the row body opens the course-order detail for type 1 and the
                // setmeal-order detail for any other type. The whole OrderInfo goes in the
                // "orderInfo" extra, which compiles only because OrderInfo is Serializable or
                // Parcelable.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderInfo.getType()==1){
                            Intent intent=new Intent(getActivity(),MyCourseOrderDetailActivity.class);
                            intent.putExtra("orderInfo",orderInfo);
                            startActivity(intent);
                        }else {
                            Intent intent=new Intent(getActivity(),MySetmealOrderDetailActivity.class);
                            intent.putExtra("orderInfo",orderInfo);
                            startActivity(intent);
                        }
                    }
                });
                // For type 1 the continue button opens the course video page with the course id
                // and name. Other types open NavigationActivity with position 1, then call
                // AppManager's finishActivity.
                helper.setOnClickListener(R.id.item_order_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderInfo.getType()==1){
                            Intent intent=new Intent(getActivity(),CourseVideoDetailActivity.class);
                            intent.putExtra("courseId",orderInfo.getCourseId());
                            intent.putExtra("courseName",orderInfo.getCourseName());
                            startActivity(intent);
                        }else {
                            Intent intent=new Intent(getActivity(),NavigationActivity.class);
                            intent.putExtra("position",1);
                            startActivity(intent);
                            AppManager.getAppManager().finishActivity();
                        }
                    }
                });
            }
        };
        // The listener must be registered before refresh(), which starts the first load through
        // onRefresh.
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @OnClick(R.id.tv_study_course)
    public void startExcellentCourse(){
        startActivity(new Intent(getActivity(), ExcellentCourseActivity.class));
    }
    @Override
    public void onRefresh() {
        // Setting the flag before the request makes getDataList replace rows. Resetting pageIndex
        // and loadedCount restarts at page 1 and lets an empty first page show the placeholder.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadedCount = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // For example, after two pages pageIndex is 3. With totalPage 3 a third request is made;
        // with totalPage 2 the list is marked as having no more, without a request.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }

    private boolean isClose;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isClose = false;
    }

    // Sets up the list only the first time this page is shown
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both branches call initAdpter; the first also increments the activity's openNum, but
            // only while it is below totalNum.
            if (!is_load) {
                is_load = true;
                if (myOrderActivity.openNum < myOrderActivity.totalNum) {
                    myOrderActivity.openNum++;
                    initAdpter();
                } else {
                    initAdpter();
                }
            }
        }
    };

    /**
     * Posts an empty message to the handler, so initAdpter runs later on the looper thread the
     * handler was created on, not during this call.
     */
    public void sendMessage() {
        handler.obtainMessage().sendToTarget();
    }
}
