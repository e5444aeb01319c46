/*
 * Connects the comment fragment's fields to views found by id in its layout, and sends clicks on
 * the four filter tabs to the fragment's handler methods. bind must run before any bound field is
 * used. unbind clears all ten of those fields so the fragment no longer holds the views after
 * teardown.
 */
package com.galtalio.yx.ui.course.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtalio.yx.R;

public class CourseEvaluateFragment$$ViewBinder<T extends CourseEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the field when the id is missing from source,
   * so binding stops at the first absent view. The description string is used only in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rela_total, "field 'rela_total' and method 'totalComment'");
    target.rela_total = finder.castView(view, R.id.rela_total, "field 'rela_total'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on a
    // tab calls its handler once rather than starting two requests for the same filter.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.totalComment();
        }
      });
    view = finder.findRequiredView(source, R.id.rela_favorable_comment, "field 'rela_favorable_comment' and method 'favorableComment'");
    target.rela_favorable_comment = finder.castView(view, R.id.rela_favorable_comment, "field 'rela_favorable_comment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.favorableComment();
        }
      });
    view = finder.findRequiredView(source, R.id.rela_review, "field 'rela_review' and method 'reviewComment'");
    target.rela_review = finder.castView(view, R.id.rela_review, "field 'rela_review'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.reviewComment();
        }
      });
    view = finder.findRequiredView(source, R.id.rela_negative_comment, "field 'rela_negative_comment' and method 'negativeComment'");
    target.rela_negative_comment = finder.castView(view, R.id.rela_negative_comment, "field 'rela_negative_comment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.negativeComment();
        }
      });
    // The labels, the empty view and the list are bound without listeners. castView casts each
    // view to its field's declared type and fails if the view is of another class.
    target.tv_total = finder.castView(finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'"), R.id.tv_total, "field 'tv_total'");
    target.tv_favorable_comment = finder.castView(finder.findRequiredView(source, R.id.tv_favorable_comment, "field 'tv_favorable_comment'"), R.id.tv_favorable_comment, "field 'tv_favorable_comment'");
    target.tv_review = finder.castView(finder.findRequiredView(source, R.id.tv_review, "field 'tv_review'"), R.id.tv_review, "field 'tv_review'");
    target.tv_negative_comment = finder.castView(finder.findRequiredView(source, R.id.tv_negative_comment, "field 'tv_negative_comment'"), R.id.tv_negative_comment, "field 'tv_negative_comment'");
    target.linear_empty = finder.castView(finder.findRequiredView(source, R.id.linear_empty, "field 'linear_empty'"), R.id.linear_empty, "field 'linear_empty'");
    target.irc = finder.castView(finder.findRequiredView(source, R.id.irc, "field 'irc'"), R.id.irc, "field 'irc'");
  }

  /**
   * Only the fragment's references are dropped and the views themselves are not touched. Any use
   * of these fields after this call finds null.
   */
  @Override public void unbind(T target) {
    target.rela_total = null;
    target.rela_favorable_comment = null;
    target.rela_review = null;
    target.rela_negative_comment = null;
    target.tv_total = null;
    target.tv_favorable_comment = null;
    target.tv_review = null;
    target.tv_negative_comment = null;
    target.linear_empty = null;
    target.irc = null;
  }
}
