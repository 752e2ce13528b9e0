/*
 * Connects a LotteryOpeningAlertFragment to its inflated layout. The constructor finds each
 * required view in source, casts it to the widget type the fragment expects and stores it in the
 * fragment's field. It also attaches debounced click listeners to the close image and the result
 * title, and both listeners call the fragment's onViewClicked. unbind must be called once after
 * construction: it clears the fields and detaches both listeners, and a second call throws.
 */
package com.calmeno.livepush.ui.lottery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

public class LotteryOpeningAlertFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null afterwards marks the bindings as already cleared.
   */
  private LotteryOpeningAlertFragment target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners after the
   * fragment's fields have been nulled.
   */
  private View imgCloseView;
  private View lotteryResultTitleView;

  @UiThread
  public LotteryOpeningAlertFragment_ViewBinding(final LotteryOpeningAlertFragment target,
      View source) {
    this.target = target;

    View view;
    // The view must exist in source; if it is missing, the lookup fails with a message that names
    // the field and the click method.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession, so one tap
    // gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottery_result_title, "field 'lotteryResultTitle' and method 'onViewClicked'");
    target.lotteryResultTitle = Utils.castView(view, R.id.lottery_result_title, "field 'lotteryResultTitle'", RelativeLayout.class);
    lotteryResultTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views get no listener, so each one is only looked up and cast to its type in a
    // single step.
    target.lotteryGitfName = Utils.findRequiredViewAsType(source, R.id.lottery_gitf_name, "field 'lotteryGitfName'", TextView.class);
    target.lotteryResultCenterInfo = Utils.findRequiredViewAsType(source, R.id.lottery_result_center_info, "field 'lotteryResultCenterInfo'", LinearLayout.class);
    target.lotteryPersonSum = Utils.findRequiredViewAsType(source, R.id.lottery_person_sum, "field 'lotteryPersonSum'", TextView.class);
    target.lotteryGitfRange = Utils.findRequiredViewAsType(source, R.id.lottery_gitf_range, "field 'lotteryGitfRange'", TextView.class);
    target.lotteryGitfCondition = Utils.findRequiredViewAsType(source, R.id.lottery_gitf_condition, "field 'lotteryGitfCondition'", TextView.class);
    target.nobleRlCenter = Utils.findRequiredViewAsType(source, R.id.noble_rl_center, "field 'nobleRlCenter'", RelativeLayout.class);
    target.join_type = Utils.findRequiredViewAsType(source, R.id.join_type, "field 'join_type'", TextView.class);
    target.lotteryResultGiftIv = Utils.findRequiredViewAsType(source, R.id.lottery_result_gift_iv, "field 'lotteryResultGiftIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryOpeningAlertFragment target = this.target;
    // Guards against a second unbind, since the target reference is already gone by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call fails at the guard above.
    this.target = null;

    target.imgClose = null;
    target.lotteryResultTitle = null;
    target.lotteryGitfName = null;
    target.lotteryResultCenterInfo = null;
    target.lotteryPersonSum = null;
    target.lotteryGitfRange = null;
    target.lotteryGitfCondition = null;
    target.nobleRlCenter = null;
    target.join_type = null;
    target.lotteryResultGiftIv = null;

    // Detaching the listeners drops the anonymous classes, which still hold the fragment through
    // the captured target.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    lotteryResultTitleView.setOnClickListener(null);
    lotteryResultTitleView = null;
  }
}
