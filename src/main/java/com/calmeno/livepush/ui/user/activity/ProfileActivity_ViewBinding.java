/*
 * Binds a ProfileActivity to the views of its layout by looking up each required id under a root
 * view, casting it to the widget type the activity field expects and storing it there. Fifteen of
 * those views also get a debouncing click listener, and every listener forwards to the activity's
 * single onViewClicked, which must tell the clicks apart by the view it receives. The binder keeps
 * its own reference to each clickable view so that unbind can later detach the listeners. It also
 * clears every field it filled in the activity. unbind may run only once per binder, and the
 * constructor must run while the layout is already in place, because every lookup here is
 * required.
 */
package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;
import com.calmeno.livepush.widget.MineWaveView;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private ProfileActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity holds its own cast copy in
   * mProfileBackIv.
   */
  private View profileBackIvView;

  private View profileMessageIvView;

  private View profileAccountRlView;

  private View profileEarningsRlView;

  private View profileHistoryRlView;

  private View profileRoomNumberRlView;

  private View profileSubscribeRlView;

  private View profileExpRlView;

  private View profileFansRlView;

  private View profileRoomManagerRlView;

  private View settingCheckMicRlView;

  /**
   * This view and the three that follow get a click listener but no activity field, so this binder
   * holds the only reference that unbind uses to detach them.
   */
  private View anchorNoticeRlView;

  private View qqFansRlView;

  private View roomAdvanceRlView;

  private View muteRlView;

  /**
   * Uses the window's decor view as the search root. The activity's content must already be
   * attached, otherwise the first required lookup throws.
   */
  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose subtree contains all the ids below; a missing id or a wrong
   * widget type throws IllegalStateException, and the quoted text names the field or method in
   * that message.
   */
  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that is both stored and clicked, so one lookup serves
    // the cast, the saved reference and the listener.
    View view;
    // Typed lookup in one step; it throws if the view under this id is not a MineWaveView.
    target.mProfileWaveView = Utils.findRequiredViewAsType(source, R.id.profile_wave_view, "field 'mProfileWaveView'", MineWaveView.class);
    // Untyped lookup first, because the same View is needed for the activity field, the saved
    // reference and the listener below.
    view = Utils.findRequiredView(source, R.id.profile_back_iv, "field 'mProfileBackIv' and method 'onViewClicked'");
    // The cast is checked against ImageView; a layout change to another widget type fails here at
    // bind time rather than later in the activity.
    target.mProfileBackIv = Utils.castView(view, R.id.profile_back_iv, "field 'mProfileBackIv'", ImageView.class);
    profileBackIvView = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been re-enabled on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onViewClicked can branch on its id; every listener in
        // this constructor calls this same method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_message_iv, "field 'mProfileMessageIv' and method 'onViewClicked'");
    target.mProfileMessageIv = Utils.castView(view, R.id.profile_message_iv, "field 'mProfileMessageIv'", ImageView.class);
    profileMessageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here to the next findRequiredView call are only stored, not made clickable.
    target.mProfileAvatarIv = Utils.findRequiredViewAsType(source, R.id.profile_avatar_iv, "field 'mProfileAvatarIv'", ImageView.class);
    target.mProfileAvatarRl = Utils.findRequiredViewAsType(source, R.id.profile_avatar_rl, "field 'mProfileAvatarRl'", RelativeLayout.class);
    target.mProfileUsernameTv = Utils.findRequiredViewAsType(source, R.id.profile_username_tv, "field 'mProfileUsernameTv'", TextView.class);
    target.mProfileUsernameRl = Utils.findRequiredViewAsType(source, R.id.profile_username_rl, "field 'mProfileUsernameRl'", RelativeLayout.class);
    target.mProfileMaobiTv = Utils.findRequiredViewAsType(source, R.id.profile_maobi_tv, "field 'mProfileMaobiTv'", TextView.class);
    target.mProfileMaodouTv = Utils.findRequiredViewAsType(source, R.id.profile_maodou_tv, "field 'mProfileMaodouTv'", TextView.class);
    target.mProfileAccountMoreIv = Utils.findRequiredViewAsType(source, R.id.profile_account_more_iv, "field 'mProfileAccountMoreIv'", ImageView.class);
    // The whole account row is clickable, while the more-arrow image above it is bound only as a
    // field.
    view = Utils.findRequiredView(source, R.id.profile_account_rl, "field 'mProfileAccountRl' and method 'onViewClicked'");
    target.mProfileAccountRl = Utils.castView(view, R.id.profile_account_rl, "field 'mProfileAccountRl'", RelativeLayout.class);
    profileAccountRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProfileHeadRl = Utils.findRequiredViewAsType(source, R.id.profile_head_rl, "field 'mProfileHeadRl'", RelativeLayout.class);
    target.mProfileEarningsIv = Utils.findRequiredViewAsType(source, R.id.profile_earnings_iv, "field 'mProfileEarningsIv'", ImageView.class);
    target.mProfileEarningsTv = Utils.findRequiredViewAsType(source, R.id.profile_earnings_tv, "field 'mProfileEarningsTv'", TextView.class);
    // Each row in the list below follows the same pattern: icon, title and value views are bound
    // as fields, and only the enclosing RelativeLayout gets the click listener.
    view = Utils.findRequiredView(source, R.id.profile_earnings_rl, "field 'mProfileEarningsRl' and method 'onViewClicked'");
    target.mProfileEarningsRl = Utils.castView(view, R.id.profile_earnings_rl, "field 'mProfileEarningsRl'", RelativeLayout.class);
    profileEarningsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProfileHistoryIv = Utils.findRequiredViewAsType(source, R.id.profile_history_iv, "field 'mProfileHistoryIv'", ImageView.class);
    target.mProfileHistoryTitleTv = Utils.findRequiredViewAsType(source, R.id.profile_history_title_tv, "field 'mProfileHistoryTitleTv'", TextView.class);
    target.mProfileHistoryTv = Utils.findRequiredViewAsType(source, R.id.profile_history_tv, "field 'mProfileHistoryTv'", TextView.class);
    target.mProfileHistoryMoreIv = Utils.findRequiredViewAsType(source, R.id.profile_history_more_iv, "field 'mProfileHistoryMoreIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.profile_history_rl, "field 'mProfileHistoryRl' and method 'onViewClicked'");
    target.mProfileHistoryRl = Utils.castView(view, R.id.profile_history_rl, "field 'mProfileHistoryRl'", RelativeLayout.class);
    profileHistoryRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProfileRoomNumberIv = Utils.findRequiredViewAsType(source, R.id.profile_room_number_iv, "field 'mProfileRoomNumberIv'", ImageView.class);
    target.mProfileRoomNumberTitleTv = Utils.findRequiredViewAsType(source, R.id.profile_room_number_title_tv, "field 'mProfileRoomNumberTitleTv'", TextView.class);
    target.mProfileRoomNumberTv = Utils.findRequiredViewAsType(source, R.id.profile_room_number_tv, "field 'mProfileRoomNumberTv'", TextView.class);
    target.mProfileRoomNumberMoreIv = Utils.findRequiredViewAsType(source, R.id.profile_room_number_more_iv, "field 'mProfileRoomNumberMoreIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.profile_room_number_rl, "field 'mProfileRoomNumberRl' and method 'onViewClicked'");
    target.mProfileRoomNumberRl = Utils.castView(view, R.id.profile_room_number_rl, "field 'mProfileRoomNumberRl'", RelativeLayout.class);
    profileRoomNumberRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProfileSubscribeIv = Utils.findRequiredViewAsType(source, R.id.profile_subscribe_iv, "field 'mProfileSubscribeIv'", ImageView.class);
    target.mProfileSubscribeTitleTv = Utils.findRequiredViewAsType(source, R.id.profile_subscribe_title_tv, "field 'mProfileSubscribeTitleTv'", TextView.class);
    target.mProfileSubscribeTv = Utils.findRequiredViewAsType(source, R.id.profile_subscribe_tv, "field 'mProfileSubscribeTv'", TextView.class);
    target.mProfileSubscribeMoreIv = Utils.findRequiredViewAsType(source, R.id.profile_subscribe_more_iv, "field 'mProfileSubscribeMoreIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.profile_subscribe_rl, "field 'mProfileSubscribeRl' and method 'onViewClicked'");
    target.mProfileSubscribeRl = Utils.castView(view, R.id.profile_subscribe_rl, "field 'mProfileSubscribeRl'", RelativeLayout.class);
    profileSubscribeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProfileExpIv = Utils.findRequiredViewAsType(source, R.id.profile_exp_iv, "field 'mProfileExpIv'", ImageView.class);
    target.mProfileExpTitleTv = Utils.findRequiredViewAsType(source, R.id.profile_exp_title_tv, "field 'mProfileExpTitleTv'", TextView.class);
    target.mProfileExpTv = Utils.findRequiredViewAsType(source, R.id.profile_exp_tv, "field 'mProfileExpTv'", TextView.class);
    target.mProfileExpMoreIv = Utils.findRequiredViewAsType(source, R.id.profile_exp_more_iv, "field 'mProfileExpMoreIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.profile_exp_rl, "field 'mProfileExpRl' and method 'onViewClicked'");
    target.mProfileExpRl = Utils.castView(view, R.id.profile_exp_rl, "field 'mProfileExpRl'", RelativeLayout.class);
    profileExpRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProfileFansIv = Utils.findRequiredViewAsType(source, R.id.profile_fans_iv, "field 'mProfileFansIv'", ImageView.class);
    target.mProfileFansTitleTv = Utils.findRequiredViewAsType(source, R.id.profile_fans_title_tv, "field 'mProfileFansTitleTv'", TextView.class);
    // Unlike the other value views, this one is cast to EditText, so the layout element under
    // profile_fans_tv must be an EditText or subclass or binding fails here.
    target.mProfileFansTv = Utils.findRequiredViewAsType(source, R.id.profile_fans_tv, "field 'mProfileFansTv'", EditText.class);
    target.mProfileFansMoreIv = Utils.findRequiredViewAsType(source, R.id.profile_fans_more_iv, "field 'mProfileFansMoreIv'", ImageView.class);
    // Clicks on the fans row reach onViewClicked with the row view, not the EditText inside it.
    view = Utils.findRequiredView(source, R.id.profile_fans_rl, "field 'mProfileFansRl' and method 'onViewClicked'");
    target.mProfileFansRl = Utils.castView(view, R.id.profile_fans_rl, "field 'mProfileFansRl'", RelativeLayout.class);
    profileFansRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProfileRoomManagerIv = Utils.findRequiredViewAsType(source, R.id.profile_room_manager_iv, "field 'mProfileRoomManagerIv'", ImageView.class);
    target.mProfileRoomManagerTitleTv = Utils.findRequiredViewAsType(source, R.id.profile_room_manager_title_tv, "field 'mProfileRoomManagerTitleTv'", TextView.class);
    target.mProfileRoomManagerTv = Utils.findRequiredViewAsType(source, R.id.profile_room_manager_tv, "field 'mProfileRoomManagerTv'", TextView.class);
    target.mProfileRoomManagerMoreIv = Utils.findRequiredViewAsType(source, R.id.profile_room_manager_more_iv, "field 'mProfileRoomManagerMoreIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.profile_room_manager_rl, "field 'mProfileRoomManagerRl' and method 'onViewClicked'");
    target.mProfileRoomManagerRl = Utils.castView(view, R.id.profile_room_manager_rl, "field 'mProfileRoomManagerRl'", RelativeLayout.class);
    profileRoomManagerRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Root layout bound as a field only; it gets no listener.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.settingMicTv = Utils.findRequiredViewAsType(source, R.id.setting_mic_tv, "field 'settingMicTv'", TextView.class);
    // Microphone-check row: settingMicTv above is display only, and this row is the clickable
    // part.
    view = Utils.findRequiredView(source, R.id.setting_check_mic_rl, "field 'settingCheckMicRl' and method 'onViewClicked'");
    target.settingCheckMicRl = Utils.castView(view, R.id.setting_check_mic_rl, "field 'settingCheckMicRl'", RelativeLayout.class);
    settingCheckMicRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup with no field, so the description names only the method; the view is reachable
    // afterwards only through anchorNoticeRlView.
    view = Utils.findRequiredView(source, R.id.anchor_notice_rl, "method 'onViewClicked'");
    anchorNoticeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same field-less pattern as the anchor notice row; the activity cannot read this view from a
    // field.
    view = Utils.findRequiredView(source, R.id.qq_fans_rl, "method 'onViewClicked'");
    qqFansRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field-less clickable row, kept only in roomAdvanceRlView for later detaching.
    view = Utils.findRequiredView(source, R.id.room_advance_rl, "method 'onViewClicked'");
    roomAdvanceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; all fifteen listeners share the same handler, so adding a clickable view means
    // handling its id in onViewClicked too.
    view = Utils.findRequiredView(source, R.id.mute_rl, "method 'onViewClicked'");
    muteRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, which the CallSuper annotation marks for lint
   * checks.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the field can be cleared before the views are released.
    ProfileActivity target = this.target;
    // A second call, or a call on an already cleared binder, fails here instead of dereferencing
    // null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that this binder marks itself unbound even while the rest of this method
    // runs.
    this.target = null;

    // Nulls each activity field that the constructor filled; the four field-less rows have nothing
    // to clear on the activity.
    target.mProfileWaveView = null;
    target.mProfileBackIv = null;
    target.mProfileMessageIv = null;
    target.mProfileAvatarIv = null;
    target.mProfileAvatarRl = null;
    target.mProfileUsernameTv = null;
    target.mProfileUsernameRl = null;
    target.mProfileMaobiTv = null;
    target.mProfileMaodouTv = null;
    target.mProfileAccountMoreIv = null;
    target.mProfileAccountRl = null;
    target.mProfileHeadRl = null;
    target.mProfileEarningsIv = null;
    target.mProfileEarningsTv = null;
    target.mProfileEarningsRl = null;
    target.mProfileHistoryIv = null;
    target.mProfileHistoryTitleTv = null;
    target.mProfileHistoryTv = null;
    target.mProfileHistoryMoreIv = null;
    target.mProfileHistoryRl = null;
    target.mProfileRoomNumberIv = null;
    target.mProfileRoomNumberTitleTv = null;
    target.mProfileRoomNumberTv = null;
    target.mProfileRoomNumberMoreIv = null;
    target.mProfileRoomNumberRl = null;
    target.mProfileSubscribeIv = null;
    target.mProfileSubscribeTitleTv = null;
    target.mProfileSubscribeTv = null;
    target.mProfileSubscribeMoreIv = null;
    target.mProfileSubscribeRl = null;
    target.mProfileExpIv = null;
    target.mProfileExpTitleTv = null;
    target.mProfileExpTv = null;
    target.mProfileExpMoreIv = null;
    target.mProfileExpRl = null;
    target.mProfileFansIv = null;
    target.mProfileFansTitleTv = null;
    target.mProfileFansTv = null;
    target.mProfileFansMoreIv = null;
    target.mProfileFansRl = null;
    target.mProfileRoomManagerIv = null;
    target.mProfileRoomManagerTitleTv = null;
    target.mProfileRoomManagerTv = null;
    target.mProfileRoomManagerMoreIv = null;
    target.mProfileRoomManagerRl = null;
    target.mMainLayout = null;
    target.settingMicTv = null;
    target.settingCheckMicRl = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer reference it; every saved view is non-null here because the constructor's required
    // lookups either set it or threw.
    profileBackIvView.setOnClickListener(null);
    profileBackIvView = null;
    profileMessageIvView.setOnClickListener(null);
    profileMessageIvView = null;
    profileAccountRlView.setOnClickListener(null);
    profileAccountRlView = null;
    profileEarningsRlView.setOnClickListener(null);
    profileEarningsRlView = null;
    profileHistoryRlView.setOnClickListener(null);
    profileHistoryRlView = null;
    profileRoomNumberRlView.setOnClickListener(null);
    profileRoomNumberRlView = null;
    profileSubscribeRlView.setOnClickListener(null);
    profileSubscribeRlView = null;
    profileExpRlView.setOnClickListener(null);
    profileExpRlView = null;
    profileFansRlView.setOnClickListener(null);
    profileFansRlView = null;
    profileRoomManagerRlView.setOnClickListener(null);
    profileRoomManagerRlView = null;
    // Order here does not matter; each view is detached and then its saved reference is cleared.
    settingCheckMicRlView.setOnClickListener(null);
    settingCheckMicRlView = null;
    // These last four rows have no activity field, so detaching through the saved reference is the
    // only cleanup they get.
    anchorNoticeRlView.setOnClickListener(null);
    anchorNoticeRlView = null;
    qqFansRlView.setOnClickListener(null);
    qqFansRlView = null;
    roomAdvanceRlView.setOnClickListener(null);
    roomAdvanceRlView = null;
    // After this line the binder holds no views and no target, and a further unbind throws at the
    // null check above.
    muteRlView.setOnClickListener(null);
    muteRlView = null;
  }
}
