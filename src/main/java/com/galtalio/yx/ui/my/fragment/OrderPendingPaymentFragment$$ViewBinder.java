/*
 * Connects an OrderPendingPaymentFragment to its inflated views. bind looks up the list and the
 * empty-state layout by id, stores them in the target's fields, and wires the study-course button
 * to startExcellentCourse. unbind clears both fields.
 */
package com.galtalio.yx.ui.my.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class OrderPendingPaymentFragment$$ViewBinder<T extends com.galtalio.yx.ui.my.fragment.OrderPendingPaymentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so each of these three ids must
    // exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'");
    target.linear_no_course = finder.castView(view, R.id.linear_no_course, "field 'linear_no_course'");
    view = finder.findRequiredView(source, R.id.tv_study_course, "method 'startExcellentCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startExcellentCourse();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.irc = null;
    target.linear_no_course = null;
  }
}
