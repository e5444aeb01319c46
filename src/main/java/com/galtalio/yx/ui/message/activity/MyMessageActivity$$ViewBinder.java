/*
 * Binds MyMessageActivity's views when ButterKnife binds that activity, and clears them again on
 * unbind. bind looks up each view by id in the source, casts it to its field's type and stores it
 * on the target. It also wires the edit and delete buttons to editMessage and deleteMessage.
 */
package com.galtalio.yx.ui.message.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtalio.yx.R;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source, and the quoted text names
        // the field in that error, so each id must exist in the layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'editMessage'");
        target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
        // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap
        // runs editMessage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editMessage();
            }
        });
        view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
        target.irc = finder.castView(view, R.id.irc, "field 'irc'");
        view = finder.findRequiredView(source, R.id.message_all_checked, "field 'message_all_checked'");
        target.message_all_checked = finder.castView(view, R.id.message_all_checked, "field 'message_all_checked'");
        view = finder.findRequiredView(source, R.id.message_delete, "field 'message_delete' and method 'deleteMessage'");
        target.message_delete = finder.castView(view, R.id.message_delete, "field 'message_delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteMessage();
            }
        });
        view = finder.findRequiredView(source, R.id.message_all_unChecked, "field 'message_all_unChecked'");
        target.message_all_unChecked = finder.castView(view, R.id.message_all_unChecked, "field 'message_all_unChecked'");
        view = finder.findRequiredView(source, R.id.rela_dele, "field 'rela_dele'");
        target.rela_dele = finder.castView(view, R.id.rela_dele, "field 'rela_dele'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay on the views themselves.
        target.toolbar = null;
        target.tv_edit = null;
        target.irc = null;
        target.message_all_checked = null;
        target.message_delete = null;
        target.message_all_unChecked = null;
        target.rela_dele = null;
    }
}
