/*
 * Shows the user's course list fetched page by page from the server in a pull-to-refresh list,
 * with a no-course panel when it is empty. initView sets the toolbar margin and builds the list,
 * its header and the adapter. onResume, onRefresh and onLoadMore reset or advance the paging state
 * and call getDataList, whose callback parses a page, replaces or extends the adapter and ends the
 * list's refresh or load-more state. pageIndex, totalPage and loadedPages are shared between these
 * calls and that callback, while isClose and activity checks stop late replies from touching the
 * views after teardown.
 */
package com.galtalio.yx.ui.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaydenxiao.common.baseapp.BaseApplication;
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
import com.galtalio.yx.bean.BuyCourse;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.study.activity.ExcellentCourseActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 我的学习
 */
public class StudyFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.irc)
    XRecyclerView irc;

    /**
     * Its page bean holds the refresh flag that the success callback reads to choose between
     * replacing and appending.
     */
    private CommonRecycleViewAdapter<BuyCourse> adapter;
    private List<BuyCourse> buyCourseList;
    /**
     * One-based index of the next page to request; it is reset to 1 on refresh and raised only
     * after a non-empty page arrives, so a failed or empty reply leaves the same page to be
     * requested again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Both are taken from the latest reply; totalPage stays 0 until the first one, so a load-more
     * before any reply only sets the no-more footer.
     */
    private int totalPage, currentPage;
    /**
     * Counts non-empty pages received since the last reset; zero tells the callback that an empty
     * reply is a first load (show the empty panel) rather than the end of paging.
     */
    private int loadedPages = 0;
    /**
     * Header row created in initAdpter; the callback and onResume toggle it against the empty
     * panel, so initAdpter must have run first.
     */
    LinearLayout head_img;
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;
    @Bind(R.id.tv_study_course)
    TextView tv_study_course;
    @Bind(R.id.img_study_course)
    ImageView img_study_course;

    /**
     * Stays true until onDestroy; once it is false the success callback returns at once, so a
     * reply arriving after destruction changes nothing.
     */
    private boolean isClose = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.study_fragment;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        setPagersMarginTopWithRelativeLayout(toolbar);
        initAdpter();
    }

    /**
     * Bound by the ViewBinder to the course image, while startExcellentCourse2 is bound to the
     * course text; both open the same ExcellentCourseActivity screen.
     */
    @OnClick(R.id.img_study_course)
    public void startExcellentCourse() {
        Intent intent = new Intent(getActivity(), ExcellentCourseActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_study_course)
    public void startExcellentCourse2() {
        Intent intent = new Intent(getActivity(), ExcellentCourseActivity.class);
        startActivity(intent);
    }

    private void getDataList() {

        // Page number and page size are sent as strings, so each request asks for page pageIndex
        // with up to 10 items, along with the stored token.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_USERCOURSELIST, map, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {

                if (result.isSucceed()) {
                    if (!isClose) {
                        return;
                    }

                    // On API 17 and up, where Activity.isDestroyed exists, a reply for a missing,
                    // finishing or destroyed activity is dropped; below that only isClose guards
                    // the views.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                            return;
                        }

                    }

                    // Example: a reply with totalPage 3 and pageIndex 2 sets totalPage to 3 and
                    // currentPage to 2, and its result array becomes buyCourseList.
                    totalPage = JSON.parseObject(result.getResult()).getIntValue("totalPage");
                    currentPage = JSON.parseObject(result.getResult()).getIntValue("pageIndex");
                    buyCourseList = JSON.parseArray(JSON.parseObject(result.getResult()).
                            getString("result"), BuyCourse.class);
                    // An empty page after the first one only ends the load-more.
                    if (buyCourseList == null || buyCourseList.size() <= 0) {
                        //首次加载就出现空数据
                        if (loadedPages == 0) {
                            // An empty first load clears the list, shows the no-course panel,
                            // hides the header and stops the refresh spinner.
                            adapter.clear();
                            linear_no_course.setVisibility(View.VISIBLE);
                            head_img.setVisibility(View.GONE);
                            irc.refreshComplete();
                        } else {
                            irc.loadMoreComplete();
                        }
                        return;
                    }
                    //加载页++
                    loadedPages++;
                    //请求成功后将请求页数++
                    ++pageIndex;
                    // A non-empty page hides the no-course panel and shows the header again.
                    linear_no_course.setVisibility(View.GONE);
                    head_img.setVisibility(View.VISIBLE);
                    // The refresh flag set by onRefresh or onResume replaces the whole list;
                    // onLoadMore clears it, so its pages are appended.
                    if (adapter.getPageBean().isRefresh()) {
                        adapter.replaceAll(buyCourseList);
                        adapter.notifyDataSetChanged();
                        if (null != irc) {
                            irc.refreshComplete();
                        }
                    } else {
                        // Example with totalPage 3: the page 2 reply has currentPage 2 below 3, so
                        // load-more simply ends; the page 3 reply has 3 equal to 3, so the footer
                        // switches to the no-more text.
                        if (currentPage < totalPage) {
                            adapter.addAll(buyCourseList);
                            //adapter中添加一页数据
                            if (null != irc) {
                                irc.loadMoreComplete();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addAll(buyCourseList);
                            //adapter中添加一页数据
                            if (null != irc) {
                                irc.setNoMore(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }


                } else {
                    // Only this exact server message clears the stored phone number, token and
                    // avatar; with phoneNumber null, the next onResume skips the request and shows
                    // the empty state.
                    if (result.getErrorMessage().equals("您的账号已在其他设备上登录，如果不是本人操作，请及时修改密码")) {
                        UiUtils.makeText(result.getErrorMessage());
                        DataHelper.setStringSF(BaseApplication.getAppContext(), "phoneNumber", null);
                        DataHelper.setStringSF(BaseApplication.getAppContext(), "token", null);
                        DataHelper.setStringSF(BaseApplication.getAppContext(), "avatarUrl", null);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                            return;
                        }
                    }

                    // Every unsuccessful result, not only that message, empties the list and shows
                    // the no-course panel.
                    adapter.clear();
                    linear_no_course.setVisibility(View.VISIBLE);
                    head_img.setVisibility(View.GONE);
                    irc.refreshComplete();
                }

            }

            @Override
            public void onFailed(int what) {
                // A network failure leaves the adapter and paging state as they were, so the next
                // pull requests the same page again.
                UiUtils.endLoading(irc);
            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));

    }

    private void initAdpter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Inflating against the activity's content view with attachToRoot false gives the header
        // layout params without attaching it, leaving addHeaderView to place it in the list.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.study_fragment_header, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        head_img = (LinearLayout) head.findViewById(R.id.head_img);
        irc.addHeaderView(head);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");

        // convert fills one row per BuyCourse; tapping the row's linear_study area opens the
        // course video screen with that course's id and name.
        adapter = new CommonRecycleViewAdapter<BuyCourse>(getActivity(), R.layout.item_study_fragment) {
            @Override
            public void convert(ViewHolderHelper helper, final BuyCourse buyCourse) {

                TextView buy_day = (TextView) helper.getView(R.id.item_study_day);
                TextView buy_name = (TextView) helper.getView(R.id.item_study_name);
                TextView buy_progress = (TextView) helper.getView(R.id.item_study_progress);
                ImageView imageView = (ImageView) helper.getView(R.id.item_study_src);
                ProgressBar progessView = (ProgressBar) helper.getView(R.id.progess_view);
                LinearLayout linear_study = (LinearLayout) helper.getView(R.id.linear_study);
                // Remaining seconds divided by 24 and then by 3600 gives days; for example, 172800
                // seconds becomes 2, which is formatted into the item_study_day string.
                buy_day.setText(getString(R.string.item_study_day, buyCourse.getRestSeconds() / 24 / 3600 + ""));
                buy_name.setText(buyCourse.getCourseName());
                buy_progress.setText(buyCourse.getVideoPercent() + "%");
                ImageLoaderUtils.display(mContext, imageView, buyCourse.getCoursePictureUrl());
                // A range of 0 to 100 matches the percentage; the int cast drops any fraction for
                // the bar, while the text above shows the unrounded value.
                progessView.setMax(100);
                progessView.setProgress((int) buyCourse.getVideoPercent());
                helper.setOnClickListener(R.id.linear_study, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
                        intent.putExtra("courseId", buyCourse.getCourseId());
                        intent.putExtra("courseName", buyCourse.getCourseName());
                        startActivity(intent);
                    }
                });
            }
        };

        irc.setAdapter(adapter);
        // Registering this fragment as the listener sends pull-down to onRefresh and reaching the
        // end of the list to onLoadMore.
        irc.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        // Resets paging so that the next reply replaces the list starting from page 1.
        adapter.getPageBean().setRefresh(true);
        //重置已经加载的页数
        loadedPages = 0;
        pageIndex = 1;
        getDataList();

    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // Example: with totalPage 3 and pages 1 to 3 loaded, pageIndex is 4, so no request is sent
        // and the footer shows no more.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume while a phone number is stored; with none stored, it
        // shows the empty state without a request.
        if (DataHelper.getStringSF(getActivity(), "phoneNumber") != null) {
            adapter.getPageBean().setRefresh(true);
            //重置已经加载的页数
            loadedPages = 0;
            pageIndex = 1;
            getDataList();
        } else {
            adapter.clear();
            linear_no_course.setVisibility(View.VISIBLE);
            head_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so that any reply still pending returns early.
        isClose = false;
        super.onDestroy();
    }
}
