/*
 * Connects the course-list fragment to its layout. bind looks up each view by id, stores it in the
 * fragment's matching field and attaches click handlers that call the fragment's filter and
 * navigation methods. unbind clears the stored fields. bind must run before the fragment touches
 * any of these fields.
 */
package com.galtalio.yx.ui.study.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class ExcellentCourseFragment$$ViewBinder<T extends com.galtalio.yx.ui.study.fragment.ExcellentCourseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the layout lacks the id, so a
        // renamed or removed view breaks binding at once rather than leaving a null field.
        target.linear_tuiJ = finder.castView(finder.findRequiredView(source, R.id.linear_tuiJ, "field 'linear_tuiJ'"), R.id.linear_tuiJ, "field 'linear_tuiJ'");
        View view;
        // One lookup serves two purposes: it fills the field and gets the click handler, which is
        // why its description names both.
        view = finder.findRequiredView(source, R.id.rela_subject, "field 'rela_subject' and method 'subjectChoice'");
        target.rela_subject = finder.castView(view, R.id.rela_subject, "field 'rela_subject'");
        // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap opens the
        // subject popup only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.subjectChoice();
            }
        });
        view = finder.findRequiredView(source, R.id.rela_version, "field 'rela_version' and method 'versionChoice'");
        target.rela_version = finder.castView(view, R.id.rela_version, "field 'rela_version'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.versionChoice();
            }
        });
        target.tv_subject = finder.castView(finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'"), R.id.tv_subject, "field 'tv_subject'");
        target.img_up = finder.castView(finder.findRequiredView(source, R.id.img_up, "field 'img_up'"), R.id.img_up, "field 'img_up'");
        target.tv_version = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'"), R.id.tv_version, "field 'tv_version'");
        target.img_up2 = finder.castView(finder.findRequiredView(source, R.id.img_up2, "field 'img_up2'"), R.id.img_up2, "field 'img_up2'");
        target.rela_filter = finder.castView(finder.findRequiredView(source, R.id.rela_filter, "field 'rela_filter'"), R.id.rela_filter, "field 'rela_filter'");
        target.linear_no_course = finder.castView(finder.findRequiredView(source, R.id.linear_no_course, "field 'linear_no_course'"), R.id.linear_no_course, "field 'linear_no_course'");
        target.irc = finder.castView(finder.findRequiredView(source, R.id.irc, "field 'irc'"), R.id.irc, "field 'irc'");
        // img_tao and img_ke only get click handlers and are never stored in fields, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.img_tao, "method 'startSetMealActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startSetMealActivity();
            }
        });
        view = finder.findRequiredView(source, R.id.img_ke, "method 'startFavourableActivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startFavourableActivity();
            }
        });
    }
    /**
     * Nulls the ten stored view fields so the fragment no longer holds views after unbinding. The
     * click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.linear_tuiJ = null;
        target.rela_subject = null;
        target.rela_version = null;
        target.tv_subject = null;
        target.img_up = null;
        target.tv_version = null;
        target.img_up2 = null;
        target.rela_filter = null;
        target.linear_no_course = null;
        target.irc = null;
    }
}
