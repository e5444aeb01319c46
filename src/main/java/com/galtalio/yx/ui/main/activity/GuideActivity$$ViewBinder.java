/*
 * Connects GuideActivity's viewPager field to the R.id.viewpager view when the activity is bound,
 * and clears that field again when it is unbound.
 */
package com.galtalio.yx.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galtalio.yx.R;

public class GuideActivity$$ViewBinder<T extends com.galtalio.yx.ui.main.activity.GuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The lookup fails, naming the quoted field, when the layout has no view with this id;
        // castView then gives the view the field's type.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");

    }

    @Override
    public void unbind(T target) {

        target.viewPager = null;

    }
}
