/*
 * Binds LiveRankFragment's annotated view fields to views in its layout and routes taps on the
 * close icon to onViewClicked. The constructor looks up each view by id with the required-view
 * helpers. These throw an exception naming the field if a view is missing or has the wrong type.
 * unbind undoes this by nulling every field and the click listener. It can run once; a second call
 * throws.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

public class LiveRankFragment_ViewBinding implements Unbinder {
  private LiveRankFragment target;

  /**
   * Holds the close icon so unbind can detach its click listener after the fragment's field has
   * been cleared.
   */
  private View view2131231262;

  @UiThread
  public LiveRankFragment_ViewBinding(final LiveRankFragment target, View source) {
    this.target = target;

    View view;
    // The same lookup fills the fragment's field and the local view, so the view can get both a
    // type check and a click listener.
    target.mLivePushingRankCloseIv = Utils.castView(view = Utils.findRequiredView(source, R.id.live_pushing_rank_close_iv, "field 'mLivePushingRankCloseIv' and method 'onViewClicked'"), R.id.live_pushing_rank_close_iv, "field 'mLivePushingRankCloseIv'", ImageView.class);
    view2131231262 = view;
    // The debouncing listener ignores a second click that arrives right after the first, so a
    // quick double tap does not pop the back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLivePushingRankWeekRbtn = Utils.findRequiredViewAsType(source, R.id.live_pushing_rank_week_rbtn, "field 'mLivePushingRankWeekRbtn'", RadioButton.class);
    target.mLivePushingRankMonthRbtn = Utils.findRequiredViewAsType(source, R.id.live_pushing_rank_month_rbtn, "field 'mLivePushingRankMonthRbtn'", RadioButton.class);
    target.mLivePushingRankRg = Utils.findRequiredViewAsType(source, R.id.live_pushing_rank_rg, "field 'mLivePushingRankRg'", RadioGroup.class);
    target.mLivePushingRankMonthRcv = Utils.findRequiredViewAsType(source, R.id.live_pushing_rank_month_rcv, "field 'mLivePushingRankMonthRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRankFragment target = this.target;
    // Nulling target first makes any repeated unbind fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLivePushingRankCloseIv = null;
    target.mLivePushingRankWeekRbtn = null;
    target.mLivePushingRankMonthRbtn = null;
    target.mLivePushingRankRg = null;
    target.mLivePushingRankMonthRcv = null;

    // Detaching the anonymous listener drops its reference to the fragment, so the close icon no
    // longer keeps the fragment reachable.
    view2131231262.setOnClickListener(null);
    view2131231262 = null;
  }
}
