/*
 * Links the activity's view fields to the inflated layout and sends clicks on twelve of those
 * views to handler methods on the activity. bind looks up each id with findRequiredView, casts the
 * view to the field's type, and stores it in the field. For clickable views it also installs a
 * DebouncingOnClickListener that calls the matching activity method. unbind sets the same fields
 * back to null, so bind must run before any code reads them, and nothing may read them after
 * unbind.
 */
package com.galtalio.yx.ui.course.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

/**
 * T is bounded by the activity so bind can assign its package-private fields and call its click
 * handlers directly, without reflection.
 */
public class CourseVideoDetailActivity$$ViewBinder<T extends CourseVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required. If an id is missing from the layout, or a view does not match
     * the field's type, binding stops with an exception whose message carries the description
     * string passed in. The lookups run in field order, and that order has no effect on the
     * result.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local view variable is reused for every lookup. It only carries each view from
        // findRequiredView to castView and to setOnClickListener.
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.rela_tv, "field 'rela_tv'");
        target.rela_tv = finder.castView(view, R.id.rela_tv, "field 'rela_tv'");
        view = finder.findRequiredView(source, R.id.discount_price1, "field 'discount_price1'");
        target.discount_price1 = finder.castView(view, R.id.discount_price1, "field 'discount_price1'");
        view = finder.findRequiredView(source, R.id.original_price1, "field 'original_price1'");
        target.original_price1 = finder.castView(view, R.id.original_price1, "field 'original_price1'");
        // For views that also have a handler, the description names both the field and the method,
        // so a failure message shows what the missing view was for.
        view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'startPaymentActivity'");
        target.tv_buy = finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
        // being handled. A quick double tap on buy therefore starts PaymentActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.startPaymentActivity();
          }
        });
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'startCommentActivity'");
        target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.startCommentActivity();
          }
        });
        view = finder.findRequiredView(source, R.id.rela_bottom, "field 'rela_bottom'");
        target.rela_bottom = finder.castView(view, R.id.rela_bottom, "field 'rela_bottom'");
        view = finder.findRequiredView(source, R.id.tv_video_count, "field 'tv_video_count'");
        target.tv_video_count = finder.castView(view, R.id.tv_video_count, "field 'tv_video_count'");
        // Tapping the definition label calls changeDefinition, which switches the player to full
        // screen and opens the quality popup.
        view = finder.findRequiredView(source, R.id.app_tv_definition, "field 'app_tv_definition' and method 'changeDefinition'");
        target.app_tv_definition = finder.castView(view, R.id.app_tv_definition, "field 'app_tv_definition'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.changeDefinition();
          }
        });
        view = finder.findRequiredView(source, R.id.video_view, "field 'video_view'");
        target.video_view = finder.castView(view, R.id.video_view, "field 'video_view'");
        // img_catalog calls openCatalog2, which opens the catalog without forcing full screen.
        // tv_catalog further down calls openCatalog, which does force it.
        view = finder.findRequiredView(source, R.id.img_catalog, "field 'img_catalog' and method 'openCatalog2'");
        target.img_catalog = finder.castView(view, R.id.img_catalog, "field 'img_catalog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.openCatalog2();
          }
        });
        // The free-preview overlay calls freeVideo. The activity's frozen-course branch later sets
        // this listener, and several others installed here, to null.
        view = finder.findRequiredView(source, R.id.app_video_free, "field 'app_video_free' and method 'freeVideo'");
        target.app_video_free = finder.castView(view, R.id.app_video_free, "field 'app_video_free'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.freeVideo();
          }
        });
        view = finder.findRequiredView(source, R.id.app_video_status, "field 'app_video_status'");
        target.app_video_status = finder.castView(view, R.id.app_video_status, "field 'app_video_status'");
        // The retry text in the error/finished panel calls VideoRepty, which replays the current
        // stream.
        view = finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry' and method 'VideoRepty'");
        target.tv_retry = finder.castView(view, R.id.tv_retry, "field 'tv_retry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.VideoRepty();
          }
        });
        // The next-video button calls getSubjectUrlNext. That method only advances for courses the
        // user owns.
        view = finder.findRequiredView(source, R.id.app_video_replay_next, "field 'app_video_replay_next' and method 'getSubjectUrlNext'");
        target.app_video_replay_next = finder.castView(view, R.id.app_video_replay_next, "field 'app_video_replay_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.getSubjectUrlNext();
          }
        });
        view = finder.findRequiredView(source, R.id.play_course_name, "field 'play_course_name'");
        target.play_course_name = finder.castView(view, R.id.play_course_name, "field 'play_course_name'");
        // img_collect has no click handler of its own; taps on it reach changeCollect through the
        // enclosing linear_collect bound next.
        view = finder.findRequiredView(source, R.id.img_collect, "field 'img_collect'");
        target.img_collect = finder.castView(view, R.id.img_collect, "field 'img_collect'");
        view = finder.findRequiredView(source, R.id.linear_collect, "field 'linear_collect' and method 'changeCollect'");
        target.linear_collect = finder.castView(view, R.id.linear_collect, "field 'linear_collect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.changeCollect();
          }
        });
        view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'shareVideo'");
        target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.shareVideo();
          }
        });
        view = finder.findRequiredView(source, R.id.tv_catalog, "field 'tv_catalog' and method 'openCatalog'");
        target.tv_catalog = finder.castView(view, R.id.tv_catalog, "field 'tv_catalog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.openCatalog();
          }
        });
        view = finder.findRequiredView(source, R.id.play_last_time, "field 'play_last_time'");
        target.play_last_time = finder.castView(view, R.id.play_last_time, "field 'play_last_time'");
        // play_reset_time is the action inside the resume banner. It calls playRestTime, while
        // play_time_close calls playClose to hide the banner.
        view = finder.findRequiredView(source, R.id.play_reset_time, "field 'play_reset_time' and method 'playRestTime'");
        target.play_reset_time = finder.castView(view, R.id.play_reset_time, "field 'play_reset_time'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.playRestTime();
          }
        });
        view = finder.findRequiredView(source, R.id.play_time_close, "field 'play_time_close' and method 'playClose'");
        target.play_time_close = finder.castView(view, R.id.play_time_close, "field 'play_time_close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.playClose();
          }
        });
        view = finder.findRequiredView(source, R.id.app_video_play, "field 'app_video_play'");
        target.app_video_play = finder.castView(view, R.id.app_video_play, "field 'app_video_play'");
        view = finder.findRequiredView(source, R.id.app_video_replay, "field 'app_video_replay'");
        target.app_video_replay = finder.castView(view, R.id.app_video_replay, "field 'app_video_replay'");
        view = finder.findRequiredView(source, R.id.app_video_play_time, "field 'app_video_play_time'");
        target.app_video_play_time = finder.castView(view, R.id.app_video_play_time, "field 'app_video_play_time'");
      }

      /**
       * Clears every field that bind set, so the activity no longer holds the old views. The click
       * listeners stay attached to the views themselves.
       */
      @Override public void unbind(T target) {
        target.tabs = null;
        target.viewPager = null;
        target.rela_tv = null;
        target.discount_price1 = null;
        target.original_price1 = null;
        target.tv_buy = null;
        target.tv_comment = null;
        target.rela_bottom = null;
        target.tv_video_count = null;
        target.app_tv_definition = null;
        target.video_view = null;
        target.img_catalog = null;
        target.app_video_free = null;
        target.app_video_status = null;
        target.tv_retry = null;
        target.app_video_replay_next = null;
        target.play_course_name = null;
        target.img_collect = null;
        target.linear_collect = null;
        target.tv_share = null;
        target.tv_catalog = null;
        target.play_last_time = null;
        target.play_reset_time = null;
        target.play_time_close = null;
        target.app_video_play = null;
        target.app_video_replay = null;
        target.app_video_play_time = null;
      }
}
