/*
 * Connects CourseDetailFragment's annotated fields to the views found in a given source, and
 * routes taps on the teacher avatar and the teacher label to the fragment's two click methods.
 * ButterKnife calls bind with a Finder that looks up each id in source and casts the view to the
 * field's type. unbind clears the same fields afterwards so the fragment no longer points at those
 * views. bind needs a source whose layout has every id used here, and each field bind sets is
 * reset in unbind.
 */
package com.galtalio.yx.ui.course.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be any subclass of the fragment, so one binder serves them all; the fields are written
 * directly, so they must stay visible within this package.
 */
public class CourseDetailFragment$$ViewBinder<T extends com.galtalio.yx.ui.course.fragment.CourseDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; findRequiredView throws when an id is absent instead
    // of returning null, and the quoted text names the member in that error.
    View view;
    view = finder.findRequiredView(source, R.id.course_detail_discountVal, "field 'course_detail_discountVal'");
    // castView converts to the declared field type, so a layout view of another type fails here
    // with the same description.
    target.course_detail_discountVal = finder.castView(view, R.id.course_detail_discountVal, "field 'course_detail_discountVal'");
    view = finder.findRequiredView(source, R.id.course_detail_discountTime, "field 'course_detail_discountTime'");
    target.course_detail_discountTime = finder.castView(view, R.id.course_detail_discountTime, "field 'course_detail_discountTime'");
    view = finder.findRequiredView(source, R.id.course_detail_subjectNum, "field 'course_detail_subjectNum'");
    target.course_detail_subjectNum = finder.castView(view, R.id.course_detail_subjectNum, "field 'course_detail_subjectNum'");
    view = finder.findRequiredView(source, R.id.course_detail_courseDuration, "field 'course_detail_courseDuration'");
    target.course_detail_courseDuration = finder.castView(view, R.id.course_detail_courseDuration, "field 'course_detail_courseDuration'");
    view = finder.findRequiredView(source, R.id.course_detail_courseVersion, "field 'course_detail_courseVersion'");
    target.course_detail_courseVersion = finder.castView(view, R.id.course_detail_courseVersion, "field 'course_detail_courseVersion'");
    view = finder.findRequiredView(source, R.id.course_detail_purchaseCount, "field 'course_detail_purchaseCount'");
    target.course_detail_purchaseCount = finder.castView(view, R.id.course_detail_purchaseCount, "field 'course_detail_purchaseCount'");
    view = finder.findRequiredView(source, R.id.course_detail_collectTheNumber, "field 'course_detail_collectTheNumber'");
    target.course_detail_collectTheNumber = finder.castView(view, R.id.course_detail_collectTheNumber, "field 'course_detail_collectTheNumber'");
    view = finder.findRequiredView(source, R.id.course_detail_validityTime, "field 'course_detail_validityTime'");
    target.course_detail_validityTime = finder.castView(view, R.id.course_detail_validityTime, "field 'course_detail_validityTime'");
    view = finder.findRequiredView(source, R.id.course_detail_courseIntro, "field 'course_detail_courseIntro'");
    target.course_detail_courseIntro = finder.castView(view, R.id.course_detail_courseIntro, "field 'course_detail_courseIntro'");
    view = finder.findRequiredView(source, R.id.course_detail_suitableObject, "field 'course_detail_suitableObject'");
    target.course_detail_suitableObject = finder.castView(view, R.id.course_detail_suitableObject, "field 'course_detail_suitableObject'");
    view = finder.findRequiredView(source, R.id.course_detail_learnTarget, "field 'course_detail_learnTarget'");
    target.course_detail_learnTarget = finder.castView(view, R.id.course_detail_learnTarget, "field 'course_detail_learnTarget'");
    // The description names both the field and the method because this one view feeds both, and a
    // missing view breaks both.
    view = finder.findRequiredView(source, R.id.course_detail_teacher_header, "field 'course_detail_teacher_header' and method 'startTeacherInfoActivity'");
    target.course_detail_teacher_header = finder.castView(view, R.id.course_detail_teacher_header, "field 'course_detail_teacher_header'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that come before its earlier click
    // has been handled, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        // target is captured by the listener, so the view holds a reference to the fragment while
        // the listener is attached.
        target.startTeacherInfoActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.course_detail_teacher_name, "field 'course_detail_teacher_name'");
    target.course_detail_teacher_name = finder.castView(view, R.id.course_detail_teacher_name, "field 'course_detail_teacher_name'");
    view = finder.findRequiredView(source, R.id.course_detail_teacherIntro, "field 'course_detail_teacherIntro'");
    target.course_detail_teacherIntro = finder.castView(view, R.id.course_detail_teacherIntro, "field 'course_detail_teacherIntro'");
    // Second route to the teacher screen: the label calls startTeacherInfoActivity2, which ends in
    // the same helper as the avatar.
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher' and method 'startTeacherInfoActivity2'");
    target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.startTeacherInfoActivity2();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind are not removed from the views.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind assigned them.
    target.course_detail_discountVal = null;
    target.course_detail_discountTime = null;
    target.course_detail_subjectNum = null;
    target.course_detail_courseDuration = null;
    target.course_detail_courseVersion = null;
    target.course_detail_purchaseCount = null;
    target.course_detail_collectTheNumber = null;
    target.course_detail_validityTime = null;
    target.course_detail_courseIntro = null;
    target.course_detail_suitableObject = null;
    target.course_detail_learnTarget = null;
    target.course_detail_teacher_header = null;
    target.course_detail_teacher_name = null;
    target.course_detail_teacherIntro = null;
    target.tv_teacher = null;
  }
}
