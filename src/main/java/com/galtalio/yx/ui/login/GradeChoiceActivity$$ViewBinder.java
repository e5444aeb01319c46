/*
 * Connects GradeChoiceActivity's toolbar, tag layout, finish button and school-name field to the
 * layout. Only grade_btn gets a click listener, which calls gradeBtn. The other three views are
 * just assigned to their fields. unbind nulls all four fields, so no view stays referenced after
 * the activity is torn down.
 */
package com.galtalio.yx.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class GradeChoiceActivity$$ViewBinder<T extends GradeChoiceActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flow_layout'");
    target.flow_layout = finder.castView(view, R.id.flow_layout, "field 'flow_layout'");
    view = finder.findRequiredView(source, R.id.grade_btn, "field 'grade_btn' and method 'gradeBtn'");
    target.grade_btn = finder.castView(view, R.id.grade_btn, "field 'grade_btn'");
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables, so a quick
    // double tap does not call gradeBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gradeBtn();
      }
    });
    // Only the field is assigned; gradeBtn reads the school name from it when clicked.
    view = finder.findRequiredView(source, R.id.register_edt_schoolName, "field 'register_edt_schoolName'");
    target.register_edt_schoolName = finder.castView(view, R.id.register_edt_schoolName, "field 'register_edt_schoolName'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.flow_layout = null;
    target.grade_btn = null;
    target.register_edt_schoolName = null;
  }
}
