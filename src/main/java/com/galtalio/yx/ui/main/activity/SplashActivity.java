/*
 * Launch screen that waits three seconds and then opens the next screen, closing itself either
 * way. It opens GuideActivity when the stored "isFirst" flag is not set and NavigationActivity
 * when it is. initView reads the flag on the main thread, and switchToAction does the wait and the
 * jump on a background thread.
 */
package com.galtalio.yx.ui.main.activity;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.Bind;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.untils.DataHelper;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    @Bind(R.id.iv_logo)
    ImageView imageView;

    private Boolean isFirst;

    @Override
    public void initStatusBarColor() {
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.common_navigation_bar_color)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        //判断程序是否第一次运行
        isFirst = DataHelper.getBooleanSF(mContext,"isFirst");
        switchToAction();
    }

    private void switchToAction(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If this sleep is interrupted, the trace is printed and no activity is
                    // started, so the splash stays open.
                    Thread.sleep(3000);
                    Intent intent;
                    if(isFirst){
                        intent = new Intent(mContext, NavigationActivity.class);
                        intent.putExtra("position",0);
                    }else{
                        intent = new Intent(mContext, GuideActivity.class);
                        DataHelper.setBooleanSF(mContext,"isFirst",true); //标记不是第一次运行
                    }

                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
