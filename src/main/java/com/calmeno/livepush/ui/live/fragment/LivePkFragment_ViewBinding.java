/*
 * Connects the PK fragment's layout to 22 fragment fields and hooks 11 clickable views to one
 * handler, onViewClicked. The constructor walks the ids in order: it assigns each required view to
 * its field and sets a debouncing listener on each clickable view. It also stores each clickable
 * view in a private field of its own. unbind clears the fragment's fields and then uses those
 * stored views to remove every listener. Every click shares a single method, so the View passed to
 * onViewClicked is the only thing that tells the cancel, duration, rule, start and space taps
 * apart.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.CircleImageView;
import com.calmeno.livepush.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LivePkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the state the guard in unbind checks.
   */
  private LivePkFragment target;

  /**
   * One such field per clickable id, 11 in all. They hold the exact view whose listener was set,
   * independent of the fragment's typed fields, which unbind nulls first.
   */
  private View livePkCancelBtnView;

  private View livePkDuration5LlView;

  private View livePkDuration10LlView;

  private View livePkDuration15LlView;

  private View livePkDurationOptionalLlView;

  private View livePkDurationOptionalEtView;

  private View livePkRulesBeansLlView;

  private View livePkRulesAllGiftLlView;

  private View livePkRulesOptionalGiftLlView;

  private View livePkStartBtnView;

  /**
   * live_pk_space has no fragment field, so this is the only reference the binding keeps to it.
   */
  private View livePkSpaceView;

  /**
   * Lookups run top to bottom. If an id is missing, the lookup throws partway through, and the
   * fields assigned before it stay set on the fragment.
   */
  @UiThread
  public LivePkFragment_ViewBinding(final LivePkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so a layout that puts a different widget class
    // under this id fails here rather than later in the fragment.
    target.mLivePkLocalAvatarIv = Utils.findRequiredViewAsType(source, R.id.live_pk_local_avatar_iv, "field 'mLivePkLocalAvatarIv'", CircleImageView.class);
    target.mLivePkLocalNicknameTv = Utils.findRequiredViewAsType(source, R.id.live_pk_local_nickname_tv, "field 'mLivePkLocalNicknameTv'", TextView.class);
    target.mLivePkLocalLl = Utils.findRequiredViewAsType(source, R.id.live_pk_local_ll, "field 'mLivePkLocalLl'", LinearLayout.class);
    target.mLivePkLoadingView = Utils.findRequiredViewAsType(source, R.id.live_pk_loading_view, "field 'mLivePkLoadingView'", AVLoadingIndicatorView.class);
    target.mLivePkWaitingTimeTv = Utils.findRequiredViewAsType(source, R.id.live_pk_waiting_time_tv, "field 'mLivePkWaitingTimeTv'", TextView.class);
    target.mLivePkLoadingLl = Utils.findRequiredViewAsType(source, R.id.live_pk_loading_ll, "field 'mLivePkLoadingLl'", LinearLayout.class);
    target.mLivePkRemoteAvatarIv = Utils.findRequiredViewAsType(source, R.id.live_pk_remote_avatar_iv, "field 'mLivePkRemoteAvatarIv'", CircleImageView.class);
    target.mLivePkRemoteNicknameTv = Utils.findRequiredViewAsType(source, R.id.live_pk_remote_nickname_tv, "field 'mLivePkRemoteNicknameTv'", TextView.class);
    target.mLivePkRemoteLl = Utils.findRequiredViewAsType(source, R.id.live_pk_remote_ll, "field 'mLivePkRemoteLl'", LinearLayout.class);
    // The description names both the field and the method, so an error for a missing view points
    // at both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.live_pk_cancel_btn, "field 'mLivePkCancelBtn' and method 'onViewClicked'");
    target.mLivePkCancelBtn = Utils.castView(view, R.id.live_pk_cancel_btn, "field 'mLivePkCancelBtn'", Button.class);
    livePkCancelBtnView = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs, so one quick double
    // tap on cancel gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLivePkWaitingLl = Utils.findRequiredViewAsType(source, R.id.live_pk_waiting_ll, "field 'mLivePkWaitingLl'", LinearLayout.class);
    // The 5, 10, 15 and optional duration rows below repeat the cancel pattern: find, cast to
    // LinearLayout, remember the view, then route its clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.live_pk_duration_5_ll, "field 'mLivePkDuration5Ll' and method 'onViewClicked'");
    target.mLivePkDuration5Ll = Utils.castView(view, R.id.live_pk_duration_5_ll, "field 'mLivePkDuration5Ll'", LinearLayout.class);
    livePkDuration5LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pk_duration_10_ll, "field 'mLivePkDuration10Ll' and method 'onViewClicked'");
    target.mLivePkDuration10Ll = Utils.castView(view, R.id.live_pk_duration_10_ll, "field 'mLivePkDuration10Ll'", LinearLayout.class);
    livePkDuration10LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pk_duration_15_ll, "field 'mLivePkDuration15Ll' and method 'onViewClicked'");
    target.mLivePkDuration15Ll = Utils.castView(view, R.id.live_pk_duration_15_ll, "field 'mLivePkDuration15Ll'", LinearLayout.class);
    livePkDuration15LlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pk_duration_optional_ll, "field 'mLivePkDurationOptionalLl' and method 'onViewClicked'");
    target.mLivePkDurationOptionalLl = Utils.castView(view, R.id.live_pk_duration_optional_ll, "field 'mLivePkDurationOptionalLl'", LinearLayout.class);
    livePkDurationOptionalLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The duration input is an EditText, yet it gets the same click listener, so taps on it also
    // reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.live_pk_duration_optional_et, "field 'mLivePkDurationOptionalEt' and method 'onViewClicked'");
    target.mLivePkDurationOptionalEt = Utils.castView(view, R.id.live_pk_duration_optional_et, "field 'mLivePkDurationOptionalEt'", EditText.class);
    livePkDurationOptionalEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three rule rows are bound like the duration rows, and their clicks arrive at the same
    // handler.
    view = Utils.findRequiredView(source, R.id.live_pk_rules_beans_ll, "field 'mLivePkRulesBeansLl' and method 'onViewClicked'");
    target.mLivePkRulesBeansLl = Utils.castView(view, R.id.live_pk_rules_beans_ll, "field 'mLivePkRulesBeansLl'", LinearLayout.class);
    livePkRulesBeansLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pk_rules_all_gift_ll, "field 'mLivePkRulesAllGiftLl' and method 'onViewClicked'");
    target.mLivePkRulesAllGiftLl = Utils.castView(view, R.id.live_pk_rules_all_gift_ll, "field 'mLivePkRulesAllGiftLl'", LinearLayout.class);
    livePkRulesAllGiftLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pk_rules_optional_gift_ll, "field 'mLivePkRulesOptionalGiftLl' and method 'onViewClicked'");
    target.mLivePkRulesOptionalGiftLl = Utils.castView(view, R.id.live_pk_rules_optional_gift_ll, "field 'mLivePkRulesOptionalGiftLl'", LinearLayout.class);
    livePkRulesOptionalGiftLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for display only; no listener is attached, so it needs no view field of its own.
    target.mLivePkRulesOptionalGiftTv = Utils.findRequiredViewAsType(source, R.id.live_pk_rules_optional_gift_tv, "field 'mLivePkRulesOptionalGiftTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_pk_start_btn, "field 'mLivePkStartBtn' and method 'onViewClicked'");
    target.mLivePkStartBtn = Utils.castView(view, R.id.live_pk_start_btn, "field 'mLivePkStartBtn'", Button.class);
    livePkStartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also bound without a listener, like the waiting, loading, local and remote containers above.
    target.mLivePkSettingLl = Utils.findRequiredViewAsType(source, R.id.live_pk_setting_ll, "field 'mLivePkSettingLl'", LinearLayout.class);
    // Method-only binding: no field is assigned, so the view is not cast and any View type under
    // this id works.
    view = Utils.findRequiredView(source, R.id.live_pk_space, "method 'onViewClicked'");
    livePkSpaceView = view;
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
    LivePkFragment target = this.target;
    // Guards against a repeat unbind; the rest of the method works on the local copy read just
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown below, so even a failure during teardown leaves later calls
    // rejected by the guard.
    this.target = null;

    // Nulling all 22 fields drops the fragment's references to the view hierarchy, so touching any
    // of them after unbind gives a NullPointerException instead of using a detached view.
    target.mLivePkLocalAvatarIv = null;
    target.mLivePkLocalNicknameTv = null;
    target.mLivePkLocalLl = null;
    target.mLivePkLoadingView = null;
    target.mLivePkWaitingTimeTv = null;
    target.mLivePkLoadingLl = null;
    target.mLivePkRemoteAvatarIv = null;
    target.mLivePkRemoteNicknameTv = null;
    target.mLivePkRemoteLl = null;
    target.mLivePkCancelBtn = null;
    target.mLivePkWaitingLl = null;
    target.mLivePkDuration5Ll = null;
    target.mLivePkDuration10Ll = null;
    target.mLivePkDuration15Ll = null;
    target.mLivePkDurationOptionalLl = null;
    target.mLivePkDurationOptionalEt = null;
    target.mLivePkRulesBeansLl = null;
    target.mLivePkRulesAllGiftLl = null;
    target.mLivePkRulesOptionalGiftLl = null;
    target.mLivePkRulesOptionalGiftTv = null;
    target.mLivePkStartBtn = null;
    target.mLivePkSettingLl = null;

    // Each listener's anonymous class captured the final target parameter. Removing all 11
    // listeners releases the fragment from the views, and nulling each stored view releases it
    // from this binding.
    livePkCancelBtnView.setOnClickListener(null);
    livePkCancelBtnView = null;
    livePkDuration5LlView.setOnClickListener(null);
    livePkDuration5LlView = null;
    livePkDuration10LlView.setOnClickListener(null);
    livePkDuration10LlView = null;
    livePkDuration15LlView.setOnClickListener(null);
    livePkDuration15LlView = null;
    livePkDurationOptionalLlView.setOnClickListener(null);
    livePkDurationOptionalLlView = null;
    livePkDurationOptionalEtView.setOnClickListener(null);
    livePkDurationOptionalEtView = null;
    livePkRulesBeansLlView.setOnClickListener(null);
    livePkRulesBeansLlView = null;
    livePkRulesAllGiftLlView.setOnClickListener(null);
    livePkRulesAllGiftLlView = null;
    livePkRulesOptionalGiftLlView.setOnClickListener(null);
    livePkRulesOptionalGiftLlView = null;
    livePkStartBtnView.setOnClickListener(null);
    livePkStartBtnView = null;
    // Clears the last reference to the space view, which no fragment field ever held.
    livePkSpaceView.setOnClickListener(null);
    livePkSpaceView = null;
  }
}
