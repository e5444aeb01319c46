/*
 * Last registration step. It reads the phone, password and code stored earlier in shared
 * preferences and lists twelve grade tags in a TagFlowLayout. The adapter's subscribe listener
 * turns the current selection into gradeId and enables grade_btn only while something is selected.
 * On click, these values plus the school name go to LoginUtils.registerOk with a progress dialog
 * showing.
 */
package com.galtalio.yx.ui.login;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.adapter.StringTagAdapter;
import com.galtalio.yx.http.login.LoginUtils;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * 用户年级选择页面
 */
public class GradeChoiceActivity extends BaseActivity {

    @Bind(R.id.flow_layout)
    TagFlowLayout flow_layout;
    @Bind(R.id.grade_btn)
    Button grade_btn;
    @Bind(R.id.register_edt_schoolName)
    EditText register_edt_schoolName;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private StringTagAdapter adapter;//选择apapter
    private List<String> sourceData;
    private List<String> selectItems;

    private String gradeStr, loginName, password, code, schoolName;
    /**
     * 0 while nothing is selected; otherwise whatever UiUtils.gradeIdOf returns for the joined
     * selection text.
     */
    private int gradeId;

    @Override
    public int getLayoutId() {
        return R.layout.grade_choice;
    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        SetTranslanteBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        //初始化数据
        loginName = DataHelper.getStringSF(mContext, "phoneNumber");
        // Read once in initView; changes made to these preferences later are not seen by this
        // screen.
        password = DataHelper.getStringSF(mContext, "password");
        code = DataHelper.getStringSF(mContext, "passwordCode");

        // The order of these adds is the order the twelve tags appear in the layout.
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
        adapter = new StringTagAdapter(this, sourceData, selectItems);
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> selectItems) {
                /**
                 * 获取到选择的年级
                 */
                if (selectItems.isEmpty()) {
                    // Disabling the button when the selection empties stops gradeBtn being clicked
                    // with the reset gradeId of 0.
                    grade_btn.setEnabled(false);
                    gradeId = 0;
                } else {
                    // List.toString turns one selection into "[A]", and stripping the brackets
                    // leaves "A". Two selections give "A, B", and that whole joined string goes to
                    // UiUtils.gradeIdOf.
                    gradeStr = selectItems.toString().trim();
                    gradeStr = gradeStr.replace("[", "");
                    gradeStr = gradeStr.replace("]", "");
                    //转年级id
                    gradeId = UiUtils.gradeIdOf(gradeStr);
                    grade_btn.setEnabled(true);
                }
            }
        });
        // The adapter is given its data and listener before it is handed to the layout.
        flow_layout.setAdapter(adapter);
    }

    @Override
    public void initPresenter() {

    }

    //点击完成注册
    @OnClick(R.id.grade_btn)
    public void gradeBtn() {
        // Read and trimmed only at click time and sent as read, so an empty field is sent as "".
        schoolName = register_edt_schoolName.getText().toString().trim();
        //注册请求
        startProgressDialog();
        LoginUtils.registerOk(loginName, password, code, schoolName, gradeId, 1, this);
    }

}
