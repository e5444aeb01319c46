/*
 * Collects the school, grade and, in one-step registration mode, a phone number, password and SMS
 * code, then sends them with the card id and password to activate a learning card. initView reads
 * the mode and card data from the launching Intent and hides the registration fields when that
 * mode is off. The grade tag list writes the selection into gradeStr and gradeId through the
 * adapter callback, and cardOk reads the text fields, checks them and calls getOkHttp. On a
 * successful reply that reports a login, the user profile is written to shared preferences before
 * CompelteActivity is opened with the charged amount. getCode starts phone verification and drives
 * the code button through handlerButton until onDestroy clears isClose.
 */
package com.galtalio.yx.ui.my.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.adapter.StringTagAdapter;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.User;
import com.galtalio.yx.http.login.LoginUtils;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

public class MyCompleteLearningActivity extends BaseActivity {
    @Bind(R.id.flow_layout)
    TagFlowLayout flow_layout;
    @Bind(R.id.btn_get_code)
    Button btn_get_code;
    @Bind(R.id.card_edt_schoolName)
    EditText card_edt_schoolName;
    @Bind(R.id.card_edt_code)
    EditText card_edt_code;
    @Bind(R.id.card_edt_username)
    EditText card_edt_username;
    @Bind(R.id.card_edt_password)
    EditText card_edt_password;
    @Bind(R.id.rela_code)
    RelativeLayout rela_code;
    private StringTagAdapter adapter;
    private List<String> sourceData;
    private List<String> selectItems;
    private String cardId;
    private String cardPassword;
    /**
     * Set once in initView from the Intent; it decides both which fields are shown and which
     * fields cardOk requires.
     */
    private boolean isRegister;//是否为一键注册
    private String loginName, password, code;
    private String gradeStr;
    private String schoolName;
    /**
     * Only changes when a non-empty grade selection arrives, so clearing the selection leaves the
     * previous id here while gradeStr becomes null.
     */
    private int gradeId;
    /**
     * Gate for handlerButton: it starts true and is switched off in onDestroy so late countdown
     * messages no longer change the button.
     */
    private boolean isClose = true;

    @Override
    public int getLayoutId() {
        return R.layout.my_complete_learning;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        // Card id and password are passed through unchanged into the activation request.
        cardId = getIntent().getStringExtra("cardId");
        cardPassword = getIntent().getStringExtra("cardPassword");
        // Read under the extra key "isRegster"; it defaults to false when the extra is missing.
        isRegister = getIntent().getBooleanExtra("isRegster", false);
        // Outside registration mode the phone, password and code inputs are hidden, so cardOk only
        // checks the school and grade.
        if (!isRegister) {
            card_edt_password.setVisibility(View.GONE);
            card_edt_username.setVisibility(View.GONE);
            rela_code.setVisibility(View.GONE);

        }
        initGrade();
    }

