/*
 * Binds NavigationActivity's fragment container fl_body and its CommonTabLayout tab_layout to
 * their layout views, and nulls both references when unbound.
 */
package com.galtalio.yx.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galtalio.yx.R;

public class NavigationActivity$$ViewBinder<T extends com.galtalio.yx.ui.main.activity.NavigationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each lookup fails, naming the quoted field, when the layout lacks the id; castView
        // converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.fl_body, "field 'fl_body'");
        target.fl_body = finder.castView(view, R.id.fl_body, "field 'fl_body'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
        target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");

	}

    @Override
    public void unbind(T target) {

        target.fl_body = null;
        target.tab_layout = null;

    }
}
