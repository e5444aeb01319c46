/*
 * Binds the eight views of PaymentActivity by id and wires the pay button to pay(); unbind sets
 * all eight fields back to null. Every lookup is required, so a layout without one of these ids
 * fails at bind time, and the message quotes the field. The balance radio button is only bound
 * here. PaymentActivity reads its checked state when pay runs, to choose the payment path.
 */
package com.galtalio.yx.ui.payment.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.payment_tv_title, "field 'payment_tv_title'");
    target.payment_tv_title = finder.castView(view, R.id.payment_tv_title, "field 'payment_tv_title'");
    view = finder.findRequiredView(source, R.id.payment_img, "field 'payment_img'");
    target.payment_img = finder.castView(view, R.id.payment_img, "field 'payment_img'");
    view = finder.findRequiredView(source, R.id.payment_name, "field 'payment_name'");
    target.payment_name = finder.castView(view, R.id.payment_name, "field 'payment_name'");
    view = finder.findRequiredView(source, R.id.payment_price, "field 'payment_price'");
    target.payment_price = finder.castView(view, R.id.payment_price, "field 'payment_price'");
    view = finder.findRequiredView(source, R.id.payment_balance, "field 'payment_balance'");
    target.payment_balance = finder.castView(view, R.id.payment_balance, "field 'payment_balance'");
    view = finder.findRequiredView(source, R.id.payment_rb_balance, "field 'payment_rb_balance'");
    target.payment_rb_balance = finder.castView(view, R.id.payment_rb_balance, "field 'payment_rb_balance'");
    view = finder.findRequiredView(source, R.id.payment_btn, "field 'payment_btn' and method 'pay'");
    target.payment_btn = finder.castView(view, R.id.payment_btn, "field 'payment_btn'");
    // The debouncing listener drops a click that closely follows another, so a double tap sends
    // one payment request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // From here on the fields are null, so they must not be read after unbind; the network
    // callbacks in PaymentActivity touch them and need the views still bound.
    target.toolbar = null;
    target.payment_tv_title = null;
    target.payment_img = null;
    target.payment_name = null;
    target.payment_price = null;
    target.payment_balance = null;
    target.payment_rb_balance = null;
    target.payment_btn = null;
  }
}
