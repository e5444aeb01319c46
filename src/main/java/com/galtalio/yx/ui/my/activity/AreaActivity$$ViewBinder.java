/*
 * Binds AreaActivity's toolbar, its province and city labels and its confirm button, and attaches
 * three click handlers: the confirm button calls updateCity, and the two row containers call
 * selectProvice and selectCity. Every view is looked up as required, so a missing id makes bind
 * fail instead of leaving a null field.
 */
package com.galtalio.yx.ui.my.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class AreaActivity$$ViewBinder<T extends AreaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.tv_area_provice = finder.castView(finder.findRequiredView(source, R.id.tv_area_provice, "field 'tv_area_provice'"), R.id.tv_area_provice, "field 'tv_area_provice'");
        target.tv_area_city = finder.castView(finder.findRequiredView(source, R.id.tv_area_city, "field 'tv_area_city'"), R.id.tv_area_city, "field 'tv_area_city'");
        View view;
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'updateCity'");
        target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
        // The debouncing listener drops a click that follows another before the first one has run,
        // so a double tap does not send the city update twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.updateCity();
            }
        });
        // The province row has no field of its own. It is looked up only to attach its click
        // handler.
        view = finder.findRequiredView(source, R.id.rela_provice, "method 'selectProvice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.selectProvice();
            }
        });
        view = finder.findRequiredView(source, R.id.rela_city, "method 'selectCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.selectCity();
            }
        });
    }

    /**
     * Only the four fields are cleared. The click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tv_area_provice = null;
        target.tv_area_city = null;
        target.btn_confirm = null;
    }
}
