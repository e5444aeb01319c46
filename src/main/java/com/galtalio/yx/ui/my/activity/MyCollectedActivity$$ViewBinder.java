/*
 * Binds MyCollectedActivity's toolbar, its XRecyclerView irc and the empty-state layout
 * layout_collect_null by id. Each lookup is required, so a layout lacking any of them fails in
 * bind. unbind sets all three fields back to null, so the activity must not use them after that.
 */
package com.galtalio.yx.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtalio.yx.R;

public class MyCollectedActivity$$ViewBinder<T extends com.galtalio.yx.ui.my.activity.MyCollectedActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.irc = finder.castView(finder.findRequiredView(source, R.id.irc, "field 'irc'"), R.id.irc, "field 'irc'");
        target.layout_collect_null = finder.castView(finder.findRequiredView(source, R.id.layout_collect_null, "field 'layout_collect_null'"), R.id.layout_collect_null, "field 'layout_collect_null'");
	}

	@Override
	public void unbind(T target) {
        target.toolbar = null;
        target.irc = null;
        target.layout_collect_null = null;
	}
}
