/*
 * Password-reset screen. One TextWatcher on the phone and code fields keeps hasUserName, hasCode,
 * loginName and code current, and the click handlers read only these cached values. getCode checks
 * the phone and passes handlerButton to LoginUtils.registerPhoneNum. handlerButton treats each
 * message's what as a countdown number to show, with 0 meaning the count is over.
 * startResetPassword shows a progress dialog and sends loginName and code to
 * LoginUtils.forgotPassword. onDestroy clears isClose, so countdown messages that arrive later no
 * longer touch the button.
 */
package com.galtalio.yx.ui.login;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.http.login.LoginUtils;
import com.galtalio.yx.untils.UiUtils;

/**
 * 忘记密码界面
 */
public class ForgotPassword extends BaseActivity {
    @Bind(R.id.forgot_btn)
    Button forgot_btn;
    @Bind(R.id.btn_get_code)
    Button btn_get_code;
    @Bind(R.id.forgot_img_username_close)
    ImageView forgot_img_username_close;
    @Bind(R.id.forgot_edt_username)
    EditText forgot_edt_username;
    @Bind(R.id.forgot_edt_code)
    EditText forgot_edt_code;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * hasUserName and hasCode record whether the phone and code fields are non-empty. Every text change in
     * either field refreshes them.
     */
    private boolean hasUserName, hasCode;

    /**
     * Both values are trimmed, but hasUserName and hasCode test the untrimmed length. A field
     * holding "  " gives hasUserName true while loginName is "".
     */
    private String loginName, code;

    /**
     * True while the screen is alive. handleMessage ignores every message once onDestroy sets it
     * false.
     */
    private boolean isClose = true;//关闭定时器

    @Override
    public int getLayoutId() {
        return R.layout.forgot_password;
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
        // The same watcher serves both fields, so typing in either one refreshes all four cached
        // values.
        forgot_edt_username.addTextChangedListener(mTextWatcher);
        forgot_edt_code.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void initPresenter() {

    }

    //再次设置密码
    @OnClick(R.id.forgot_btn)
    public void startResetPassword() {
        // The both-empty case is checked first, so a single prompt covers both fields instead of
        // only the phone.
        if (!hasUserName & !hasCode) {
            UiUtils.makeText("请输入手机号和验证码");
        } else if (!hasUserName) {
            UiUtils.makeText("请输入手机号");
        } else if (!hasCode) {
            UiUtils.makeText("请输入验证码");
        } else {
            //发送重置密码请求
            startProgressDialog();
            LoginUtils.forgotPassword(loginName, code, 2, this);
        }

    }

    //倒计时handler
    Handler handlerButton = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: what=60 shows "60" and makes the button unclickable, and what=0 restores
            // the label and clickability.
            if (isClose) {
                if (msg.what == 0) {
                    btn_get_code.setText("重新获取");
                    btn_get_code.setClickable(true);
                } else {
                    btn_get_code.setText("" + msg.what);
                    btn_get_code.setClickable(false);
                }
            }
        }
    };

    //发送验证码
    @OnClick(R.id.btn_get_code)
    public void getCode() {
        //获取焦点
        btn_get_code.setFocusableInTouchMode(true);
        // Pulls focus onto the button and away from the edit fields.
        btn_get_code.requestFocusFromTouch();
        //判断手机号是否为空
        if (TextUtils.isEmpty(loginName)) {
            UiUtils.makeText("请输入手机号");
        } else {
            //判断手机号码是否合法
            if (UiUtils.isBadPhoneNumber(loginName)) {
                Toast toast = Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 150);
                toast.show();
            } else {
                //发送验证码
                UiUtils.makeText("正在验证该手机号");
                // isClose is passed as its value at call time; setting it false later does not
                // change what was passed.
                LoginUtils.registerPhoneNum(loginName, 2, isClose, handlerButton);
            }
        }
    }

    //用户名监听
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            hasUserName = forgot_edt_username.getText().length() > 0;
            hasCode = forgot_edt_code.getText().length() > 0;
            loginName = forgot_edt_username.getText().toString().trim();
            code = forgot_edt_code.getText().toString().trim();
            // The clear icon is only made visible here. clearUserName is what hides it.
            if (hasUserName) {
                forgot_img_username_close.setVisibility(View.VISIBLE);
            }
        }
    };

    //清除用户名
    @OnClick(R.id.forgot_img_username_close)
    public void clearUserName() {
        //清除用户名
        forgot_edt_username.getText().clear();
        // Clearing the text has already run the watcher, which set hasUserName to false and
        // loginName to "".
        forgot_img_username_close.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so any message handled after teardown is skipped.
        isClose = false;
        super.onDestroy();
    }
}
