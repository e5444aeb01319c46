/*
 * Shows a paged list of discounted courses for the discount type id passed in the intent. The list
 * sits under a header that shows the type's name, banner image and state. initView builds the list
 * and adapter, and the first refresh calls onRefresh, which calls getDataList. Each later scroll
 * calls onLoadMore, which also requests through getDataList. The response handler reads the page
 * counts and items. The first item fills the header. A refresh replaces the list and a load-more
 * appends to it, and the last page marks the list as having no more data. pageIndex, totalPage and
 * the adapter's refresh flag are shared between the two listener callbacks and the response
 * handler.
 */
package com.galtalio.yx.ui.favour.activity;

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
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.FavourableCourse;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.untils.UiUtils;
import com.galtalio.yx.widget.MyElideTextView;

import java.util.List;

/**
 * 优惠课程列表
 */

public class FavourableDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    private CommonRecycleViewAdapter<FavourableCourse> adapter;
    /**
     * Number of the next page to request. It starts at 1, is reset to 1 on refresh, and goes up by
     * one after each non-empty page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    @Bind(R.id.tv_favorableTypeName)
    TextView tv_favorableTypeName;
    @Bind(R.id.tv_favorable_state2)
    TextView tv_favorable_state2;

    /**
     * Both are copied from the latest response. onLoadMore compares totalPage with pageIndex, and
     * the handler compares currentPage with totalPage.
     */
    private int totalPage;
    private int currentPage;
    private int favorableTypeId = 0;
    private ImageView head_img;
    private List<FavourableCourse> favourableCourseList;
    /**
     * Counts the non-empty pages loaded since the last refresh.
     */
    private int pageLoadCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.favour_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**5.0模式**/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Available from API 21 on, so older devices fall back to a plain finish.
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // Defaults to 0 when the extra is absent. This must be read before initAdpter, because
        // that method starts the first request, which sends this id.
        favorableTypeId = getIntent().getIntExtra("favorableTypeId", 0);
        initAdpter();
    }

    private void getDataList() {
        JSONObject params = new JSONObject();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("favorableTypeId", favorableTypeId);
        HttpRequest.requestPXJYServer(HttpConfig.GET_FAVOURABLECOURSELIST, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {

                if (result.isSucceed()) {
                    // getIntValue yields 0 for a missing key. If both counts are missing,
                    // currentPage < totalPage is false, so a non-refresh page takes the no-more
                    // branch.
                    totalPage = JSON.parseObject(result.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(result.getResult()).getIntValue("CurrentPageIndex");

                    favourableCourseList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("Items"), FavourableCourse.class);
                    // An empty or missing Items array changes neither pageIndex nor the list. It
                    // only stops the loading indicator.
                    if (favourableCourseList != null && favourableCourseList.size() > 0) {
                        pageLoadCount++;
                        pageIndex += 1;
                        //设置活动名称
                        tv_favorableTypeName.setText(favourableCourseList.get(0).getFavorableTypeName());
                        //设置banner图
                        ImageLoaderUtils.display(mContext, head_img, favourableCourseList.get(0).getBanner());
                        //设置活动状态
                        if (favourableCourseList.get(0).getActivityState() == 0) {//未开始
                            ToastUitl.showToast("优惠未开始");
                            tv_favorable_state2.setVisibility(View.VISIBLE);
                            tv_favorable_state2.setText("未开始");
                        } else if (favourableCourseList.get(0).getActivityState() == 1) {//进行中
                            tv_favorable_state2.setVisibility(View.GONE);
                        } else if (favourableCourseList.get(0).getActivityState() == 2) {//已结束
                            ToastUitl.showToast("优惠已结束");
                            tv_favorable_state2.setVisibility(View.VISIBLE);
                            tv_favorable_state2.setText("已结束");
                        } else if (favourableCourseList.get(0).getActivityState() == 3) {//已下架
                            ToastUitl.showToast("优惠已下架");
                            tv_favorable_state2.setVisibility(View.VISIBLE);
                            tv_favorable_state2.setText("已下架");
                        }

                        // The refresh flag is set by onRefresh or onLoadMore just before the
                        // request. For example, with 3 pages in total, the refresh loads page 1
                        // and replaces the list. Load-more then loads page 2, where 2 < 3, so the
                        // rows are appended. Page 3 is not below 3, so the rows are appended and
                        // no-more is set.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(favourableCourseList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else if (currentPage < totalPage) {
                            adapter.addAll(favourableCourseList);
                            if (irc != null) {
                                irc.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addAll(favourableCourseList);
                            if (irc != null) {
                                //没有更多数据设置
                                irc.setNoMore(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // No action is taken on this count here. Only the indicator is ended.
                        if (pageLoadCount != 0) {
                        }
                        UiUtils.endLoading(irc);
                    }
                } else {
                    // Shows the server's error message and stops the spinner. Paging state is left
                    // unchanged, so the same page can be requested again.
                    UiUtils.makeText(result.getErrorMessage());
                    UiUtils.endLoading(irc);
                }
            }

            @Override
            public void onFailed(int what) {
                // On a network failure only the indicator is ended. pageIndex is not advanced, so
                // a retry asks for the same page.
                UiUtils.endLoading(irc);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initAdpter() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(manager);
        //设置刷新样式
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        //设置下拉刷新箭头
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        //添加头部
        View header = LayoutInflater.from(this).inflate(R.layout.favour_detail_header, (ViewGroup) findViewById(android.R.id.content), false);
        // The header image is kept so getDataList can load the banner into it later.
        head_img = (ImageView) header.findViewById(R.id.head_img);
        irc.addHeaderView(header);

        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        // 初始化适配器
        adapter = new CommonRecycleViewAdapter<FavourableCourse>(mContext, R.layout.item_favour_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final FavourableCourse item) {

                TextView item_detail = helper.getView(R.id.item_detail);//课程简接
                TextView item_name = helper.getView(R.id.item_name);//名称
                TextView item_discount_price = helper.getView(R.id.item_discount_price1);//折扣价
                MyElideTextView item_original_price = helper.getView(R.id.item_original_price1);//原价
                ImageView item_src = helper.getView(R.id.item_src);//课程图片
                LinearLayout linear_detail = helper.getView(R.id.linear_detail);//详情界面
                item_detail.setText(item.getCourseDetail()); //简介
                item_name.setText(item.getFavorableTypeName());//名称
                //折扣价
                item_discount_price.setText("￥" + item.getDiscountPrice());
                //原价
                item_original_price.setText((item.getOriginalPrice().doubleValue() < 0) ? "" : "￥" + item.getOriginalPrice());
                //课程图
                ImageLoaderUtils.display(mContext, item_src, item.getCourseSrc());
                // Tapping a row opens the course video detail screen for that row's course id and
                // name.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
                        intent.putExtra("courseId", item.getCourseId());
                        intent.putExtra("courseName", item.getCourseName());
                        startActivity(intent);
                    }
                });

            }
        };
        irc.setAdapter(adapter);
        // The listener must be set before refresh, because refresh reports through it to
        // onRefresh, which issues the first request.
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // Marks the next response as a replacement. Resetting pageIndex and the counter starts
        // paging again from page 1.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        pageLoadCount = 0;
        getDataList();

    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // pageIndex is already one past the last loaded page. With totalPage 3 and pageIndex 4, no
        // request is made and the footer is set to no more.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }
}
