/*
 * Attaches the seven view fields of MyMessageImageTextActivity by looking up each id in the given
 * source and casting the view to the field's type, and unbind clears those same fields again. bind
 * must run after the layout is inflated, because every lookup is required.
 */
package com.galtalio.yx.ui.message.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galtalio.yx.R;

public class MyMessageImageTextActivity$$ViewBinder<T extends MyMessageImageTextActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids makes bind fail with
   * the quoted field description rather than leave a null field. castView likewise fails if the
   * view's class does not match the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_img_count, "field 'tv_img_count'");
    target.tv_img_count = finder.castView(view, R.id.tv_img_count, "field 'tv_img_count'");
    view = finder.findRequiredView(source, R.id.message_img, "field 'message_img'");
    target.message_img = finder.castView(view, R.id.message_img, "field 'message_img'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_img_count = null;
    target.message_img = null;
    target.tv_time = null;
    target.tv_name = null;
  }
}
