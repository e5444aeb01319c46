/*
 * Binds the four views of CourseCommentActivity to its fields by id and wires the comment button
 * to addComment; unbind sets the same fields back to null. Each lookup uses findRequiredView, so a
 * layout that lacks one of these ids fails at bind time, and the message quotes the field.
 */
package com.galtalio.yx.ui.course.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class CourseCommentActivity$$ViewBinder<T extends CourseCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.comment_rating, "field 'comment_rating'");
    target.comment_rating = finder.castView(view, R.id.comment_rating, "field 'comment_rating'");
    view = finder.findRequiredView(source, R.id.comment_edt_content, "field 'comment_edt_content'");
    target.comment_edt_content = finder.castView(view, R.id.comment_edt_content, "field 'comment_edt_content'");
    view = finder.findRequiredView(source, R.id.comment_btn, "field 'comment_btn' and method 'addComment'");
    target.comment_btn = finder.castView(view, R.id.comment_btn, "field 'comment_btn'");
    // DebouncingOnClickListener ignores a click that closely follows another, so a quick double
    // tap starts one addComment, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addComment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields must not be read after this; they hold views only between bind and unbind.
    target.toolbar = null;
    target.comment_rating = null;
    target.comment_edt_content = null;
    target.comment_btn = null;
  }
}
