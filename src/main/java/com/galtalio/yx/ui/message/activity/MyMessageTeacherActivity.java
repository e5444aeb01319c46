/*
 * Shows a message from a teacher. Name, time and body text come from the launching Intent, and the
 * server is asked for the message's photos and the teacher's id. initView reads the extras, shows
 * the teacher row, opens a progress dialog and calls initData. Its callback starts a second
 * request, getTeacherInfo, which fills the avatar and name and makes the row open
 * TeacherInfoActivity; it then builds a rounded cover thumbnail that opens PhotoViewActivity with
 * all photo URLs. The two requests finish independently, and only the first one's onFinish closes
 * the dialog.
 */
package com.galtalio.yx.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.galtalio.yx.bean.TeacherInfo;
import com.galtalio.yx.ui.course.activity.TeacherInfoActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.DateChange;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMessageTeacherActivity extends BaseActivity {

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
    @Bind(R.id.linear_teacher)
    RelativeLayout linear_teacher;
    @Bind(R.id.img_head)
    CircleImageView img_head;
    @Bind(R.id.teacher_name)
    TextView teacher_name;

    /**
     * Set only when getTeacherInfo succeeds and null until then.
     */
    private TeacherInfo teacherInfo;

    private int msgId;

    @Override
    public int getLayoutId() {
        // Reuses the image-and-text layout, which also holds the teacher row bound to
        // linear_teacher, img_head and teacher_name.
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
                // Transition-aware finishing is available only from Lollipop, so older versions
                // call finish.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // The row is shown before the teacher data arrives. Its avatar and name stay empty, and it
        // has no click handler, until getTeacherInfo succeeds.
        linear_teacher.setVisibility(View.VISIBLE);

        msgId = getIntent().getIntExtra("id",0);
        tv_name.setText(getIntent().getStringExtra("name"));
        tv_time.setText(DateChange.longToDate(getIntent().getLongExtra("time",0)));
        // The body text comes from the "content" extra, and the detail response below never
        // overwrites it.
        tv_content.setText(getIntent().getStringExtra("content"));

        // Closed in initData's onFinish, not after the teacher lookup.
        startProgressDialog();
        initData();
    }

    private void initData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("msgId",msgId+"");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_MSGDETAILBYID, map, new IHttpListener<String>() {
            @Override
            public void onSucceed(int requestCode, Result<String> result) {
                if(result.isSucceed()){
                    JSONObject jsonObject = JSON.parseObject(result.getResult());
                    // fastjson's getIntValue yields 0 when teacherId is absent, and getTeacherInfo
                    // is still called with 0.
                    final int teacherId = jsonObject.getIntValue("teacherId");
                    // The teacher lookup starts before the photo check, so it runs even for
                    // messages without photos.
                    getTeacherInfo(teacherId);
                    JSONArray photopaths = JSON.parseArray(jsonObject.getString("photoUrls"));
                    // A message without photos gets no album.
                    if(photopaths==null||photopaths.size()==0){
                        return;
                    }
                    tv_img_count.setText("图集（"+photopaths.size()+")");
                    // Element 0 becomes the thumbnail.
                    ImageLoaderUtils.displayRound(mContext,message_img, photopaths.get(0).toString());

                    // An ArrayList is built so that the cast passed to putStringArrayList holds.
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
                            // The viewer opens at index 0, the photo shown as the thumbnail.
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
                // Ends the dialog from initView whatever the outcome of this request, while the
                // teacher lookup may still be in flight.
                stopProgressDialog();
            }
        }, DataHelper.getStringSF(mContext,"token"));
    }

    /**
     * Requests the teacher's profile by id through requestPXJYServer, without the stored token
     * that initData sends. On success it fills the teacher row and makes it open
     * TeacherInfoActivity for the same teacherId.
     */
    private void getTeacherInfo(final int teacherId) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", teacherId+"");
        HttpRequest.requestPXJYServer(HttpConfig.GET_TEACHERINFO, params, new IHttpListener() {
            @Override
            public void onSucceed(int requestCode, Result result) {
                if (result.isSucceed()) {
                    // The listener is raw, so the result is an Object; it is turned back into a
                    // string before fastjson maps it onto TeacherInfo.
                    teacherInfo = JSON.parseObject(result.getResult().toString(), TeacherInfo.class);
                    ImageLoaderUtils.displayBigPhoto(mContext, img_head, teacherInfo.getTeacherAvatar());
                    teacher_name.setText(teacherInfo.getTeacherName());
                    linear_teacher.setVisibility(View.VISIBLE);
                    linear_teacher.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, TeacherInfoActivity.class);
                            intent.putExtra("teacherId",teacherId);
                            startActivity(intent);
                        }
                    });

                }
            }

            // A failed lookup leaves the row visible but empty and without a click handler.
            @Override
            public void onFailed(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }
}
