/*
 * Binds the five required views of LotteryResultDialogFragment from the inflated layout into its
 * fields. unbind clears them once and throws if it is called again. No click listeners are
 * attached here.
 */
package com.calmeno.livepush.ui.lottery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.calmeno.livepush.R;

/**
 * Description:开奖列表界面 <br>
 */

public class LotteryResultDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private LotteryResultDialogFragment target;

  @UiThread
  public LotteryResultDialogFragment_ViewBinding(LotteryResultDialogFragment target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if its view is missing from source.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", RelativeLayout.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.ic_back = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'ic_back'", ImageView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.lottery_lr = Utils.findRequiredViewAsType(source, R.id.lottery_lr, "field 'lottery_lr'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is taken into a local and cleared before the fields, so a second call fails at
    // the guard.
    LotteryResultDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.irc = null;
    target.ic_back = null;
    target.empty_rl = null;
    target.lottery_lr = null;
  }
}
