/*
 * Binds the school-name screen's toolbar, text field, submit button and clear icon to the
 * activity. Taps on the button go to updateBtn and taps on the icon go to clearSchoolName, each
 * through a debouncing listener that ignores rapid repeat taps. unbind nulls the four fields.
 */
package com.galtalio.yx.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class UpdateSchoolActivity$$ViewBinder<T extends UpdateSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.update_edt_school, "field 'update_edt_school'");
    target.update_edt_school = finder.castView(view, R.id.update_edt_school, "field 'update_edt_school'");
    // This button is both stored in a field and given a click handler, so a single lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.update_btn, "field 'update_btn' and method 'updateBtn'");
    target.update_btn = finder.castView(view, R.id.update_btn, "field 'update_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.update_school_img_close, "field 'update_school_img_close' and method 'clearSchoolName'");
    target.update_school_img_close = finder.castView(view, R.id.update_school_img_close, "field 'update_school_img_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSchoolName();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned. The listeners remain on the views.
    target.toolbar = null;
    target.update_edt_school = null;
    target.update_btn = null;
    target.update_school_img_close = null;
  }
}
