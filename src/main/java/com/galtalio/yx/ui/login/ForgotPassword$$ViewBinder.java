/*
 * Connects ForgotPassword's six view fields to the layout. Three of them get click listeners:
 * forgot_btn calls startResetPassword, btn_get_code calls getCode and forgot_img_username_close
 * calls clearUserName. The two edit fields are only assigned here, because ForgotPassword.initView
 * attaches their text watcher itself. For each clickable view the single local `view` is looked
 * up, cast into its field and then given its listener. unbind nulls all six fields.
 */
package com.galtalio.yx.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class ForgotPassword$$ViewBinder<T extends ForgotPassword> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.forgot_btn, "field 'forgot_btn' and method 'startResetPassword'");
    target.forgot_btn = finder.castView(view, R.id.forgot_btn, "field 'forgot_btn'");
    // The listener attaches to the view just found. Reusing `view` for later lookups does not move
    // this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startResetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.forgot_img_username_close, "field 'forgot_img_username_close' and method 'clearUserName'");
    target.forgot_img_username_close = finder.castView(view, R.id.forgot_img_username_close, "field 'forgot_img_username_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearUserName();
      }
    });
    // No listener is set on either edit field; text changes are handled by mTextWatcher, which
    // initView adds.
    view = finder.findRequiredView(source, R.id.forgot_edt_username, "field 'forgot_edt_username'");
    target.forgot_edt_username = finder.castView(view, R.id.forgot_edt_username, "field 'forgot_edt_username'");
    view = finder.findRequiredView(source, R.id.forgot_edt_code, "field 'forgot_edt_code'");
    target.forgot_edt_code = finder.castView(view, R.id.forgot_edt_code, "field 'forgot_edt_code'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.forgot_btn = null;
    target.btn_get_code = null;
    target.forgot_img_username_close = null;
    target.forgot_edt_username = null;
    target.forgot_edt_code = null;
  }
}
