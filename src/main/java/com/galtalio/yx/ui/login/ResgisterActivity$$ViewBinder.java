/*
 * Connects the registration screen's fields to views in the inflated layout and routes clicks on
 * six of them to the screen's handler methods. bind looks up each view by ID, casts it to the
 * field's type and stores it. Where a handler exists, it then attaches a debounced click listener
 * that calls that method on the target. unbind undoes only the field assignments, setting all
 * eleven back to null.
 */
package com.galtalio.yx.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

/**
 * Typed on T so the same binder fills the fields of ResgisterActivity or of any subclass of it.
 */
public class ResgisterActivity$$ViewBinder<T extends com.galtalio.yx.ui.login.ResgisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If an ID is absent, findRequiredView fails with an error naming the field and method given in
   * its last argument, so binding stops at the first missing view. castView likewise fails if the
   * found view's class does not match the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener has to be attached right after
    // its own lookup, before the next lookup overwrites the variable.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.register_edt_username, "field 'register_edt_username'");
    target.register_edt_username = finder.castView(view, R.id.register_edt_username, "field 'register_edt_username'");
    view = finder.findRequiredView(source, R.id.register_edt_password, "field 'register_edt_password'");
    target.register_edt_password = finder.castView(view, R.id.register_edt_password, "field 'register_edt_password'");
    view = finder.findRequiredView(source, R.id.register_edt_code, "field 'register_edt_code'");
    target.register_edt_code = finder.castView(view, R.id.register_edt_code, "field 'register_edt_code'");
    view = finder.findRequiredView(source, R.id.register_next, "field 'register_next' and method 'startGrade'");
    target.register_next = finder.castView(view, R.id.register_next, "field 'register_next'");
    // DebouncingOnClickListener ignores clicks that follow too closely after an accepted one, so a
    // fast double tap on Next calls startGrade once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startGrade();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.register_tv_xieYi, "field 'register_tv_xieYi' and method 'startAgreement'");
    target.register_tv_xieYi = finder.castView(view, R.id.register_tv_xieYi, "field 'register_tv_xieYi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startAgreement();
      }
    });
    // The agree checkbox gets no listener here; the activity wires its change handling itself in
    // checkAgree.
    view = finder.findRequiredView(source, R.id.register_check_agree, "field 'register_check_agree'");
    target.register_check_agree = finder.castView(view, R.id.register_check_agree, "field 'register_check_agree'");
    view = finder.findRequiredView(source, R.id.register_img_password_close, "field 'register_img_password_close' and method 'clearPassWord'");
    target.register_img_password_close = finder.castView(view, R.id.register_img_password_close, "field 'register_img_password_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearPassWord();
      }
    });
    view = finder.findRequiredView(source, R.id.register_img_username_close, "field 'register_img_username_close' and method 'clearUserName'");
    target.register_img_username_close = finder.castView(view, R.id.register_img_username_close, "field 'register_img_username_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearUserName();
      }
    });
    view = finder.findRequiredView(source, R.id.register_img_password_eyes, "field 'register_img_password_eyes' and method 'showOrHide'");
    target.register_img_password_eyes = finder.castView(view, R.id.register_img_password_eyes, "field 'register_img_password_eyes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showOrHide();
      }
    });
  }

  /**
   * Clears every field set in bind; the click listeners stay on the views and still reference the
   * target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.register_edt_username = null;
    target.register_edt_password = null;
    target.register_edt_code = null;
    target.register_next = null;
    target.btn_get_code = null;
    target.register_tv_xieYi = null;
    target.register_check_agree = null;
    target.register_img_password_close = null;
    target.register_img_username_close = null;
    target.register_img_password_eyes = null;
  }
}
