/*
 * Edits the user's nickname and saves it on the server and in local preferences. A TextWatcher
 * mirrors the field into nickName and shows the clear icon while there is text; clearNickName
 * empties the field and hides the icon. updateBtn rejects an empty name and otherwise posts it.
 * updateListener stores the "nickName" preference and closes the screen only after the server
 * reports success.
 */
package com.galtalio.yx.ui.my.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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

public class UpdateNickNameActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.update_edt_nickName)
    EditText update_edt_nickName;
    @Bind(R.id.update_nickName_img_close)
    ImageView update_nickName_img_close;
    @Bind(R.id.update_btn)
    Button update_btn;
    private boolean hasNickName;
    /**
     * Null until the first text change; TextUtils.isEmpty in updateBtn treats that as empty.
     */
    private String nickName;


    @Override
    public int getLayoutId() {
        return R.layout.update_nickname;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // 自动调整顶部
        setPagersMargin2(toolbar);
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
        // nickName tracks only edits made after this registration.
        update_edt_nickName.addTextChangedListener(mTextWatcher);
    }

    @OnClick(R.id.update_nickName_img_close)
    public void clearNickName() {
        // Clearing fires afterTextChanged with empty text, which sets nickName to "" but never
        // hides the icon, hence the explicit GONE below.
        update_edt_nickName.getText().clear();
        update_nickName_img_close.setVisibility(View.GONE);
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

            // The watcher only ever shows the icon; hiding it is left to clearNickName.
            hasNickName = update_edt_nickName.getText().length() > 0;
            nickName = update_edt_nickName.getText().toString();
            if (hasNickName) update_nickName_img_close.setVisibility(View.VISIBLE);
        }
    };


    @OnClick(R.id.update_btn)
    public void updateBtn() {

        // A name made only of spaces is not empty here and is sent as typed.
        if (TextUtils.isEmpty(nickName)) {
            UiUtils.makeText("请输入昵称");
        } else {
            startProgressDialog("修改昵称中");
            JSONObject json = new JSONObject();
            json.put("value", nickName);
            HttpRequest.requestPXJYServer(HttpConfig.USER_UPDATE_NICKNAME, json, updateListener, DataHelper.getStringSF(mContext, "token"));
        }
    }

    IHttpListener updateListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> response) {
            // Responses for other request ids are ignored.
            if (what == HttpConfig.USER_UPDATE_NICKNAME.getWhat()) {

                if (response.isSucceed()) {
                    UiUtils.makeText(response.getErrorMessage());
                    // Written only after the server accepted the name; ScholarShipActivity reads
                    // this key for its share description.
                    DataHelper.setStringSF(mContext, "nickName", nickName);
                    finish();
                }
            }
        }

        @Override
        public void onFailed(int what) {
            // On a failed request this toast is shown, and onFinish still closes the progress
            // dialog.
            UiUtils.makeText("修改失败");
        }

        @Override
        public void onFinish(int what) {
            stopProgressDialog();
        }
    };
}
