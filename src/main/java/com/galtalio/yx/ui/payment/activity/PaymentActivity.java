/*
 * Shows what is being bought, then pays for it in one of two ways. initView reads id, type and
 * orderId from the intent, and getPayCourseInfo asks the server for the name, price, balance,
 * picture and order id. pay sends id, type and orderId to the balance endpoint or the other-method
 * endpoint, according to the radio button. A balance payment goes straight to startPaySuccess. The
 * other answer becomes a WeChat PayReq, and onResume picks up the outcome from the "payok"
 * preference. orderId is shared state: each successful info or pay answer overwrites it, and every
 * later request sends the latest value.
 */
package com.galtalio.yx.ui.payment.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Pays for a course (type 1) or a combo (type 2): by balance, or through WeChat. orderId 0 makes
 * the server create the order; a paid order opens PaySuccessActivity.
 */
public class PaymentActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.payment_tv_title)
    TextView payment_tv_title;
    @Bind(R.id.payment_img)
    ImageView payment_img;
    @Bind(R.id.payment_name)
    TextView payment_name;
    @Bind(R.id.payment_price)
    TextView payment_price;
    @Bind(R.id.payment_balance)
    TextView payment_balance;
    @Bind(R.id.payment_rb_balance)
    RadioButton payment_rb_balance;
    @Bind(R.id.payment_btn)
    Button payment_btn;

    /**
     * id and type are set only in initView and then go unchanged into every request.
     */
    private int id;
    private int type;
    private int orderId;
    // Set once the WeChat request is sent; WXPayEntryActivity stores "payok" when it is paid.
    private boolean waitWxPay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 1);//1 course 2 taocan
        // 0 when the intent has none; a successful info or pay answer replaces it with the
        // server's order id.
        orderId = getIntent().getIntExtra("orderId", 0);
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
        // Any type other than 1 gets the combo title, e.g. 2 or 3.
        payment_tv_title.setText(type == 1 ? R.string.payment_title_course : R.string.payment_title_combo);
        getPayCourseInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks are needed: waitWxPay limits this to the time after a WeChat request was
        // sent, and "payok" must have become "ok" since sendWxPay set it to "no". Coming back
        // without paying leaves "no", so nothing happens and the user can press pay again.
        if (waitWxPay && "ok".equals(DataHelper.getStringSF(mContext, "payok"))) {
            // Cleared first, so a later resume cannot open the success page a second time.
            waitWxPay = false;
            startPaySuccess();
        }
    }

    private void getPayCourseInfo() {
        HashMap<String, String> map = new HashMap<>();
        // The values go as text, e.g. id 12, type 1 and orderId 0 become "12", "1" and "0".
        map.put("id", id + "");
        map.put("type", type + "");
        map.put("orderId", orderId + "");
        // infoListener.onFinish closes this dialog.
        startProgressDialog();
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_PAYCOURSEINFO, map, infoListener, DataHelper.getStringSF(mContext, "token"));
    }

    /**
     * Built anew on each call, so it carries the orderId current at that moment, including one
     * just set by a server answer.
     */
    private JSONObject payJson() {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("type", type);
        json.put("orderId", orderId);
        return json;
    }

    @OnClick(R.id.payment_btn)
    public void pay() {
        // One dialog for either path; payListener.onFinish closes it.
        startProgressDialog();
        // The radio button alone picks the path: checked means balance, unchecked means the other
        // method.
        if (payment_rb_balance.isChecked()) {
            HttpRequest.requestPXJYServer(HttpConfig.GET_PAYORDERBYBalance, payJson(), payListener, DataHelper.getStringSF(mContext, "token"));
        } else {
            HttpRequest.requestPXJYServer(HttpConfig.GET_PAYORDERBYOTHERMETHOD, payJson(), payListener, DataHelper.getStringSF(mContext, "token"));
        }
    }

    private void startPaySuccess() {
        Intent intent = new Intent(mContext, PaySuccessActivity.class);
        // Passes id under the key courseId whatever the type, together with type itself.
        intent.putExtra("courseId", id);
        intent.putExtra("type", type);
        startActivity(intent);
        // Finishing takes the payment screen off the back stack, so going back from the success
        // page does not return here.
        finish();
    }

    private void sendWxPay(JSONObject data) {
        PayReq req = new PayReq();
        // Each field is copied by name from the server answer; a missing key gives null, and the
        // request carries that null.
        req.appId = data.getString("appId");
        req.partnerId = data.getString("partnerId");
        req.prepayId = data.getString("prepayId");
        req.nonceStr = data.getString("nonceStr");
        req.timeStamp = data.getString("timeStamp");
        req.packageValue = data.getString("packageValue");
        req.sign = data.getString("sign");
        // Set to "no" before sending, so an "ok" left over from an earlier payment cannot count
        // for this one.
        DataHelper.setStringSF(mContext, "payok", "no");
        // When sendReq reports that the request was not sent, waitWxPay stays false and onResume
        // does not look for a result.
        if (WXAPIFactory.createWXAPI(this, req.appId).sendReq(req)) {
            waitWxPay = true;
        } else {
            UiUtils.makeText(getString(R.string.payment_wx_failed));
        }
    }

    IHttpListener<String> infoListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> response) {
            if (what == HttpConfig.GET_PAYCOURSEINFO.getWhat()) {
                // On failure only the message is shown, and the views keep whatever text they had.
                if (!response.isSucceed()) {
                    UiUtils.makeText(response.getErrorMessage());
                } else {
                    JSONObject json = JSON.parseObject(response.getResult());
                    // getIntValue gives 0 for a missing key, which puts orderId back to 0.
                    orderId = json.getIntValue("orderId");
                    payment_name.setText(json.getString("name"));
                    // Price and balance are placed into the format strings as the server's text,
                    // without being parsed.
                    payment_price.setText(getString(R.string.payment_price, json.getString("price")));
                    payment_balance.setText(getString(R.string.payment_balance, json.getString("balance")));
                    ImageLoaderUtils.display(mContext, payment_img, json.getString("picUrl"));
                }
            }
        }

        @Override
        public void onFailed(int what) {

        }

        @Override
        public void onFinish(int what) {
            // Closes the dialog opened in getPayCourseInfo.
            stopProgressDialog();
        }
    };

    IHttpListener<String> payListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> response) {
            // This failure check comes before any what test, so a failure from either pay request
            // shows its message the same way.
            if (!response.isSucceed()) {
                UiUtils.makeText(response.getErrorMessage());
                return;
            }
            JSONObject json = JSON.parseObject(response.getResult());
            // The order now exists, so a second attempt pays the same order.
            orderId = json.getIntValue("orderId");
            // A balance payment needs no second step, so success opens the result page at once.
            if (what == HttpConfig.GET_PAYORDERBYBalance.getWhat()) {
                startPaySuccess();
            } else if (what == HttpConfig.GET_PAYORDERBYOTHERMETHOD.getWhat()) {
                // This answer must carry the WeChat fields that sendWxPay reads.
                sendWxPay(json);
            }
        }

        @Override
        public void onFailed(int what) {

        }

        @Override
        public void onFinish(int what) {
            // Closes the dialog opened in pay.
            stopProgressDialog();
        }
    };
}
