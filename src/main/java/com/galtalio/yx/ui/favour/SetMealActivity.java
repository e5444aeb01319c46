/*
 * Shows discounted course bundles from the server in a two-column grid, with pull-to-refresh and
 * load-more paging. initView wires the back button and calls initAdpter, which sets up the list,
 * builds the cell adapter and starts a refresh. onRefresh and onLoadMore set the adapter's refresh
 * flag and pageIndex before getDataList sends the request. The reply callback reads that flag to
 * choose between replacing and appending rows. pageIndex, totalPage and currentPage are shared by
 * the callbacks and the loading methods to decide when paging stops.
 */
package com.galtalio.yx.ui.favour;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galtalio.yx.bean.FavourableCourse;
import com.galtalio.yx.ui.favour.activity.SetMealDetailActivity;
import com.galtalio.yx.untils.UiUtils;
import com.galtalio.yx.widget.MyElideTextView;

import java.util.List;

public class SetMealActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;

    /**
     * One-based number of the next page to request; onRefresh resets it to 1, and it moves forward
     * only after a reply that holds at least one item.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private List<FavourableCourse> favourableCourseList;
    /**
     * Page count from the last successful reply's TotalPageCount; it is 0 until then, and
     * onLoadMore compares it with pageIndex.
     */
    private int totalPage;
    private int currentPage;
    private int pageLoadCount=0;
    @Override
    public int getLayoutId() {
        return R.layout.set_meal;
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
                // finishAfterTransition exists only from API 21, so older devices fall back to a
                // plain finish.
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
     * Posts pageIndex and pageSize to the bundle list endpoint and merges the reply into the
     * adapter according to the refresh flag the caller set.
     */
    private void getDataList(){
        JSONObject params = new JSONObject();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpRequest.requestPXJYServer(HttpConfig.GET_COURSECOMBOLIST, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                // A server-side failure shows its message and stops the spinner, leaving the rows
                // and paging fields untouched.
                if (!response.isSucceed()) {
                    UiUtils.makeText(response.getErrorMessage());
                    UiUtils.endLoading(irc);
                } else {
                    // The result string is a JSON object holding the paging counters and an Items
                    // array, which is parsed into FavourableCourse rows.
                    totalPage = JSON.parseObject(response.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(response.getResult()).getIntValue("CurrentPageIndex");
                    favourableCourseList = JSON.parseArray(JSON.parseObject(response.getResult()).getString("Items"), FavourableCourse.class);
                    // pageIndex advances only when rows came back, so after an empty reply the
                    // next load-more asks for the same page again.
                    if (favourableCourseList != null && favourableCourseList.size() > 0) {
                        pageLoadCount++;
                        pageIndex++;
                        // A refresh swaps the whole list, while a load-more appends to it. Example
                        // with TotalPageCount 3: page 2 reports CurrentPageIndex 2, which is below
                        // 3, so the footer is released for more. Page 3 reports 3, so the footer
                        // switches to its no-more state.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(favourableCourseList);
                            adapter.notifyDataSetChanged();
                            // irc is checked because unbind sets it to null.
                            if(irc!=null){
                                irc.refreshComplete();
                            }
                        }
                        else {
                            if(currentPage<totalPage){
                                adapter.addAll(favourableCourseList);
                                if(irc!=null){
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            }else{
                                adapter.addAll(favourableCourseList);
                                if(irc!=null){
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        }
                    } else {
                        if (pageLoadCount > 0) {
                        }
                        UiUtils.endLoading(irc);
                    }

                }
            }
            @Override
            public void onFailed(int what) {
                // A network failure only stops the loading indicator; pageIndex and the rows stay
                // as they were.
                UiUtils.endLoading(irc);
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }


    private CommonRecycleViewAdapter<FavourableCourse> adapter;
    /**
     * Registers this activity as the loading listener before calling refresh, so the load that
     * refresh starts is reported to onRefresh.
     */
    private void initAdpter(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        irc.setLayoutManager(gridLayoutManager);
        // XRecyclerView progress style ids
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Inflating against the content view with attachToRoot false gives the header layout
        // params without attaching it; addHeaderView then places it above the grid rows.
        View view = LayoutInflater.from(this).inflate(R.layout.set_meal_header, (ViewGroup) findViewById(android.R.id.content), false);
        irc.addHeaderView(view);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<FavourableCourse>(mContext, R.layout.item_set_meal) {
            // Fills one grid cell from a FavourableCourse and opens its bundle detail screen on
            // tap.
            @Override
            public void convert(ViewHolderHelper helper, final FavourableCourse f) {
                TextView item_discount_price=helper.getView(R.id.item_discount_price1);
                MyElideTextView item_original_price=helper.getView(R.id.item_original_price1);
                TextView item_name=helper.getView(R.id.item_name);
                TextView item_state=helper.getView(R.id.item_state);
                ImageView item_src=helper.getView(R.id.item_src);
                LinearLayout linear_favour=helper.getView(R.id.linear_favour);
                item_discount_price.setText("￥" + f.getDiscountPrice());
                // A negative original price leaves the field empty. For example, -1 shows nothing,
                // while 99.5 shows the currency sign followed by 99.5.
                item_original_price.setText((f.getOriginalPrice().doubleValue() < 0.00) ? "" : "￥" + f.getOriginalPrice());
                item_name.setText(f.getCourseName());
                ImageLoaderUtils.display(mContext,item_src,f.getCourseSrc());
                // State 1 hides the label, and states 0, 2 and 3 show it with their own text. Any
                // other value leaves the label as the recycled cell last set it.
                if(f.getActivityState()==0){
                    item_state.setVisibility(View.VISIBLE);
                    item_state.setText("未开始");
                }else if(f.getActivityState()==1){
                    item_state.setVisibility(View.GONE);
                }else if(f.getActivityState()==2){
                    item_state.setVisibility(View.VISIBLE);
                    item_state.setText("已结束");
                }else if(f.getActivityState()==3){
                    item_state.setVisibility(View.VISIBLE);
                    item_state.setText("已下架");
                }
                helper.setOnClickListener(R.id.linear_favour, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, SetMealDetailActivity.class);
                        // The detail screen receives the course id under the comboId key.
                        intent.putExtra("comboId",f.getCourseId());
                        startActivity(intent);
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        irc.refresh();
    }

    /**
     * Flags the next reply as a refresh, so getDataList replaces the rows, and restarts paging
     * from page 1.
     */
    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        pageIndex=1;
        getDataList();
    }

    /**
     * Flags the reply as an append. Once pageIndex passes totalPage, for example 4 after page 3 of
     * 3 has loaded, no request is sent and the footer shows its end state.
     */
    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        if(pageIndex<=totalPage){
            getDataList();
        }else{
            irc.setNoMore(true);
        }
    }
}
