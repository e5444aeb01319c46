/*
 * Connects CoursematerialFragment to its inflated layout. bind looks up ten views by id in the
 * source, casts each one into the matching field of the fragment, and attaches the click handler
 * that calls LookPdf. unbind clears those same fields. The fields stay null until bind has run,
 * and they are null again after unbind.
 */
package com.galtalio.yx.ui.course.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class CoursematerialFragment$$ViewBinder<T extends CoursematerialFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from the source, and the quoted text names the
    // field in that error. A layout that lacks any of these ids therefore fails at bind time
    // instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'LookPdf'");
    target.tv_download = finder.castView(view, R.id.tv_download, "field 'tv_download'");
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled in the same frame. This limits duplicate LookPdf calls from rapid taps
    // on the download label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.LookPdf();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_no_upload, "field 'linear_no_upload'");
    target.linear_no_upload = finder.castView(view, R.id.linear_no_upload, "field 'linear_no_upload'");
    view = finder.findRequiredView(source, R.id.linear_no_download, "field 'linear_no_download'");
    target.linear_no_download = finder.castView(view, R.id.linear_no_download, "field 'linear_no_download'");
    view = finder.findRequiredView(source, R.id.linear_material_content, "field 'linear_material_content'");
    target.linear_material_content = finder.castView(view, R.id.linear_material_content, "field 'linear_material_content'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.fab_speed, "field 'fab_speed'");
    target.fab_speed = finder.castView(view, R.id.fab_speed, "field 'fab_speed'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_content = null;
    target.tv_name = null;
    target.tv_download = null;
    target.linear_no_upload = null;
    target.linear_no_download = null;
    target.linear_material_content = null;
    target.scrollView = null;
    target.webview = null;
    target.fab_speed = null;
  }
}
