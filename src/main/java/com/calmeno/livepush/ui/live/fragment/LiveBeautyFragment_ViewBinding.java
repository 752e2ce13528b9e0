/*
 * Connects LiveBeautyFragment to its layout. The constructor finds the switch, the reset text view
 * and the three seek bars in the source view, and sends clicks on the reset view through a
 * DebouncingOnClickListener to onViewClicked. unbind nulls the five fields and takes the click
 * listener off the reset view.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;
import com.suke.widget.SwitchButton;

public class LiveBeautyFragment_ViewBinding implements Unbinder {
  private LiveBeautyFragment target;

  /**
   * Keeps the reset view so unbind can remove its click listener after the fragment's field has
   * been cleared.
   */
  private View resetTvView;

  @UiThread
  public LiveBeautyFragment_ViewBinding(final LiveBeautyFragment target, View source) {
    this.target = target;

    target.mLiveBeautyBeautySbtn = Utils.findRequiredViewAsType(source, R.id.live_beauty_beauty_sbtn, "field 'mLiveBeautyBeautySbtn'", SwitchButton.class);
    View view;
    // The lookup and the cast are done in two steps so the same view can both fill the field and
    // receive the click listener. The description string names the field and method in the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.live_beauty_reset_tv, "field 'mLiveBeautyResetTv' and method 'onViewClicked'");
    target.mLiveBeautyResetTv = Utils.castView(view, R.id.live_beauty_reset_tv, "field 'mLiveBeautyResetTv'", TextView.class);
    resetTvView = view;
    // The debouncing listener collapses rapid repeated clicks, so reset runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLiveBeautyWhiteningSeek = Utils.findRequiredViewAsType(source, R.id.live_beauty_whitening_seek, "field 'mLiveBeautyWhiteningSeek'", SeekBar.class);
    target.mLiveBeautyBuffingSeek = Utils.findRequiredViewAsType(source, R.id.live_beauty_buffing_seek, "field 'mLiveBeautyBuffingSeek'", SeekBar.class);
    target.mLiveBeautyRuddySeek = Utils.findRequiredViewAsType(source, R.id.live_beauty_ruddy_seek, "field 'mLiveBeautyRuddySeek'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBeautyFragment target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveBeautyBeautySbtn = null;
    target.mLiveBeautyResetTv = null;
    target.mLiveBeautyWhiteningSeek = null;
    target.mLiveBeautyBuffingSeek = null;
    target.mLiveBeautyRuddySeek = null;

    // Removing the listener drops its reference to the fragment, which it captured as target.
    resetTvView.setOnClickListener(null);
    resetTvView = null;
  }
}
