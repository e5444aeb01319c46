/*
 * Connects the activity's four annotated view fields to views in its layout and later clears them.
 * bind looks up each id in source through the finder, casts the view to the field's type and
 * stores it on target; unbind sets the same four fields back to null.
 */
package com.galtalio.yx.ui.favour.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtalio.yx.R;

public class FavourableDetailActivity$$ViewBinder<T extends FavourableDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is missing, so a
        // layout without any one of these views stops binding at that point.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
        target.irc = finder.castView(view, R.id.irc, "field 'irc'");
        view = finder.findRequiredView(source, R.id.tv_favorableTypeName, "field 'tv_favorableTypeName'");
        target.tv_favorableTypeName = finder.castView(view, R.id.tv_favorableTypeName, "field 'tv_favorableTypeName'");
        view = finder.findRequiredView(source, R.id.tv_favorable_state2, "field 'tv_favorable_state2'");
        target.tv_favorable_state2 = finder.castView(view, R.id.tv_favorable_state2, "field 'tv_favorable_state2'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.irc = null;
        target.tv_favorableTypeName = null;
        target.tv_favorable_state2 = null;
    }
}
