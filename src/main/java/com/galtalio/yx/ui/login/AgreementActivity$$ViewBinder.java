/*
 * Connects AgreementActivity's toolbar and confirm button to the views found in the source, and
 * sends confirm-button clicks to agreementOk. unbind nulls the same two fields, so the activity
 * keeps no view references after teardown.
 */
package com.galtalio.yx.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and the click method, and findRequiredView reports it
    // if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.agreement_btn, "field 'agreement_btn' and method 'agreementOk'");
    target.agreement_btn = finder.castView(view, R.id.agreement_btn, "field 'agreement_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.agreementOk();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.agreement_btn = null;
  }
}
