/*
 * Screen for binding a third-party login to a new phone number: the user enters a number, requests
 * a verification code, then submits number and code. initView takes the ThirdLogin from the
 * hosting ThreeBindingActivity and attaches one TextWatcher to both fields. That watcher keeps
 * loginName, code and the two has-flags in step with the text, and getCode and startBindingOk read
 * only those cached values. handlerButton is passed to LoginUtils.registerPhoneNum and relabels
 * the get-code button from the messages it receives.
 */
package com.galtalio.yx.ui.login.fragment;

import android.os.Handler;
import android.os.Message;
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

import com.jaydenxiao.common.base.BaseFragment;
import com.galtalio.yx.R;
import com.galtalio.yx.bean.ThirdLogin;
import com.galtalio.yx.http.login.LoginUtils;
import com.galtalio.yx.ui.login.ThreeBindingActivity;
import com.galtalio.yx.untils.UiUtils;

/*
* 新手机号码注册
*/

public class NewPhoneFragment extends BaseFragment {


    @Bind(R.id.binding_edt_username)
    EditText binding_edt_username;
    @Bind(R.id.binding_edt_code)
    EditText binding_edt_code;
    @Bind(R.id.binding_img_username_close)
    ImageView binding_img_username_close;
    @Bind(R.id.btn_get_code)
    Button btn_get_code;
    @Bind(R.id.binding_btn)
    Button binding_btn;
    private ThreeBindingActivity bindingActivity;
    private String loginName;//电话号码
    private String code;//验证码
    private boolean hasUserName;
    private boolean hasCode;
    /**
     * Set in initView from the host activity; startBindingOk reads its open id and type, so it has
     * to be non-null by the time the bind button is tapped.
     */
    private ThirdLogin thirdLogin;
    /**
     * Starts true and only becomes false in onDestroy; handlerButton checks it so messages handled
     * after destruction leave the button alone.
     */
    private boolean isClose = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.newphone_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        bindingActivity = (ThreeBindingActivity) getActivity();
        thirdLogin = bindingActivity.getThirdLogin();
        binding_edt_username.addTextChangedListener(mTextWatcher);
        binding_edt_code.addTextChangedListener(mTextWatcher);
    }


    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are re-read whichever one changed, because one watcher serves both and
            // the Editable argument alone does not say which field it belongs to.
            hasUserName = binding_edt_username.getText().length() > 0;
            hasCode = binding_edt_code.getText().length() > 0;
            loginName = binding_edt_username.getText().toString();
            code = binding_edt_code.getText().toString();
            // Hiding the icon again is left to clearUserName.
            if (hasUserName) {
                //显示关闭符号
                binding_img_username_close.setVisibility(View.VISIBLE);
            }


        }
    };

    //获取验证码
    @OnClick(R.id.btn_get_code)
    public void getCode() {
        // Moves focus onto the tapped button, away from the edit fields.
        btn_get_code.setFocusableInTouchMode(true);
        btn_get_code.requestFocusFromTouch();
        // loginName stays null until the watcher first fires; TextUtils.isEmpty treats null and
        // empty alike, so both give the prompt to enter a phone number.
        if (TextUtils.isEmpty(loginName)) {
            UiUtils.makeText("请输入手机号");
        } else if (UiUtils.isBadPhoneNumber(loginName)) {
            Toast toast = Toast.makeText(getActivity(), "手机号码格式不正确", Toast.LENGTH_SHORT);
            //在底部弹出
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.show();
        } else {
            UiUtils.makeText("正在验证该手机号");
            LoginUtils.registerPhoneNum(loginName, 11, isClose, handlerButton);
        }
    }


    /**
     * A message's what value drives the button: 0 restores the resend label and re-enables clicks,
     * any other number is shown as the label with clicks disabled, e.g. what=42 shows "42" and
     * ignores taps.
     */
    Handler handlerButton = new Handler() {
        public void handleMessage(Message msg) {
            if (isClose) {
                if (msg.what == 0) {
                    btn_get_code.setText("重新获取");
                    btn_get_code.setClickable(true);
                } else {
                    btn_get_code.setText(msg.what + "");
                    btn_get_code.setClickable(false);
                }
            }

        }
    };

    //清除用户名文本
    @OnClick(R.id.binding_img_username_close)
    public void clearUserName() {
        binding_edt_username.getText().clear();
        binding_img_username_close.setVisibility(View.GONE);
    }

    //开始绑定
    @OnClick(R.id.binding_btn)
    public void startBindingOk() {
        //分别判断手机号和验证码是否为空
        if (!hasUserName & !hasCode) {
            UiUtils.makeText("请输入账号和验证码");
        } else if (!hasUserName) {
            UiUtils.makeText("请输入手机号");
        } else if (!hasCode) {
            UiUtils.makeText("请输入验证码");
        } else {
            // Reached only when both flags are true, meaning each field holds at least one
            // character; the open id and type come from the ThirdLogin captured in initView.
            LoginUtils.thirdpartyNewBindingAccount(thirdLogin.getOpenId(), code, loginName, 11, thirdLogin.getType(), getActivity());

        }
    }


    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so that any handler message processed afterwards skips
        // the button updates.
        isClose = false;
        super.onDestroy();
    }


}
