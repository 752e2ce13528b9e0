package com.calmeno.livepush.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Connects LiveMicListFragment's root, tabs and pager to its layout.
 */
public class LiveMicListFragment_ViewBinding implements Unbinder {
  private LiveMicListFragment target;

  /**
   * This takes only a source view, the fragment's inflated root, so it can run only after
   * inflation. A missing id or a wrong view type throws here.
   */
  @UiThread
  public LiveMicListFragment_ViewBinding(LiveMicListFragment target, View source) {
    this.target = target;

    target.mLiveMicRootRl = Utils.findRequiredViewAsType(source, R.id.live_mic_root_rl, "field 'mLiveMicRootRl'", RelativeLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMicListFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the views be collected while the fragment object itself lives on without
    // its view.
    target.mLiveMicRootRl = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
