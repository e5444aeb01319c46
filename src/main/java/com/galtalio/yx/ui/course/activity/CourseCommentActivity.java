/*
 * Lets the user rate a course and write a text, then posts both to the server. initView reads
 * courseId from the intent, sets up back navigation and keeps the rating at one star or more.
 * addComment checks the text, opens a progress dialog and sends courseId, star and content
 * together with the saved token. commentListener shows the server message, closes the dialog in
 * onFinish and finishes the screen on success.
 */
package com.galtalio.yx.ui.course.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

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

/**
 * Writes a comment (1-5 stars and a text) on a course. Result code 1 tells
 * CourseVideoDetailActivity that the comment is saved.
 */
public class CourseCommentActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.comment_rating)
    RatingBar comment_rating;
    @Bind(R.id.comment_edt_content)
    EditText comment_edt_content;
    @Bind(R.id.comment_btn)
    Button comment_btn;

    private int courseId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_comment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Defaults to 0 when the caller passes no courseId, and that value is what the request
        // then carries.
        courseId = getIntent().getIntExtra("courseId", 0);
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAfterTransition exists only from Lollipop on; it plays the reverse
                // shared-element transition if one opened this screen, and otherwise simply
                // finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        comment_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Setting the rating calls this listener again with 1, which passes the check, so
                // there is no loop; a drag down to zero ends at one star.
                if (rating < 1) ratingBar.setRating(1);
            }
        });
    }

    @OnClick(R.id.comment_btn)
    public void addComment() {
        // Trimmed so that a text of only spaces counts as empty and shows the hint instead of
        // sending a request.
        String content = comment_edt_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UiUtils.makeText(getString(R.string.comment_hint));
        } else {
            startProgressDialog();
            JSONObject json = new JSONObject();
            json.put("courseId", courseId);
            // getRating returns a float and the cast drops any fraction, e.g. 3.5 is sent as 3.
            json.put("star", (int) comment_rating.getRating());
            json.put("content", content);
            // DataHelper returns null when nothing is saved under "token", and that null is passed
            // on as is.
            HttpRequest.requestPXJYServer(HttpConfig.GET_COURSECOMMENT, json, commentListener, DataHelper.getStringSF(mContext, "token"));
        }
    }

    IHttpListener<String> commentListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> response) {
            // Only the answer to the comment request is handled; any other what code is ignored.
            if (what == HttpConfig.GET_COURSECOMMENT.getWhat()) {
                // The server message is shown whether or not the comment was saved.
                UiUtils.makeText(response.getErrorMessage());
                if (response.isSucceed()) {
                    setResult(1);
                    finish();
                }
            }
        }

        @Override
        public void onFailed(int what) {

        }

        @Override
        public void onFinish(int what) {
            // Closes the dialog opened in addComment; neither of the other callbacks here does.
            stopProgressDialog();
        }
    };
}
