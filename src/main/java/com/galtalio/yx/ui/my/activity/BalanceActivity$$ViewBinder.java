/*
 * Binds BalanceActivity's toolbar, the XRecyclerView that lists balance entries, and the layout
 * shown when there are none. bind requires all three ids in the source, and unbind sets the three
 * fields back to null.
 */
package com.galtalio.yx.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtalio.yx.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // The field's type is XRecyclerView, so the id must point at a view of that class or the
        // cast fails.
        target.irc = finder.castView(finder.findRequiredView(source, R.id.irc, "field 'irc'"), R.id.irc, "field 'irc'");
        target.layout_balance_null = finder.castView(finder.findRequiredView(source, R.id.layout_balance_null, "field 'layout_balance_null'"), R.id.layout_balance_null, "field 'layout_balance_null'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.irc = null;
        target.layout_balance_null = null;
    }
}
