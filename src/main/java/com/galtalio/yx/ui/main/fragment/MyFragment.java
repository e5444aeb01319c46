/*
 * Shows the user's profile page: name, avatar, balance and unread message count, plus rows that
 * open account-related screens. Views and click handlers are bound by id from the my_fragment
 * layout. onResume reads stored session values and, when a phone number is stored, loads balance
 * and message count from the server. Most row clicks open the target screen when a phone number is
 * stored and the login screen otherwise. The two server callbacks check isClose and the host
 * activity before touching views, and one error message from the server wipes the stored session.
 */
package com.galtalio.yx.ui.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.ui.login.LoginActivity;
import com.galtalio.yx.ui.message.activity.MyMessageActivity;
import com.galtalio.yx.ui.my.activity.BalanceActivity;
import com.galtalio.yx.ui.my.activity.MyCollectedActivity;
import com.galtalio.yx.ui.my.activity.MyLearningCard;
import com.galtalio.yx.ui.my.activity.MyOrderActivity;
import com.galtalio.yx.ui.my.activity.MyScholarActivity;
import com.galtalio.yx.ui.my.activity.MySettingsActivity;
import com.galtalio.yx.ui.my.activity.PersonalDetailsActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.DateChange;
import com.galtalio.yx.untils.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：我的
 */

