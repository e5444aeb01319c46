/*
 * Shows the app's home screen: a banner carousel, two discounted-course cards and two package
 * cards, all filled from three server requests. initView issues the requests, and a
 * pull-to-refresh gesture issues them again. Each response callback checks its request code and
 * success flag, makes sure the host activity is still alive before touching views, and writes the
 * ids that the tap handlers later read. Those ids start at -1, so tapping a card before its data
 * arrives does nothing. isClose is shared by the callbacks and turns false in onDestroy. onResume
 * reloads the avatar whenever the screen returns to the foreground.
 */
package com.galtalio.yx.ui.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.FavourableCourse;
import com.galtalio.yx.bean.LannerBean;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.course.activity.TeacherInfoActivity;
import com.galtalio.yx.ui.favour.SetMealActivity;
import com.galtalio.yx.ui.favour.activity.FavourableCenterActivity;
import com.galtalio.yx.ui.favour.activity.FavourableDetailActivity;
import com.galtalio.yx.ui.favour.activity.SetMealDetailActivity;
import com.galtalio.yx.ui.h5.WebViewActivity;
import com.galtalio.yx.ui.main.activity.NavigationActivity;
import com.galtalio.yx.ui.my.activity.MyLearningCard;
import com.galtalio.yx.ui.my.activity.ScholarShipActivity;
import com.galtalio.yx.ui.study.activity.ExcellentCourseActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;
import com.galtalio.yx.widget.Lanner;
import com.galtalio.yx.widget.MyElideTextView;
import com.galtalio.yx.widget.PullToRefreshBase;
import com.galtalio.yx.widget.PullToRefreshScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class IndexFragment extends BaseFragment {


    /**
     * The banner widget is populated in getBannerList, which also sets its item-click routing.
     */
    @Bind(R.id.lanner)
    Lanner lanner;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.img_my)
    CircleImageView img_my;


    //优惠课程
    @Bind(R.id.index_favour_src1)
    ImageView index_favour_src1;
    /**
     * These are the discounted-course slots; slot 1 shows entry 0 and slot 2 shows entry 1 of the
     * getFavourableCourse response.
     */
    @Bind(R.id.index_favour_src2)
    ImageView index_favour_src2;
    @Bind(R.id.index_favour_name1)
    TextView index_favour_name1;
    @Bind(R.id.index_favour_name2)
    TextView index_favour_name2;
    @Bind(R.id.index_favour_original_price1)
    MyElideTextView index_favour_original_price1;
    @Bind(R.id.index_favour_original_price2)
    MyElideTextView index_favour_original_price2;
    @Bind(R.id.index_favour_discount_price1)
    TextView index_favour_discount_price1;
    @Bind(R.id.index_favour_discount_price2)
    TextView index_favour_discount_price2;


    //套餐课程
    @Bind(R.id.index_tao_src2)
    ImageView index_tao_src2;
    /**
     * These are the package slots; slot 1 shows entry 0 and slot 2 shows entry 1 of the
     * getTaoCourse response.
     */
    @Bind(R.id.index_tao_src1)
    ImageView index_tao_src1;
    @Bind(R.id.index_tao_name1)
    TextView index_tao_name1;
    @Bind(R.id.index_tao_name2)
    TextView index_tao_name2;
    @Bind(R.id.index_tao_original_price1)
    MyElideTextView index_tao_original_price1;
    @Bind(R.id.index_tao_original_price2)
    MyElideTextView index_tao_original_price2;
    @Bind(R.id.index_tao_discount_price1)
    TextView index_tao_discount_price1;
    @Bind(R.id.index_tao_discount_price2)
    TextView index_tao_discount_price2;


    /**
     * These rows are tap targets only. ke1/ke2 open the discounted courses, tao1/tao2 open the
     * packages, and the "more" rows open the full lists.
     */
    @Bind(R.id.linear_ke1)
    LinearLayout linear_ke1;
    @Bind(R.id.linear_ke2)
    LinearLayout linear_ke2;
    @Bind(R.id.linear_tao1)
    LinearLayout linear_tao1;
    @Bind(R.id.linear_tao2)
    LinearLayout linear_tao2;
    @Bind(R.id.liear_more_ke)
    LinearLayout liear_more_ke;
    @Bind(R.id.liear_more_tao)
    LinearLayout liear_more_tao;
    @Bind(R.id.linear_jiangXueJing)
    LinearLayout linear_jiangXueJing;


    @Bind(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView pull_refresh_scrollview;

    /**
     * The host activity, cast in initView. startMyActivity needs it to switch tabs.
     */
    private NavigationActivity activity;
    /**
     * Both lists hold the last parsed response and are indexed only at 0 and 1.
     */
    private List<FavourableCourse> favourableCourses;
    private List<FavourableCourse> taoCourses;
    /**
     * courseId1 and courseId2 hold package comboIds, and courseId3 and courseId4 hold
     * discounted-course courseIds. A value of -1 means the slot has not been filled yet, and the
     * tap handlers check for it.
     */
    private int courseId1 = -1;
    private int courseId2 = -1;
    private int courseId3 = -1;
    private int courseId4 = -1;

    /**
     * courseName3 and courseName4 are the names of the two discounted-course slots, passed along
     * with courseId3 and courseId4.
     */
    private String courseName3;
    private String courseName4;

    /**
     * The banner list is kept between responses, so a response that skips parsing reuses the
     * previous list.
     */
    private List<LannerBean> lannerBeans;

    /**
     * isClose stays true while the fragment is alive; onDestroy sets it to false.
     */
    private boolean isClose =true;


    @Override
    protected void initView() {
         // The cast throws ClassCastException if the fragment is hosted by any activity other than
         // NavigationActivity.
         activity = (NavigationActivity)getActivity();
        setPagersMarginTopWithLinerLayout(toolbar);
        // Loads the avatar from the string stored under "avatarUrl"; onResume repeats this so a
        // changed avatar appears on return.
        ImageLoaderUtils.displaySmallPhoto(getActivity(), img_my, DataHelper.getStringSF(getActivity(),"avatarUrl"));

        // The three requests are independent. Each callback fills only its own views, so they may
        // complete in any order.
        getBannerList();
        getFavourableCourse();
        getTaoCourse();
        //下拉刷新
        pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A refresh re-issues the same three requests as initView and then ends the pull
        // indicator.
        pull_refresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getBannerList();
                getFavourableCourse();
                getTaoCourse();
                pull_refresh_scrollview.onRefreshComplete();
            }
        });
    }



    /**
     * 查看我的奖学金
     */
    @OnClick(R.id.linear_jiangXueJing)
    public void startMyScholar() {
        Intent intent = new Intent(getActivity(), ScholarShipActivity.class);
        startActivity(intent);
    }

    /**
     * 查看我的学习卡
     */
    @OnClick(R.id.linear_xueXiKa)
    public void startMyLearningCard() {
        Intent intent = new Intent(getActivity(),MyLearningCard.class);
        startActivity(intent);
    }

    /**
     * 查看精选课程
     */
    @OnClick(R.id.linear_keCheng)
    public void startExcellentCourse() {
        Intent intent = new Intent(getActivity(),ExcellentCourseActivity.class);
        startActivity(intent);
    }




    /**
     * 查看我的信息
     */
    @OnClick(R.id.img_my)
    public void startMyActivity() {
        // Passes index 2 to both NavigationActivity calls instead of starting a new screen.
        activity.SwitchTo(2);
        activity.getTabSelect(2);
    }



    /**
     * 查看更多优惠课程
     */
    @OnClick(R.id.liear_more_ke)
    public void startFavourActivity() {
        Intent intent = new Intent(getActivity(),FavourableCenterActivity.class);
        startActivity(intent);
    }

    /**
     * 课程视频播放详情V页面界面
     */
    @OnClick(R.id.linear_ke1)
    public void startCourseVideoDetailActivity() {
        // With courseId3 still -1, that is before the first discounted-course response fills slot
        // 1, the tap is ignored.
        if (courseId3 != -1) {
            Intent intent = new Intent(getActivity(), CourseVideoDetailActivity.class);
            intent.putExtra("courseId", courseId3);
            intent.putExtra("courseName", courseName3);
            startActivity(intent);
        }
    }

    /**
     * 课程视频播放详情V页面界面
     */
    @OnClick(R.id.linear_ke2)
    public void startCourseVideoDetailActivity2() {
        // This guard works the same way for slot 2. If the server returned only one entry,
        // courseId4 stays -1 and this card never navigates.
        if (courseId4 != -1) {
            Intent intent = new Intent(getActivity(), CourseVideoDetailActivity.class);
            intent.putExtra("courseId", courseId4);
            intent.putExtra("courseName", courseName4);
            startActivity(intent);
        }
    }

    /**
     * 套餐详情页面
     */
    @OnClick(R.id.linear_tao1)
    public void startSetMealActivity1() {
        // Package detail takes its id under the key "comboId", not "courseId".
        if (courseId1 != -1) {
            Intent intent = new Intent(getActivity(), SetMealDetailActivity.class);
            intent.putExtra("comboId", courseId1);
            startActivity(intent);
        }
    }

    /**
     * 套餐详情页面
     */
    @OnClick(R.id.linear_tao2)
    public void startSetMealActivity2() {
        if (courseId2 != -1) {
            Intent intent = new Intent(getActivity(), SetMealDetailActivity.class);
            intent.putExtra("comboId", courseId2);
            startActivity(intent);
        }
    }

    /**
     * 查看更多套餐
     */
    @OnClick(R.id.liear_more_tao)
    public void startSetMealActivity() {
        Intent intent = new Intent(getActivity(), SetMealActivity.class);
        startActivity(intent);
    }

    /**
     * 获取首页banner
     */
    public void getBannerList() {
        // Loads the banner list and installs the click routing for its items.
        HttpRequest.requestPXJYServer(HttpConfig.INDEX_GET_BANNER_LIST, new IHttpListener<String>() {

            @Override
            public void onSucceed(int what, Result<String> stringResult) {
                // The callback compares what with this request's code and ignores any other code.
                if (what == HttpConfig.INDEX_GET_BANNER_LIST.getWhat()) {
                    if(stringResult.isSucceed()){
                        // Once isClose is false the response is not parsed, and the earlier
                        // lannerBeans is shown again.
                        if(isClose){
                            lannerBeans = JSON.parseArray(stringResult.getResult(), LannerBean.class);
                        }
                        // A null or empty list changes nothing, so the banner keeps its previous
                        // content.
                        if (lannerBeans != null && lannerBeans.size() > 0) {
                            // isDestroyed is only available on API 17 and above, so the activity
                            // check runs only there. On older versions the banner is updated
                            // without it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                                    return;
                                }
                            }
                            lanner.setLannerBeanList(lannerBeans);
                            lanner.setOnLannerItemClickListener(new Lanner.OnLannerItemClickListener() {
                                @Override
                                public void click(View view, LannerBean lannerBean) {
                                    // Routing depends on getType and getOperationId. For example,
                                    // type 3 with operationId 0 opens the favourable list, type 3
                                    // with operationId 12 opens that favourable detail, and a type
                                    // outside 1 to 5 does nothing.
                                    if(lannerBean.getType() ==1){//课程
                                        Intent intent = new Intent(getActivity(), CourseVideoDetailActivity.class);
                                        intent.putExtra("courseId", lannerBean.getOperationId());
                                        // The banner carries no course name, so a single space is
                                        // sent as courseName.
                                        intent.putExtra("courseName", " ");
                                        startActivity(intent);
                                    }else if(lannerBean.getType() ==2){//教师
                                        Intent intent = new Intent(getActivity(), TeacherInfoActivity.class);
                                        intent.putExtra("teacherId", lannerBean.getOperationId());
                                        startActivity(intent);
                                    }else if(lannerBean.getType() ==3){//优惠课程
                                        if (lannerBean.getOperationId()<=0){
                                            Intent intent = new Intent(getActivity(), FavourableCenterActivity.class);
                                            startActivity(intent);
                                        }else {
                                            Intent intent = new Intent(getActivity(), FavourableDetailActivity.class);
                                            intent.putExtra("favorableTypeId", lannerBean.getOperationId());
                                            startActivity(intent);
                                        }
                                    }else if(lannerBean.getType() ==4){//套餐
                                        // As with type 3, an operationId of zero or less opens the
                                        // full package list instead of a single package.
                                        if (lannerBean.getOperationId()<=0){
                                            Intent intent = new Intent(getActivity(), SetMealActivity.class);
                                            startActivity(intent);
                                        }else {
                                            Intent intent = new Intent(getActivity(), SetMealDetailActivity.class);
                                            intent.putExtra("comboId", lannerBean.getOperationId());
                                            startActivity(intent);
                                        }
                                    }else if(lannerBean.getType() ==5){//H5链接
                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        intent.putExtra("url", lannerBean.getToUrl());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }else{
                        // When the server reports a failure, its error message is shown and the
                        // banner is left as it was.
                        UiUtils.makeText(stringResult.getErrorMessage());
                    }
                }
            }

            // Transport failures and completion are not handled, so the views keep their earlier
            // content.
            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * 首页优惠课程
     */
    private void getFavourableCourse() {
        HashMap<String, String> map = new HashMap<>();
        // The request asks for top=2, matching the two fixed slots. Any entries beyond index 1 are
        // ignored.
        map.put("top", "2");
        HttpRequest.requestPXJYServer(HttpConfig.INDEX_GET_FAVOURABLE_course, map, new IHttpListener<String>() {

            @Override
            public void onSucceed(int what, Result<String> stringResult) {
                if (what == HttpConfig.INDEX_GET_FAVOURABLE_course.getWhat()) {
                    if(stringResult.isSucceed()){
                        // Here isClose gates only the activity check. The response is parsed
                        // whether or not it is true.
                        if(isClose){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                                    return;
                                }
                            }
                        }
                        favourableCourses = JSON.parseArray(stringResult.getResult(), FavourableCourse.class);
                        if (favourableCourses !=null && favourableCourses.size() >0){
                            //优惠1
                            if (favourableCourses.size() >= 1){
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                                        return;
                                    }
                                }
                                ImageLoaderUtils.display(getActivity(),index_favour_src1, favourableCourses.get(0).getCourseSrc());
                                index_favour_discount_price1.setText("￥" + favourableCourses.get(0).getDiscountPrice());
                                index_favour_name1.setText(favourableCourses.get(0).getCourseName());
                                // A negative original price blanks the strike-through view; for
                                // example, -1 shows "", while 199 shows the ￥ sign followed by the
                                // value.
                                index_favour_original_price1.setText(favourableCourses.get(0).getOriginalPrice().doubleValue()<0?"": "￥" + favourableCourses.get(0).getOriginalPrice());
                                courseId3 = favourableCourses.get(0).getCourseId();
                                courseName3 = favourableCourses.get(0).getCourseName();
                            }
                            //优惠2
                            if (favourableCourses.size() >= 2){
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                                        return;
                                    }
                                }
                                ImageLoaderUtils.display(getActivity(),index_favour_src2, favourableCourses.get(1).getCourseSrc());
                                index_favour_discount_price2.setText("￥" + favourableCourses.get(1).getDiscountPrice());
                                index_favour_original_price2.setText(favourableCourses.get(1).getOriginalPrice().doubleValue()<0?"": "￥" + favourableCourses.get(1).getOriginalPrice());
                                courseId4 = favourableCourses.get(1).getCourseId();
                                index_favour_name2.setText(favourableCourses.get(1).getCourseName());
                                courseName4 = favourableCourses.get(1).getCourseName();
                            }
                        }
                    }else{
                        UiUtils.makeText(stringResult.getErrorMessage());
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

    /**
     * 首页套餐
     */
    private void getTaoCourse() {
        // This request mirrors getFavourableCourse and parses the response into the same
        // FavourableCourse bean type.
        HashMap<String, String> map = new HashMap<>();
        map.put("top", "2");
        HttpRequest.requestPXJYServer(HttpConfig.INDEX_GET_TAO_course, map, new IHttpListener<String>() {

            @Override
            public void onSucceed(int what, Result<String> stringResult) {
                if (what == HttpConfig.INDEX_GET_TAO_course.getWhat()) {
                    if(stringResult.isSucceed()){
                        // When isClose is false, the earlier taoCourses list is reused without
                        // parsing.
                        if(isClose){
                            taoCourses = JSON.parseArray(stringResult.getResult(), FavourableCourse.class);
                        }
                        if (taoCourses !=null && taoCourses.size() >0){
                            //套餐1
                            if (taoCourses.size() >= 1){
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                                        return;
                                    }
                                }
                                ImageLoaderUtils.display(getActivity(),index_tao_src1, taoCourses.get(0).getCourseSrc());
                                index_tao_name1.setText(taoCourses.get(0).getCourseName());
                                index_tao_discount_price1.setText("￥" + taoCourses.get(0).getDiscountPrice());
                                // Unlike the discounted slots, a negative original price is still
                                // shown with the ￥ sign.
                                index_tao_original_price1.setText("￥" + taoCourses.get(0).getOriginalPrice());
                                courseId1 = taoCourses.get(0).getCourseId();
                            }
                            //套餐2
                            if (taoCourses.size() >= 2){
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                                        return;
                                    }
                                }
                                ImageLoaderUtils.display(getActivity(),index_tao_src2, taoCourses.get(1).getCourseSrc());
                                index_tao_name2.setText(taoCourses.get(1).getCourseName());
                                index_tao_discount_price2.setText("￥" + taoCourses.get(1).getDiscountPrice());
                                index_tao_original_price2.setText("￥" + taoCourses.get(1).getOriginalPrice());
                                // Only the id is stored for the package slots; no name is kept
                                // because package detail receives only comboId.
                                courseId2 = taoCourses.get(1).getCourseId();
                            }
                        }
                    }else{
                        UiUtils.makeText(stringResult.getErrorMessage());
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

    @Override
    public void onDestroy() {
        // isClose is cleared before super.onDestroy, so callbacks arriving afterwards read false.
        isClose = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Log.e("index", "-----------");
        // This runs before super.onResume and re-reads "avatarUrl" on every resume.
        ImageLoaderUtils.displaySmallPhoto(getActivity(), img_my, DataHelper.getStringSF(getActivity(),"avatarUrl"));
        super.onResume();
    }



    @Override
    protected int getLayoutResource() {
        // Returns the layout id whose views IndexFragment$$ViewBinder looks up.
        return R.layout.index_fragment;
    }


    @Override
    public void initPresenter() {

    }
}
