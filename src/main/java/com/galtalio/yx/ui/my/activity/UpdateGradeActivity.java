/*
 * Lets the user pick a school grade from a tag list and saves it on the server and in local
 * preferences. initView fills twelve grade labels and preselects the stored "gradeVal". The
 * adapter's subscribe callback keeps gradeStr and gradeId in step with the selection and enables
 * the button only while something is chosen. gradeBtn posts gradeId, and updateListener stores
 * both values locally and closes the screen only after the server reports success.
 */
package com.galtalio.yx.ui.my.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.adapter.StringTagAdapter;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

public class UpdateGradeActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.flow_layout)
    TagFlowLayout flow_layout;
    @Bind(R.id.grade_btn)
    Button grade_btn;
    /**
     * sourceData holds every label in display order; selectItems holds the labels marked as
     * selected at start.
     */
    private List<String> sourceData, selectItems;
    private int gradeId;
    private String gradeStr;
    private StringTagAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.update_grade;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        // 自动调整顶部
        setPagersMargin2(toolbar);
        // 沉浸式状态栏
        SetTranslanteBar();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAfterTransition exists only from API 21 on; older devices use a plain
                // finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // The labels are added in the order the tag layout shows them.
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
        selectItems = new ArrayList<>();
        // Preselects the label saved by updateListener after an earlier success; whatever
        // DataHelper returns for the key is added as the only entry.
        selectItems.add(DataHelper.getStringSF(mContext, "gradeVal"));
        adapter = new StringTagAdapter(UpdateGradeActivity.this, sourceData, selectItems);
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> subscribeList) {
                // An empty selection disables the button and resets gradeId to 0, so a stale id
                // cannot be sent.
                if (subscribeList.isEmpty()) {
                    grade_btn.setEnabled(false);
                    gradeId = 0;
                } else {
                    // List.toString gives "[A]" for one label and "[A, B]" for two; stripping the
                    // brackets leaves "A" or "A, B", and that text is saved as gradeVal.
                    gradeStr = subscribeList.toString().trim();
                    gradeStr = gradeStr.replace("[", "");
                    gradeStr = gradeStr.replace("]", "");
                    // The id from UiUtils.gradeIdOf is the value gradeBtn sends and later stores
                    // under "gradeId".
                    gradeId = UiUtils.gradeIdOf(gradeStr);
                    grade_btn.setEnabled(true);
                }

            }
        });
        flow_layout.setAdapter(adapter);

    }

    @OnClick(R.id.grade_btn)
    public void gradeBtn() {
        startProgressDialog("年级修改中...");
        JSONObject json = new JSONObject();
        // The server receives only the id, under "value"; the label is kept for local storage.
        json.put("value", gradeId);
        HttpRequest.requestPXJYServer(HttpConfig.USER_UPDATE_GRADE, json, updateListener, DataHelper.getStringSF(mContext, "token"));
    }

    IHttpListener updateListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> response) {
            // Responses for other request ids are ignored.
            if (what == HttpConfig.USER_UPDATE_GRADE.getWhat()) {

                if (!response.isSucceed()) {
                    UiUtils.makeText(response.getErrorMessage());
                } else {
                    // The server's message is shown on success as well as on failure.
                    UiUtils.makeText(response.getErrorMessage());
                    // Written only after the server accepted the change, so local values stay in
                    // step with it; the next visit preselects gradeVal.
                    DataHelper.setIntegerSF(mContext, "gradeId", gradeId);
                    DataHelper.setStringSF(mContext, "gradeVal", gradeStr);
                    finish();
                }
            }
        }

        @Override
        public void onFailed(int what) {

        }

        @Override
        public void onFinish(int what) {
            // Closes the dialog opened in gradeBtn whether the request succeeded or failed.
            stopProgressDialog();
        }
    };
}
