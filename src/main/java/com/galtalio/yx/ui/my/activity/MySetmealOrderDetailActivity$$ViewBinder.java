/*
 * Binds and releases MySetmealOrderDetailActivity's toolbar and irc fields: bind finds each
 * required view by id in the source and casts it to its field type, and unbind clears both fields
 * to null.
 */
package com.galtalio.yx.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galtalio.yx.R;

public class MySetmealOrderDetailActivity$$ViewBinder<T extends MySetmealOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
  }

  @Override
  @SuppressWarnings("unchecked")
  public void unbind(T target) {
    target.toolbar = null;
    target.irc = null;
  }
}
