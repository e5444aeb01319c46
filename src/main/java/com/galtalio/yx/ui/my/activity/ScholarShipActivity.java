/*
 * Shows the scholarship rules fetched from the server and lets the user share a red-packet link
 * through the Umeng share SDK. initView opens a progress dialog and calls initData. Its success
 * callback stores the scholarship id and amount, fills tv_guize and then builds the share object
 * in intoUMWeb. Tapping tv_get_scholar requests storage permission and opens a bottom dialog whose
 * WeChat row shares that object, while tv_my_scholar opens MyScholarActivity. shareListener
 * reports how a share ended, and the SDK is fed this activity's onActivityResult and destroy
 * events.
 */
package com.galtalio.yx.ui.my.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.api.UrlConfig;
import com.galtalio.yx.untils.DataHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;

public class ScholarShipActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_get_scholar)
    TextView tv_get_scholar;
    @Bind(R.id.tv_my_scholar)
    TextView tv_my_scholar;
    @Bind(R.id.tv_guize)
    TextView tv_guize;
    /**
     * Both stay 0 until the introduction request succeeds; intoUMWeb reads them to build the link
     * and the title.
     */
    private int shareScholarshipId,money;
    /**
     * Built in intoUMWeb; it stays null while the introduction request is pending or after it
     * fails.
     */
    private UMWeb web;
    private SHARE_MEDIA share_media;
    /**
     * Request code passed together with PERMISSIONS in setPermissions.
     */
    private static final int REQUECT_CODE_SDCARD = 1;


    // Storage Permissions变量
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 分享平台
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.scholar_ship;
    }

    @Override
    public void initStatusBarColor() {
        // Dark status-bar icons and the shared navigation-bar colour; keyboardEnable lets the
        // window adjust for the soft keyboard.
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.common_navigation_bar_color).keyboardEnable(true).init();
    }

    @Override
    public void initPresenter() {
    }


    @Override
    public void initView() {
        // 沉浸式状态栏
        SetTranslanteBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAfterTransition exists only from API 21 on, so older devices fall back to
                // a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // The dialog opened here is closed by onFailed or onFinish of the request in initData.
        startProgressDialog();
        initData();
    }

    private void initData() {

        HttpRequest.requestCDPXJYServer2(HttpConfig.GET_SCHOLARSHIPINTRODUCE,
                new IHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Result<String> response) {
                        if (response.isSucceed()) {
                            String introduction = JSON.parseObject(response.getResult()).getString("introduction").toString();
                            // fastjson's getIntValue yields 0 when the key is missing, so the id
                            // and the amount default to 0 in that case.
                            shareScholarshipId = JSON.parseObject(response.getResult()).getIntValue("shareScholarshipId");
                            money = JSON.parseObject(response.getResult()).getIntValue("money");
                            // The server marks line breaks as "<br/>"; for example "rule
                            // one<br/>rule two" is shown on two lines.
                            tv_guize.setText(introduction.replace("<br/>","\n"));
                            // Runs only after the id and the amount are set, because the link and
                            // the title built there embed them.
                            intoUMWeb();
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        stopProgressDialog();
                    }

                    @Override
                    public void onFinish(int what) {
                        stopProgressDialog();
                    }
                }, DataHelper.getStringSF(mContext, "token"));
    }

    private void intoUMWeb() {
        /**
         * 友盟第三方分享
         */
        platforms.clear();
        // This order is relied on: the WeChat row and shareListener both read index 1.
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.SINA.toSnsPlatform());
        //创建分享对象

        String hostUrl = UrlConfig.getInstance().getPHostUrl();
        // With shareScholarshipId 17, the link ends in
        // "/scholarship/getScholarshipMoney?shareScholarshipId=17".
        String url = hostUrl + "/scholarship/getScholarshipMoney?shareScholarshipId="+shareScholarshipId;
        web = new UMWeb(url);
        // With money 5 the title reads "您有新的¥5元红包，快快领取".
        web.setTitle("您有新的¥"+money+"元红包，快快领取");
        web.setThumb(new UMImage(this,hostUrl+"/WapSPoS/www/img/my_scholarship_shareicon@3x.png"));
        // The name comes from the "nickName" preference, which UpdateNickNameActivity overwrites
        // after a successful rename.
        web.setDescription(" 您的朋友"+DataHelper.getStringSF(mContext, "nickName")+",为您发来一个红包，请在48小时内完成领取，否则红包将失效。");
    }


    /**
     * 动态申请授权
     */
    private void setPermissions() {
        // Only write permission is checked, but read and write are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请授权。
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUECT_CODE_SDCARD);
        }
    }


    /**
     * 我的学金
     */
    @OnClick(R.id.tv_my_scholar)
    public void myScholar() {
        Intent intent = new Intent(mContext,MyScholarActivity.class);
        startActivity(intent);
    }

    /**
     * 领取学金
     */

    @OnClick(R.id.tv_get_scholar)
    public void getScholar() {
        // The permission request returns at once, so the share dialog opens whether or not the
        // user grants it.
        setPermissions();
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialogStyle).create();
        dialog.setCancelable(true);//用户可取消
        dialog.setCanceledOnTouchOutside(true);// 设置点击屏幕外Dialog消失
        View view = View.inflate(this, R.layout.activity_share, null);// 加载我们自定义的布局
        /**
         * 此处将自定义的view设置到dialog中 后面四个参数分别代表 左 上 右 下
         */
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();

        RelativeLayout qqlayout = (RelativeLayout) view.findViewById(R.id.qqRelayout);
        RelativeLayout wxlayout = (RelativeLayout) view.findViewById(R.id.weixinRelayout);
        RelativeLayout wblayout = (RelativeLayout) view.findViewById(R.id.weiboRelayout);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        wxlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is WEIXIN, following the order set in intoUMWeb. Until the introduction
                // has loaded there is no platform list and no link, so nothing is shared.
                if (web != null) {
                    share_media = platforms.get(1).mPlatform;
                    shareMedia(share_media);
                }
                // The dialog closes after a tap even when nothing could be shared.
                dialog.dismiss();
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        // 将底部菜单设置到底部
        window.setGravity(Gravity.BOTTOM);
        // 设置底部动画
        window.setWindowAnimations(R.style.anim_popup_dir);

        // 加载窗口大小等参数
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;// 设置本身透明度
        // The width is the full display width and alpha 1.0 is fully opaque, so the menu spans the
        // whole bottom edge.
        lp.width = getWindowManager().getDefaultDisplay().getWidth();// 设置宽度
        window.setAttributes(lp);                   //将属性设置给窗体

    }


    /**
     * 启动分享
     *
     * @param share 分享的平台
     */
    private void shareMedia(SHARE_MEDIA share) {
        // Shares the UMWeb built in intoUMWeb to the chosen platform; the outcome arrives in
        // shareListener.
        new ShareAction(this).withMedia(web).setPlatform(share).setCallback(shareListener).share();

    }


    /**
     * The success, error and cancel callbacks each stop the progress dialog and show a long toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            if (platform != platforms.get(1).mPlatform) {
                // Shown for every platform except the one at index 1 (WeChat). platforms is
                // already filled here, because a share starts only once web exists.
                startProgressDialog("分享中...");
            }

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            stopProgressDialog();
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            stopProgressDialog();
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            stopProgressDialog();
            Toast.makeText(mContext, "分享已取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding the result lets the share SDK finish shares whose platform app returns
        // through onActivityResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources tied to this activity after the base class has torn
        // down.
        UMShareAPI.get(this).release();
    }

}
