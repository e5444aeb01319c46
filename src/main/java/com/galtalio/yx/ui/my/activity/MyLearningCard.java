/*
 * Lets the user activate a learning card by entering a card number and a password. The "next"
 * button checks that both fields are non-empty and then sends them to the server. On success it
 * opens MyCompleteLearningActivity with the card details and the server's isRegster flag; on
 * failure it shows the server's error message. The cancel button just closes the screen.
 */
package com.galtalio.yx.ui.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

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
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;

/**
 * 我的 学习卡
 */
public class MyLearningCard extends BaseActivity {
    @Bind(R.id.tv_card_next)
    TextView tv_card_next;
    @Bind(R.id.tv_card_cancel)
    TextView tv_card_cancel;

    @Bind(R.id.edit_card_number)
    EditText edit_card_number;
    @Bind(R.id.edit_card_password)
    EditText edit_card_password;

    @Override
    public int getLayoutId() {
        return R.layout.my_learning_card;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initStatusBarColor() {
        // Uses dark status-bar icons and enables the keyboard option, so the input fields stay
        // usable when the soft keyboard is open.
        mImmersionBar.statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.common_navigation_bar_color).keyboardEnable(true).init();
    }

    @Override
    public void initView() {
        SetTranslanteBar();
    }

    @OnClick(R.id.tv_card_cancel)
    public void cardCancel() {
        finish();
    }

    @OnClick(R.id.tv_card_next)
    public void cardNext() {
        String cardId = edit_card_number.getText().toString();
        String cardPassword = edit_card_password.getText().toString();

        // The number is checked before the password, so when both are empty only the card-number
        // prompt is shown.
        if(TextUtils.isEmpty(cardId)){
            UiUtils.makeText("请输入学习卡号");
            return;
        }else if( TextUtils.isEmpty(cardPassword)){
            UiUtils.makeText("请输入激活密码");
            return;
        }

        CheckLearningCardHttp();

    }

    private void CheckLearningCardHttp(){
        // The fields are read a second time here rather than passed in from cardNext. The object
        // is final so that the listener can read the same values back.
        final JSONObject object = new JSONObject();
        object.put("cardId", edit_card_number.getText().toString());
        object.put("cardPassword",edit_card_password.getText().toString());

        IHttpListener<String> mIHttpListener = new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                // The card number and password passed on are the ones the request sent.
                if(result.isSucceed()){
                    Intent intent = new Intent(mContext,MyCompleteLearningActivity.class);
                    intent.putExtra("cardId",object.getString("cardId"));
                    intent.putExtra("cardPassword",object.getString("cardPassword"));

                    // getBooleanValue gives false when the key is absent, so a reply without
                    // isRegster sends false to the next screen.
                    JSONObject jsonObject = JSON.parseObject(result.getResult());
                    intent.putExtra("isRegster",jsonObject.getBooleanValue("isRegster"));

                    startActivity(intent);
                }else{
                    UiUtils.makeText(result.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        };

        // Sends the JSON body together with the stored token. The failure and finish callbacks do
        // nothing, so a network failure gives the user no message.
        HttpRequest.requestPXJYServer(HttpConfig.GET_CHECKSTUDYCARD, object, mIHttpListener, DataHelper.getStringSF(mContext, "token"));
    }
}
