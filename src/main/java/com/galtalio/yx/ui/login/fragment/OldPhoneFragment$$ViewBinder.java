/*
 * Connects an OldPhoneFragment to its layout. bind looks up six required views by id and assigns
 * each to the fragment field of the same name. Four of them get debounced click listeners calling
 * clearUserName, clearPassWord, showOrHide and startBindingOk, while the two edit fields get none.
 * unbind nulls all six fields. Every lookup is required, so a layout missing any of these ids
 * makes bind throw with the field named in the message.
 */
package com.galtalio.yx.ui.login.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class OldPhoneFragment$$ViewBinder<T extends com.galtalio.yx.ui.login.fragment.OldPhoneFragment> extends Object implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.binding_img_username_close, "field 'binding_img_username_close' and method 'clearUserName'");
		target.binding_img_username_close = finder.castView(view, R.id.binding_img_username_close, "field 'binding_img_username_close'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clearUserName();
			}
		});
		view = finder.findRequiredView(source, R.id.binding_img_password_close, "field 'binding_img_password_close' and method 'clearPassWord'");
		target.binding_img_password_close = finder.castView(view, R.id.binding_img_password_close, "field 'binding_img_password_close'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clearPassWord();
			}
		});
		// The eye icon's click runs showOrHide, which flips the password field's masking and swaps
		// this same icon's background.
		view = finder.findRequiredView(source, R.id.binding_img_password_eyes, "field 'binding_img_password_eyes' and method 'showOrHide'");
		target.binding_img_password_eyes = finder.castView(view, R.id.binding_img_password_eyes, "field 'binding_img_password_eyes'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showOrHide();
			}
		});
		// Text fields are bound without listeners; the fragment attaches its own TextWatcher to
		// them in initView.
		view = finder.findRequiredView(source, R.id.binding_edt_username, "field 'binding_edt_username'");
		target.binding_edt_username = finder.castView(view, R.id.binding_edt_username, "field 'binding_edt_username'");
		view = finder.findRequiredView(source, R.id.binding_edt_password, "field 'binding_edt_password'");
		target.binding_edt_password = finder.castView(view, R.id.binding_edt_password, "field 'binding_edt_password'");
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
		// Nulls the same six fields bind set; each assignment is independent, so the order differs
		// from bind without effect.
		target.binding_edt_username = null;
		target.binding_edt_password = null;
		target.binding_img_password_eyes = null;
		target.binding_img_username_close = null;
		target.binding_img_password_close = null;
		target.binding_btn = null;
	}
}
