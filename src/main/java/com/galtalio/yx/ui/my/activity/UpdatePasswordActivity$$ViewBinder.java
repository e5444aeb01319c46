/*
 * Binds the password-change screen's views to the activity's fields and sends taps on the three
 * clear icons and the submit button to its methods. bind looks up each view by id with
 * findRequiredView, casts it into the matching field, and attaches a DebouncingOnClickListener
 * wherever a method is named. unbind sets the fields back to null. Each description string names
 * the field or method, so the error for a missing view identifies it.
 */
package com.galtalio.yx.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

/**
 * T is bounded by UpdatePasswordActivity, so the same field writes and method calls work for any
 * subclass of it.
 */
public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener is attached right after its own
    // lookup, before the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.update_img_oldPassword_close, "field 'update_img_oldPassword_close' and method 'clearOldPassWord'");
    target.update_img_oldPassword_close = finder.castView(view, R.id.update_img_oldPassword_close, "field 'update_img_oldPassword_close'");
    // The debouncing listener ignores repeat taps that arrive in quick succession, so one tap runs
    // clearOldPassWord once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearOldPassWord();
      }
    });
    view = finder.findRequiredView(source, R.id.update_img_password1_close, "field 'update_img_password1_close' and method 'clearPassWord1'");
    target.update_img_password1_close = finder.castView(view, R.id.update_img_password1_close, "field 'update_img_password1_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPassWord1();
      }
    });
    view = finder.findRequiredView(source, R.id.update_img_password2_close, "field 'update_img_password2_close' and method 'clearPassWord2'");
    target.update_img_password2_close = finder.castView(view, R.id.update_img_password2_close, "field 'update_img_password2_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPassWord2();
      }
    });
    view = finder.findRequiredView(source, R.id.update_edt_password2, "field 'update_edt_password2'");
    target.update_edt_password2 = finder.castView(view, R.id.update_edt_password2, "field 'update_edt_password2'");
    view = finder.findRequiredView(source, R.id.update_edt_password1, "field 'update_edt_password1'");
    target.update_edt_password1 = finder.castView(view, R.id.update_edt_password1, "field 'update_edt_password1'");
    view = finder.findRequiredView(source, R.id.update_edt_oldPassword, "field 'update_edt_oldPassword'");
    target.update_edt_oldPassword = finder.castView(view, R.id.update_edt_oldPassword, "field 'update_edt_oldPassword'");
    // The submit button has no field on the activity, so it is looked up only to attach the
    // resetOk click handler.
    view = finder.findRequiredView(source, R.id.update_btn, "method 'resetOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetOk();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields that bind assigned are cleared. The click listeners stay on the views.
    target.toolbar = null;
    target.update_img_oldPassword_close = null;
    target.update_img_password1_close = null;
    target.update_img_password2_close = null;
    target.update_edt_password2 = null;
    target.update_edt_password1 = null;
    target.update_edt_oldPassword = null;
  }
}
