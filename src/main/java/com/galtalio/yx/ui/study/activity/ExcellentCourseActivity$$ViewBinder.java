/*
 * Attaches an ExcellentCourseActivity's toolbar, grade list and fragment container from the source
 * by id. bind must precede any use of these fields, and unbind drops the references again. Nothing
 * is given a click listener here, because the activity wires the list's item clicks itself.
 */
package com.galtalio.yx.ui.study.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galtalio.yx.R;

public class ExcellentCourseActivity$$ViewBinder<T extends ExcellentCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.fl_body, "field 'fl_body'");
    target.fl_body = finder.castView(view, R.id.fl_body, "field 'fl_body'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.irc = null;
    target.fl_body = null;
  }
}
