/*
 * Connects the fragment's annotated view fields and its cancel-button click handler to views in an
 * inflated layout, and releases them again. The constructor looks up each id under the source view
 * and assigns the result on the target. unbind clears those fields and the click listener, and
 * works only once per binding.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LiveMicWaitingFragment_ViewBinding implements Unbinder {
  private LiveMicWaitingFragment target;

  /**
   * Kept so unbind can still remove the click listener after the target's own field has been set
   * to null.
   */
  private View cancleLiveMicView;

  @UiThread
  public LiveMicWaitingFragment_ViewBinding(final LiveMicWaitingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, if the id is missing from the layout or
    // the view is of a different type.
    target.livepushMicLocalAvator = Utils.findRequiredViewAsType(source, R.id.livepush_mic_local_avator, "field 'livepushMicLocalAvator'", ImageView.class);
    target.livepushMicLocalNickName = Utils.findRequiredViewAsType(source, R.id.livepush_mic_local_nickName, "field 'livepushMicLocalNickName'", TextView.class);
    target.localMicRl = Utils.findRequiredViewAsType(source, R.id.local_mic_rl, "field 'localMicRl'", RelativeLayout.class);
    target.livepushMicRemoteAvator = Utils.findRequiredViewAsType(source, R.id.livepush_mic_remote_avator, "field 'livepushMicRemoteAvator'", ImageView.class);
    target.livepushMicRemoteNickName = Utils.findRequiredViewAsType(source, R.id.livepush_mic_remote_nickName, "field 'livepushMicRemoteNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancle_live_mic, "field 'cancleLiveMic' and method 'onClick'");
    target.cancleLiveMic = Utils.castView(view, R.id.cancle_live_mic, "field 'cancleLiveMic'", Button.class);
    cancleLiveMicView = view;
    // The debouncing listener drops clicks that follow each other too closely. It passes the
    // clicked view on to the fragment's onClick, whose switch matches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.avloadingView = Utils.findRequiredViewAsType(source, R.id.avloading_view, "field 'avloadingView'", AVLoadingIndicatorView.class);
    target.liveSendMicTimeTv = Utils.findRequiredViewAsType(source, R.id.live_send_mic_time_tv, "field 'liveSendMicTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMicWaitingFragment target = this.target;
    // A second call finds the target already cleared and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livepushMicLocalAvator = null;
    target.livepushMicLocalNickName = null;
    target.localMicRl = null;
    target.livepushMicRemoteAvator = null;
    target.livepushMicRemoteNickName = null;
    target.cancleLiveMic = null;
    target.avloadingView = null;
    target.liveSendMicTimeTv = null;

    cancleLiveMicView.setOnClickListener(null);
    cancleLiveMicView = null;
  }
}
