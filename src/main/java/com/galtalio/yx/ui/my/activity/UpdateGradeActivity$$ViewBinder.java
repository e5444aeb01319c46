/*
 * Connects an UpdateGradeActivity's toolbar, tag layout and button to its fields and sends button
 * taps to gradeBtn. bind must run once the layout exists, and unbind clears the same three fields.
 */
package com.galtalio.yx.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

import zhouyou.flexbox.widget.TagFlowLayout;

public class UpdateGradeActivity$$ViewBinder<T extends UpdateGradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flow_layout'");
    target.flow_layout = finder.castView(view, R.id.flow_layout, "field 'flow_layout'");
    // The lookup message names both the field and the click method, so a missing grade_btn is
    // reported with both.
    view = finder.findRequiredView(source, R.id.grade_btn, "field 'grade_btn' and method 'gradeBtn'");
    target.grade_btn = finder.castView(view, R.id.grade_btn, "field 'grade_btn'");
    // Debounced, so repeated taps before the main thread runs again do not submit the grade twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gradeBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.flow_layout = null;
    target.grade_btn = null;
  }
}
