/*
 * Agreement screen with two exits. The toolbar's back arrow closes it without setting a result,
 * while the confirm button sets result code 1 before closing. A caller that started it for a
 * result can therefore tell acceptance from backing out.
 */
package com.galtalio.yx.ui.login;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {

    @Bind(R.id.agreement_btn)
    Button agreement_btn;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.agreement;
    }

    @Override
    public void initView() {
        setPagersMargin(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from API 21 (LOLLIPOP), so older devices fall
                // back to a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @OnClick(R.id.agreement_btn)
    public void agreementOk() {
        // The result must be set before finish, or it is not delivered to the caller.
        setResult(1);
        AgreementActivity.this.finish();
    }
}
