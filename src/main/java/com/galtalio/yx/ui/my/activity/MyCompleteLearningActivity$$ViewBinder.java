/*
 * Binds the views and click handlers of MyCompleteLearningActivity after its layout is inflated,
 * and clears the view fields again on unbind. bind fills the target's fields by resource id and
 * attaches debounced click listeners that forward to getCode, cardOk and cardCancel. unbind nulls
 * the same seven fields, so bind must have run on a target before its fields are used.
 */
package com.galtalio.yx.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

import zhouyou.flexbox.widget.TagFlowLayout;

public class MyCompleteLearningActivity$$ViewBinder<T extends com.galtalio.yx.ui.my.activity.MyCompleteLearningActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is absent from source,
   * so every one of these views must exist in the layout; castView then converts it to the field's
   * declared type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    target.flow_layout = finder.castView(finder.findRequiredView(source, R.id.flow_layout, "field 'flow_layout'"), R.id.flow_layout, "field 'flow_layout'");
    // The same view both fills btn_get_code and receives the click listener, so it is looked up
    // once and held in view.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
    target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.card_edt_schoolName = finder.castView(finder.findRequiredView(source, R.id.card_edt_schoolName, "field 'card_edt_schoolName'"), R.id.card_edt_schoolName, "field 'card_edt_schoolName'");
    target.card_edt_code = finder.castView(finder.findRequiredView(source, R.id.card_edt_code, "field 'card_edt_code'"), R.id.card_edt_code, "field 'card_edt_code'");
    target.card_edt_username = finder.castView(finder.findRequiredView(source, R.id.card_edt_username, "field 'card_edt_username'"), R.id.card_edt_username, "field 'card_edt_username'");
    target.card_edt_password = finder.castView(finder.findRequiredView(source, R.id.card_edt_password, "field 'card_edt_password'"), R.id.card_edt_password, "field 'card_edt_password'");
    target.rela_code = finder.castView(finder.findRequiredView(source, R.id.rela_code, "field 'rela_code'"), R.id.rela_code, "field 'rela_code'");
    // The OK and cancel buttons only get listeners and are not stored on the target, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.card_btn_ok, "method 'cardOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardOk();
      }
    });
    view = finder.findRequiredView(source, R.id.card_tv_cancel, "method 'cardCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardCancel();
      }
    });
  }

  /**
   * Only the stored fields are nulled here; bind must be run again before the activity touches
   * these views.
   */
  @Override public void unbind(T target) {
    target.flow_layout = null;
    target.btn_get_code = null;
    target.card_edt_schoolName = null;
    target.card_edt_code = null;
    target.card_edt_username = null;
    target.card_edt_password = null;
    target.rela_code = null;
  }
}
