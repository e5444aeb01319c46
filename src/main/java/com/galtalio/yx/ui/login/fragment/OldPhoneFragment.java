/*
 * Screen for binding a third-party login to an existing account by name and password. initView
 * reads the ThirdLogin from the hosting ThreeBindingActivity and attaches one TextWatcher to both
 * fields. The watcher caches the two strings and two non-empty flags, and startBindingOk checks
 * only those cached values before calling LoginUtils.thirdpartyBindingAccount. Each field has a
 * clear icon that the watcher shows once text appears and the matching clear method hides, and the
 * eye icon switches the password field between masked and plain text.
 */
package com.galtalio.yx.ui.login.fragment;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseFragment;
import com.galtalio.yx.R;
import com.galtalio.yx.bean.ThirdLogin;
import com.galtalio.yx.http.login.LoginUtils;
import com.galtalio.yx.ui.login.ThreeBindingActivity;
import com.galtalio.yx.untils.UiUtils;

/*
* 老手机号码绑定
*/

public class OldPhoneFragment extends BaseFragment {


    @Bind(R.id.binding_edt_username)
    EditText binding_edt_username;
    @Bind(R.id.binding_edt_password)
    EditText binding_edt_password;
    @Bind(R.id.binding_img_password_eyes)
    ImageView binding_img_password_eyes;
    @Bind(R.id.binding_img_username_close)
    ImageView binding_img_username_close;
    @Bind(R.id.binding_img_password_close)
    ImageView binding_img_password_close;
    @Bind(R.id.binding_btn)
    Button binding_btn;
    private ThreeBindingActivity bindingActivity;
    /**
     * loginName and password stay null until the watcher first fires; startBindingOk uses them
     * only after the flags show both fields are non-empty.
     */
    private String loginName;
    private String password;
    private boolean hasUserName;
    private boolean hasPassword;
    private ThirdLogin thirdLogin;

    @Override
    protected int getLayoutResource() {
        return R.layout.oldphone_fragment;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        bindingActivity = (ThreeBindingActivity) getActivity();
        thirdLogin = bindingActivity.getThirdLogin();
        binding_edt_username.addTextChangedListener(mTextWatcher);
        binding_edt_password.addTextChangedListener(mTextWatcher);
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
            loginName = binding_edt_username.getText().toString();
            password = binding_edt_password.getText().toString();
            hasUserName = binding_edt_username.getText().length() > 0;
            hasPassword = binding_edt_password.getText().length() > 0;
            // Both icons are checked on every change, so typing in one field also reveals the
            // other field's icon if that field already holds text.
            if (hasUserName) {
                //显示关闭符号
                binding_img_username_close.setVisibility(View.VISIBLE);
            }

            if (hasPassword) {
                //显示关闭符号
                binding_img_password_close.setVisibility(View.VISIBLE);
            }
        }
    };


    @OnClick(R.id.binding_img_username_close)
    public void clearUserName() {
        // Clearing the text fires the watcher, which sets loginName to empty and hasUserName to
        // false before the icon is hidden.
        binding_edt_username.getText().clear();
        binding_img_username_close.setVisibility(View.GONE);
    }

    @OnClick(R.id.binding_img_password_close)
    public void clearPassWord() {
        binding_edt_password.getText().clear();
        binding_img_password_close.setVisibility(View.GONE);
    }


    //切换显示和隐藏
    @OnClick(R.id.binding_img_password_eyes)
    public void showOrHide() {
        // Compares the whole input type for exact equality, so only the precise TEXT plus PASSWORD
        // combination counts as masked; any other type, including one with extra flags from the
        // layout, is treated as visible, and the tap masks it.
        if (binding_edt_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {//隐藏，点击切换为显示
            binding_img_password_eyes.setBackgroundResource(R.mipmap.icon_eyes);
            binding_edt_password.setInputType(InputType.TYPE_CLASS_TEXT);

        } else {//显示，点击切换为隐藏
            binding_img_password_eyes.setBackgroundResource(R.mipmap.icon_eyes_hide);
            binding_edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    //开始绑定
    @OnClick(R.id.binding_btn)
    public void startBindingOk() {
        //分别判断用户名和密码是否为空
        if (!hasUserName & !hasPassword) {
            UiUtils.makeText("请输入账号和密码");
        } else if (!hasUserName) {
            UiUtils.makeText("请输入账号");
        } else if (!hasPassword) {
            UiUtils.makeText("请输入密码");
        } else {
            // Reached only when both flags are true; the password comes before the account name in
            // this argument list.
            LoginUtils.thirdpartyBindingAccount(thirdLogin.getOpenId(), password, loginName, thirdLogin.getType(), getActivity());

        }
    }
}
