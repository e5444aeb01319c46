/*
 * Shows one teacher's profile above a paged, pull-to-refresh list of that teacher's courses.
 * initView reads the teacher id from the launching intent and requests the profile. Only when that
 * request succeeds does initAdpter build the list header, adapter and loading listener, and then
 * start a refresh. onRefresh and onLoadMore then call getDataList. They share pageIndex, totalPage
 * and loadedPages with it to decide which page to fetch next, and whether rows are replaced,
 * appended or marked as complete. Tapping a course row opens that course's video detail screen.
 */
package com.galtalio.yx.ui.course.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.galtalio.yx.bean.TeacherInfo;
import com.galtalio.yx.untils.UiUtils;
import com.galtalio.yx.widget.MyElideTextView;
import com.galtalio.yx.widget.TextViewExpandableAnimation2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * The list's loading listener is registered only in initAdpter, so onRefresh and onLoadMore can
 * run only after the profile has loaded.
 */
public class TeacherInfoActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    /**
     * teacher_head, teacher_name and teacher_intro are not bound by annotation. They are looked up
     * in the header that initAdpter inflates, and they stay null until then.
     */
    CircleImageView teacher_head;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    TextView teacher_name;
    TextViewExpandableAnimation2 teacher_intro;
    /**
     * The teacher id is sent as the "id" parameter of both the profile request and the course-list
     * request.
     */
    private int teacherId;
    /**
     * Holds only the most recently received page; the adapter keeps the accumulated rows.
     */
    private List<FavourableCourse> favourableCourseList;
    private CommonRecycleViewAdapter<FavourableCourse> adapter;
    private TeacherInfo teacherInfo;
    /**
     * totalPage and currentPage come from the latest list response. totalPage is 0 until the first
     * page arrives.
     */
    private int totalPage;
    private int currentPage;
    /**
     * pageIndex is the 1-based index of the next page to request.
     */
    private int pageIndex=1;
    private int pageSize=10;
    private int loadedPages=0;
    @Override
    public int getLayoutId() {
        return R.layout.teacher_info;
    }

    @Override
    public void initPresenter() {

    }



    @Override
    public void initView() {
        // A launch without a "teacherId" extra yields 0, which is then sent as the id.
        teacherId=getIntent().getIntExtra("teacherId",0);
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){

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
        // The course list is not requested here. It starts from initAdpter after the profile
        // response.
        getTeacherInfo();
    }

    /**
     * Sends the teacher id as a string parameter. On success it parses the body into teacherInfo
     * and calls initAdpter. On failure, or on a response that is not successful, the adapter is
     * never created.
     */
    private void getTeacherInfo(){
        HashMap<String,String> params=new HashMap<>();
        params.put("id",teacherId+"");
        HttpRequest.requestPXJYServer(HttpConfig.GET_TEACHERINFO, params, new IHttpListener() {
            // isDestroyed was added in API 17, hence the annotation.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSucceed(int what, Result result) {
                if (result.isSucceed()) {

                    // Skips all view work once the activity is finishing or destroyed.
                    if (TeacherInfoActivity.this == null||TeacherInfoActivity.this.isFinishing()||TeacherInfoActivity.this.isDestroyed()){
                        return;
                    }
                    teacherInfo=JSON.parseObject(result.getResult().toString(),TeacherInfo.class);
                    initAdpter();
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    /**
     * Requests page pageIndex of pageSize rows for the teacher. The response body is a JSON object
     * whose TotalPageCount, CurrentPageIndex and Items fields drive the paging state and the
     * adapter below.
     */
    private void getDataList(){
        HashMap<String,String> params=new HashMap<>();
        params.put("pageIndex",pageIndex+"");
        params.put("pageSize",pageSize+"");
        params.put("id",teacherId+"");
        HttpRequest.requestPXJYServer(HttpConfig.GET_COURSELISTBYTEACHERID, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                // A server-reported failure shows its message and stops the refresh or load-more
                // indicator, leaving the rows and pageIndex untouched.
                if (!result.isSucceed()) {
                    UiUtils.makeText(result.getErrorMessage());
                    UiUtils.endLoading(irc);
                } else {
                    // The finishing and destroyed check runs only from API 17, where isDestroyed
                    // exists.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (TeacherInfoActivity.this == null||TeacherInfoActivity.this.isFinishing()||TeacherInfoActivity.this.isDestroyed()){
                            return;
                        }
                    }
                    // fastjson's getIntValue gives 0 when a key is absent, so a body without these
                    // fields reads as page 0 of 0.
                    totalPage= JSON.parseObject(result.getResult()).getIntValue("TotalPageCount");
                    currentPage= JSON.parseObject(result.getResult()).getIntValue("CurrentPageIndex");
                    favourableCourseList=JSON.parseArray(JSON.parseObject(result.getResult()).getString("Items"),FavourableCourse.class);
                    // pageIndex advances only when a non-empty page arrives, so after an empty
                    // page the next load requests the same index again. loadedPages counts the
                    // non-empty pages received since the last refresh.
                    if (favourableCourseList!=null&&favourableCourseList.size()>0){
                        loadedPages++;
                        pageIndex++;
                    } else {
                        if (loadedPages == 0) {

                        }
                        // An empty page changes no rows; it only stops the indicator.
                        UiUtils.endLoading(irc);
                    }
                    if (favourableCourseList != null && favourableCourseList.size() > 0) {
                        // The refresh flag was set by whichever of onRefresh or onLoadMore issued
                        // this request.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(favourableCourseList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else {
                            // With totalPage 3, page 2 arrives with currentPage 2, which is less
                            // than 3, so rows are appended and more loads stay possible. Page 3
                            // has currentPage 3, so its rows are appended and the footer switches
                            // to its no-more state.
                            if (currentPage < totalPage) {
                                adapter.addAll(favourableCourseList);
                                if (irc != null) {
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(favourableCourseList);
                                if (irc != null) {
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
            }
            @Override
            public void onFailed(int what) {
                // A network failure only stops the indicator. pageIndex is unchanged, so the next
                // load asks for the same page.
                UiUtils.endLoading(irc);
            }
            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * Must run after teacherInfo is parsed, because the header is filled from it. The loading
     * listener is registered before the final refresh so that this refresh reaches onRefresh and
     * loads page 1.
     */
    private void initAdpter(){
        LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(linearLayoutManager1);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);

        // Inflating against the content view with attachToRoot false gives the header proper
        // layout params without attaching it; the list adds it as a header below.
        View header = LayoutInflater.from(this).inflate(R.layout.teacher_info_header, (ViewGroup)findViewById(android.R.id.content), false);
        teacher_head=(CircleImageView) header.findViewById(R.id.teacher_head);
        teacher_name=(TextView) header.findViewById(R.id.teacher_name);
        teacher_intro=(TextViewExpandableAnimation2) header.findViewById(R.id.teacher_intro);
        teacher_intro.resetState(true);
        // If parsing produced no object, the header is still added but left unfilled.
        if (teacherInfo!=null) {
            ImageLoaderUtils.displayBigPhoto(mContext, teacher_head, teacherInfo.getTeacherAvatar());
            teacher_name.setText(teacherInfo.getTeacherName());
            teacher_intro.setText(teacherInfo.getTeacherIntro());
        }
        irc.addHeaderView(header);

        // The footer shows this hint once setNoMore(true) is called.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter=new CommonRecycleViewAdapter<FavourableCourse>(mContext,R.layout.item_favour_detai){
            @Override
            public void convert(ViewHolderHelper helper, final FavourableCourse f) {
                TextView item_detail = helper.getView(R.id.item_detail);
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_discount_price1 = helper.getView(R.id.item_discount_price1);
                MyElideTextView item_original_price1 = helper.getView(R.id.item_original_price1);
                ImageView item_src = helper.getView(R.id.item_src);
                LinearLayout linear_detail = helper.getView(R.id.linear_detail);

                item_detail.setText(f.getCourseDetail());
                item_name.setText(f.getCourseName());
                item_discount_price1.setText("￥" + f.getDiscountPrice());
                // A negative original price hides the struck price. For example, -1 shows an empty
                // text, while 199 shows "￥199".
                item_original_price1.setText(f.getOriginalPrice().doubleValue() < 0 ? "" : "￥" + f.getOriginalPrice());
                ImageLoaderUtils.display(mContext, item_src, f.getCourseSrc());

                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the course's id and name as the "courseId"
                        // and "courseName" extras.
                        Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
                        intent.putExtra("courseId", f.getCourseId());
                        intent.putExtra("courseName", f.getCourseName());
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
        // A refresh restarts at page 1 and clears loadedPages. The flag makes the response
        // replace the current rows instead of appending.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadedPages = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        // Clearing the flag makes the next response append instead of replace.
        adapter.getPageBean().setRefresh(false);
        // pageIndex passes totalPage once every page has arrived. For example, with totalPage 3,
        // three non-empty pages leave pageIndex at 4, so no request is sent and the footer just
        // shows no more.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }


}
