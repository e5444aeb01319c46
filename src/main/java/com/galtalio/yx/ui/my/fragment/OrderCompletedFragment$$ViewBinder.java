/*
 * Wires the views of OrderCompletedFragment. bind looks up irc and linear_no_course by id, fails
 * if either is missing, and casts them into the target's fields. It also attaches a debounced
 * click on tv_study_course that calls startExcellentCourse. unbind clears the two fields.
 */
package com.galtalio.yx.ui.my.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtalio.yx.R;

public class OrderCompletedFragment$$ViewBinder<T extends com.galtalio.yx.ui.my.fragment.OrderCompletedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.irc = finder.castView(finder.findRequiredView(source, R.id.irc, "field 'irc'"), R.id.irc, "field 'irc'");
    target.linear_no_course = finder.castView(finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'"), R.id.linear_no_course, "field 'linear_no_course'");
    View view;
    // tv_study_course is looked up only to attach its click, so it is not stored on the target and
    // unbind has nothing of its own to clear.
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
