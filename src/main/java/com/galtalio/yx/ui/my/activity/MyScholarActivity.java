/*
 * Shows a paged, pull-to-refresh list of Scholar records under a fixed header. initView wires the
 * toolbar's back button and builds the list; the irc.refresh() call at the end of that setup
 * starts the first load. onRefresh and onLoadMore set the adapter's refresh flag and then call
 * getListData, which sends the page number, the page size and the stored token. Each reply's
 * totalPage, pageIndex and items either replace the rows or are appended to them. pageIndex,
 * loadCount and totalPage carry paging state between calls, so onLoadMore depends on the totalPage
 * saved from an earlier reply.
 */
package com.galtalio.yx.ui.my.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.jaydenxiao.common.base.BaseActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.Scholar;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyScholarActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    private CommonRecycleViewAdapter<Scholar> adapter;
    /**
     * Holds only the latest page's items; each reply replaces this reference, while the adapter
     * keeps every row that is shown.
     */
    private List<Scholar> scholarList = new ArrayList<>();
    /**
     * Next page to request; it is reset to 1 on refresh and goes up by one only when a reply
     * carries items.
     */
    private int pageIndex = 1;//页码
    private int pageSize = 10;
    /**
     * Page count from the latest successful reply; it stays 0 until one arrives.
     */
    private int totalPage;
    /**
     * Page number echoed back by the latest reply, compared with totalPage to decide whether more
     * pages remain.
     */
    private int currentPage;
    /**
     * Count of non-empty replies since the last refresh; zero means no rows have loaded yet.
     */
    private int loadCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.my_scholar;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Lollipop and later the activity closes with its exit transition; older
                // versions just finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        initAdapter();
    }

    /**
     * Requests page pageIndex of size pageSize; an error reply and a network failure both stop the
     * running spinner through UiUtils.endLoading.
     */
    private void getListData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_MYSCHOLARLIST, map, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                // Ignores replies whose what code belongs to a different request.
                if (what == HttpConfig.GET_MYSCHOLARLIST.getWhat()) {
                    if (!result.isSucceed()) {
                        UiUtils.makeText(result.getErrorMessage());
                        UiUtils.endLoading(irc);
                    } else {
                        // The result string is parsed once per field: totalPage, pageIndex and the
                        // items array.
                        totalPage = JSON.parseObject(result.getResult()).getIntValue("totalPage");
                        currentPage = JSON.parseObject(result.getResult()).getIntValue("pageIndex");
                        scholarList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("items"), Scholar.class);
                        if (scholarList != null && scholarList.size() > 0) {
                            // Both counters move only on a non-empty page, so an empty reply
                            // leaves pageIndex on the same page.
                            loadCount++;
                            pageIndex++;
                            // The refresh flag set by onRefresh or onLoadMore decides whether this
                            // page replaces the rows or is appended to them.
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.replaceAll(scholarList);
                                adapter.notifyDataSetChanged();
                                irc.refreshComplete();
                            } else {
                                // Example: with totalPage 3, the replies for pages 1 and 2 end the
                                // load-more normally, while page 3 is appended and the footer
                                // switches to its no-more hint.
                                if (currentPage < totalPage) {
                                    adapter.addAll(scholarList);
                                    irc.loadMoreComplete();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.addAll(scholarList);
                                    irc.setNoMore(true);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Only the first empty reply after a refresh shows the toast and ends
                            // the refresh spinner; a later one ends the load-more.
                            if (loadCount == 0) {
                                UiUtils.makeText("暂无明细");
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
                // A failure stops the refresh and load-more indicators and leaves all paging
                // counters unchanged.
                UiUtils.endLoading(irc);
            }

            @Override
            public void onFinish(int what) {
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(manager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Inflating against the content view with attachToRoot false gives the header layout
        // parameters without attaching it there; addHeaderView then places it in the list.
        View view = LayoutInflater.from(this).inflate(R.layout.scholar_header, (ViewGroup) findViewById(android.R.id.content), false);
        irc.addHeaderView(view);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");

        adapter = new CommonRecycleViewAdapter<Scholar>(mContext, R.layout.item_scholar_list) {
            @Override
            public void convert(ViewHolderHelper helper, Scholar item) {
                TextView item_time = (TextView) helper.getView(R.id.item_time);
                TextView item_phone = (TextView) helper.getView(R.id.item_phone);
                TextView item_money = (TextView) helper.getView(R.id.item_money);
                item_time.setText(item.getData());
                item_phone.setText(item.getPhone());
                item_money.setText(item.getMoney());
            }
        };
        // The loading listener is registered before refresh(), so the refresh it starts has this
        // activity to report to.
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // Resetting pageIndex and loadCount makes the next reply replace the rows and count from
        // the first page again.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;//页码
        loadCount = 0;
        getListData();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // Example: after page 2 loads, pageIndex is 3, so totalPage 3 sends another request and
        // totalPage 2 shows no more. Before any reply, totalPage is 0, so load-more only sets the
        // no-more state.
        if (pageIndex <= totalPage) {
            getListData();
        } else {
            irc.setNoMore(true);
        }
    }
}
