/*
 * Connects LiveCategoryFragment to its layout. The constructor finds the back and save image views
 * and sends clicks on both through DebouncingOnClickListener to onViewClicked. It also looks up
 * the title, the current-category text, both TagFlowLayouts and the loading layout. unbind clears
 * all seven fields, removes both click listeners and drops the kept view references.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class LiveCategoryFragment_ViewBinding implements Unbinder {
  private LiveCategoryFragment target;

  /**
   * The back and save views are kept so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View backIvView;
  private View saveIvView;

  @UiThread
  public LiveCategoryFragment_ViewBinding(final LiveCategoryFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are done in two steps so one view both fills the field and receives
    // the click listener; the description string names both in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.live_category_back_iv, "field 'mLiveCategoryBackIv' and method 'onViewClicked'");
    target.mLiveCategoryBackIv = Utils.castView(view, R.id.live_category_back_iv, "field 'mLiveCategoryBackIv'", ImageView.class);
    backIvView = view;
    // Back and save share onViewClicked, which tells them apart by view id; the debounce collapses
    // rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The local view variable is reused for the save button, after the back button's reference was
    // stored in backIvView.
    view = Utils.findRequiredView(source, R.id.live_category_save_iv, "field 'mLiveCategorySaveIv' and method 'onViewClicked'");
    target.mLiveCategorySaveIv = Utils.castView(view, R.id.live_category_save_iv, "field 'mLiveCategorySaveIv'", ImageView.class);
    saveIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLiveCategoryTitleTv = Utils.findRequiredViewAsType(source, R.id.live_category_title_tv, "field 'mLiveCategoryTitleTv'", TextView.class);
    target.mLiveCategoryCurrentTv = Utils.findRequiredViewAsType(source, R.id.live_category_current_tv, "field 'mLiveCategoryCurrentTv'", TextView.class);
    target.mLiveCategoryRecommendTfl = Utils.findRequiredViewAsType(source, R.id.live_category_recommend_tfl, "field 'mLiveCategoryRecommendTfl'", TagFlowLayout.class);
    target.mLiveCategoryAllTfl = Utils.findRequiredViewAsType(source, R.id.live_category_all_tfl, "field 'mLiveCategoryAllTfl'", TagFlowLayout.class);
    target.mLiveCategoryLoadingLl = Utils.findRequiredViewAsType(source, R.id.live_category_loading_ll, "field 'mLiveCategoryLoadingLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCategoryFragment target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveCategoryBackIv = null;
    target.mLiveCategorySaveIv = null;
    target.mLiveCategoryTitleTv = null;
    target.mLiveCategoryCurrentTv = null;
    target.mLiveCategoryRecommendTfl = null;
    target.mLiveCategoryAllTfl = null;
    target.mLiveCategoryLoadingLl = null;

    // Removing each listener drops its reference to the fragment, which it captured as target.
    backIvView.setOnClickListener(null);
    backIvView = null;
    saveIvView.setOnClickListener(null);
    saveIvView = null;
  }
}
