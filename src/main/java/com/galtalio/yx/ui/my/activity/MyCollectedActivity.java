/*
 * Lists the user's collected courses in a paged, pull-to-refresh XRecyclerView and lets each one
 * be opened or removed. initView sets up the toolbar and calls initAdpter, which builds the
 * adapter, registers this activity as the loading listener and starts a refresh. onRefresh and
 * onLoadMore set the adapter's refresh flag and call getDataList, whose response handler either
 * replaces or appends the page. pageIndex, totalPage and loadCount are shared between these
 * callbacks and that handler. cancelCollect asks the server to drop one item and removes it from
 * the adapter only when the server reports success.
 */
package com.galtalio.yx.ui.my.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.galtalio.yx.bean.CollectInfo;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;
import com.galtalio.yx.widget.MyElideTextView;

import java.util.List;

public class MyCollectedActivity extends BaseActivity  implements XRecyclerView.LoadingListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.layout_collect_null)
    LinearLayout layout_collect_null;

    /**
     * Holds every loaded item; its page bean's refresh flag tells the response handler whether to
     * replace the list or append to it.
     */
    private CommonRecycleViewAdapter<CollectInfo> adapter;

    private int pageIndex = 1;//下次请求的页，从1开始
    private int pageSize = 10;//一页的个数
    /**
     * Stays 0 until the first successful response sets it.
     */
    private int totalPage;//总页数
    private int currentPage;//当前页数
    /**
     * Number of non-empty pages received since the last refresh; 0 means nothing has loaded yet.
     */
    private int loadCount = 0;
    /**
     * Only the page from the latest response, not the whole list.
     */
    private List<CollectInfo> collectInfoList;

    @Override
    public int getLayoutId() {
        return R.layout.my_collect;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        initAdpter();
    }

    //获取数据
    private void getDataList() {
        JSONObject params = new JSONObject();
        params.put("pageIndex", (pageIndex + ""));
        params.put("pageSize", (pageSize + ""));

        // The token saved under "token" goes with the request, and the outcome arrives through the
        // listener callbacks.
        HttpRequest.requestPXJYServer(HttpConfig.GET_COLLECTLIST, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                // When the server reports an error, its message is shown and the spinners are
                // stopped; pageIndex is left alone, so the next attempt asks for the same page.
                if (!response.isSucceed()) {
                    UiUtils.makeText(response.getErrorMessage());
                    UiUtils.endLoading(irc);
                } else {
                    // The result string is parsed once for each field it reads: the page count,
                    // the current page and the Items array.
                    totalPage = JSON.parseObject(response.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(response.getResult()).getIntValue("CurrentPageIndex");
                    collectInfoList = JSON.parseArray(JSON.parseObject(response.getResult()).getString("Items"),CollectInfo.class);
                    if (collectInfoList != null && collectInfoList.size() > 0) {
                        layout_collect_null.setVisibility(View.GONE);
                        loadCount++;
                        // Advancing only on a non-empty page means, for example, that a refresh
                        // asks for page 1 and leaves pageIndex at 2 for the next load-more.
                        pageIndex++;
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(collectInfoList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else {
                            // For CurrentPageIndex 2 of TotalPageCount 3 the list grows and
                            // loading stays open; at 3 of 3 the items are still appended, but the
                            // footer switches to the no-more hint.
                            if (currentPage < totalPage) {
                                adapter.addAll(collectInfoList);
                                if (irc != null) {
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(collectInfoList);
                                if (irc != null) {
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // After the first page an empty response only ends the load-more.
                        if (loadCount == 0) {
                            // When nothing has loaded since the last refresh, an empty list ends
                            // the refresh and shows the empty-state layout.
                            irc.refreshComplete();
                            layout_collect_null.setVisibility(View.VISIBLE);
                        } else if (irc != null) {
                            irc.loadMoreComplete();
                        }
                    }
                }
            }

                    @Override
                    public void onFailed(int what) {
                        // Network failure only stops the spinner, and the page counters are
                        // unchanged.
                        UiUtils.endLoading(irc);
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                }, DataHelper.getStringSF(mContext, "token"));

    }

    private void initAdpter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(manager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Text shown in the footer once setNoMore(true) is called.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");

        // convert fills one row each time it is bound, with listeners that capture that row's
        // CollectInfo.
        adapter = new CommonRecycleViewAdapter<CollectInfo>(mContext, R.layout.item_collect) {
            @Override
            public void convert(ViewHolderHelper helper, final CollectInfo info) {
                TextView tv_cancel = helper.getView(R.id.item_cancel);
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_discountprice = helper.getView(R.id.item_discount_price1);
                MyElideTextView item_originalprice = (MyElideTextView) helper.getView(R.id.item_origial_price1);
                ImageView item_src = (ImageView) helper.getView(R.id.item_src);
                LinearLayout linear_detail = (LinearLayout) helper.getView(R.id.linear_detail);

                item_name.setText(info.getName());
                item_discountprice.setText("￥" +info.getPrice());

                ImageLoaderUtils.display(mContext, item_src, info.getImageUrl());

                // With a positive discount, for example price 100 and discount 80,
                // item_originalprice shows ￥100 and item_discountprice shows ￥80; otherwise only
                // the price is shown and item_originalprice is blanked.
                if (info.getDiscountPirce() > 0) {
                    item_originalprice.setText("￥" + info.getPrice());
                    item_discountprice.setText("￥" + info.getDiscountPirce());
                } else {
                    item_discountprice.setText("￥" + info.getPrice());
                    item_originalprice.setText("");
                }

                //详情
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent( mContext, CourseVideoDetailActivity.class);
                        // The collect id is passed as the course id, the same value cancelCollect
                        // sends under courseId.
                        intent.putExtra("courseId", info.getCollectId());
                        intent.putExtra("courseName", info.getName());
                        startActivity(intent);
                    }
                });

                //取消成功就删除items
                helper.setOnClickListener(R.id.item_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelCollect(info.getCollectId(), info);
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        // Called after setLoadingListener, so this activity is already registered when the first
        // refresh begins.
        irc.refresh();

    }


    @Override
    public void onRefresh() {
        // Resetting pageIndex and loadCount makes the response handler treat the next page as the
        // first one and replace the list.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // Before any successful response totalPage is 0, so a load-more at that point only sets
        // no-more; likewise pageIndex 3 with totalPage 2 sends no request.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }

    //取消收藏
    private void cancelCollect(int collectID, final CollectInfo info) {
        JSONObject params = new JSONObject();
        params.put("courseId", collectID);

        HttpRequest.requestPXJYServer(HttpConfig.GET_CANCELCOLLECT, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                if (response.isSucceed()) {
                    // The row is removed only after the server confirms, and the empty-state
                    // layout returns once the last item is gone.
                    adapter.remove(info);
                    adapter.notifyDataSetChanged();
                    if (adapter.getSize() == 0) {
                        layout_collect_null.setVisibility(View.VISIBLE);
                    }
                } else {
                    UiUtils.makeText(response.getErrorMessage());
                }
            }

                    // A failed cancel leaves the item in the list and shows nothing.
                    @Override
                    public void onFailed(int what) {
             
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                }, DataHelper.getStringSF(mContext, "token"));
    }


}
