/*
 * Shows an amount passed in the launching intent and offers two ways to leave. initView reads the
 * double extra chargeMoney, falling back to 0, and prints it after a yen sign. startYu and
 * startGou each open another activity and finish this one, so it is not left in the back stack.
 */
package com.galtalio.yx.ui.my.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.ui.study.activity.ExcellentCourseActivity;

public class CompelteActivity extends BaseActivity {

    @Bind(R.id.tv_money)
 TextView tv_money;

    @Override
    public int getLayoutId() {
        return R.layout.compelte;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
           // The double is concatenated as is, so a missing extra prints ¥0.0.
           tv_money.setText("¥"+getIntent().getDoubleExtra("chargeMoney",0));
    }

    @OnClick(R.id.tv_yu)
    public void startYu() {
      Intent intent=new Intent( mContext,BalanceActivity.class);
        startActivity(intent);
        this.finish();
    }

    @OnClick(R.id.tv_gou)
    public void startGou() {
        Intent intent = new Intent( mContext, ExcellentCourseActivity.class);
        startActivity(intent);
        this.finish();
    }


}
