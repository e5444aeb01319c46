/*
 * Shows one course's discount, counts, descriptions and teacher inside CourseVideoDetailActivity,
 * and opens the teacher's page when the avatar or the teacher label is tapped. initView takes the
 * CourseDetailInfo held by the host activity and fills the bound views once. Both click handlers
 * share openTeacherInfo, which reads the same cached object. A Handler also raises the activity's
 * openTabNum on the first message sent through sendMessage.
 */
package com.galtalio.yx.ui.course.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.galtalio.yx.R;
import com.galtalio.yx.bean.CourseDetailInfo;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.course.activity.TeacherInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseDetailFragment extends BaseFragment{

    /**
     * Set only in initView; before that it is null, so the handler must not get a message earlier.
     */
    private CourseVideoDetailActivity activity;

    @Bind(R.id.course_detail_discountVal)
    TextView course_detail_discountVal;

    @Bind(R.id.course_detail_discountTime)
    TextView course_detail_discountTime;

    @Bind(R.id.course_detail_subjectNum)
    TextView course_detail_subjectNum;

    @Bind(R.id.course_detail_courseDuration)
    TextView course_detail_courseDuration;

    @Bind(R.id.course_detail_courseVersion)
    TextView course_detail_courseVersion;

    @Bind(R.id.course_detail_purchaseCount)
    TextView course_detail_purchaseCount;

    @Bind(R.id.course_detail_collectTheNumber)
    TextView course_detail_collectTheNumber;

    @Bind(R.id.course_detail_validityTime)
    TextView course_detail_validityTime;

    @Bind(R.id.course_detail_courseIntro)
    TextView course_detail_courseIntro;

    @Bind(R.id.course_detail_suitableObject)
    TextView course_detail_suitableObject;

    @Bind(R.id.course_detail_learnTarget)
    TextView course_detail_learnTarget;

    @Bind(R.id.course_detail_teacher_header)
    CircleImageView course_detail_teacher_header;

    @Bind(R.id.course_detail_teacher_name)
    TextView course_detail_teacher_name;

    @Bind(R.id.course_detail_teacherIntro)
    TextView course_detail_teacherIntro;

    @Bind(R.id.tv_teacher)
    TextView tv_teacher;

    /**
     * Reference taken from the activity in initView; when null, the views keep their layout
     * defaults and taps do nothing.
     */
    private CourseDetailInfo courseDetailInfo;

    /**
     * This layout must hold every id the binder looks up, or binding throws.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.course_detail_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Throws ClassCastException if the fragment sits in any other activity.
        activity = (CourseVideoDetailActivity)getActivity();
        // Read once; if the activity later replaces its info object, this fragment keeps the old
        // one.
        courseDetailInfo = activity.getCourseDetailInfo();
        initDeatilInfo();
    }

    @OnClick({R.id.course_detail_teacher_header})
    public void startTeacherInfoActivity(){
        openTeacherInfo();
    }

    @OnClick({R.id.tv_teacher})
    public void startTeacherInfoActivity2(){
        openTeacherInfo();
    }

    /**
     * The teacher's id travels in the intent extra keyed "teacherId".
     */
    private void  openTeacherInfo(){
        if (courseDetailInfo != null) {
            Intent intent = new Intent(getActivity(),TeacherInfoActivity.class);
            intent.putExtra("teacherId", courseDetailInfo.getTeacherInfo().getTeacherId());
            startActivity(intent);
        }
    }

    private void initDeatilInfo(){
        if(courseDetailInfo != null){
            // A null discount hides the view with GONE, which also removes the space it took,
            // rather than showing empty text.
            if (courseDetailInfo.getDiscountVal() != null){
                course_detail_discountVal.setText(courseDetailInfo.getDiscountVal());
            }else{
                course_detail_discountVal.setVisibility(View.GONE);
            }

            if (courseDetailInfo.getDiscountTime() != null){
                // The time is shown after a fixed label; a null time hides the view as above.
                course_detail_discountTime.setText("活动时间："+courseDetailInfo.getDiscountTime());
            }else{
                course_detail_discountTime.setVisibility(View.GONE);
            }
            // The count is wrapped in fixed text, e.g. subjectNum 12 gives "共12节课".
            course_detail_subjectNum.setText("共"+courseDetailInfo.getCourseInfo().getSubjectNum()+"节课");
            // The duration is divided by 3600 before display, e.g. 7200 becomes 2 inside
            // full-width brackets.
            course_detail_courseDuration.setText("（"+courseDetailInfo.getCourseInfo().getCourseDuration()/3600+"课时）");
            course_detail_courseVersion.setText(courseDetailInfo.getCourseInfo().getCourseVersion());
            // These three counts get a fixed unit suffix, e.g. validityTime 30 gives "30天".
            course_detail_validityTime.setText(courseDetailInfo.getCourseInfo().getValidityTime()+"天");
            course_detail_purchaseCount.setText(courseDetailInfo.getCourseInfo().getPurchaseCount()+"人");
            course_detail_collectTheNumber.setText(courseDetailInfo.getCourseInfo().getCollectTheNumber() + "人");
            course_detail_courseIntro.setText(courseDetailInfo.getCourseDetail());
            course_detail_suitableObject.setText(courseDetailInfo.getSuitableObject());
            course_detail_learnTarget.setText(courseDetailInfo.getLearnTarget());

            // The avatar is loaded by ImageLoaderUtils from the teacher's avatar value into the
            // circular image view.
            ImageLoaderUtils.displayBigPhoto(getActivity(), course_detail_teacher_header, courseDetailInfo.getTeacherInfo().getTeacherAvatar());
            course_detail_teacher_name.setText(courseDetailInfo.getTeacherInfo().getTeacherName());
            course_detail_teacherIntro.setText(courseDetailInfo.getTeacherInfo().getTeacherIntro());
        }

    }

    /**
     * Once true it stays true for the fragment's life, so only the first message is counted.
     */
    private boolean is_load = false;

    // Counts this tab as opened once, up to the activity's total tab count
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (is_load == false) {
                is_load = true;
                // The cap keeps the count at most totalTabNum, e.g. with 3 tabs and openTabNum
                // already 3 nothing changes.
                if (activity.openTabNum < activity.totalTabNum){
                    activity.openTabNum++;
                }
            }
        }
    };

    /**
     * The count update runs later, on the looper this Handler was created on, not inside this
     * call.
     */
    public void sendMessage(){
        handler.obtainMessage().sendToTarget();
    }

}
