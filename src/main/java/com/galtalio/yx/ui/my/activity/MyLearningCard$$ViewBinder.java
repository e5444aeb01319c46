/*
 * Binds the learning-card form's two inputs and two buttons to MyLearningCard and routes the
 * button clicks to cardNext and cardCancel. bind must run before those fields are used, and unbind
 * clears them again.
 */
package com.galtalio.yx.ui.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class MyLearningCard$$ViewBinder<T extends MyLearningCard> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A single lookup serves both the field and the click handler, so its description names
        // both of them for the error raised when the id is missing.
        view = finder.findRequiredView(source, R.id.tv_card_next, "field 'tv_card_next' and method 'cardNext'");
        target.tv_card_next = finder.castView(view, R.id.tv_card_next, "field 'tv_card_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardNext();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_card_cancel, "field 'tv_card_cancel' and method 'cardCancel'");
        target.tv_card_cancel = finder.castView(view, R.id.tv_card_cancel, "field 'tv_card_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardCancel();
            }
        });
        // The input fields get no listeners; their text is read only when "next" is pressed.
        view = finder.findRequiredView(source, R.id.edit_card_number, "field 'edit_card_number'");
        target.edit_card_number = finder.castView(view, R.id.edit_card_number, "field 'edit_card_number'");
        view = finder.findRequiredView(source, R.id.edit_card_password, "field 'edit_card_password'");
        target.edit_card_password = finder.castView(view, R.id.edit_card_password, "field 'edit_card_password'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each field set in bind, so the activity no longer refers to the views after
        // unbinding.
        target.tv_card_next = null;
        target.tv_card_cancel = null;
        target.edit_card_number = null;
        target.edit_card_password = null;
    }
}
