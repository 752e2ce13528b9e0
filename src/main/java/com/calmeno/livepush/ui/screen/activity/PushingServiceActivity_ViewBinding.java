/*
 * Connects a PushingServiceActivity to its layout. The constructor looks up each view by id under
 * a root view and stores it in a field of the activity. Views that need clicks get a debouncing
 * listener, and all of these listeners forward to the activity's single onViewClicked method. The
 * views that received listeners are also kept in fields of this object so unbind can detach them
 * later. unbind nulls the activity's fields and these references, and it may run only once per
 * binding because a second call throws.
 */
package com.calmeno.livepush.ui.screen.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.common.countdown.CountdownView;
import com.calmeno.livepush.R;

public class PushingServiceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private PushingServiceActivity target;

  /**
   * Views that carry a click listener, kept so unbind can remove each listener; lotterySetView and
   * lotteryRecordView have no matching field in the activity and exist only for this purpose.
   */
  private View pushingCloseIvView;
  private View pushingRankIvView;
  private View pushingBlockIvView;
  private View pushingCameraIvView;
  private View pushingCameraSwitchIvView;
  private View lotteryRlView;
  private View commitView;
  private View lotteryView;
  private View resetView;
  private View lotterySetView;
  private View lotteryRecordView;

  /**
   * Searches the whole window by using the activity's decor view as the root, so the content view
   * must already be set or the required lookups below fail.
   */
  @UiThread
  public PushingServiceActivity_ViewBinding(PushingServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id, or a view of another type, fails with an
   * exception whose message carries the quoted field or method description, so the layout must
   * contain all of these ids.
   */
  @UiThread
  public PushingServiceActivity_ViewBinding(final PushingServiceActivity target, View source) {
    this.target = target;

    // Lookups run in this order, and the first one that fails stops binding, leaving every field
    // after it unset.
    target.mPushingChatTitleTv = Utils.findRequiredViewAsType(source, R.id.pushing_chat_title_tv, "field 'mPushingChatTitleTv'", TextView.class);
    target.mPushingChatLv = Utils.findRequiredViewAsType(source, R.id.pushing_chat_lv, "field 'mPushingChatLv'", ListView.class);
    target.mPushingChatFl = Utils.findRequiredViewAsType(source, R.id.pushing_chat_fl, "field 'mPushingChatFl'", RelativeLayout.class);
    target.mPushingGiftTitleTv = Utils.findRequiredViewAsType(source, R.id.pushing_gift_title_tv, "field 'mPushingGiftTitleTv'", TextView.class);
    target.mPushingGiftLv = Utils.findRequiredViewAsType(source, R.id.pushing_gift_lv, "field 'mPushingGiftLv'", ListView.class);
    target.mPushingGiftRl = Utils.findRequiredViewAsType(source, R.id.pushing_gift_rl, "field 'mPushingGiftRl'", RelativeLayout.class);
    target.mPushingDanmakuCb = Utils.findRequiredViewAsType(source, R.id.pushing_danmaku_cb, "field 'mPushingDanmakuCb'", CheckBox.class);
    // Clickable views are found once as plain Views, then cast into the activity field, remembered
    // here and given a listener; the description names both the field and onViewClicked, so a
    // failure points at either one.
    View view = Utils.findRequiredView(source, R.id.pushing_close_iv, "field 'mPushingCloseIv' and method 'onViewClicked'");
    target.mPushingCloseIv = Utils.castView(view, R.id.pushing_close_iv, "field 'mPushingCloseIv'", ImageView.class);
    pushingCloseIvView = view;
    // The debouncing listener ignores rapid repeat clicks; each listener passes the clicked view
    // through, so onViewClicked must tell the buttons apart by that view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pushing_rank_iv, "field 'mPushingRankIv' and method 'onViewClicked'");
    target.mPushingRankIv = Utils.castView(view, R.id.pushing_rank_iv, "field 'mPushingRankIv'", ImageView.class);
    pushingRankIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pushing_block_iv, "field 'mPushingBlockIv' and method 'onViewClicked'");
    target.mPushingBlockIv = Utils.castView(view, R.id.pushing_block_iv, "field 'mPushingBlockIv'", ImageView.class);
    pushingBlockIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pushing_camera_iv, "field 'mPushingCameraIv' and method 'onViewClicked'");
    target.mPushingCameraIv = Utils.castView(view, R.id.pushing_camera_iv, "field 'mPushingCameraIv'", ImageView.class);
    pushingCameraIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pushing_camera_switch_iv, "field 'mPushingCameraSwitchIv' and method 'onViewClicked'");
    target.mPushingCameraSwitchIv = Utils.castView(view, R.id.pushing_camera_switch_iv, "field 'mPushingCameraSwitchIv'", ImageView.class);
    pushingCameraSwitchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener are looked up and cast in one step.
    target.mPushingHoverFl = Utils.findRequiredViewAsType(source, R.id.pushing_hover_fl, "field 'mPushingHoverFl'", FrameLayout.class);
    target.mPushingAnimRl = Utils.findRequiredViewAsType(source, R.id.pushing_anim_rl, "field 'mPushingAnimRl'", RelativeLayout.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.lottery_rl, "field 'lottery_rl' and method 'onViewClicked'");
    target.lottery_rl = Utils.castView(view, R.id.lottery_rl, "field 'lottery_rl'", RelativeLayout.class);
    lotteryRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottery, "field 'lottery' and method 'onViewClicked'");
    target.lottery = Utils.castView(view, R.id.lottery, "field 'lottery'", RelativeLayout.class);
    lotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lottery_time = Utils.findRequiredViewAsType(source, R.id.lottery_time, "field 'lottery_time'", CountdownView.class);
    target.lottery_icon = Utils.findRequiredViewAsType(source, R.id.lottery_icon, "field 'lottery_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'onViewClicked'");
    target.reset = Utils.castView(view, R.id.reset, "field 'reset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lottery_type = Utils.findRequiredViewAsType(source, R.id.lottery_type, "field 'lottery_type'", RadioGroup.class);
    // lottery_set and lottery_record only receive a click listener; no activity field refers to
    // them, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.lottery_set, "method 'onViewClicked'");
    lotterySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottery_record, "method 'onViewClicked'");
    lotteryRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a second call fails at the null check instead of
   * touching views that were already let go.
   */
  @Override
  @CallSuper
  public void unbind() {
    PushingServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, including those that also had listeners.
    target.mPushingChatTitleTv = null;
    target.mPushingChatLv = null;
    target.mPushingChatFl = null;
    target.mPushingGiftTitleTv = null;
    target.mPushingGiftLv = null;
    target.mPushingGiftRl = null;
    target.mPushingDanmakuCb = null;
    target.mPushingCloseIv = null;
    target.mPushingRankIv = null;
    target.mPushingBlockIv = null;
    target.mPushingCameraIv = null;
    target.mPushingCameraSwitchIv = null;
    target.mPushingHoverFl = null;
    target.mPushingAnimRl = null;
    target.mSurfaceView = null;
    target.lottery_rl = null;
    target.viewPager = null;
    target.commit = null;
    target.lottery = null;
    target.lottery_time = null;
    target.lottery_icon = null;
    target.reset = null;
    target.lottery_type = null;

    // Each anonymous listener captured the activity, so removing it breaks the link from the view
    // back to the activity; each view is then dropped from this object.
    pushingCloseIvView.setOnClickListener(null);
    pushingCloseIvView = null;
    pushingRankIvView.setOnClickListener(null);
    pushingRankIvView = null;
    pushingBlockIvView.setOnClickListener(null);
    pushingBlockIvView = null;
    pushingCameraIvView.setOnClickListener(null);
    pushingCameraIvView = null;
    pushingCameraSwitchIvView.setOnClickListener(null);
    pushingCameraSwitchIvView = null;
    lotteryRlView.setOnClickListener(null);
    lotteryRlView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    lotteryView.setOnClickListener(null);
    lotteryView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    lotterySetView.setOnClickListener(null);
    lotterySetView = null;
    lotteryRecordView.setOnClickListener(null);
    lotteryRecordView = null;
  }
}
