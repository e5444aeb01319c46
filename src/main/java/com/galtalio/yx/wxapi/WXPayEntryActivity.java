/*
 * Receives WeChat payment results. initView creates the WeChat API handle and passes the launching
 * intent to it, with this activity as the handler; onNewIntent does the same for later intents.
 * onResp shows the outcome as a toast, records a successful payment as "ok" under the key "payok",
 * and closes the activity.
 */
package com.galtalio.yx.wxapi;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {



	private IWXAPI api;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void initView() {

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        setPagersMargin2(toolbar);
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        // Every branch calls finish(), so the screen closes whatever the result; any code other
        // than cancel or success is shown as its bare number.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            UiUtils.makeText("支付取消");
            finish();
        }else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            UiUtils.makeText("支付成功");
            DataHelper.setStringSF(mContext, "payok", "ok");
            finish();
        }else {
            UiUtils.makeText(resp.errCode+""); //支付失敗
            finish();
        }
	}

    @Override
    public int getLayoutId() {
        return R.layout.pay_result;
    }

    @Override
    public void initPresenter() {

    }
}
