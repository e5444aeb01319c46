/*
 * Drives a phone-number registration form. One shared text watcher mirrors the username, password
 * and code fields into string copies and has-flags, and the Next and Get-code handlers validate
 * these in a fixed order before calling LoginUtils. A handler passed to LoginUtils updates the
 * Get-code button from message numbers, and an isClose flag cleared in onDestroy stops it from
 * touching the button afterwards. The agree checkbox gates the Next button, and returning from the
 * agreement screen ticks it.
 */
package com.galtalio.yx.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.http.login.LoginUtils;
import com.galtalio.yx.untils.UiUtils;

/**
 * hasUserName->用户名
 * hasPassword->密码
 * hasCode->验证码
 */
public class ResgisterActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;


    @Bind(R.id.register_edt_username)
    EditText register_edt_username;
    @Bind(R.id.register_edt_password)
    EditText register_edt_password;
    @Bind(R.id.register_edt_code)
    EditText register_edt_code;
    @Bind(R.id.register_next)
    Button register_next;
    @Bind(R.id.btn_get_code)
    Button btn_get_code;
    @Bind(R.id.register_tv_xieYi)
    TextView register_tv_xieYi;
    @Bind(R.id.register_check_agree)
    CheckBox register_check_agree;
    @Bind(R.id.register_img_password_close)
    ImageView register_img_password_close;
    @Bind(R.id.register_img_username_close)
    ImageView register_img_username_close;
    @Bind(R.id.register_img_password_eyes)
    ImageView register_img_password_eyes;

    @Override
    public int getLayoutId() {
        return R.layout.resgister;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Copies of the three fields' text, refreshed on every edit of any field; null until the first
     * edit.
     */
    private String loginName;
    private String password;
    private String code;
    /**
     * True while the activity is alive; onDestroy sets it false so handlerButton ignores messages
     * that arrive later.
     */
    private boolean isClose = true;
    /**
     * These are set only by mTextWatcher and are true exactly when the matching field holds
     * at least one character.
     */
    private boolean hasUserName;
    private boolean hasPassword;
    private boolean hasCode;

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        SetTranslanteBar();
        checkAgree();
        // finishAfterTransition exists only from Lollipop (API 21), so older devices fall back to
        // plain finish.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // All three fields share one watcher, which rereads every field whichever one changed.
        register_edt_username.addTextChangedListener(mTextWatcher);
        register_edt_password.addTextChangedListener(mTextWatcher);
        register_edt_code.addTextChangedListener(mTextWatcher);

    }

    @OnClick(R.id.register_tv_xieYi)
    public void startAgreement() {
        Intent intent = new Intent(mContext, AgreementActivity.class);
        // Request code 1 is matched in onActivityResult, which ticks the agree box when this
        // screen returns.
        startActivityForResult(intent, 1);

    }

    @OnClick(R.id.register_img_password_eyes)
    public void showOrHide() {
        // Only the exact text-plus-password type counts as hidden. Any other input type, including
        // one with extra flags, goes to the else branch and is switched to hidden.
        if (register_edt_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            register_img_password_eyes.setBackgroundResource(R.mipmap.icon_eyes);
            register_edt_password.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            register_img_password_eyes.setBackgroundResource(R.mipmap.icon_eyes_hide);
            register_edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @OnClick(R.id.register_next)
    public void startGrade() {
        // Checks run in this order and only the first failure is shown. For example, a typed
        // username with empty password and code gives the password prompt, not the code one. Phone
        // and password format are tested only once all three fields are non-empty, so loginName
        // and password are never null there.
        if (!hasUserName & !hasPassword) {

            UiUtils.makeText("请输入手机号和密码");
        } else if (!hasUserName) {

            UiUtils.makeText("请输入手机号");
        } else if (!hasPassword) {

            UiUtils.makeText("请输入密码");
        }else if (!hasCode) {
            UiUtils.makeText("请输入验证码");
        }else if (UiUtils.isBadPhoneNumber(loginName)) {
            UiUtils.makeText("手机号码格式不正确");
        } else if (UiUtils.isBadPassword(password)) {
            UiUtils.makeText("密码为8-30位数字或字母组合");
        } else {
            startProgressDialog();
            LoginUtils.registerNext(loginName, password, code, 1, this);
        }
    }


    @OnClick(R.id.btn_get_code)
    public void getCode() {
        // Moving focus onto the button from the touch takes it off whichever edit field held it
        // before the checks run.
        btn_get_code.setFocusableInTouchMode(true);
        btn_get_code.requestFocusFromTouch();
        // TextUtils.isEmpty covers both an untouched form, where loginName is still null, and a
        // cleared field.
        if (TextUtils.isEmpty(loginName)) {
           UiUtils.makeText("请输入手机号");
        } else if (UiUtils.isBadPhoneNumber(loginName)) {
            Toast toast = Toast.makeText(getApplicationContext(), "手机号码格式不正确", Toast.LENGTH_SHORT);
            //可以控制toast显示的位置
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.show();
        } else {
           UiUtils.makeText("正在验证该手机号");
            // isClose is passed by value, so the callee sees its value at this call and not later
            // changes; handlerButton rechecks the field itself.
            LoginUtils.registerPhoneNum(loginName, 1, isClose, handlerButton);
        }
    }


    @OnClick(R.id.register_img_username_close)
    public void clearUserName() {
        // Clearing fires the shared watcher, which resets hasUserName and loginName to empty. The
        // watcher never hides the icon, so it is hidden here.
        register_edt_username.getText().clear();
        register_img_username_close.setVisibility(View.GONE);
    }

    @OnClick(R.id.register_img_password_close)
    public void clearPassWord() {
        register_edt_password.getText().clear();
        register_img_password_close.setVisibility(View.GONE);
    }



    public void checkAgree() {
        // setChecked with the value the box already holds does not notify again, so setting it
        // inside the listener does not recurse. Next follows the box only after the box first
        // changes; until then it keeps whatever enabled state it had.
        register_check_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    register_check_agree.setChecked(true);
                    register_next.setEnabled(true);

                } else {
                    register_check_agree.setChecked(false);
                    register_next.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 limits this to the first event of a held key; the press is still passed
        // on to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startActivity(new Intent(ResgisterActivity.this, LoginActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any return from the agreement screen ticks the box
        // and enables Next, whatever the result code.
        if (requestCode == 1) {
            register_check_agree.setChecked(true);
            register_next.setEnabled(true);
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            hasUserName = register_edt_username.getText().length() > 0;
            hasPassword = register_edt_password.getText().length() > 0;
            hasCode = register_edt_code.getText().length() > 0;

            loginName = register_edt_username.getText().toString();
            password = register_edt_password.getText().toString();
            code = register_edt_code.getText().toString();
            // Close icons are only shown here, never hidden; clearUserName and clearPassWord hide
            // them.
            if (hasUserName) {
                register_img_username_close.setVisibility(View.VISIBLE);
            }
            if (hasPassword) {
                register_img_password_close.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the activity.
     */
    Handler handlerButton = new Handler() {
        public void handleMessage(Message msg) {
            if (isClose) {
                // A message with what 0 restores the button as a retry button. Any other value
                // becomes the button's text with the button disabled; for example, what 59
                // displays "59".
                if (msg.what == 0) {
                    btn_get_code.setText("重新获取");
                    btn_get_code.setEnabled(true);
                } else {
                    btn_get_code.setText("" + msg.what);
                    btn_get_code.setEnabled(false);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cleared before super so any message handled after this point leaves the button alone.
        isClose = false;
        super.onDestroy();
    }
}
