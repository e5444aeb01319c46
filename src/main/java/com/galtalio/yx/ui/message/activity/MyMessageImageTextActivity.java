/*
 * Shows one image-and-text message. The sender name and time come from the launching Intent, while
 * the body text and photo list are fetched from the server by message id. initView wires the back
 * button, reads the extras into msgId and the header views, opens a progress dialog and calls
 * initData. The request callback fills the content, sets a rounded cover thumbnail and makes it
 * open PhotoViewActivity with every photo URL, and onFinish closes the dialog that initView
 * opened.
 */
package com.galtalio.yx.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.DateChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMessageImageTextActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_img_count)
    TextView tv_img_count;
    @Bind(R.id.message_img)
    ImageView message_img;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_name)
    TextView tv_name;

    /**
     * Message id read from the "id" extra in initView. It is 0 when the extra is absent, and
     * initData sends it as a string.
     */
    private int msgId;

    @Override
    public int getLayoutId() {
        return R.layout.message_image_text;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from Lollipop on, so older devices fall back
                // to a plain finish.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        msgId = getIntent().getIntExtra("id",0);
        tv_name.setText(getIntent().getStringExtra("name"));
        // A missing "time" extra gives 0, which is still passed to DateChange.longToDate.
        tv_time.setText(DateChange.longToDate(getIntent().getLongExtra("time",0)));

        // The dialog opened here is dismissed only in the request's onFinish callback.
        startProgressDialog();
        initData();
    }

    private void initData() {
        HashMap<String,String> map = new HashMap<>();
        // The id is sent as a string, so msgId 42 becomes "42"; the stored token is passed as the
        // request's last argument.
        map.put("msgId",msgId+"");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_MSGDETAILBYID, map, new IHttpListener<String>() {
            @Override
            public void onSucceed(int requestCode, Result<String> result) {
                if(result.isSucceed()){
                    JSONObject jsonObject = JSON.parseObject(result.getResult());
                    tv_content.setText(jsonObject.getString("text"));
                    // photoUrls arrives as a JSON array encoded inside a string field, so it is
                    // parsed a second time. A missing field yields null, which the check below
                    // treats like an empty list.
                    JSONArray photopaths = JSON.parseArray(jsonObject.getString("photoUrls"));
                    // A text-only message has no photos, so it gets no album.
                    if(photopaths==null||photopaths.size()==0){
                        return;
                    }
                    // The photo count is inserted into the album label, so three URLs put 3 inside
                    // it.
                    tv_img_count.setText("图集（"+photopaths.size()+")");
                    // Element 0 is the cover thumbnail and is read before the list is copied.
                    ImageLoaderUtils.displayRound(mContext,message_img, photopaths.get(0).toString());

                    // Copies the URLs into an ArrayList so that the cast passed to
                    // putStringArrayList holds.
                    List<String> urls = new ArrayList<>();
                    for(int i=0;i<photopaths.size();i++){
                        urls.add(photopaths.get(i).toString());
                    }
                    message_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("photoUrls", (ArrayList<String>) urls);
                            intent.putExtras(bundle);
                            // The viewer always opens at index 0, which is the photo shown as the
                            // thumbnail.
                            intent.putExtra("currentPosition", 0);
                            startActivity(intent);
                        }
                    });


                }
            }

            @Override
            public void onFailed(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {
                // Dismisses the dialog from initView. onFailed does nothing, so after a failure
                // the screen keeps only the name and time taken from the Intent.
                stopProgressDialog();
            }
        }, DataHelper.getStringSF(mContext,"token"));
    }
}
