/*
 * Shows the account balance in a list header and a paged list of balance entries below it.
 * initView starts the balance request and the first page request, then builds the adapter and
 * header; the replies fill the header labels and the list. Pull-to-refresh resets the paging and
 * replaces the items, and load-more requests the next page until the server's page count is
 * reached. pageIndex, totalPage and loadCount are shared by the reply handler and the two loading
 * callbacks. Together they decide whether a reply replaces, appends, ends loading or shows the
 * empty layout.
 */
package com.galtalio.yx.ui.my.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.Balance;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.DateChange;
import com.galtalio.yx.untils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    private CommonRecycleViewAdapter<Balance> adapter;
    private List<Balance> balanceList=new ArrayList<>();
    /**
     * Until a page reply arrives, totalPage is 0, so a load-more before then only shows the
     * no-more footer.
     */
    private int currentPage;
    private int totalPage;
    /**
     * These header labels are assigned in initAdapter from the inflated header view, not by the
     * binder.
     */
    TextView tv_content, tv_count;
    /**
     * pageIndex is the next page to ask for. It starts at 1 and grows by one only when a reply has
     * items. pageSize stays at 10.
     */
    private int pageIndex = 1,pageSize=10;

    @Bind(R.id.layout_balance_null)
    LinearLayout layout_balance_null;
    /**
     * Counts the non-empty pages received since the last refresh, or since the screen opened.
     */
    private int loadCount=0;
    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        //这一句就是实现返回键的方法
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
        // Both requests start before initAdapter builds the adapter and header views that their
        // replies use.
        getHttpBalance();
        getListData();
        initAdapter();
    }

    private void getHttpBalance() {
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_BALANCE, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                if (what == HttpConfig.GET_BALANCE.getWhat()) {
                    if (!response.isSucceed()) {
                        UiUtils.makeText(response.getErrorMessage());
                    } else {
                        JSONObject json = com.alibaba.fastjson.JSON.parseObject(response.getResult());
                        tv_count.setText(json.getString("totalBalance"));
                        tv_content.setText(getString(R.string.balance_tv, json.getString("chargeBalance"), json.getString("presentBalance")));
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    private void getListData() {
        JSONObject json = new JSONObject();
        // Both paging values are sent as strings in the JSON body, for example "1" and "10".
        json.put("pageIndex", pageIndex + "");
        json.put("pageSize", pageSize + "");
        HttpRequest.requestPXJYServer(HttpConfig.GET_BALANCE_DETAIL, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                if (what == HttpConfig.GET_BALANCE_DETAIL.getWhat()) {
                    if (!response.isSucceed()) {
                        UiUtils.makeText(response.getErrorMessage());
                        UiUtils.endLoading(irc);
                    } else {
                        // The result string is parsed three times, once each for TotalPageCount,
                        // CurrentPageIndex and Items.
                        totalPage = JSON.parseObject(response.getResult()).getIntValue("TotalPageCount");
                        currentPage = JSON.parseObject(response.getResult()).getIntValue("CurrentPageIndex");
                        balanceList = JSON.parseArray(JSON.parseObject(response.getResult()).getString("Items"), Balance.class);
                        if (balanceList != null && balanceList.size() > 0) {
                            // loadCount and pageIndex rise only here, so an empty page never moves
                            // the paging forward.
                            ++loadCount;
                            pageIndex++;
                            layout_balance_null.setVisibility(View.GONE);
                            irc.setVisibility(View.VISIBLE);
                            //刷新时替换数据，否则追加数据
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.replaceAll(balanceList);
                                adapter.notifyDataSetChanged();
                                irc.refreshComplete();
                            } else {
                                // With 3 pages in total, pages 1 and 2 end the load-more normally.
                                // Page 3 is still appended, but the footer then switches to its
                                // no-more hint.
                                if (currentPage < totalPage) {
                                    adapter.addAll(balanceList);
                                    irc.loadMoreComplete();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.addAll(balanceList);
                                    irc.setNoMore(true);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // An empty page after earlier data only ends the load-more and the
                            // items stay. Only with no data since the last refresh is the list
                            // cleared and the empty layout shown.
                            if(loadCount==0){
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                layout_balance_null.setVisibility(View.VISIBLE);
                                irc.refreshComplete();
                            } else if (irc != null) {
                                irc.loadMoreComplete();
                            }
                        }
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

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // The content view is passed as the parent only to get layout params. The header is not
        // attached there; it is added as the list header instead.
        View header = LayoutInflater.from(this).inflate(R.layout.balance_header, (ViewGroup) findViewById(android.R.id.content), false);
        tv_content = (TextView) header.findViewById(R.id.tv_content);
        tv_count = (TextView) header.findViewById(R.id.tv_count);
        irc.addHeaderView(header);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        // Each row shows the entry's time converted by DateChange.longToDate, followed by its
        // type, amount and balance strings with surrounding whitespace trimmed.
        adapter = new CommonRecycleViewAdapter<Balance>(mContext, R.layout.item_balance_list) {
            @Override
            public void convert(ViewHolderHelper helper, Balance balance) {
                TextView item_time = helper.getView(R.id.item_time);
                TextView item_type = helper.getView(R.id.item_type);
                TextView item_income = helper.getView(R.id.item_income);
                TextView item_balance = helper.getView(R.id.item_balance);
                item_time.setText(DateChange.longToDate(balance.getDetailTime()));
                item_type.setText(balance.getDetailType().trim());
                item_income.setText(balance.getDetailPay().trim());
                item_balance.setText(balance.getDetailBalance().trim());
            }
        };
        irc.setAdapter(adapter);
        // The activity itself receives onRefresh and onLoadMore from the list.
        irc.setLoadingListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.balance;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onRefresh() {
        layout_balance_null.setVisibility(View.GONE);
        // Setting the flag before the request makes the reply replace the items instead of
        // appending them.
        adapter.getPageBean().setRefresh(true);
        // A refresh restarts at page 1 and resets loadCount, so an empty first page shows the empty
        // layout.
        pageIndex = 1;
        loadCount=0;
        getListData();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // To continue the example, after page 3 pageIndex is 4, which exceeds totalPage 3. No
        // request is made, and the footer shows the no-more hint.
        if (pageIndex <= totalPage) {
            getListData();
        } else {
            irc.setNoMore(true);
        }
    }
}