    private void initGrade() {
        sourceData = new ArrayList<>();
        sourceData.add(getString(R.string.grade_yi));
        sourceData.add(getString(R.string.grade_er));
        sourceData.add(getString(R.string.grade_san));
        sourceData.add(getString(R.string.grade_si));
        sourceData.add(getString(R.string.grade_wu));
        sourceData.add(getString(R.string.grade_liu));
        sourceData.add(getString(R.string.grade_qi));
        sourceData.add(getString(R.string.grade_ba));
        sourceData.add(getString(R.string.grade_qiu));
        sourceData.add(getString(R.string.grade_gao_yi));
        sourceData.add(getString(R.string.grade_gao_er));
        sourceData.add(getString(R.string.grade_gao_san));
        // The twelve grade labels come from string resources, and their order sets the order of
        // the tags in the flow layout.
        adapter = new StringTagAdapter(this, sourceData, selectItems);
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> list) {
                // An empty selection clears gradeStr, which makes cardOk reject the form with the
                // grade prompt.
                if (list.isEmpty()) {
                    gradeStr = null;
                } else {
                    // The list's toString is stripped of its brackets, so a selection ["X"] gives
                    // "[X]" and then "X"; two selections would give "A, B", and that combined text
                    // is what gradeIdOf receives.
                    gradeStr = list.toString().trim();
                    gradeStr = gradeStr.replace("[", "");
                    gradeStr = gradeStr.replace("]", "");
                    gradeId = UiUtils.gradeIdOf(gradeStr);
                }
            }
        });
        flow_layout.setAdapter(adapter);

    }

    /**
     * The phone, password and code fields are refreshed only in registration mode; otherwise those
     * fields keep whatever they already held, null if never set, and are still sent by getOkHttp.
     */
    private void getTextAll() {
        if (isRegister) {
            loginName = card_edt_username.getText().toString().trim();
            password = card_edt_password.getText().toString().trim();
            code = card_edt_code.getText().toString().trim();
        }
        schoolName = card_edt_schoolName.getText().toString().trim();

    }

    @OnClick(R.id.card_btn_ok)
    public void cardOk() {
        getTextAll();
        // Checks run in display order and stop at the first empty value, showing one prompt at a
        // time; the request is sent only when every check passes.
        if (isRegister){
            if (TextUtils.isEmpty(schoolName)) {
                UiUtils.makeText("学校不能为空");
                return;
            }else if (TextUtils.isEmpty(gradeStr) ) {
                UiUtils.makeText("请设置年级");
                return;
            }else if (TextUtils.isEmpty(loginName)) {
                UiUtils.makeText("请输入手机号");
                return;
            }else if (TextUtils.isEmpty(password)) {
                UiUtils.makeText("请输入密码");
                return;
            }else if (TextUtils.isEmpty(code)) {
                UiUtils.makeText("请输入验证码");
                return;
            }else{
                getOkHttp();
            }
        }else{
            if (TextUtils.isEmpty(schoolName)) {
                UiUtils.makeText("学校不能为空");
                return;
            } else if (TextUtils.isEmpty(gradeStr) ) {
                UiUtils.makeText("请设置年级");
                return;
            }else{
                getOkHttp();
            }
        }
    }
    @OnClick(R.id.card_tv_cancel)
    public void cardCancel() {
        finish();
    }
    @OnClick(R.id.btn_get_code)
    public void getCode() {
        // Moves focus onto the button in touch mode, taking it away from whichever text field held
        // it.
        btn_get_code.setFocusableInTouchMode(true);
        btn_get_code.requestFocusFromTouch();
          // Unlike getTextAll this reads the phone number without trimming, so surrounding spaces
          // reach the format check.
          loginName   = card_edt_username.getText().toString();
        if (TextUtils.isEmpty(loginName)) {
            UiUtils.makeText("请输入手机号");
            return;
        }

        if (UiUtils.isBadPhoneNumber(loginName)) {
            // A Toast raised 150 pixels from the bottom edge is used here instead of
            // UiUtils.makeText.
            Toast toast = Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.show();
            return;
        }
        UiUtils.makeText("正在验证该手机号");
        // The handler is handed to LoginUtils, which posts the button state back through
        // handlerButton.
        LoginUtils.registerPhoneNum(loginName,6, isClose,handlerButton);
    }
    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may change
     * the button directly.
     */
    Handler handlerButton = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 0 re-enables the button with the retry label; any other value becomes the
            // button text while the button stays disabled.
            if (isClose)
                if (msg.what == 0) {
                    btn_get_code.setText("重新获取");
                    btn_get_code.setEnabled(true);

                } else {
                    btn_get_code.setText(msg.what + "");
                    btn_get_code.setEnabled(false);
                }
        }
    };
    /**
     * Sends every collected value in one JSON body; the password goes through UiUtils.getBase64,
     * gradeId is whatever the last non-empty selection set, and the stored token goes as the last
     * argument.
     */
    private void getOkHttp() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber",loginName);
        jsonObject.put("password", UiUtils.getBase64(password));
        jsonObject.put("testCode", code);
        jsonObject.put("schoolName", schoolName);
        jsonObject.put("gradeId", gradeId);
        jsonObject.put("cardId", cardId);
        jsonObject.put("cardPassword", cardPassword);
        jsonObject.put("type", 6);
        HttpRequest.requestPXJYServer(HttpConfig.GET_ACTIVESUCCESS, jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int requestCode, Result<String> result) {
                // Only a reply that reports success leaves this screen; any other reply shows the
                // server's error message and the user stays on the form.
                if (result.isSucceed()) {
                    UiUtils.makeText("激活成功");
                    // The result text is parsed here for the login flag and again below for
                    // chargeMoney, so both keys are expected at the top level of the same JSON
                    // object.
                    boolean isLogin = JSON.parseObject(result.getResult()).getBooleanValue("login");
                    if (isLogin) {
                        User user = JSON.parseObject(result.getResult(), User.class);
                        DataHelper.setStringSF(mContext, "phoneNumber", user.getPhoneNumber());
                        // The password entry in preferences is set to null rather than to the
                        // typed value.
                        DataHelper.setStringSF(mContext, "password", null);
                        DataHelper.setIntegerSF(mContext, "userId", user.getUserId());
                        DataHelper.setStringSF(mContext, "token", user.getAccessToken());
                        DataHelper.setStringSF(mContext, "avatarUrl", user.getHeadPortrait());
                        DataHelper.setStringSF(mContext, "nickName", user.getNickName());
                        DataHelper.setStringSF(mContext, "userName", user.getUserName());
                        DataHelper.setStringSF(mContext, "phoneNumView", user.getPhoneNumView());
                        DataHelper.setLongSF(mContext, "birth", user.getBirth());
                        DataHelper.setIntegerSF(mContext, "gender", user.getGender());
                        DataHelper.setStringSF(mContext, "genderVal", user.getGenderVal());
                        DataHelper.setIntegerSF(mContext, "gradeId", user.getGradeId());
                        DataHelper.setStringSF(mContext, "gradeVal", user.getGradeVal());
                        DataHelper.setStringSF(mContext, "allCityName", user.getAllCityName());
                        DataHelper.setStringSF(mContext, "schoolName", user.getSchool());
                        DataHelper.setIntegerSF(mContext, "cityId", user.getRegionVo().getCityId());
                        DataHelper.setStringSF(mContext, "cityName", user.getRegionVo().getCityName());
                        DataHelper.setIntegerSF(mContext, "provinceId", user.getRegionVo().getProvinceId());
                        DataHelper.setStringSF(mContext, "provinceName", user.getRegionVo().getProvinceName());
                    }
                    // The next screen is opened on every successful activation, whether or not the
                    // reply logged the user in.
                    Intent intent = new Intent(mContext, CompelteActivity.class);
                    intent.putExtra("chargeMoney", JSON.parseObject(result.getResult()).getDoubleValue("chargeMoney"));
                    startActivity(intent);
                    finish();
                } else {
                    UiUtils.makeText(result.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        }, DataHelper.getStringSF(mContext, "token"));
    }
    @Override
    protected void onDestroy() {
        // Switched off before super.onDestroy so that any handler message still queued is ignored
        // instead of touching the button.
        isClose = false;
        super.onDestroy();
    }


}
