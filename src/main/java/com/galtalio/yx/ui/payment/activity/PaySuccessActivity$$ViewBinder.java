/*
 * Wires the payment-result screen's views into a PaySuccessActivity. bind looks up each required
 * view in the source by id, casts it into the matching field, and gives the three action labels
 * click listeners that call startCourse, startComment or startAgain on the target. unbind clears
 * the five fields again, so bind must run before the fields are used.
 */
package com.galtalio.yx.ui.payment.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.payment_title, "field 'payment_title'");
    target.payment_title = finder.castView(view, R.id.payment_title, "field 'payment_title'");
    // The description string names both the field and the click method, so a missing id produces
    // an error message that mentions both.
    view = finder.findRequiredView(source, R.id.pay_course, "field 'pay_course' and method 'startCourse'");
    target.pay_course = finder.castView(view, R.id.pay_course, "field 'pay_course'");
    // The debouncing listener ignores repeat clicks until the main thread gets back to it, so a
    // quick double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startCourse();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_comment, "field 'pay_comment' and method 'startComment'");
    target.pay_comment = finder.castView(view, R.id.pay_comment, "field 'pay_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startComment();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_again, "field 'pay_again' and method 'startAgain'");
    target.pay_again = finder.castView(view, R.id.pay_again, "field 'pay_again'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startAgain();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners stay attached to the views.
    target.toolbar = null;
    target.payment_title = null;
    target.pay_course = null;
    target.pay_comment = null;
    target.pay_again = null;
  }
}
