/*
 * Connects MySettingsActivity to its layout. bind stores the toolbar, the switch, the version text
 * and the exit row in the activity's fields. It also attaches click handlers that call startExit,
 * startPiFen, startAbout, startUpdate and startClear. unbind clears the four stored fields.
 */
package com.galtalio.yx.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class MySettingsActivity$$ViewBinder<T extends MySettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.settings_wifi_open, "field 'settings_wifi_open'");
    target.settings_wifi_open = finder.castView(view, R.id.settings_wifi_open, "field 'settings_wifi_open'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    // The exit row is both stored in a field and given a click handler, which is why its
    // description names a field and a method.
    view = finder.findRequiredView(source, R.id.rela_exit, "field 'rela_exit' and method 'startExit'");
    target.rela_exit = finder.castView(view, R.id.rela_exit, "field 'rela_exit'");
    // ButterKnife's DebouncingOnClickListener guards against repeated clicks in quick succession
    // before it forwards one to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startExit();
      }
    });
    // The rate, about, update and clear rows are looked up only to attach handlers. No field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rela_pi, "method 'startPiFen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPiFen();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_about, "method 'startAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_update, "method 'startUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_clear, "method 'startClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startClear();
      }
    });
  }

  /**
   * Only the four stored fields are nulled; the click listeners stay on their views.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void unbind(T target) {
    target.toolbar = null;
    target.settings_wifi_open = null;
    target.tv_version = null;
    target.rela_exit = null;
  }
}
