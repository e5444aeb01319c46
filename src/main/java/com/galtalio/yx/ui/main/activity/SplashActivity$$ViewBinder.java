/*
 * Binds SplashActivity's logo ImageView field to R.id.iv_logo on bind and clears that reference on
 * unbind.
 */
package com.galtalio.yx.ui.main.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galtalio.yx.R;

public class SplashActivity$$ViewBinder<T extends com.galtalio.yx.ui.main.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The lookup fails, naming the quoted field, when the layout lacks iv_logo.
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.iv_logo, "field 'imageView'");

	}

    @Override
    public void unbind(T target) {

        target.imageView = null;

    }
}
