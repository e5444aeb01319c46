/*
 * Binds the home fragment's layout views to IndexFragment's fields and wires their taps to the
 * fragment's handler methods. bind runs first: it looks up each view by id, casts it into the
 * matching field, and for clickable views attaches a listener that calls a no-argument method on
 * the same target. unbind later clears every field that bind assigned. The field names and handler
 * names used here must match IndexFragment's members exactly, or the assignments and calls will
 * not compile.
 */
package com.galtalio.yx.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtalio.yx.R;

public class IndexFragment$$ViewBinder<T extends com.galtalio.yx.ui.main.fragment.IndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws with the quoted description as soon as an id
   * is absent from source. Binding then stops at that view, and the fields listed after it stay
   * null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lanner, "field 'lanner'");
    target.lanner = finder.castView(view, R.id.lanner, "field 'lanner'");
    // img_my needs both a field and a click handler, so its description names both; the same
    // description then appears in the exception if the view is missing.
    view = finder.findRequiredView(source, R.id.img_my, "field 'img_my' and method 'startMyActivity'");
    target.img_my = finder.castView(view, R.id.img_my, "field 'img_my'");
    // DebouncingOnClickListener drops a second tap that arrives before clicks are re-enabled on
    // the main thread, so a fast double tap runs startMyActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.index_favour_src2, "field 'index_favour_src2'");
    target.index_favour_src2 = finder.castView(view, R.id.index_favour_src2, "field 'index_favour_src2'");
    view = finder.findRequiredView(source, R.id.index_favour_src1, "field 'index_favour_src1'");
    target.index_favour_src1 = finder.castView(view, R.id.index_favour_src1, "field 'index_favour_src1'");
    view = finder.findRequiredView(source, R.id.index_favour_name1, "field 'index_favour_name1'");
    target.index_favour_name1 = finder.castView(view, R.id.index_favour_name1, "field 'index_favour_name1'");
    view = finder.findRequiredView(source, R.id.index_favour_name2, "field 'index_favour_name2'");
    target.index_favour_name2 = finder.castView(view, R.id.index_favour_name2, "field 'index_favour_name2'");
    view = finder.findRequiredView(source, R.id.index_favour_original_price1, "field 'index_favour_original_price1'");
    target.index_favour_original_price1 = finder.castView(view, R.id.index_favour_original_price1, "field 'index_favour_original_price1'");
    view = finder.findRequiredView(source, R.id.index_favour_original_price2, "field 'index_favour_original_price2'");
    target.index_favour_original_price2 = finder.castView(view, R.id.index_favour_original_price2, "field 'index_favour_original_price2'");
    view = finder.findRequiredView(source, R.id.index_favour_discount_price1, "field 'index_favour_discount_price1'");
    target.index_favour_discount_price1 = finder.castView(view, R.id.index_favour_discount_price1, "field 'index_favour_discount_price1'");
    view = finder.findRequiredView(source, R.id.index_favour_discount_price2, "field 'index_favour_discount_price2'");
    target.index_favour_discount_price2 = finder.castView(view, R.id.index_favour_discount_price2, "field 'index_favour_discount_price2'");
    view = finder.findRequiredView(source, R.id.index_tao_src2, "field 'index_tao_src2'");
    target.index_tao_src2 = finder.castView(view, R.id.index_tao_src2, "field 'index_tao_src2'");
    view = finder.findRequiredView(source, R.id.index_tao_src1, "field 'index_tao_src1'");
    target.index_tao_src1 = finder.castView(view, R.id.index_tao_src1, "field 'index_tao_src1'");
    view = finder.findRequiredView(source, R.id.index_tao_name1, "field 'index_tao_name1'");
    target.index_tao_name1 = finder.castView(view, R.id.index_tao_name1, "field 'index_tao_name1'");
    view = finder.findRequiredView(source, R.id.index_tao_name2, "field 'index_tao_name2'");
    target.index_tao_name2 = finder.castView(view, R.id.index_tao_name2, "field 'index_tao_name2'");
    view = finder.findRequiredView(source, R.id.index_tao_original_price1, "field 'index_tao_original_price1'");
    target.index_tao_original_price1 = finder.castView(view, R.id.index_tao_original_price1, "field 'index_tao_original_price1'");
    view = finder.findRequiredView(source, R.id.index_tao_original_price2, "field 'index_tao_original_price2'");
    target.index_tao_original_price2 = finder.castView(view, R.id.index_tao_original_price2, "field 'index_tao_original_price2'");
    view = finder.findRequiredView(source, R.id.index_tao_discount_price1, "field 'index_tao_discount_price1'");
    target.index_tao_discount_price1 = finder.castView(view, R.id.index_tao_discount_price1, "field 'index_tao_discount_price1'");
    view = finder.findRequiredView(source, R.id.index_tao_discount_price2, "field 'index_tao_discount_price2'");
    target.index_tao_discount_price2 = finder.castView(view, R.id.index_tao_discount_price2, "field 'index_tao_discount_price2'");
    // The first course card calls startCourseVideoDetailActivity. That method only navigates after
    // the favourable-course response has replaced courseId3's -1.
    view = finder.findRequiredView(source, R.id.linear_ke1, "field 'linear_ke1' and method 'startCourseVideoDetailActivity'");
    target.linear_ke1 = finder.castView(view, R.id.linear_ke1, "field 'linear_ke1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCourseVideoDetailActivity();
      }
    });
    // The second course card pairs with startCourseVideoDetailActivity2 and courseId4 in the same
    // way.
    view = finder.findRequiredView(source, R.id.linear_ke2, "field 'linear_ke2' and method 'startCourseVideoDetailActivity2'");
    target.linear_ke2 = finder.castView(view, R.id.linear_ke2, "field 'linear_ke2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCourseVideoDetailActivity2();
      }
    });
    // The two package cards call startSetMealActivity1 and startSetMealActivity2, which depend on
    // courseId1 and courseId2 respectively.
    view = finder.findRequiredView(source, R.id.linear_tao1, "field 'linear_tao1' and method 'startSetMealActivity1'");
    target.linear_tao1 = finder.castView(view, R.id.linear_tao1, "field 'linear_tao1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSetMealActivity1();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_tao2, "field 'linear_tao2' and method 'startSetMealActivity2'");
    target.linear_tao2 = finder.castView(view, R.id.linear_tao2, "field 'linear_tao2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSetMealActivity2();
      }
    });
    // The two "more" rows open list screens unconditionally, because their handlers read no loaded
    // state.
    view = finder.findRequiredView(source, R.id.liear_more_ke, "field 'liear_more_ke' and method 'startFavourActivity'");
    target.liear_more_ke = finder.castView(view, R.id.liear_more_ke, "field 'liear_more_ke'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startFavourActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.liear_more_tao, "field 'liear_more_tao' and method 'startSetMealActivity'");
    target.liear_more_tao = finder.castView(view, R.id.liear_more_tao, "field 'liear_more_tao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSetMealActivity();
      }
    });
    // linear_jiangXueJing is both stored and clickable; its handler opens the scholarship screen.
    view = finder.findRequiredView(source, R.id.linear_jiangXueJing, "field 'linear_jiangXueJing' and method 'startMyScholar'");
    target.linear_jiangXueJing = finder.castView(view, R.id.linear_jiangXueJing, "field 'linear_jiangXueJing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyScholar();
      }
    });
    // The scroll view gets no listener here, because initView installs its pull-to-refresh
    // listener after binding.
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pull_refresh_scrollview'");
    target.pull_refresh_scrollview = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pull_refresh_scrollview'");
    // linear_xueXiKa and linear_keCheng are bound for clicks only. No field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.linear_xueXiKa, "method 'startMyLearningCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyLearningCard();
      }
    });
    // This is the last lookup. A missing linear_keCheng throws only after every earlier field has
    // already been assigned.
    view = finder.findRequiredView(source, R.id.linear_keCheng, "method 'startExcellentCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startExcellentCourse();
      }
    });
  }

  /**
   * unbind clears the same fields that bind assigned, so the fragment drops its view references.
   * The click listeners stay on the views, and each still holds target.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.lanner = null;
    target.img_my = null;
    target.index_favour_src2 = null;
    target.index_favour_src1 = null;
    target.index_favour_name1 = null;
    target.index_favour_name2 = null;
    target.index_favour_original_price1 = null;
    target.index_favour_original_price2 = null;
    target.index_favour_discount_price1 = null;
    target.index_favour_discount_price2 = null;
    target.index_tao_src2 = null;
    target.index_tao_src1 = null;
    target.index_tao_name1 = null;
    target.index_tao_name2 = null;
    target.index_tao_original_price1 = null;
    target.index_tao_original_price2 = null;
    target.index_tao_discount_price1 = null;
    target.index_tao_discount_price2 = null;
    target.linear_ke1 = null;
    target.linear_ke2 = null;
    target.linear_tao1 = null;
    target.linear_tao2 = null;
    target.liear_more_ke = null;
    target.liear_more_tao = null;
    target.linear_jiangXueJing = null;
    target.pull_refresh_scrollview = null;
  }
}
