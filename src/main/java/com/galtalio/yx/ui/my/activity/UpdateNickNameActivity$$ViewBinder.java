/*
 * Connects an UpdateNickNameActivity's toolbar, nickname field, submit button and clear icon to
 * its fields. The button and the icon get click listeners that call updateBtn and clearNickName on
 * the target. unbind nulls the same four fields that bind sets.
 */
package com.galtalio.yx.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class UpdateNickNameActivity$$ViewBinder<T extends UpdateNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.update_edt_nickName, "field 'update_edt_nickName'");
    target.update_edt_nickName = finder.castView(view, R.id.update_edt_nickName, "field 'update_edt_nickName'");
    // The lookup message names both the field and its click method, so an absent update_btn is
    // reported with both.
    view = finder.findRequiredView(source, R.id.update_btn, "field 'update_btn' and method 'updateBtn'");
    target.update_btn = finder.castView(view, R.id.update_btn, "field 'update_btn'");
    // Debouncing drops extra taps until the main thread runs again, so a double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.update_nickName_img_close, "field 'update_nickName_img_close' and method 'clearNickName'");
    target.update_nickName_img_close = finder.castView(view, R.id.update_nickName_img_close, "field 'update_nickName_img_close'");
    // The same debouncing applies to the clear icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearNickName();
      }
    });
  }

  /**
   * Must cover every field bind assigns, so no view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.update_edt_nickName = null;
    target.update_btn = null;
    target.update_nickName_img_close = null;
  }
}
