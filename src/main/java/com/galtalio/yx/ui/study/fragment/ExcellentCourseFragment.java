/*
 * Shows a grade's featured courses in a pull-to-refresh, paged list that can be narrowed by
 * subject and version picked from drop-down popups. initView reads gradeId. For a nonzero grade it
 * fetches the two filter lists and sets up the list, and its first refresh reaches onRefresh,
 * which calls getDataList. pageIndex, loadedPages, subjectId, versionId and the adapter's refresh
 * flag are shared by getDataList, onRefresh, onLoadMore and both popups. Each caller sets the flag
 * and the page counters before requesting, and the reply then replaces or appends rows.
 */
package com.galtalio.yx.ui.study.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.NoScrollListview;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;
import com.galtalio.yx.R;
import com.galtalio.yx.adapter.SubjectListViewAdapter;
import com.galtalio.yx.adapter.VersiontListViewAdapter;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.FavourableCourse;
import com.galtalio.yx.bean.FilterText;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.favour.SetMealActivity;
import com.galtalio.yx.ui.favour.activity.FavourableCenterActivity;
import com.galtalio.yx.untils.UiUtils;

import java.util.HashMap;
import java.util.List;

//精品课
public class ExcellentCourseFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @Bind(R.id.irc)
    XRecyclerView irc;//精品课程列表
    @Bind(R.id.rela_version)
    LinearLayout rela_version;//版本筛选
    @Bind(R.id.rela_subject)
    LinearLayout rela_subject;//学科筛选
    @Bind(R.id.tv_subject)
    TextView tv_subject;
    @Bind(R.id.img_up)
    ImageView img_up;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.img_up2)
    ImageView img_up2;
    @Bind(R.id.rela_filter)
    RelativeLayout rela_filter;//筛选条件布局
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;
    @Bind(R.id.linear_tuiJ)
    LinearLayout linear_tuiJ;

    private int gradeId;//学段id
    /**
     * subjectId and versionId start at -1024 and are sent as they are in course requests until a
     * popup choice replaces them.
     */
    private int subjectId = -1024;
    private int versionId = -1024;
    /**
     * pageIndex is the next page to request. A reply with items moves it up by one, and a refresh
     * or a filter choice sets it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Both are read from the latest course reply. totalPage stays 0 until the first reply arrives.
     */
    private int totalPage, currentPage;
    private List<FavourableCourse> favourableCourseList;//当前页精品课程数据集合
    private CommonRecycleViewAdapter<FavourableCourse> adapter;
    /**
     * Counts pages that came back with items since the last reset. While it is 0, an empty reply
     * clears the list and shows the no-course view.
     */
    private int loadedPages = 0;

    /**
     * The popup, its layout and its list view are shared by both filter popups, and opening either
     * one replaces them.
     */
    private PopupWindow popupWindow;
    private LinearLayout layout;
    private ListView listViewSpinner;
    private SubjectListViewAdapter subjectListViewAdapter;
    private VersiontListViewAdapter versionListViewAdapter;
    private List<FilterText> filterTextList;//学科列表
    private List<FilterText> filterTextList2;//版本列表

    /**
     * Set to true whenever an item is picked in either filter popup.
     */
    public boolean flag = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.excellent_course_fragment;
    }

    @Override
    protected void initView() {
        // gradeId comes from the fragment arguments. When it is 0, neither the filter lists nor
        // the course list adapter is set up.
        gradeId = getArguments().getInt("gradeId");
        if (gradeId == 0) {//全部课程 ， 显示推荐课程，隐藏筛选条件
            linear_tuiJ.setVisibility(View.VISIBLE);
            rela_filter.setVisibility(View.GONE);
        } else {
            getSubjectList();//取得学科list集合
            getVersionList();//取得版本集合
            initAdpter();//课程列表
            linear_tuiJ.setVisibility(View.GONE);
            rela_filter.setVisibility(View.VISIBLE);
        }
    }

    //跳转到套餐列表页
    @OnClick(R.id.img_tao)
    public void startSetMealActivity() {
        startActivity(new Intent(getActivity(), SetMealActivity.class));
    }

    //跳转到优惠中心页
    @OnClick(R.id.img_ke)
    public void startFavourableActivity() {
        startActivity(new Intent(getActivity(), FavourableCenterActivity.class));
    }

    //学科弹出框条件
    @OnClick(R.id.rela_subject)
    public void subjectChoice() {
        // loadedPages is reset even if the popup does not open because no subjects have loaded.
        loadedPages = 0;
        showPopupWindow();
    }

    //版本弹出框条件
    @OnClick(R.id.rela_version)
    public void versionChoice() {
        loadedPages = 0;
        showPopupWindow2();
    }

    /**
     * Sets up the pull-to-refresh list, its header, its row binding and its listener, then starts
     * the first refresh.
     */
    private void initAdpter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);//设置下拉刷新样式
        irc.setLoadingMoreProgressStyle(7);//设置上拉加载更多样式
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);//指定下拉时显示的图片
        // The header is inflated against the activity's content view so its layout parameters
        // resolve, but with false so it is not attached there. addHeaderView places it instead.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.excellent_fragment_header, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        irc.addHeaderView(header);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<FavourableCourse>(getActivity(), R.layout.item_excellent_fragment) {
            @Override
            public void convert(ViewHolderHelper helper, final FavourableCourse f) {
                final TextView name = (TextView) helper.getView(R.id.item_name);
                final TextView price = (TextView) helper.getView(R.id.item_discount_price1);
                final ImageView img = (ImageView) helper.getView(R.id.item_src);
                final LinearLayout linader_detail = (LinearLayout) helper.getView(R.id.linear_detail);
                name.setText(f.getCourseName());
                price.setText("￥" + f.getDiscountPrice());
                ImageLoaderUtils.display(mContext, img, f.getCourseSrc());

                // Tapping a row's detail area opens the video detail page for that row's course,
                // passing its id and name.
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CourseVideoDetailActivity.class);//课程视频详情页
                        intent.putExtra("courseId", f.getCourseId());
                        intent.putExtra("courseName", f.getCourseName());//课程名称
                        startActivity(intent);
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        // The listener is set before refresh() so the refresh started here reaches onRefresh,
        // which loads page 1.
        irc.setLoadingListener(this);
        irc.refresh();
    }

    //根据条件筛选
    private void getDataList() {
        // Every course request sends the current page, the fixed page size of 10, the grade and
        // both filter ids.
        JSONObject para = new JSONObject();
        para.put("pageIndex", pageIndex);
        para.put("pageSize", pageSize);
        para.put("gradeId", gradeId);
        para.put("versionId", versionId);
        para.put("subjectId", subjectId);
        HttpRequest.requestPXJYServer(HttpConfig.GET_COURSELISTBYOPTIONLIST, para, new IHttpListener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    // The reply can arrive after the host activity is closing, or after this page's
                    // views were unbound (irc is null then); the views are left alone then.
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || irc == null) {
                        return;
                    }
                    // The reply body is parsed once for each of the three fields. getIntValue
                    // yields 0 when a key is absent.
                    totalPage = JSON.parseObject(result.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(result.getResult()).getIntValue("CurrentPageIndex");
                    favourableCourseList = JSON.parseArray(JSON.parseObject(result.getResult()).getString("Items"), FavourableCourse.class);
                    if (null != favourableCourseList && favourableCourseList.size() > 0) {
                        loadedPages++;
                        pageIndex++;
                        linear_no_course.setVisibility(View.GONE);
                        // On a refresh or a filter change the rows are replaced. Otherwise they
                        // are appended. Example with totalPage 3: page 1 replaces the rows, page 2
                        // (currentPage 2 < 3) appends and ends load-more, page 3 appends and marks
                        // no more, and pageIndex ends at 4.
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
                                irc.setNoMore(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page still ends the refresh spinner. Rows are cleared only if
                        // no page since the last reset had items, so an empty page after earlier
                        // pages keeps them.
                        irc.refreshComplete();
                        if (loadedPages == 0) {
                            adapter.clear();
                            linear_no_course.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A failed result shows the server's error text and hands irc to
                    // UiUtils.endLoading. onFailed does the same without a message.
                    UiUtils.makeText(result.getErrorMessage());
                    UiUtils.endLoading(irc);
                }
            }

            @Override
            public void onFailed(int what) {
                UiUtils.endLoading(irc);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    //筛选版本
    private void getVersionList() {
        // Called only from initView, so the subjectId sent here is still its initial value.
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("gradeId", "" + gradeId);
        parmas.put("subjectId", subjectId + "");
        HttpRequest.requestPXJYServer(HttpConfig.GET_VERSIONLIST, parmas, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                // The callback is accepted only if its request code matches the version-list
                // request. Otherwise it is ignored.
                if (what == HttpConfig.GET_VERSIONLIST.getWhat()) {
                    if (result.isSucceed()) {
                        filterTextList2 = JSON.parseArray(result.getResult(), FilterText.class);
                    } else {
                        UiUtils.makeText(result.getErrorMessage());
                    }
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

    //筛选学科
    private void getSubjectList() {
        // Subjects are requested by grade only. On success the list becomes the contents of the
        // subject popup.
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("gradeId", "" + gradeId);
        HttpRequest.requestPXJYServer(HttpConfig.GET_SUBJECTLIST, parmas, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (what == HttpConfig.GET_SUBJECTLIST.getWhat()) {
                    if (result.isSucceed()) {
                        filterTextList = JSON.parseArray(result.getResult(), FilterText.class);
                    } else {
                        UiUtils.makeText(result.getErrorMessage());
                    }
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

    //学科筛选弹出框
    private void showPopupWindow() {
        // Nothing opens while the subject list is null or empty, for example before its request
        // returns or after it fails.
        if (filterTextList != null && filterTextList.size() > 0) {
            layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog, null);
            listViewSpinner = (NoScrollListview) layout.findViewById(R.id.lv_dialog);
            final RelativeLayout rela_cancel = (RelativeLayout) layout.findViewById(R.id.rela_cancel);
            // The adapter receives the current subjectId along with the subjects.
            subjectListViewAdapter = new SubjectListViewAdapter(getActivity(), filterTextList, subjectId);
            listViewSpinner.setAdapter(subjectListViewAdapter);

            popupWindow = new PopupWindow(getActivity());
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
            popupWindow.setBackgroundDrawable(dw);
            // The popup takes irc's measured width, so it matches the course list's width once
            // layout has run.
            popupWindow.setWidth(irc.getMeasuredWidth());
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // Focusable with outside touches off: the popup takes input until an item or cancel
            // closes it.
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setContentView(layout);
            // Drops down under the subject filter bar. The label and arrow switch to their open
            // look, and the dismiss listener restores them.
            popupWindow.showAsDropDown(rela_subject, 0, 0);
            tv_subject.setTextColor(getResources().getColor(R.color.main_color));
            img_up.setBackgroundResource(R.mipmap.icon_up);//向上的箭头

            rela_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            listViewSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.setVisibility(View.VISIBLE);
                    flag = true;

                    tv_subject.setText(filterTextList.get(position).getText());
                    // Before loading, the refresh flag is set, and pageIndex and loadedPages are
                    // reset. The new subject's results therefore start at page 1 and replace the
                    // old rows rather than being appended.
                    adapter.getPageBean().setRefresh(true);
                    loadedPages = 0;
                    pageIndex = 1;
                    subjectId = filterTextList.get(position).getValue();

                    getDataList();
                    adapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                    // The reference is cleared after dismissing. The next open builds a new popup
                    // anyway.
                    popupWindow = null;
                }
            });

            // This runs on every dismissal, whether from cancel or from an item pick.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_subject.setTextColor(getResources().getColor(R.color.black_3));
                    img_up.setBackgroundResource(R.mipmap.icon_down);
                }
            });
        }
    }

    //版本类型筛选弹出框
    private void showPopupWindow2() {
        // Same flow as the subject popup, but for versions. Here the label and arrow change before
        // the popup is built.
        if (filterTextList2 != null && filterTextList2.size() > 0) {
            tv_version.setTextColor(getResources().getColor(R.color.main_color));
            img_up2.setBackgroundResource(R.mipmap.icon_up);
            layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog, null);
            listViewSpinner = (NoScrollListview) layout.findViewById(R.id.lv_dialog);
            final RelativeLayout rela_cancel = (RelativeLayout) layout.findViewById(R.id.rela_cancel);
            // The adapter receives the current versionId along with the versions.
            versionListViewAdapter = new VersiontListViewAdapter(getActivity(), filterTextList2, versionId);
            listViewSpinner.setAdapter(versionListViewAdapter);
            popupWindow = new PopupWindow(getActivity());
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setWidth(irc.getMeasuredWidth());
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setContentView(layout);
            popupWindow.showAsDropDown(rela_version, 0, 0);

            rela_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            listViewSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.setVisibility(View.VISIBLE);
                    flag = true;

                    tv_version.setText(filterTextList2.get(position).getText());
                    adapter.getPageBean().setRefresh(true);
                    loadedPages = 0;
                    pageIndex = 1;
                    // Only versionId changes here. The chosen subjectId stays in the next request.
                    versionId = filterTextList2.get(position).getValue();
                    getDataList();
                    adapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });

            // Restores the version label colour and down arrow however the popup closes.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_version.setTextColor(getResources().getColor(R.color.black_3));
                    img_up2.setBackgroundResource(R.mipmap.icon_down);
                }
            });
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onRefresh() {
        // A pull-down refresh hides the empty view, sets the refresh flag and resets the counters,
        // so page 1 replaces the whole list.
        linear_no_course.setVisibility(View.GONE);
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadedPages = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        // Clearing the flag makes the next reply append instead of replace.
        adapter.getPageBean().setRefresh(false);
        // Pages are requested only while pageIndex <= totalPage. Before any reply totalPage is 0,
        // so the first load-more just marks no more.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }
}
