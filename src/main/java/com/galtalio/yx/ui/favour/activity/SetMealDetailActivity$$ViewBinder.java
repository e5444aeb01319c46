/*
 * Looks up each view that SetMealDetailActivity shows by its layout id and stores it in the
 * matching field of the target, then clears those fields again in unbind. Because every lookup
 * goes through findRequiredView, a layout without one of these ids makes binding fail with an
 * exception instead of leaving a null field. The buy view also gets a click listener that calls
 * the target's startPaymentActivity.
 */
package com.galtalio.yx.ui.favour.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtalio.yx.R;
import com.galtalio.yx.widget.MyElideTextView;

public class SetMealDetailActivity$$ViewBinder<T extends SetMealDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each castView uses the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.tv_favorableTypeName, "field 'tv_favorableTypeName'");
    target.tv_favorableTypeName = finder.castView(view, R.id.tv_favorableTypeName, "field 'tv_favorableTypeName'");
    view = finder.findRequiredView(source, R.id.tv_favorable_state2, "field 'tv_favorable_state2'");
    target.tv_favorable_state2 = finder.castView(view, R.id.tv_favorable_state2, "field 'tv_favorable_state2'");
    view = finder.findRequiredView(source, R.id.discount_price1, "field 'discount_price1'");
    target.discount_price1 = finder.castView(view, R.id.discount_price1, "field 'discount_price1'");
    view = finder.findRequiredView(source, R.id.original_price1, "field 'original_price1'");
    target.original_price1 = finder.castView(view, R.id.original_price1, "field 'original_price1'");
    // The description names both the field and the method because this one view fills tv_buy and
    // also triggers the click handler below.
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'startPaymentActivity'");
    target.tv_buy = finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
    // ButterKnife's debouncing listener ignores further clicks until the current click's posted
    // reset has run, so a quick double tap opens only one payment screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.startPaymentActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.rela_bottom, "field 'rela_bottom'");
    target.rela_bottom = finder.castView(view, R.id.rela_bottom, "field 'rela_bottom'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the eight fields set in bind; the click listener stays attached to the tv_buy
    // view itself.
    target.toolbar = null;
    target.irc = null;
    target.tv_favorableTypeName = null;
    target.tv_favorable_state2 = null;
    target.discount_price1 = null;
    target.original_price1 = null;
    target.tv_buy = null;
    target.rela_bottom = null;
  }
}
