/*
 * Binds the twelve view fields of LiveFinishFragment to the inflated layout, sends taps on the
 * back view to onViewClicked, and reverses all of it in unbind. Every lookup is a required one,
 * which throws if the id is absent or the view has another type, so the layout must contain each
 * id. unbind nulls the target first, clears every field, and detaches the listener from the stored
 * back view. Calling it twice throws.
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

/**
 * 推流结束页
 */

public class LiveFinishFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private LiveFinishFragment target;

  /**
   * The back view, kept so unbind can remove its click listener.
   */
  private View view2131231167;

  @UiThread
  public LiveFinishFragment_ViewBinding(final LiveFinishFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception message if this lookup fails.
    target.mLiveFinishAvatarIv = Utils.findRequiredViewAsType(source, R.id.live_finish_avatar_iv, "field 'mLiveFinishAvatarIv'", ImageView.class);
    target.mLiveFinishNicknameTv = Utils.findRequiredViewAsType(source, R.id.live_finish_nickname_tv, "field 'mLiveFinishNicknameTv'", TextView.class);
    target.mLiveFinishDurationTv = Utils.findRequiredViewAsType(source, R.id.live_finish_duration_tv, "field 'mLiveFinishDurationTv'", TextView.class);
    target.mLiveFinishBeansNumTv = Utils.findRequiredViewAsType(source, R.id.live_finish_beans_num_tv, "field 'mLiveFinishBeansNumTv'", TextView.class);
    target.mLiveFinishBeansLl = Utils.findRequiredViewAsType(source, R.id.live_finish_beans_ll, "field 'mLiveFinishBeansLl'", LinearLayout.class);
    target.mLiveFinishGiftNumTv = Utils.findRequiredViewAsType(source, R.id.live_finish_gift_num_tv, "field 'mLiveFinishGiftNumTv'", TextView.class);
    target.mLiveFinishGiftLl = Utils.findRequiredViewAsType(source, R.id.live_finish_gift_ll, "field 'mLiveFinishGiftLl'", LinearLayout.class);
    target.mLiveFinishMaxViewerTv = Utils.findRequiredViewAsType(source, R.id.live_finish_max_viewer_tv, "field 'mLiveFinishMaxViewerTv'", TextView.class);
    target.mLiveFinishMaxViewerLl = Utils.findRequiredViewAsType(source, R.id.live_finish_max_viewer_ll, "field 'mLiveFinishMaxViewerLl'", LinearLayout.class);
    target.mLiveFinishSubscribeAddTv = Utils.findRequiredViewAsType(source, R.id.live_finish_subscribe_add_tv, "field 'mLiveFinishSubscribeAddTv'", TextView.class);
    target.mLiveFinishSubscribeLl = Utils.findRequiredViewAsType(source, R.id.live_finish_subscribe_ll, "field 'mLiveFinishSubscribeLl'", LinearLayout.class);
    // The back view is looked up once, then cast, so the same instance becomes the field and gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.live_finish_back_tv, "field 'mLiveFinishBackTv' and method 'onViewClicked'");
    target.mLiveFinishBackTv = Utils.castView(view, R.id.live_finish_back_tv, "field 'mLiveFinishBackTv'", TextView.class);
    view2131231167 = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFinishFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveFinishAvatarIv = null;
    target.mLiveFinishNicknameTv = null;
    target.mLiveFinishDurationTv = null;
    target.mLiveFinishBeansNumTv = null;
    target.mLiveFinishBeansLl = null;
    target.mLiveFinishGiftNumTv = null;
    target.mLiveFinishGiftLl = null;
    target.mLiveFinishMaxViewerTv = null;
    target.mLiveFinishMaxViewerLl = null;
    target.mLiveFinishSubscribeAddTv = null;
    target.mLiveFinishSubscribeLl = null;
    target.mLiveFinishBackTv = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which it holds
    // through the final target parameter.
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
  }
}
