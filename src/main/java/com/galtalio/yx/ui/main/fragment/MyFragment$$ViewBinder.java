/*
 * Binds MyFragment's views and click handlers by resource id. bind looks up each required view in
 * the source, casts it to the field's declared type, and stores it on the target. For the eight
 * clickable views it also attaches a listener that calls the matching target method. unbind nulls
 * every field bind set, so bind must run before the fields are read and unbind after the view is
 * gone.
 */
package com.galtalio.yx.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

/**
 * The type parameter lets the binder work for MyFragment and any subclass, since it only touches
 * the fields and methods MyFragment declares.
 */
public class MyFragment$$ViewBinder<T extends com.galtalio.yx.ui.main.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how ids are resolved against source, which is the view or activity holding
   * the layout; target receives the results.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is absent, so
    // a layout missing any of these ids breaks binding instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and the click method, so an error message shows
    // everything that depends on this id.
    view = finder.findRequiredView(source, R.id.img_message, "field 'img_message' and method 'startMessageList'");
    target.img_message = finder.castView(view, R.id.img_message, "field 'img_message'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start the
    // message screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMessageList();
      }
    });
    view = finder.findRequiredView(source, R.id.img_my_head, "field 'img_my_head' and method 'startPersonDetail'");
    target.img_my_head = finder.castView(view, R.id.img_my_head, "field 'img_my_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPersonDetail();
      }
    });
    // The five row layouts that follow repeat the same pattern, each wired to its own start method
    // on the target.
    view = finder.findRequiredView(source, R.id.rela_yu, "field 'rela_yu' and method 'startBalance'");
    target.rela_yu = finder.castView(view, R.id.rela_yu, "field 'rela_yu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBalance();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_jiang, "field 'rela_jiang' and method 'startExhibition'");
    target.rela_jiang = finder.castView(view, R.id.rela_jiang, "field 'rela_jiang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startExhibition();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_xue, "field 'rela_xue' and method 'startLearingCard'");
    target.rela_xue = finder.castView(view, R.id.rela_xue, "field 'rela_xue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLearingCard();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_shou, "field 'rela_shou' and method 'startCollect'");
    target.rela_shou = finder.castView(view, R.id.rela_shou, "field 'rela_shou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_ding, "field 'rela_ding' and method 'startOrders'");
    target.rela_ding = finder.castView(view, R.id.rela_ding, "field 'rela_ding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startOrders();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_she, "field 'rela_she' and method 'startSettings'");
    target.rela_she = finder.castView(view, R.id.rela_she, "field 'rela_she'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSettings();
      }
    });
    // These three text views are only filled in by the fragment and get no click listeners.
    view = finder.findRequiredView(source, R.id.tv_my_yu, "field 'tv_my_yu'");
    target.tv_my_yu = finder.castView(view, R.id.tv_my_yu, "field 'tv_my_yu'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_message_count, "field 'tv_message_count'");
    target.tv_message_count = finder.castView(view, R.id.tv_message_count, "field 'tv_message_count'");
  }

  /**
   * Clearing the fields lets the old view tree be released while the fragment instance lives on.
   * The click listeners are not removed because they live on the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.img_message = null;
    target.img_my_head = null;
    target.rela_yu = null;
    target.rela_jiang = null;
    target.rela_xue = null;
    target.rela_shou = null;
    target.rela_ding = null;
    target.rela_she = null;
    target.tv_my_yu = null;
    target.tv_username = null;
    target.tv_message_count = null;
  }
}
