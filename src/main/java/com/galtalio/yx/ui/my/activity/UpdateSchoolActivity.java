/*
 * Lets a signed-in user change their school name. A TextWatcher on the single text field caches
 * its untrimmed text in schoolName and shows the clear icon. updateBtn rejects an empty value,
 * then posts the name with the stored token. On a successful reply, updateListener saves the name
 * locally and closes the screen. Any reply or failure shows a message, and onFinish stops the
 * progress dialog.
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

public class UpdateSchoolActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.update_school;
    }

    @Override
    public void initPresenter() {

    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.update_btn)
    Button update_btn;
    @Bind(R.id.update_school_img_close)
    ImageView update_school_img_close;
    /**
     * The watcher writes this flag, but updateBtn checks schoolName directly.
     */
    private boolean hasSchoolName;

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to a plain finish below API 21, where finishAfterTransition is not
                // available.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        update_edt_school.addTextChangedListener(mTextWatcher);

    }

    @OnClick(R.id.update_school_img_close)
    public void clearSchoolName() {
        // Clearing fires the watcher, which sets schoolName to "", so a later submit is rejected
        // as empty.
        update_edt_school.getText().clear();
        update_school_img_close.setVisibility(View.GONE);
    }


    @Bind(R.id.update_edt_school)
    EditText update_edt_school;
    /**
     * This is null until the first edit. TextUtils.isEmpty treats null and "" alike, so submitting
     * before typing shows the prompt.
     */
    private String schoolName;


    @OnClick(R.id.update_btn)
    public void updateBtn() {
        // The text is not trimmed, so a name of only spaces, such as " " with length 1, passes
        // this check.
        if (TextUtils.isEmpty(schoolName)) {
            UiUtils.makeText("请输入学校名字");
        } else {
            startProgressDialog("学校修改中");
            JSONObject jsonObject = new JSONObject();
            // The name is sent under the key "value".
            jsonObject.put("value", schoolName);
            HttpRequest.requestPXJYServer(HttpConfig.USER_UPDATE_SCHOOLNAME, jsonObject, updateListener, DataHelper.getStringSF(mContext,"token"));
        }
    }

    IHttpListener updateListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> result) {
            if (what == HttpConfig.USER_UPDATE_SCHOOLNAME.getWhat()) {
                if (result.isSucceed()) {
                    UiUtils.makeText(result.getErrorMessage());
                    // The name is stored locally only after the server reports success, using
                    // schoolName as it stands when the reply arrives.
                    DataHelper.setStringSF(mContext,"schoolName",schoolName);
                    finish();
                } else {
                    UiUtils.makeText(result.getErrorMessage());
                }
            }
        }

        @Override
        public void onFailed(int what) {
            // A transport failure shows a fixed message and leaves the screen open.
            UiUtils.makeText("修改失败");
        }

        @Override
        public void onFinish(int what) {
            // Always stops the dialog started in updateBtn, for any value of what.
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
            // Both the flag and the cached name are taken from the field itself. Because the name
            // is stored untrimmed, it keeps any spaces the user typed.
            hasSchoolName = update_edt_school.getText().length() > 0;
            schoolName = update_edt_school.getText().toString();

            if (hasSchoolName) {
                update_school_img_close.setVisibility(View.VISIBLE);
            }
        }
    };
}
