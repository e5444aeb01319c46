/*
 * Settings screen: it shows the exit row only when a phone number is stored, keeps a switch in
 * step with the stored "iswifi" flag and shows the app version. Tapping a row opens a market page,
 * opens the about screen, runs a version check after asking for storage permission, or clears
 * cached data. The exit row logs the user out by clearing the stored phone number, token and
 * avatar URL, then closes the screen.
 */
package com.galtalio.yx.ui.my.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.galtalio.yx.R;
import com.galtalio.yx.http.login.LoginUtils;
import com.galtalio.yx.untils.DataClearManager;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;
import com.suke.widget.SwitchButton;

public class MySettingsActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.settings_wifi_open)
    SwitchButton settings_wifi_open;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.rela_exit)
    RelativeLayout rela_exit;
    private boolean isFirst;
    ACache aCache;

    /**
     * Both storage permissions are requested together by setPermissions.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code passed with the storage permission request.
     */
    private static final int REQUECT_CODE_SDCARD = 1;

    @Override
    public int getLayoutId() {
        return R.layout.my_settings;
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        //若登录了，则退出显示，否则隐藏
        if (DataHelper.getStringSF(mContext, "phoneNumber") != null) {
            rela_exit.setVisibility(View.VISIBLE);
        } else {
            rela_exit.setVisibility(View.GONE);
        }
        //获取wifi开关状态，首次进入默认开启
        isFirst = DataHelper.getBooleanSF(mContext, "isopen");
        // "isopen" marks that settings have been opened before. While it reads false, the switch
        // is turned on and both flags are saved as true, so on later visits the switch mirrors the
        // stored "iswifi" value.
        if (!isFirst) {
            settings_wifi_open.setChecked(true);
            DataHelper.setBooleanSF(mContext, "isopen", true);
            DataHelper.setBooleanSF(mContext, "iswifi", true);
        } else {
            boolean iswifi = DataHelper.getBooleanSF(mContext, "iswifi");
            settings_wifi_open.setChecked(iswifi);
        }

        settings_wifi_open.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only the wifi switch is handled; each change writes the new state to "iswifi".
                switch (view.getId()) {
                    case R.id.settings_wifi_open:
                        if (isChecked) {
                            settings_wifi_open.setChecked(true);
                            DataHelper.setBooleanSF(mContext, "iswifi", true);
                        } else {
                            DataHelper.setBooleanSF(mContext, "iswifi", false);
                            settings_wifi_open.setChecked(false);
                        }
                        break;
                }
            }
        });
        aCache = ACache.get(mContext);
        tv_version.setText("v" + UiUtils.getVersionName(mContext));
    }

    @OnClick(R.id.rela_pi)
    public void startPiFen() {
        // Opens the store listing through a market URI. When no app handles it, the
        // ActivityNotFoundException is only logged and nothing opens.
        Uri uri = Uri.parse("market://details?id=com.example.academy");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rela_about)
    public void startAbout() {
        startActivity(new Intent(mContext, AboutAppActivity.class));
    }

    @OnClick(R.id.rela_update)
    public void startUpdate() {
        // The permission prompt is asynchronous, so the version check starts right away whatever
        // the user answers.
        setPermissions(); //Dangerous Permission
        LoginUtils.getAppVersion(this);
    }

    @OnClick(R.id.rela_clear)
    public void startClear() {
        DataClearManager.clearAllCache(mContext);
        ToastUitl.showToast("缓存清理成功!");
    }

    @OnClick(R.id.rela_exit)
    public void startExit() {
        // Clears the phone number that initView checks and the token that the list screens send
        // with their requests, then closes this screen.
        DataHelper.setStringSF(mContext, "phoneNumber", null);
        DataHelper.setStringSF(mContext, "token", null);
        DataHelper.setStringSF(mContext, "avatarUrl", null);
        finish();
    }

    private void setPermissions() {
        // Asks only when write access is missing; once it is granted, nothing is requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUECT_CODE_SDCARD);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
