/*
 * Connects ResetPassword's toolbar, reset button, two password fields and two clear icons by id.
 * Clicks on the button and on each icon go to resetOk, clearPassWord1 and clearPassWord2 through
 * debouncing listeners, and unbind sets those six fields back to null.
 */
package com.galtalio.yx.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class ResetPassword$$ViewBinder<T extends com.galtalio.yx.ui.login.ResetPassword> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout missing any of these six ids makes bind throw at that id,
   * naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.reset_btn, "field 'reset_btn' and method 'resetOk'");
    target.reset_btn = finder.castView(view, R.id.reset_btn, "field 'reset_btn'");
    // The debounce means a fast double tap on the reset button runs resetOk, and its server call,
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetOk();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_edt_password1, "field 'reset_edt_password1'");
    target.reset_edt_password1 = finder.castView(view, R.id.reset_edt_password1, "field 'reset_edt_password1'");
    view = finder.findRequiredView(source, R.id.reset_edt_password2, "field 'reset_edt_password2'");
    target.reset_edt_password2 = finder.castView(view, R.id.reset_edt_password2, "field 'reset_edt_password2'");
    view = finder.findRequiredView(source, R.id.reset_img_password1_close, "field 'reset_img_password1_close' and method 'clearPassWord1'");
    target.reset_img_password1_close = finder.castView(view, R.id.reset_img_password1_close, "field 'reset_img_password1_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPassWord1();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_img_password2_close, "field 'reset_img_password2_close' and method 'clearPassWord2'");
    target.reset_img_password2_close = finder.castView(view, R.id.reset_img_password2_close, "field 'reset_img_password2_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPassWord2();
      }
    });
  }

  /**
   * Only fields are cleared here; listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.reset_btn = null;
    target.reset_edt_password1 = null;
    target.reset_edt_password2 = null;
    target.reset_img_password1_close = null;
    target.reset_img_password2_close = null;
  }
}
