/*
 * Binds the fragment's list and empty-state views by id, and wires tv_study_course to
 * startExcellentCourse through a debouncing click listener. unbind clears only the two view
 * fields.
 */
package com.galtalio.yx.ui.my.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtalio.yx.R;

public class OrderAlreadyPaidFragment$$ViewBinder<T extends OrderAlreadyPaidFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'");
    target.linear_no_course = finder.castView(view, R.id.linear_no_course, "field 'linear_no_course'");
    // The clicked view is looked up but not stored, so unbind has nothing of it to clear.
    // findRequiredView fails if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_study_course, "method 'startExcellentCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startExcellentCourse();
      }
    });
  }

  @Override public void unbind(T target) {
    target.irc = null;
    target.linear_no_course = null;
  }
}
