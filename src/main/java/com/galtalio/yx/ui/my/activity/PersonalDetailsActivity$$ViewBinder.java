/*
 * Binds PersonalDetailsActivity's view fields to the views found by resource id in source, and
 * gives each clickable row a click listener that calls one of the activity's update methods. bind
 * must run before the activity touches any of these fields, since each stays null until then.
 * unbind sets every field that bind assigned back to null. Each lookup goes through the Finder,
 * which fails with the given description when a required view is absent, so a layout that lacks
 * one of these ids stops binding at that view.
 */
package com.galtalio.yx.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class PersonalDetailsActivity$$ViewBinder<T extends PersonalDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up the views one after another and reuses the local view for each. For a clickable row,
   * the same found view is stored in the field and also gets the listener, so the field and the
   * listener always refer to one view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView casts to the type of target.toolbar and fails with the same description if the view
    // has another type.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.person_tv_username, "field 'person_tv_username'");
    target.person_tv_username = finder.castView(view, R.id.person_tv_username, "field 'person_tv_username'");
    view = finder.findRequiredView(source, R.id.person_tv_ni, "field 'person_tv_ni'");
    target.person_tv_ni = finder.castView(view, R.id.person_tv_ni, "field 'person_tv_ni'");
    view = finder.findRequiredView(source, R.id.person_tv_birthday, "field 'person_tv_birthday'");
    target.person_tv_birthday = finder.castView(view, R.id.person_tv_birthday, "field 'person_tv_birthday'");
    view = finder.findRequiredView(source, R.id.person_tv_sex, "field 'person_tv_sex'");
    target.person_tv_sex = finder.castView(view, R.id.person_tv_sex, "field 'person_tv_sex'");
    view = finder.findRequiredView(source, R.id.person_tv_address, "field 'person_tv_address'");
    target.person_tv_address = finder.castView(view, R.id.person_tv_address, "field 'person_tv_address'");
    view = finder.findRequiredView(source, R.id.person_tv_xue, "field 'person_tv_xue'");
    target.person_tv_xue = finder.castView(view, R.id.person_tv_xue, "field 'person_tv_xue'");
    view = finder.findRequiredView(source, R.id.person_tv_nian, "field 'person_tv_nian'");
    target.person_tv_nian = finder.castView(view, R.id.person_tv_nian, "field 'person_tv_nian'");
    view = finder.findRequiredView(source, R.id.person_tv_telephone, "field 'person_tv_telephone'");
    target.person_tv_telephone = finder.castView(view, R.id.person_tv_telephone, "field 'person_tv_telephone'");
    // The description names both the field and updateHead because this single lookup serves both,
    // so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.rela_head, "field 'rela_head' and method 'updateHead'");
    target.rela_head = finder.castView(view, R.id.rela_head, "field 'rela_head'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the row calls updateHead once instead of building two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateHead();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_ni, "field 'rela_ni' and method 'updateNickName'");
    target.rela_ni = finder.castView(view, R.id.rela_ni, "field 'rela_ni'");
    // Same pattern as rela_head: the click calls updateNickName, which starts another activity,
    // and debouncing keeps a quick double tap from starting it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateNickName();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_birthday, "field 'rela_birthday' and method 'updateBirthday'");
    target.rela_birthday = finder.castView(view, R.id.rela_birthday, "field 'rela_birthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateBirthday();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_sex, "field 'rela_sex' and method 'updateSex'");
    target.rela_sex = finder.castView(view, R.id.rela_sex, "field 'rela_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateSex();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_address, "field 'rela_address' and method 'updateCity'");
    target.rela_address = finder.castView(view, R.id.rela_address, "field 'rela_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateCity();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_xue, "field 'rela_xue' and method 'updateSchool'");
    target.rela_xue = finder.castView(view, R.id.rela_xue, "field 'rela_xue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_nian, "field 'rela_nian' and method 'updateGrade'");
    target.rela_nian = finder.castView(view, R.id.rela_nian, "field 'rela_nian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateGrade();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_telephone, "field 'rela_telephone' and method 'updateTelePhone'");
    target.rela_telephone = finder.castView(view, R.id.rela_telephone, "field 'rela_telephone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateTelePhone();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_password, "field 'rela_password' and method 'updatePassword'");
    target.rela_password = finder.castView(view, R.id.rela_password, "field 'rela_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updatePassword();
      }
    });
    // person_img_head is only stored and gets no listener of its own here; only the rela_ views
    // call back into the activity.
    view = finder.findRequiredView(source, R.id.person_img_head, "field 'person_img_head'");
    target.person_img_head = finder.castView(view, R.id.person_img_head, "field 'person_img_head'");
  }

  /**
   * Clears the references so the activity no longer holds the views; the click listeners set in
   * bind stay on the views and still point at target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.person_tv_username = null;
    target.person_tv_ni = null;
    target.person_tv_birthday = null;
    target.person_tv_sex = null;
    target.person_tv_address = null;
    target.person_tv_xue = null;
    target.person_tv_nian = null;
    target.person_tv_telephone = null;
    target.rela_head = null;
    target.rela_ni = null;
    target.rela_birthday = null;
    target.rela_sex = null;
    target.rela_address = null;
    target.rela_xue = null;
    target.rela_nian = null;
    target.rela_telephone = null;
    target.rela_password = null;
    target.person_img_head = null;
  }
}
