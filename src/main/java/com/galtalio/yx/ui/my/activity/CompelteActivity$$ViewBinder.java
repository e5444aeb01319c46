/*
 * Connects a CompelteActivity to its views: bind looks up tv_money and stores it in the field,
 * then attaches debounced click listeners to tv_yu and tv_gou that call startYu and startGou.
 * unbind clears only the field and leaves the listeners on the views.
 */
package com.galtalio.yx.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class CompelteActivity$$ViewBinder<T extends com.galtalio.yx.ui.my.activity.CompelteActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_money = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
        ((View)finder.findRequiredView(source, R.id.tv_yu, "method 'startYu'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startYu();
            }
        });
        ((View)finder.findRequiredView(source, R.id.tv_gou, "method 'startGou'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startGou();
            }
        });
	}

	@Override
	public void unbind(T target) {
        target.tv_money = null;
	}
}
