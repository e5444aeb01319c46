/*
 * Wires the fragment's views by resource id. bind looks up the list and the empty-state layout,
 * which must both exist, and attaches a debounced click on tv_study_course that calls
 * startExcellentCourse. unbind clears the two view fields so the fragment stops holding them.
 */
package com.galtalio.yx.ui.my.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtalio.yx.R;

public class OrderCanceledFragment$$ViewBinder<T extends OrderCanceledFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'");
    target.linear_no_course = finder.castView(view, R.id.linear_no_course, "field 'linear_no_course'");
    // The click target is only looked up, not stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_study_course, "method 'startExcellentCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
