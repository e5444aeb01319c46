/*
 * Screen for choosing a new password. It reads the account and verification code left in shared
 * preferences under "phoneNumber" and "passwordCode". One watcher tracks both password fields, as
 * on the login screen. On the button, it checks presence, equality and format before calling
 * LoginUtils.forgotPasswordOk.
 */
package com.galtalio.yx.ui.login;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.http.login.LoginUtils;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;

public class ResetPassword extends BaseActivity{
    /**
     * 密码1
     */
    @Bind(R.id.reset_edt_password1)
    EditText reset_edt_password1;
    /**
     * 密码2
     */
    @Bind(R.id.reset_edt_password2)
    EditText reset_edt_password2;
    /**
     * 重置
     */
    @Bind(R.id.reset_btn)
    Button reset_btn;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Override
    public int getLayoutId()
    {
        return R.layout.reset_password;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 密码1清除
     */
    @Bind(R.id.reset_img_password1_close)
    ImageView reset_img_password1_close;
    /**
     * 密码2清除
     */
    @Bind(R.id.reset_img_password2_close)
    ImageView reset_img_password2_close;


    /**
     * Trimmed contents of the two password fields, set only by mTextWatcher.
     */
    private String edt1;
    private String edt2;
    @Override
    public void initView(){
        setPagersMargin2(toolbar);//设置控件的边距
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    finishAfterTransition();
                }else{
                    finish();
                }
            }
        });

        reset_edt_password1.addTextChangedListener(mTextWatcher);//密码输入框1监听器
        reset_edt_password2.addTextChangedListener(mTextWatcher);//密码输入框2监听器

        // Both values are read once during view setup, so the earlier step must have stored them
        // before this screen opens.
        loginName = DataHelper.getStringSF(mContext, "phoneNumber");
        code = DataHelper.getStringSF(mContext, "passwordCode");
    }

    /**
     * 密码1是否输入
     */
    private boolean hasPassword;
    /**
     * 密码2是否输入
     */
    private boolean hasRepeatedPassword;
    /**
     * 手机号
     */
    private String loginName;
    /**
     * 验证码
     */
    private String code;

    /**
     * EditText输入监听器
     */
    TextWatcher mTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Flags use the untrimmed length while edt1 and edt2 are trimmed. For example, "abc1 "
            // and "abc1" both count as entered and trim to equal strings.
            hasPassword=reset_edt_password1.getText().length()>0;
            hasRepeatedPassword=reset_edt_password2.getText().length()>0;
            edt1=reset_edt_password1.getText().toString().trim();
            edt2=reset_edt_password2.getText().toString().trim();
            if(hasPassword)
            {
                reset_img_password1_close.setVisibility(View.VISIBLE);
            }
            if(hasRepeatedPassword)
            {
                reset_img_password2_close.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 密码1的清除
     */
    @OnClick(R.id.reset_img_password1_close)
    public void clearPassWord1()
    {
        // Clearing fires the watcher, which resets hasPassword and edt1 before the icon is hidden.
        reset_edt_password1.getText().clear();
        reset_img_password1_close.setVisibility(View.GONE);
    }

    /**
     * 密码2的清除
     */
    @OnClick(R.id.reset_img_password2_close)
    public void clearPassWord2()
    {
        reset_edt_password2.getText().clear();
        reset_img_password2_close.setVisibility(View.GONE);
    }

    /**
     * 完成
     */
    @OnClick(R.id.reset_btn)
    public void resetOk()
    {
        // Checks run in a fixed order: both missing, first missing, second missing, mismatch, then
        // format. edt1 is non-null by the time equals runs, because hasPassword can only be true
        // after the watcher has assigned edt1.
        if(!hasPassword&!hasRepeatedPassword)
        {
            UiUtils.makeText("请输入新密码和新密码确认");
        }
        else if(!hasPassword)
        {
            UiUtils.makeText("请输入新密码");
        }
        else if(!hasRepeatedPassword)
        {
            UiUtils.makeText("请输入新密码确认");
        }
        else if(!edt1.equals(edt2))
        {
            UiUtils.makeText("两次密码不一致");
        }
        else
        {
            // A true result from isBadPassword rejects the input with the format message.
            if(UiUtils.isBadPassword(edt1))
            {
                UiUtils.makeText("密码为8-30位数字或字母组合");
            }
            else
            {
                // The progress dialog opens before the request, and the trimmed new password goes
                // out with the stored account, the stored code and the fixed value 2.
                startProgressDialog();
                LoginUtils.forgotPasswordOk(loginName,edt1,code,2,this);
            }
        }
    }
}
