/*
 * Shows the screen after a successful purchase and sends the user onward. initView reads a course
 * id and a purchase type from the launching Intent, resets the "payok" preference to "no", and
 * sets the title. The three click handlers are attached through the ViewBinder, and two of them
 * branch on the same type field. For type 1, they open the course detail or comment page and close
 * this screen. For other types, they open the navigation screen with position 1 or the order list.
 * initView must run before any click, because the handlers read id and type.
 */
package com.galtalio.yx.ui.payment.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.course.activity.CourseCommentActivity;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.main.activity.NavigationActivity;
import com.galtalio.yx.ui.my.activity.MyOrderActivity;
import com.galtalio.yx.ui.study.activity.ExcellentCourseActivity;
import com.galtalio.yx.untils.DataHelper;

public class PaySuccessActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.payment_title)
    TextView payment_title;
    @Bind(R.id.pay_course)
    TextView pay_course;
    @Bind(R.id.pay_comment)
    TextView pay_comment;
    @Bind(R.id.pay_again)
    TextView pay_again;

    private int id;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // A missing courseId defaults to 0, and that value is passed on unchanged to the course
        // pages.
        id = getIntent().getIntExtra("courseId", 0);
        type = getIntent().getIntExtra("type", 1);//1 course 2 taocan
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAfterTransition exists only from API 21; older devices just finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // This class only ever writes "no" under this key, once each time the screen initialises.
        DataHelper.setStringSF(mContext, "payok", "no");
        // Any type other than 1, including unexpected values, gets the package title.
        if (type == 1) {
            payment_title.setText("购买课程");
        } else {
            payment_title.setText("购买套餐");
        }
    }

    @OnClick(R.id.pay_course)
    public void startCourse() {
        if (type == 1) {
            Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
            intent.putExtra("courseId", id);
            intent.putExtra("courseName", " ");
            startActivity(intent);
            finish();
        } else {
            // Package purchases go to NavigationActivity with position 1 instead of a course page,
            // and close through AppManager rather than this activity's finish().
            Intent intent = new Intent(mContext, NavigationActivity.class);
            intent.putExtra("position", 1);
            startActivity(intent);
            AppManager.getAppManager().finishActivity();
        }
    }

    @OnClick(R.id.pay_comment)
    public void startComment() {
        if (type == 1) {
            Intent intent = new Intent(mContext, CourseCommentActivity.class);
            intent.putExtra("courseId", id);
            startActivity(intent);
            finish();
        } else {
            // Unlike the course branch, this branch leaves the payment screen open behind the
            // order list.
            Intent intent = new Intent(mContext, MyOrderActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.pay_again)
    public void startAgain() {
        // Opens the course catalogue for either type and does not finish this screen, so back
        // returns here.
        Intent intent = new Intent(mContext, ExcellentCourseActivity.class);
        startActivity(intent);
    }
}
