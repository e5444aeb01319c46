/*
 * Binds the pager and the index label of PhotoViewActivity by id, failing at bind time if either
 * id is missing, and sets both fields to null in unbind so the views can be released.
 */
package com.galtalio.yx.ui.message.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.galtalio.yx.R;

public class PhotoViewActivity$$ViewBinder<T extends PhotoViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_pager, "field 'photo_pager'");
    target.photo_pager = finder.castView(view, R.id.photo_pager, "field 'photo_pager'");
    view = finder.findRequiredView(source, R.id.photo_tv_index, "field 'photo_tv_index'");
    target.photo_tv_index = finder.castView(view, R.id.photo_tv_index, "field 'photo_tv_index'");
  }

  @Override
  public void unbind(T target) {
    target.photo_pager = null;
    target.photo_tv_index = null;
  }
}
