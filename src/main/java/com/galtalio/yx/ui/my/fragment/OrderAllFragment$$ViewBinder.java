/*
 * Binds the fragment's list view and empty-state layout into its fields and routes clicks on the
 * study-course text to startExcellentCourse. The unbind method clears both fields, so fragment
 * code must check them for null.
 */
package com.galtalio.yx.ui.my.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtalio.yx.R;

public class OrderAllFragment$$ViewBinder<T extends OrderAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the layout lacks the id, so
    // the layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'");
    target.linear_no_course = finder.castView(view, R.id.linear_no_course, "field 'linear_no_course'");
    // This view is not kept in a field; it is only used to attach the click handler.
    view = finder.findRequiredView(source, R.id.tv_study_course, "method 'startExcellentCourse'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startExcellentCourse();
      }
    });
  }

  /**
   * Only the two fields are nulled; the click listener stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.irc = null;
    target.linear_no_course = null;
  }
}
