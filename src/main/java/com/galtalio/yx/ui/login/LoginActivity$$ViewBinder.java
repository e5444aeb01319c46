/*
 * Connects LoginActivity's views and click handlers: bind looks up each view id in the given
 * source through the Finder, casts it into the matching field of the target, and gives each
 * clickable view a listener that calls the target's handler method. unbind sets the same eleven
 * fields back to null. bind has to run before the activity touches any of these fields, and unbind
 * undoes that assignment.
 */
package com.galtalio.yx.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class LoginActivity$$ViewBinder<T extends com.galtalio.yx.ui.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws when the id is absent from the source. So the
   * layout must contain every id listed here. The quoted description is the text the error reports
   * for that member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views are looked up and cast one at a time in this order, so a missing or mistyped view
    // stops binding at that id and leaves the fields that follow unassigned.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.login_edt_username, "field 'login_edt_username'");
    target.login_edt_username = finder.castView(view, R.id.login_edt_username, "field 'login_edt_username'");
    view = finder.findRequiredView(source, R.id.login_edt_password, "field 'login_edt_password'");
    target.login_edt_password = finder.castView(view, R.id.login_edt_password, "field 'login_edt_password'");
    // The same view reference is used both for the field assignment and for the listener below.
    // That is why the description names both the field and the method.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'intoMain'");
    target.login_btn = finder.castView(view, R.id.login_btn, "field 'login_btn'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled. A quick double tap on the login button therefore reaches intoMain once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target is captured as a final parameter, so the listener calls the activity's own
        // public handler method. That method must stay public and take no arguments.
        target.intoMain();
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_register, "field 'login_tv_register' and method 'registerQueitApp'");
    target.login_tv_register = finder.castView(view, R.id.login_tv_register, "field 'login_tv_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerQueitApp();
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_forgetPassword, "field 'login_tv_forgetPassword' and method 'forgetPassword'");
    target.login_tv_forgetPassword = finder.castView(view, R.id.login_tv_forgetPassword, "field 'login_tv_forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.img_qq, "field 'img_qq' and method 'startQQ'");
    target.img_qq = finder.castView(view, R.id.img_qq, "field 'img_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.img_weiXin, "field 'img_weiXin' and method 'startWeiXin'");
    target.img_weiXin = finder.castView(view, R.id.img_weiXin, "field 'img_weiXin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWeiXin();
      }
    });
    view = finder.findRequiredView(source, R.id.img_weiBo, "field 'img_weiBo' and method 'startWeiBo'");
    target.img_weiBo = finder.castView(view, R.id.img_weiBo, "field 'img_weiBo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startWeiBo();
      }
    });
    // The two clear icons are bound after the edit texts. Their handlers clear the fields that
    // were assigned earlier in this method.
    view = finder.findRequiredView(source, R.id.login_img_password_close, "field 'login_img_password_close' and method 'clearPassWord'");
    target.login_img_password_close = finder.castView(view, R.id.login_img_password_close, "field 'login_img_password_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPassWord();
      }
    });
    view = finder.findRequiredView(source, R.id.login_img_username_close, "field 'login_img_username_close' and method 'clearUserName'");
    target.login_img_username_close = finder.castView(view, R.id.login_img_username_close, "field 'login_img_username_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearUserName();
      }
    });
  }

  /**
   * Only the fields are cleared here. The listeners stay attached to the views and still hold the
   * target they captured.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.login_edt_username = null;
    target.login_edt_password = null;
    target.login_btn = null;
    target.login_tv_register = null;
    target.login_tv_forgetPassword = null;
    target.img_qq = null;
    target.img_weiXin = null;
    target.img_weiBo = null;
    target.login_img_password_close = null;
    target.login_img_username_close = null;
  }
}
