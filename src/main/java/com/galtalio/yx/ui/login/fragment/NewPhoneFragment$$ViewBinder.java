/*
 * Connects a NewPhoneFragment to its layout. bind looks up five required views by id and stores
 * each in the fragment field of the same name. It also attaches debounced click listeners that
 * send taps on the clear icon, the get-code button and the bind button to the fragment's methods.
 * unbind nulls those same five fields. bind must run before any fragment code touches these views.
 */
package com.galtalio.yx.ui.login.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class NewPhoneFragment$$ViewBinder<T extends com.galtalio.yx.ui.login.fragment.NewPhoneFragment> extends Object implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is missing from the layout, and the description
		// string names the field so the failure shows which binding broke.
		view = finder.findRequiredView(source, R.id.binding_edt_username, "field 'binding_edt_username'");
		target.binding_edt_username = finder.castView(view, R.id.binding_edt_username, "field 'binding_edt_username'");
		view = finder.findRequiredView(source, R.id.binding_edt_code, "field 'binding_edt_code'");
		target.binding_edt_code = finder.castView(view, R.id.binding_edt_code, "field 'binding_edt_code'");
		view = finder.findRequiredView(source, R.id.binding_img_username_close, "field 'binding_img_username_close' and method 'clearUserName'");
		target.binding_img_username_close = finder.castView(view, R.id.binding_img_username_close, "field 'binding_img_username_close'");
		// A DebouncingOnClickListener drops repeat clicks until the current one has been handled,
		// so a quick double tap calls the target method once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clearUserName();
			}
		});
		view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'getCode'");
		target.btn_get_code = finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.getCode();
			}
		});
		view = finder.findRequiredView(source, R.id.binding_btn, "field 'binding_btn' and method 'startBindingOk'");
		target.binding_btn = finder.castView(view, R.id.binding_btn, "field 'binding_btn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.startBindingOk();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.binding_edt_username = null;
		target.binding_edt_code = null;
		target.binding_img_username_close = null;
		target.btn_get_code = null;
		target.binding_btn = null;
	}
}
