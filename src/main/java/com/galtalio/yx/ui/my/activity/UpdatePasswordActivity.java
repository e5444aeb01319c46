/*
 * Lets a signed-in user change their password by entering the old password, a new one and the new
 * one again. One TextWatcher is shared by all three fields. After every edit it recomputes the
 * three non-empty flags and the three trimmed strings, and it shows the clear icon of each field
 * that holds text. resetOk works only from that cached state, not from the fields. It validates
 * the input and then posts the old and new passwords with the stored token. updateListener shows
 * the reply, stops the progress dialog, and clears the saved password and closes the screen on one
 * specific success message.
 */
package com.galtalio.yx.ui.my.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;

public class UpdatePasswordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // The layout must contain every id the binder requires, or binding fails when the view is
        // missing.
        return R.layout.update_password;
    }

    @Override
    public void initPresenter() {

    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.update_img_oldPassword_close)
    ImageView update_img_oldPassword_close;
    @Bind(R.id.update_img_password1_close)
    ImageView update_img_password1_close;
    @Bind(R.id.update_img_password2_close)
    ImageView update_img_password2_close;
    /**
     * Each is true while its field is not empty.
     */
    private boolean hasNewPassword, hasRepeatedPassword, hasOldPassword;

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from API 21 (Lollipop), so older versions fall
                // back to a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // Any edit in any of the three fields refreshes the cached state for all three. This works
        // because the watcher reads every field rather than the Editable it receives.
        update_edt_oldPassword.addTextChangedListener(mTextWatcher);
        update_edt_password1.addTextChangedListener(mTextWatcher);
        update_edt_password2.addTextChangedListener(mTextWatcher);


    }

    @OnClick(R.id.update_img_oldPassword_close)
    public void clearOldPassWord() {
        // Clearing the text fires the watcher, which resets the flag and value. The watcher only
        // ever shows icons, so the icon is hidden here.
        update_edt_oldPassword.getText().clear();
        update_img_oldPassword_close.setVisibility(View.GONE);
    }

    @OnClick(R.id.update_img_password1_close)
    public void clearPassWord1() {
        update_edt_password1.getText().clear();
        update_img_password1_close.setVisibility(View.GONE);
    }

    @OnClick(R.id.update_img_password2_close)
    public void clearPassWord2() {
        update_edt_password2.getText().clear();
        update_img_password2_close.setVisibility(View.GONE);
    }

    @Bind(R.id.update_edt_password2)
    EditText update_edt_password2;
    @Bind(R.id.update_edt_password1)
    EditText update_edt_password1;
    @Bind(R.id.update_edt_oldPassword)
    EditText update_edt_oldPassword;
    /**
     * These hold trimmed copies written by the watcher and stay null until the first edit. When a
     * has-flag is true the watcher has run, so the strings are set by the time resetOk uses them.
     */
    private String oldPassword;
    private String newPassword;
    private String againNewPassword;


    @OnClick(R.id.update_btn)
    public void resetOk() {
        // The flags come from the untrimmed length, so a field holding only spaces counts as
        // filled here even though its cached value is empty after trimming.
        if (!hasNewPassword || !hasRepeatedPassword || !hasOldPassword) {
            UiUtils.makeText("请输入完整信息");
        } else  {
            // The check compares trimmed values, so "abc12345 " and "abc12345" count as equal.
            if (!newPassword.equals(againNewPassword)){
                UiUtils.makeText("两次密码不一致");
            }else if (UiUtils.isBadPassword(newPassword)) {
                UiUtils.makeText("密码为8-30位数字或字母组合");
            } else {
                startProgressDialog("密码修改中");
                JSONObject jsonObject = new JSONObject();
                // Only the old and new values are sent. The repeated entry is used just for the
                // local match check.
                jsonObject.put("oldPassword", oldPassword);
                jsonObject.put("newPassword", newPassword);
                // The session token is read from stored preferences under "token" and passed with
                // the request. The reply arrives in updateListener.
                HttpRequest.requestPXJYServer(HttpConfig.USER_UPDATE_PASSWORD, jsonObject, updateListener, DataHelper.getStringSF(mContext,"token"));
            }
        }
    }
    IHttpListener updateListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> result) {
            // what identifies which request replied, and replies for any other request are
            // ignored. A reply whose isSucceed is false shows nothing in this branch.
            if (what == HttpConfig.USER_UPDATE_PASSWORD.getWhat()) {
                if (result.isSucceed()) {
                    UiUtils.makeText(result.getErrorMessage());
                    // The stored password is cleared and the screen closed only when the server
                    // message equals this exact text. Any other successful reply just shows its
                    // message and leaves the screen open.
                    if (result.getErrorMessage().equals("信息修改成功")){
                        // Sets the stored "password" entry to null before the screen closes.
                        DataHelper.setStringSF(mContext,"password",null);
                        finish();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what) {
            // Shows a fixed message, whatever the value of what.
            UiUtils.makeText("修改失败");
        }

        @Override
        public void onFinish(int what) {
            // Stops the dialog started in resetOk. There is no check on what.
            stopProgressDialog();
        }
    };

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes all three flags on each edit, so clearing one field leaves the other
            // flags correct.
            hasNewPassword = update_edt_password1.getText().length() > 0;
            hasRepeatedPassword = update_edt_password2.getText().length() > 0;
            hasOldPassword = update_edt_oldPassword.getText().length() > 0;
            oldPassword = update_edt_oldPassword.getText().toString().trim();
            newPassword = update_edt_password1.getText().toString().trim();
            againNewPassword = update_edt_password2.getText().toString().trim();

            // Icons are only made visible here. Deleting text by hand leaves an icon showing until
            // its clear method runs.
            if (hasNewPassword) {
                update_img_password1_close.setVisibility(View.VISIBLE);
            }
            if (hasRepeatedPassword) {
                update_img_password2_close.setVisibility(View.VISIBLE);
            }
            if (hasOldPassword) {
                update_img_oldPassword_close.setVisibility(View.VISIBLE);
            }
        }
    };
}
