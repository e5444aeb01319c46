/*
 * Login screen. It reads an account and password from two fields, shows a clear icon for each
 * field, and starts either a password login or a third-party login through Umeng's UMShareAPI. One
 * TextWatcher keeps the hasUserName/hasPassword flags and the trimmed loginName/password strings
 * in step with both fields, and intoMain reads those to choose a prompt or call LoginUtils.login.
 * A third-party tap calls getPlatformInfo. Its authListener hands the returned profile to
 * getThirdpartyLogin, which posts it to the server and then either opens the binding screen or
 * stores the user profile in shared preferences and closes. onActivityResult forwards results to
 * UMShareAPI so that this callback chain can finish.
 */
package com.galtalio.yx.ui.login;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.ThirdLogin;
import com.galtalio.yx.bean.User;
import com.galtalio.yx.http.login.LoginUtils;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity
{
    /**
     * 账号
     */
    @Bind(R.id.login_edt_username)
    EditText login_edt_username;
    /**
     * 密码
     */
    @Bind(R.id.login_edt_password)
    EditText login_edt_password;
    /**
     * 登录
     */
    @Bind(R.id.login_btn)
    Button login_btn;
    /**
     * 注册
     */
    @Bind(R.id.login_tv_register)
    TextView login_tv_register;
    /**
     * 忘记密码
     */
    @Bind(R.id.login_tv_forgetPassword)
    TextView login_tv_forgetPassword;
    /**
     * qq登录
     */
    @Bind(R.id.img_qq)
    ImageView img_qq;
    /**
     * 微信登录
     */
    @Bind(R.id.img_weiXin)
    ImageView img_weiXin;
    /**
     * 微博登录
     */
    @Bind(R.id.img_weiBo)
    ImageView img_weiBo;
    //toolbar
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Override
    public int getLayoutId()
    {
        return R.layout.login;
    }

    @Override
    public void initPresenter()
    {

    }
    /**
     * 账号是否输入
     */
    private boolean hasUserName;
    /**
     * 密码是否输入
     */
    private boolean hasPassword;
    /**
     * 账号清除
     */
    @Bind(R.id.login_img_username_close)
    ImageView login_img_username_close;
    /**
     * 密码清除
     */
    @Bind(R.id.login_img_password_close)
    ImageView login_img_password_close;
    @Override
    public void initView()
    {
        setPagersMargin2(toolbar);//设置控件的边距
        SetTranslanteBar();//调用系统的透明状态栏

        // The toolbar's navigation icon closes this screen the same way the back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // finishAfterTransition exists only from API 21. Older devices fall back to a
                // plain finish with no exit transition.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
                {
                    finishAfterTransition();
                }
                else
                {
                    finish();
                }
            }
        });

        // One watcher serves both fields because it rereads both EditTexts on every change. It is
        // attached before the setText calls below so that the prefilled values set the flags and
        // strings just as typing would.
        login_edt_username.addTextChangedListener(mTextWatcher);//账号输入框控制
        login_edt_password.addTextChangedListener(mTextWatcher);//密码输入框控制

        login_edt_username.setText("13000000000");
        login_edt_password.setText("PASSWORD_PLACEHOLDER");
    }

    /**
     * EditText输入监听器
     */
    TextWatcher mTextWatcher=new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        // The flags use the raw length while the strings are trimmed. A field holding only spaces
        // therefore counts as entered but yields an empty string: for example, "  " gives
        // hasPassword true and password "". Icons are only made visible here; they are hidden in
        // the clear methods.
        @Override
        public void afterTextChanged(Editable s)
        {
            hasUserName=login_edt_username.getText().length()>0;
            hasPassword=login_edt_password.getText().length()>0;
            loginName=login_edt_username.getText().toString().trim();
            password=login_edt_password.getText().toString().trim();
            if(hasUserName)
            {
                login_img_username_close.setVisibility(View.VISIBLE);
            }
            if(hasPassword)
            {
                login_img_password_close.setVisibility(View.VISIBLE);
            }
        }
    };



    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    /**
     * 注册
     */
    @OnClick(R.id.login_tv_register)
    public void registerQueitApp()
    {
        // The register screen opens on top of this one without finishing it, so returning from
        // registration lands back on the login screen.
        startActivity(new Intent(this,ResgisterActivity.class));
    }

    /**
     * 清除用户名
     */
    @OnClick(R.id.login_img_username_close)
    public void clearUserName()
    {
        // Clearing the Editable fires mTextWatcher, which sets hasUserName to false and loginName
        // to "" before the icon is hidden.
        login_edt_username.getText().clear();
        login_img_username_close.setVisibility(View.GONE);
    }

    /**
     * 清除密码
     */
    @OnClick(R.id.login_img_password_close)
    public void clearPassWord()
    {
        // As with the username, clearing fires the watcher, which sets hasPassword to false and
        // password to "".
        login_edt_password.getText().clear();
        login_img_password_close.setVisibility(View.GONE);
    }

    /**
     * getPlatformInfo authorizes with the chosen platform and fetches its profile. The outcome
     * arrives in authListener once onActivityResult has forwarded the platform's result.
     */
    @OnClick(R.id.img_qq)
    public void startQQ() {
        UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
    }
    @OnClick(R.id.img_weiXin)
    public void startWeiXin() {

        UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);

    }
    /**
     * Same flow as startQQ, with SINA selecting the Weibo platform. All three buttons share one
     * listener.
     */
    @OnClick(R.id.img_weiBo)
    public void startWeiBo() {
        UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.login_tv_forgetPassword)
    public void forgetPassword()
    {
        startActivity(new Intent(LoginActivity.this,ForgotPassword.class));
    }
    /**
     * 登录
     */
    @OnClick(R.id.login_btn)
    public void intoMain()
    {
        // The non-short-circuit & evaluates both flags, and the combined prompt takes priority.
        // For example, username "abc" with an empty password gives hasUserName true and
        // hasPassword false, so control reaches the third branch and the password prompt.
        if(!hasUserName&!hasPassword)
        {
            UiUtils.makeText("请输入账号和密码");
        }
        else if(!hasUserName)
        {
            UiUtils.makeText("请输入账号");
        }
        else if(!hasPassword)
        {
            UiUtils.makeText("请输入密码");
        }
        else
        {
            // The progress dialog is shown before the login request starts and is not dismissed in
            // this method.
            startProgressDialog();
            LoginUtils.login(loginName,password,this);
        }
    }

    /**
     * Trimmed copies of the two fields, refreshed by mTextWatcher. intoMain only sends them after
     * both flags are true, which means the watcher has already assigned them.
     */
    private String loginName;
    private String password;


    /**
     * Shared by the QQ, WeChat and Weibo buttons. onComplete ignores which platform answered and
     * always passes type 2 along with the uid, name, iconurl and accessToken entries of the
     * profile map.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            getThirdpartyLogin(data.get("uid"),data.get("name"),data.get("iconurl"),data.get("accessToken"),2);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * On completed authorization, this requests the WeChat profile with authListener, chaining a
     * second getPlatformInfo call.
     */
    UMAuthListener authListener2 = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * UMShareAPI receives the result after the activity's own handling. Without this call,
     * authorization that returns through an activity result never reaches authListener or
     * authListener2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * The latest third-party record from the server, with the platform access token added. It is
     * passed to ThreeBindingActivity as an Intent extra, so ThirdLogin has to be Serializable or
     * Parcelable.
     */
    private ThirdLogin thirdLogin;
    /**
     * 根据第三方登录信息判断并返回信息
     * @param openId
     * @param nickName
     * @param avatar
     * @param accessToken
     * @param type
     */
    private void getThirdpartyLogin(final String openId,final String nickName,String avatar,final String accessToken,int type){
        // The request body carries the profile fields under the server's key names, with type
        // given as a plain number.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken",accessToken);
        jsonObject.put("avatar",avatar);
        jsonObject.put("nickName",nickName);
        jsonObject.put("openId",openId);
        jsonObject.put("type",type);

        HttpRequest.requestPXJYServer(HttpConfig.GET_THIRPARTYLOGIN,jsonObject, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                // Only a succeeded result is acted on. onFailed and onFinish are left empty, so
                // the progress dialog is not involved in this path.
                if(result.isSucceed()){
                    JSONObject jsonObj = JSON.parseObject(result.getResult());
                    // A non-null userThirdParty object selects the third-party path; otherwise the
                    // whole result is read as a User. The object is parsed once for this test and
                    // again for keeping.
                    if(JSON.parseObject(jsonObj.getString("userThirdParty"),ThirdLogin.class)!=null){
                        boolean redirectToBinding = jsonObj.getBoolean("redirectToBinding");
                        thirdLogin = JSON.parseObject(jsonObj.getString("userThirdParty"),ThirdLogin.class);
                        // The access token captured by the enclosing method is copied into the
                        // record before the record is handed to the next screen.
                        thirdLogin.setAccesstoken(accessToken);
                        if(redirectToBinding){//判断是否进入绑定页面
                            Intent intent = new Intent(mContext,ThreeBindingActivity.class);
                            intent.putExtra("thirdLogin",thirdLogin);
                            startActivity(intent);
                        }
                    }else {
                        // The profile is stored under fixed shared-preference keys that other
                        // screens read; for example, ResetPassword reads "phoneNumber". Storing
                        // null under "password" replaces any password saved earlier.
                        User user = JSON.parseObject(result.getResult(),User.class);
                        DataHelper.setStringSF(mContext, "phoneNumber", user.getPhoneNumber());
                        DataHelper.setStringSF(mContext, "password", null);
                        DataHelper.setIntegerSF(mContext, "userId",  user.getUserId());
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
                        // The four region values all come from getRegionVo(), so this branch
                        // expects the response to include a region object.
                        DataHelper.setIntegerSF(mContext, "cityId", user.getRegionVo().getCityId());
                        DataHelper.setStringSF(mContext, "cityName", user.getRegionVo().getCityName());
                        DataHelper.setIntegerSF(mContext, "provinceId", user.getRegionVo().getProvinceId());
                        DataHelper.setStringSF(mContext, "provinceName", user.getRegionVo().getProvinceName());
                        // The login screen closes only after every preference has been written.
                        finish();
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * A first press of back, not a repeat event, finishes the activity before the default key
     * handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK，同时没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the UMShareAPI instance before the base class tears down the activity, so no
        // pending authorization callback outlives this screen.
        UMShareAPI.get(this).release();

        super.onDestroy();
    }
}
