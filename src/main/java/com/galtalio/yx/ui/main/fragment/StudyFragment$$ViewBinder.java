/*
 * Connects StudyFragment's view fields and click handlers to an inflated layout. bind looks up
 * five views by id in the given source, casts each to its field's type and assigns it to the
 * target. It also gives the course text and image click listeners that call the fragment's two
 * course-opening methods. unbind clears the same five fields so the fragment no longer holds the
 * views.
 */
package com.galtalio.yx.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class StudyFragment$$ViewBinder<T extends StudyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; the quoted text names the field, and for clickable views also the
    // method, so that a missing id in the layout can be reported by name.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'");
    target.linear_no_course = finder.castView(view, R.id.linear_no_course, "field 'linear_no_course'");
    view = finder.findRequiredView(source, R.id.tv_study_course, "field 'tv_study_course' and method 'startExcellentCourse2'");
    target.tv_study_course = finder.castView(view, R.id.tv_study_course, "field 'tv_study_course'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not run
    // startExcellentCourse2 twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startExcellentCourse2();
        }
      });
    view = finder.findRequiredView(source, R.id.img_study_course, "field 'img_study_course' and method 'startExcellentCourse'");
    target.img_study_course = finder.castView(view, R.id.img_study_course, "field 'img_study_course'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startExcellentCourse();
        }
      });
  }

  /**
   * Only fields are reset here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.irc = null;
    target.linear_no_course = null;
    target.tv_study_course = null;
    target.img_study_course = null;
  }
}
