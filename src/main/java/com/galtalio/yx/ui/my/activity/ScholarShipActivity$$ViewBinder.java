/*
 * Connects the views of a ScholarShipActivity's layout to its fields and sends taps on two of them
 * to the activity's handlers. bind looks up each view by id, stores it on the target, and gives
 * the two clickable views listeners that call back into the target. unbind nulls the same four
 * fields, so it must mirror every assignment bind makes.
 */
package com.galtalio.yx.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class ScholarShipActivity$$ViewBinder<T extends ScholarShipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_get_scholar, "field 'tv_get_scholar' and method 'getScholar'");
    target.tv_get_scholar = finder.castView(view, R.id.tv_get_scholar, "field 'tv_get_scholar'");
    // The debouncing listener ignores further taps until the main thread has run again, so a fast
    // double tap opens one share dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getScholar();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_scholar, "field 'tv_my_scholar' and method 'myScholar'");
    target.tv_my_scholar = finder.castView(view, R.id.tv_my_scholar, "field 'tv_my_scholar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.myScholar();
      }
    });
    // tv_guize only gets a field and takes no clicks.
    view = finder.findRequiredView(source, R.id.tv_guize, "field 'tv_guize'");
    target.tv_guize = finder.castView(view, R.id.tv_guize, "field 'tv_guize'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tv_get_scholar = null;
    target.tv_my_scholar = null;
    target.tv_guize = null;
  }
}
