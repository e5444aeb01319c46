/*
 * Binds the toolbar, the title text and the WebView of WebViewActivity by id, failing at bind time
 * if the layout lacks any of them, and unbind sets the same three fields to null. No click handler
 * is wired here; WebViewActivity sets its listeners itself in initView.
 */
package com.galtalio.yx.ui.h5;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.galtalio.yx.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_tv_title, "field 'web_tv_title'");
    target.web_tv_title = finder.castView(view, R.id.web_tv_title, "field 'web_tv_title'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'web_view'");
    target.web_view = finder.castView(view, R.id.web_view, "field 'web_view'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.web_tv_title = null;
    target.web_view = null;
  }
}
