/*
 * Attaches the ten view fields of MyMessageTeacherActivity, including the teacher row with its
 * avatar and name. Each id is looked up in the given source and the view is cast to the field's
 * type; unbind clears the fields again. bind must follow layout inflation because every lookup is
 * required.
 */
package com.galtalio.yx.ui.message.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galtalio.yx.R;

public class MyMessageTeacherActivity$$ViewBinder<T extends MyMessageTeacherActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Any id missing from the inflated layout makes findRequiredView fail with the quoted field
   * description. The activity's layout must therefore hold linear_teacher, img_head and
   * teacher_name as well as the shared message views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_img_count, "field 'tv_img_count'");
    target.tv_img_count = finder.castView(view, R.id.tv_img_count, "field 'tv_img_count'");
    view = finder.findRequiredView(source, R.id.linear_teacher, "field 'linear_teacher'");
    target.linear_teacher = finder.castView(view, R.id.linear_teacher, "field 'linear_teacher'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacher_name'");
    target.teacher_name = finder.castView(view, R.id.teacher_name, "field 'teacher_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.message_img, "field 'message_img'");
    target.message_img = finder.castView(view, R.id.message_img, "field 'message_img'");
  }

  /**
   * Nulls the same ten fields that bind assigned, releasing the activity's references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_img_count = null;
    target.linear_teacher = null;
    target.img_head = null;
    target.teacher_name = null;
    target.tv_time = null;
    target.tv_name = null;
    target.message_img = null;
  }
}
