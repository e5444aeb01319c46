/*
 * Shows one combo: getComboInfo loads its header data once, and getDataList loads its courses page
 * by page into an XRecyclerView. initView reads comboId from the intent, builds the list and
 * header in initAdpter, and then requests the combo info. Pull-to-refresh and load-more both lead
 * to getDataList. pageIndex, totalPage and the adapter's PageBean refresh flag are shared between
 * the callbacks and the response handler, and together they decide whether a page replaces the
 * list or is appended to it. The buy button opens the payment screen, or the login screen when no
 * phone number is stored.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.galtalio.yx.ui.login.LoginActivity;
import com.galtalio.yx.ui.payment.activity.PaymentActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;
import com.galtalio.yx.widget.MyElideTextView;

import java.util.HashMap;
import java.util.List;

public class SetMealDetailActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    /**
     * Next page to request, counted from 1. onRefresh resets it, and it only advances after a page
     * that actually had items.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.tv_favorableTypeName)
    TextView tv_favorableTypeName;
    @Bind(R.id.tv_favorable_state2)
    TextView tv_favorable_state2;
    @Bind(R.id.discount_price1)
    TextView discount_price1;
    @Bind(R.id.original_price1)
    MyElideTextView   original_price1;
    @Bind(R.id.tv_buy)
    TextView tv_buy;
    @Bind(R.id.rela_bottom)
    RelativeLayout rela_bottom;
    private CommonRecycleViewAdapter<FavourableCourse> adapter;
    private List<FavourableCourse> favourableCourseList;
    private int comboId;
    private int pageLoadCount = 0;
    /**
     * Both values come from the last successful list response; until then totalPage is 0.
     */
    private int totalPage;
    private int currentPage;
    /**
     * Lives in the list header inflated in initAdpter, not in the bound layout, so it is looked up
     * by hand instead of bound.
     */
    private ImageView head_img;

    @Override
    public int getLayoutId() {
        return R.layout.set_meal_deatil;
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
                // On API 21 and later, finishAfterTransition lets any activity transition run in
                // reverse before the screen closes; older versions fall back to a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // Defaults to 0 when the extra is missing, and that value is sent as-is in both requests.
        comboId = getIntent().getIntExtra("comboId", 0);
        // Must run before getComboInfo, because the combo response loads the banner into head_img,
        // which is only assigned here.
        initAdpter();
        getComboInfo();
    }

    private void getComboInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("comboId", "" + comboId);
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_COMBOINFO, map, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (!result.isSucceed()) {
                    UiUtils.makeText(result.getErrorMessage());
                } else {
                    JSONObject jsonObject = JSON.parseObject(result.getResult());
                    // getBooleanValue returns false for a missing key, so the buy bar is hidden
                    // only when the server explicitly marks the combo as already owned.
                    if (jsonObject.getBooleanValue("isMyCombo")){
                        rela_bottom.setVisibility(View.GONE);
                    }
                    tv_favorableTypeName.setText(jsonObject.getString("comboName"));
                    ImageLoaderUtils.display(mContext, head_img, jsonObject.getString("banner"));
                    discount_price1.setText("￥" + jsonObject.getString("discountPrice"));
                    original_price1.setText("￥" + jsonObject.getString("originalPrice"));
                    // getIntValue returns 0 for a missing key, so a missing activityState shows
                    // the first label. States 0, 2 and 3 show a toast plus the state label, state
                    // 1 hides the label, and any other value leaves the views as they are.
                    if (jsonObject.getIntValue("activityState") == 0) {
                        ToastUitl.showToast("套餐未开始");
                        tv_favorable_state2.setVisibility(View.VISIBLE);
                        tv_favorable_state2.setText("未开始");
                    } else if (jsonObject.getIntValue("activityState") == 1) {
                        // This is the only place that enables tv_buy; the other states do not
                        // touch its enabled state.
                        tv_buy.setEnabled(true);
                        tv_favorable_state2.setVisibility(View.GONE);
                    } else if (jsonObject.getIntValue("activityState") == 2) {
                        ToastUitl.showToast("套餐已结束");
                        tv_favorable_state2.setVisibility(View.VISIBLE);
                        tv_favorable_state2.setText("已结束");
                    } else if (jsonObject.getIntValue("activityState") == 3) {
                        ToastUitl.showToast("套餐已下架");
                        tv_favorable_state2.setVisibility(View.VISIBLE);
                        tv_favorable_state2.setText("已下架");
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

    private void getDataList() {
        // Unlike getComboInfo, which sends comboId as a string form parameter, this request sends
        // a JSON body with numeric values.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("comboId", comboId);
        HttpRequest.requestPXJYServer(HttpConfig.GET_COMBOINFOBYCOMBOID, jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (!result.isSucceed()) {
                    UiUtils.makeText(result.getErrorMessage());
                    UiUtils.endLoading(irc);
                } else {
                    // TotalPageCount and CurrentPageIndex are used only in the load-more branch,
                    // to tell whether the server has more pages.
                    totalPage = JSON.parseObject(result.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(result.getResult()).getIntValue("CurrentPageIndex");
                    favourableCourseList = JSON.parseArray(JSON.parseObject(result.getResult())
                            .getString("Items"), FavourableCourse.class);
                    // When Items is empty or missing, pageIndex and the list stay the same and
                    // only the loading state is completed.
                    if (null == favourableCourseList || favourableCourseList.size() <= 0) {
                        UiUtils.endLoading(irc);
                    } else {
                        // The counters advance only for a non-empty page, so an empty result
                        // leaves pageIndex unchanged and the same page is requested next time.
                        pageLoadCount++;
                        pageIndex++;
                        // The flag was set by onRefresh or onLoadMore just before the request and
                        // picks whether the list is replaced or appended to.
                        if (adapter.getPageBean().isRefresh()) { //下拉刷新
                            adapter.replaceAll(favourableCourseList);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else { //上拉加载
                            // Example: with totalPage 3, a response with CurrentPageIndex 2
                            // appends its items and ends the loading state, while CurrentPageIndex
                            // 3 appends its items and shows the no-more footer.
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
                // A failed request only ends the loading state; pageIndex is unchanged, so the
                // next attempt asks for the same page again.
                UiUtils.endLoading(irc);
            }

            @Override
            public void onFinish(int what) {
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    private void initAdpter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(linearLayoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // The content view is passed as the parent only so the header's layout params resolve;
        // with attachToRoot false, the header is not added there but to the list instead, so the
        // banner scrolls with the courses.
        View headView = LayoutInflater.from(this).inflate(R.layout.favour_detail_header,
                (ViewGroup) findViewById(android.R.id.content), false);
        head_img = (ImageView) headView.findViewById(R.id.head_img);
        irc.addHeaderView(headView);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");

        adapter = new CommonRecycleViewAdapter<FavourableCourse>(mContext, R.layout.item_favour_detai) {
            @Override
            public void convert(ViewHolderHelper helper, final FavourableCourse f) {
                TextView item_detail = helper.getView(R.id.item_detail);
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_discount_price1 = helper.getView(R.id.item_discount_price1);
                TextView item_original_price = helper.getView(R.id.item_original_price1);
                ImageView item_src = helper.getView(R.id.item_src);
                LinearLayout linear_detail = helper.getView(R.id.linear_detail);

                item_detail.setText(f.getCourseDetail());
                item_name.setText(f.getCourseName());
                item_discount_price1.setText("￥" + f.getDiscountPrice());
                item_original_price.setVisibility(View.GONE);
                ImageLoaderUtils.display(mContext, item_src, f.getCourseSrc());
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
                        intent.putExtra("courseId", f.getCourseId());
                        intent.putExtra("courseName", f.getCourseName());
                        startActivity(intent);
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        // The listener is set before refresh() so that the first refresh reaches onRefresh and
        // loads page 1.
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and marks the refresh, so the response replaces the list instead of
        // adding to it.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // Example: with totalPage 3, after pages 1 to 3 have loaded pageIndex is 4, so the footer
        // is set to no more without a request. Before any list response totalPage is 0, so this
        // branch is also taken.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }

    /**
     * Both this annotation and the generated binder route tv_buy clicks here. A stored phoneNumber
     * that is not null counts as logged in, and then comboId is passed as id, with type 2 and
     * orderId 0.
     */
    @OnClick(R.id.tv_buy)
    public void startPaymentActivity() {
        if (DataHelper.getStringSF(mContext, "phoneNumber") != null) {
            Intent intent = new Intent(mContext, PaymentActivity.class);
            intent.putExtra("id", comboId);
            intent.putExtra("type", 2);
            intent.putExtra("orderId",0);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }
}