public class MyFragment extends BaseFragment {
    /**
     * Starts true and is set false in onDestroy. The server callbacks skip updating views once it
     * is false, because their responses can arrive after the fragment is destroyed.
     */
    private boolean isClose = true;
    /**
     * Each annotated field is filled during binding and set back to null on unbind, so it is only
     * valid while the view exists.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_message)
    CircleImageView img_message;
    @Bind(R.id.img_my_head)
    CircleImageView img_my_head;
    @Bind(R.id.rela_yu)
    RelativeLayout rela_yu;
    @Bind(R.id.rela_jiang)
    RelativeLayout rela_jiang;
    @Bind(R.id.rela_xue)
    RelativeLayout rela_xue;
    @Bind(R.id.rela_shou)
    RelativeLayout rela_shou;
    @Bind(R.id.rela_ding)
    RelativeLayout rela_ding;
    @Bind(R.id.rela_she)
    RelativeLayout rela_she;
    @Bind(R.id.tv_my_yu)
    TextView tv_my_yu;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.tv_message_count)
    TextView tv_message_count;
    /**
     * The base class inflates this layout, and the ids bound below must all exist in it.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.my_fragment;
    }

    @Override
    public void initPresenter() {


    }
    @Override
    protected void initView() {
        // Passes the toolbar to a base-class helper that adjusts the top margin of the page.
        setPagersMarginTopWithLinerLayout(toolbar);
    }
    /**
     * 消息列表
     */
    @OnClick(R.id.img_message)
    public void startMessageList() {
        // A stored phone number is treated as the sign of a logged-in session. If it is null, the
        // user is sent to login instead.
        if (DataHelper.getStringSF(getActivity(), "phoneNumber") != null) {
            startActivity(new Intent(getActivity(), MyMessageActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }

    /**
     * 个人详情
     */
    @OnClick(R.id.img_my_head)
    public void startPersonDetail() {
        if (DataHelper.getStringSF(getActivity(), "phoneNumber") != null) {
            startActivity(new Intent(getActivity(), PersonalDetailsActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * 余额
     */
    @OnClick(R.id.rela_yu)
    public void startBalance() {
        if (DataHelper.getStringSF(getActivity(), "phoneNumber") != null) {
            startActivity(new Intent(getActivity(), BalanceActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * 获奖作品
     */
    @OnClick(R.id.rela_jiang)
    public void startExhibition() {
        if (DataHelper.getStringSF(getActivity(), "phoneNumber") != null) {
            startActivity(new Intent(getActivity(), MyScholarActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * 学习卡
     */
    @OnClick(R.id.rela_xue)
    public void startLearingCard() {
        // Unlike most rows, this one opens its screen with no login check.
        startActivity(new Intent(getActivity(), MyLearningCard.class));
    }


    /**
     * 我的收藏
     */
    @OnClick(R.id.rela_shou)
    public void startCollect() {
        if (DataHelper.getStringSF(getActivity(), "phoneNumber") != null) {
            startActivity(new Intent(getActivity(), MyCollectedActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * 我的订单
     */
    @OnClick(R.id.rela_ding)
    public void startOrders() {
        if (DataHelper.getStringSF(getActivity(), "phoneNumber") != null) {
            startActivity(new Intent(getActivity(), MyOrderActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @OnClick(R.id.rela_she)
    public void startSettings() {
        // Settings also opens with no login check, so logged-out users can reach it.
        startActivity(new Intent(getActivity(), MySettingsActivity.class));
    }


    /**
     * 获取用户消息数
     */
    private void getHttpMessageCount() {
        // Request parameters are sent as plain string pairs.
        Map<String, String> map = new HashMap<>();
        // The count request is sent with the current time, formatted by DateChange.longToDateTime, as
        // startTime.
        map.put("startTime", DateChange.longToDateTime(System.currentTimeMillis()));
        HttpRequest.requestCDPXJYServer(HttpConfig.USER_MESSAGE_COUNT, map, new IHttpListener<String>() {
            @Override
            public void onSucceed(int whatCode, Result<String> result) {
                // The listener can be called with other request codes, so only a response for the
                // message-count request is handled here.
                if (whatCode == HttpConfig.USER_MESSAGE_COUNT.getWhat()) {
                    if (result.isSucceed()) {
                        // isClose guards against updating views after onDestroy.
                        if (isClose) {
                            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older
                            // devices skip the activity check and rely on isClose alone.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                                    return;
                                }
                            }
                            JSONObject jsonObject = JSON.parseObject(result.getResult());
                            // A count of 0 hides the badge. Any other value shows it with the
                            // number as text, for example count 3 shows "3".
                            if (jsonObject.getIntValue("count") == 0) {
                                tv_message_count.setVisibility(View.GONE);
                            } else {
                                tv_message_count.setVisibility(View.VISIBLE);
                                tv_message_count.setText(jsonObject.getIntValue("count") + "");
                            }
                        }
                    } else {
                        // Only this exact error text triggers a logout. The stored phone number,
                        // token and avatar are cleared, so the next onResume takes the logged-out
                        // branch.
                        if (result.getErrorMessage().equals("您的账号已在其他设备上登录，如果不是本人操作，请及时修改密码")) {
                            UiUtils.makeText(result.getErrorMessage());
                            DataHelper.setStringSF(BaseApplication.getAppContext(), "phoneNumber", null);
                            DataHelper.setStringSF(BaseApplication.getAppContext(), "token", null);
                            DataHelper.setStringSF(BaseApplication.getAppContext(), "avatarUrl", null);
                        }

                    }
                }
            }

            @Override
            public void onFailed(int whatCode) {

            }

            @Override
            public void onFinish(int whatCode) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    /**
     * Fetches the account balance with the same guards as the message count, but without request
     * parameters and without handling failed results.
     */
    private void getHttpBalance() {
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_BALANCE, new IHttpListener<String>() {
            @Override
            public void onSucceed(int whatCode, Result<String> result) {
                if (whatCode == HttpConfig.GET_BALANCE.getWhat()) {
                    if (result.isSucceed()) {
                        if (isClose) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                                    return;
                                }
                            }
                            JSONObject jsonObject = JSON.parseObject(result.getResult());
                            // The server value is shown after a yuan sign and a space, for example
                            // totalBalance "12.50" shows "¥ 12.50". A missing field shows "¥
                            // null".
                            tv_my_yu.setText("¥ " + jsonObject.getString("totalBalance"));

                        }
                    }
                }
            }

            @Override
            public void onFailed(int whatCode) {

            }

            @Override
            public void onFinish(int whatCode) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    @Override
    public void onResume() {
        Log.e("onResume", "=======================" + DataHelper.getStringSF(getActivity(), "phoneNumber"));
        // Runs on every resume, so returning from login or logout refreshes the name, avatar,
        // balance and count.
        if (DataHelper.getStringSF(getActivity(), "phoneNumber") != null) {
            tv_username.setText(DataHelper.getStringSF(getActivity(), "nickName"));
            ImageLoaderUtils.displayBigPhoto(getActivity(), img_my_head, DataHelper.getStringSF(getActivity(), "avatarUrl"));
            getHttpBalance();
            getHttpMessageCount();
        } else {
            // The logged-out state shows a login/register label, blanks the balance and hides the
            // message badge. The avatar is still loaded from whatever value is stored.
            tv_username.setText("登录/注册");
            tv_my_yu.setText(" ");
            tv_message_count.setVisibility(View.GONE);
            ImageLoaderUtils.displayBigPhoto(getActivity(), img_my_head, DataHelper.getStringSF(getActivity(), "avatarUrl"));
        }
        // The base class's onResume runs only after the views have been refreshed.
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // Must be set before super.onDestroy so any late server response sees it and leaves the
        // views alone.
        isClose = false;
        super.onDestroy();
    }
}
