/*
 * Connects CourseCatalogFragment's id_tree list, tv_progress text and progess_view bar to the
 * views with those ids. bind finds each required view in source and casts it into the matching
 * field. unbind clears all three fields back to null.
 */
package com.galtalio.yx.ui.course.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtalio.yx.R;

public class CourseCatalogFragment$$ViewBinder<T extends CourseCatalogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tree, "field 'id_tree'");
    target.id_tree = finder.castView(view, R.id.id_tree, "field 'id_tree'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.progess_view, "field 'progess_view'");
    target.progess_view = finder.castView(view, R.id.progess_view, "field 'progess_view'");
  }

  @Override public void unbind(T target) {
    target.id_tree = null;
    target.tv_progress = null;
    target.progess_view = null;
  }
}
