/*
 * Binds the course order detail screen's views to the activity's fields and connects the
 * course-video row to its click handler. Each view is looked up in the source through
 * ButterKnife's Finder and then cast to the type of its field. bind must run before the activity
 * reads any of these fields, and unbind sets them back to null afterwards. The video row is only
 * looked up for its listener and is never stored in a field.
 */
package com.galtalio.yx.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class MyCourseOrderDetailActivity$$ViewBinder<T extends MyCourseOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that includes the description string when the
        // layout has no view with this id, so a layout change that drops an id shows up as soon as
        // the screen is bound.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.id_tree, "field 'id_tree'");
        target.id_tree = finder.castView(view, R.id.id_tree, "field 'id_tree'");
        view = finder.findRequiredView(source, R.id.item_order_number, "field 'item_order_number'");
        target.item_order_number = finder.castView(view, R.id.item_order_number, "field 'item_order_number'");
        view = finder.findRequiredView(source, R.id.item_order_state, "field 'item_order_state'");
        target.item_order_state = finder.castView(view, R.id.item_order_state, "field 'item_order_state'");
        view = finder.findRequiredView(source, R.id.item_order_name, "field 'item_order_name'");
        target.item_order_name = finder.castView(view, R.id.item_order_name, "field 'item_order_name'");
        view = finder.findRequiredView(source, R.id.item_order_price1, "field 'item_order_price1'");
        target.item_order_price1 = finder.castView(view, R.id.item_order_price1, "field 'item_order_price1'");
        view = finder.findRequiredView(source, R.id.item_order_time, "field 'item_order_time'");
        target.item_order_time = finder.castView(view, R.id.item_order_time, "field 'item_order_time'");
        view = finder.findRequiredView(source, R.id.item_order_src, "field 'item_order_src'");
        target.item_order_src = finder.castView(view, R.id.item_order_src, "field 'item_order_src'");
        view = finder.findRequiredView(source, R.id.item_order_subjectName, "field 'item_order_subjectName'");
        target.item_order_subjectName = finder.castView(view, R.id.item_order_subjectName, "field 'item_order_subjectName'");
        // The description here names a method rather than a field, because this view is only
        // needed to attach the click listener.
        view = finder.findRequiredView(source, R.id.linear_course_video, "method 'startCourseVideo'");
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so a double tap does not open the video screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startCourseVideo();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind assigned, so the activity no longer holds references to the
        // views after it is unbound.
        target.toolbar = null;
        target.id_tree = null;
        target.item_order_number = null;
        target.item_order_state = null;
        target.item_order_name = null;
        target.item_order_price1 = null;
        target.item_order_time = null;
        target.item_order_src = null;
        target.item_order_subjectName = null;
    }
}
