/*
 * Binds the toolbar and irc views from FavourableCenterActivity's inflated layout into its fields,
 * and clears them on unbind.
 */
package com.galtalio.yx.ui.favour.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galtalio.yx.R;

public class FavourableCenterActivity$$ViewBinder<T extends com.galtalio.yx.ui.favour.activity.FavourableCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so binding
    // cannot finish without both views.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the activity from referencing its views after unbind.
    target.toolbar = null;
    target.irc = null;
  }
}
