/*
 * Binds the activity's toolbar field to the R.id.toolbar view through ButterKnife's Finder when
 * binding, and sets the field back to null on unbind.
 */
package com.galtalio.yx.wxapi;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.galtalio.yx.R;

public class WXPayEntryActivity$$ViewBinder<T extends com.galtalio.yx.wxapi.WXPayEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id, and the string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
