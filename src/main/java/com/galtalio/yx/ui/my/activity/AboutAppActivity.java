/*
 * Shows a screen with a toolbar and a line of text made of the app name and its version. The
 * toolbar's back arrow closes the screen. The layout comes from getLayoutId, and the toolbar and
 * text view are filled by the generated binder before initView sets them up.
 */
package com.galtalio.yx.ui.my.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.untils.UiUtils;

public class AboutAppActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_version)
    TextView tv_version;

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        //这一句就是实现返回键的方法
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    finishAfterTransition();
                }else {
                    finish();
                }
            }
        });
        // The parts are joined with no spaces, so a name of "App" and a version name of "1.2" give
        // "AppV1.2".
        tv_version.setText(getResources().getString(R.string.app_name)+"V"+ UiUtils.getVersionName(mContext));
    }

    @Override
    public int getLayoutId() {
        return R.layout.about_app;
    }

    @Override
    public void initPresenter() {

    }
    
}
