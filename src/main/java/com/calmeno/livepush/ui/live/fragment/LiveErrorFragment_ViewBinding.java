/*
 * Binds LiveErrorFragment's three view fields to the inflated layout and sends taps on the back
 * view to onViewClicked, then undoes all of it in unbind. The required lookups throw if an id is
 * missing or the view has the wrong type. unbind nulls the target first, so a second call fails
 * instead of touching the fields.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

/**
 * 异常dialog
 */

public class LiveErrorFragment_ViewBinding implements Unbinder {
  private LiveErrorFragment target;

  /**
   * The back view, kept so unbind can detach its click listener.
   */
  private View view2131231164;

  @UiThread
  public LiveErrorFragment_ViewBinding(final LiveErrorFragment target, View source) {
    this.target = target;

    View view;
    target.mLiveErrorAvatarIv = Utils.findRequiredViewAsType(source, R.id.live_error_avatar_iv, "field 'mLiveErrorAvatarIv'", ImageView.class);
    target.mLiveErrorNicknameTv = Utils.findRequiredViewAsType(source, R.id.live_error_nickname_tv, "field 'mLiveErrorNicknameTv'", TextView.class);
    // One lookup serves both as the field and as the click source, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.live_error_back_tv, "field 'mLiveFinishBackTv' and method 'onViewClicked'");
    target.mLiveFinishBackTv = Utils.castView(view, R.id.live_error_back_tv, "field 'mLiveFinishBackTv'", TextView.class);
    view2131231164 = view;
    // ButterKnife's debouncing listener filters rapid repeated taps, so a double tap reaches
    // onViewClicked once.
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
    LiveErrorFragment target = this.target;
    // target is null only after an earlier unbind, so this rejects a second call before any field
    // is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveErrorAvatarIv = null;
    target.mLiveErrorNicknameTv = null;
    target.mLiveFinishBackTv = null;

    view2131231164.setOnClickListener(null);
    view2131231164 = null;
  }
}
