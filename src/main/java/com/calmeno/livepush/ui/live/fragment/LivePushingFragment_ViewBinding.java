/*
 * Connects the views of an inflated layout to fields of LivePushingFragment and sends taps on
 * selected views to the fragment's onViewClicked, then undoes all of it in unbind. The constructor
 * looks up each view in source by resource id and casts it to the field's type. For every
 * clickable view it also keeps the raw view in a private field here and attaches a debouncing
 * listener. unbind clears the fragment's fields and removes those listeners. It must run once
 * after a constructor call that returned normally; a second call throws.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;
import com.calmeno.livepush.widget.PKView;
import com.calmeno.livepush.widget.RedTipTextView;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Holds the fragment being bound plus one raw reference to each clickable view; these are the only
 * state shared between the constructor and unbind.
 */
public class LivePushingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and a null value marks the
   * bindings as already cleared.
   */
  private LivePushingFragment target;

  /**
   * Raw view kept only so unbind can remove its click listener; the fragment's typed field for the
   * same view is cleared separately.
   */
  private View mLivePushingCloseTvView;

  private View mLivePushingActiveOneRlView;

  private View mLivePushingActiveTwoRlView;

  private View mLivePushingActiveLlView;

  private View mLivePushingMessageTvView;

  private View mLivePushingShareTvView;

  private View mLivePushingRangeTvView;

  private View mLivePushingBeautyTvView;

  private View mLivePushingCameraTvView;

  private View mLivePushingMoreTvView;

  private View mLivePushingFlashLightTvView;

  private View mLivePushingDanmakuTvView;

  private View mLivePushingImgNobleOpenView;

  private View livePushingMicTvView;

  private View liveMicCancleRlView;

  private View liveMicPkCancleRlView;

  private View liveMicConnectingTipView;

  /**
   * Must run on the main thread with source already inflated from a layout that has every id named
   * below. The constructor either assigns all fields or throws partway, leaving some fragment
   * fields assigned and this binder unusable.
   */
  @UiThread
  public LivePushingFragment_ViewBinding(final LivePushingFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view: it receives the untyped lookup, is cast for
    // the fragment's field, and is then stored for unbind.
    View view;
    // A lookup throws if the id is absent from source or the view is not of the requested class;
    // the quoted text names the field so that error points at the broken binding.
    target.mLivePushingRootRl = Utils.findRequiredViewAsType(source, R.id.live_pushing_root_rl, "field 'mLivePushingRootRl'", RelativeLayout.class);
    target.mLivePushingAvatarIv = Utils.findRequiredViewAsType(source, R.id.live_pushing_avatar_iv, "field 'mLivePushingAvatarIv'", ImageView.class);
    target.mLivePushingNicknameTv = Utils.findRequiredViewAsType(source, R.id.live_pushing_nickname_tv, "field 'mLivePushingNicknameTv'", TextView.class);
    target.mLivePushingViewerNumberTv = Utils.findRequiredViewAsType(source, R.id.live_pushing_viewer_number_tv, "field 'mLivePushingViewerNumberTv'", TextView.class);
    // Clickable views take two steps, an untyped lookup and then a cast, so the untyped view can
    // be stored and given a listener; the description names the field and the handler method.
    view = Utils.findRequiredView(source, R.id.live_pushing_close_tv, "field 'mLivePushingCloseTv' and method 'onViewClicked'");
    target.mLivePushingCloseTv = Utils.castView(view, R.id.live_pushing_close_tv, "field 'mLivePushingCloseTv'", TextView.class);
    // Stored before the listener is attached so unbind can later find this exact view and detach
    // it.
    mLivePushingCloseTvView = view;
    // DebouncingOnClickListener drops a click that follows another one too quickly, so a quick
    // double tap reaches the handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same method with the view that was tapped,
        // so onViewClicked has to tell its click sources apart from p0.
        target.onViewClicked(p0);
      }
    });
    target.mLivePushingTopLl = Utils.findRequiredViewAsType(source, R.id.live_pushing_top_ll, "field 'mLivePushingTopLl'", LinearLayout.class);
    target.mLivePushingTimeTv = Utils.findRequiredViewAsType(source, R.id.live_pushing_time_tv, "field 'mLivePushingTimeTv'", TextView.class);
    target.mLivePushingStreamStatusTv = Utils.findRequiredViewAsType(source, R.id.live_pushing_stream_status_tv, "field 'mLivePushingStreamStatusTv'", TextView.class);
    target.mLivePushingStreamInfoLl = Utils.findRequiredViewAsType(source, R.id.live_pushing_stream_info_ll, "field 'mLivePushingStreamInfoLl'", LinearLayout.class);
    // Only the enclosing container of this active area gets a listener; its image and text views
    // are bound as plain fields.
    target.mLivePushingActiveOneIv = Utils.findRequiredViewAsType(source, R.id.live_pushing_active_one_iv, "field 'mLivePushingActiveOneIv'", ImageView.class);
    target.mLivePushingActiveOneTv = Utils.findRequiredViewAsType(source, R.id.live_pushing_active_one_tv, "field 'mLivePushingActiveOneTv'", TextView.class);
    // Both active containers and the active row are separate click sources, and each is wired the
    // same way.
    view = Utils.findRequiredView(source, R.id.live_pushing_active_one_rl, "field 'mLivePushingActiveOneRl' and method 'onViewClicked'");
    target.mLivePushingActiveOneRl = Utils.castView(view, R.id.live_pushing_active_one_rl, "field 'mLivePushingActiveOneRl'", RelativeLayout.class);
    mLivePushingActiveOneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLivePushingActiveTwoIv = Utils.findRequiredViewAsType(source, R.id.live_pushing_active_two_iv, "field 'mLivePushingActiveTwoIv'", ImageView.class);
    target.mLivePushingActiveTwoTv = Utils.findRequiredViewAsType(source, R.id.live_pushing_active_two_tv, "field 'mLivePushingActiveTwoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_pushing_active_two_rl, "field 'mLivePushingActiveTwoRl' and method 'onViewClicked'");
    target.mLivePushingActiveTwoRl = Utils.castView(view, R.id.live_pushing_active_two_rl, "field 'mLivePushingActiveTwoRl'", RelativeLayout.class);
    mLivePushingActiveTwoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same two-step lookup, cast and store as above, with the row bound to a LinearLayout field.
    view = Utils.findRequiredView(source, R.id.live_pushing_active_ll, "field 'mLivePushingActiveLl' and method 'onViewClicked'");
    target.mLivePushingActiveLl = Utils.castView(view, R.id.live_pushing_active_ll, "field 'mLivePushingActiveLl'", LinearLayout.class);
    mLivePushingActiveLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain bindings with no listener: the fragment reads or changes these views but gets no taps
    // from them here.
    target.mLivePushingDanmakuLv = Utils.findRequiredViewAsType(source, R.id.live_pushing_danmaku_lv, "field 'mLivePushingDanmakuLv'", ListView.class);
    target.mLivePushingDanmakuFl = Utils.findRequiredViewAsType(source, R.id.live_pushing_danmaku_fl, "field 'mLivePushingDanmakuFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.live_pushing_message_tv, "field 'mLivePushingMessageTv' and method 'onViewClicked'");
    target.mLivePushingMessageTv = Utils.castView(view, R.id.live_pushing_message_tv, "field 'mLivePushingMessageTv'", TextView.class);
    mLivePushingMessageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pushing_share_tv, "field 'mLivePushingShareTv' and method 'onViewClicked'");
    target.mLivePushingShareTv = Utils.castView(view, R.id.live_pushing_share_tv, "field 'mLivePushingShareTv'", TextView.class);
    mLivePushingShareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pushing_range_tv, "field 'mLivePushingRangeTv' and method 'onViewClicked'");
    target.mLivePushingRangeTv = Utils.castView(view, R.id.live_pushing_range_tv, "field 'mLivePushingRangeTv'", TextView.class);
    mLivePushingRangeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pushing_beauty_tv, "field 'mLivePushingBeautyTv' and method 'onViewClicked'");
    target.mLivePushingBeautyTv = Utils.castView(view, R.id.live_pushing_beauty_tv, "field 'mLivePushingBeautyTv'", TextView.class);
    mLivePushingBeautyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pushing_camera_tv, "field 'mLivePushingCameraTv' and method 'onViewClicked'");
    target.mLivePushingCameraTv = Utils.castView(view, R.id.live_pushing_camera_tv, "field 'mLivePushingCameraTv'", TextView.class);
    mLivePushingCameraTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pushing_more_tv, "field 'mLivePushingMoreTv' and method 'onViewClicked'");
    target.mLivePushingMoreTv = Utils.castView(view, R.id.live_pushing_more_tv, "field 'mLivePushingMoreTv'", TextView.class);
    mLivePushingMoreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings row is bound without a listener; taps come only from its buttons that are bound
    // separately.
    target.mLivePushingSettingsLl = Utils.findRequiredViewAsType(source, R.id.live_pushing_settings_ll, "field 'mLivePushingSettingsLl'", LinearLayout.class);
    target.mLivePushingCountDownTv = Utils.findRequiredViewAsType(source, R.id.live_pushing_countdown_tv, "field 'mLivePushingCountDownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_pushing_flashlight_tv, "field 'mLivePushingFlashLightTv' and method 'onViewClicked'");
    target.mLivePushingFlashLightTv = Utils.castView(view, R.id.live_pushing_flashlight_tv, "field 'mLivePushingFlashLightTv'", TextView.class);
    mLivePushingFlashLightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pushing_danmaku_tv, "field 'mLivePushingDanmakuTv' and method 'onViewClicked'");
    target.mLivePushingDanmakuTv = Utils.castView(view, R.id.live_pushing_danmaku_tv, "field 'mLivePushingDanmakuTv'", TextView.class);
    mLivePushingDanmakuTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLivePushingMoreLl = Utils.findRequiredViewAsType(source, R.id.live_pushing_more_ll, "field 'mLivePushingMoreLl'", LinearLayout.class);
    // The notice group, including its close image, is bound without any listener here, so a tap on
    // that image does not reach onViewClicked.
    target.mLivePushingNoticeFl = Utils.findRequiredViewAsType(source, R.id.live_pushing_notice_fl, "field 'mLivePushingNoticeFl'", FrameLayout.class);
    target.mLivePushingNoticeTypeIv = Utils.findRequiredViewAsType(source, R.id.live_pushing_notice_type_iv, "field 'mLivePushingNoticeTypeIv'", ImageView.class);
    target.mLivePushingNoticeCloseIv = Utils.findRequiredViewAsType(source, R.id.live_pushing_notice_close_iv, "field 'mLivePushingNoticeCloseIv'", ImageView.class);
    target.mLivePushingNoticeContentTv = Utils.findRequiredViewAsType(source, R.id.live_pushing_notice_content_tv, "field 'mLivePushingNoticeContentTv'", TextView.class);
    // The cast target is ImageView, so the layout must give this id an ImageView or a subclass of
    // it.
    view = Utils.findRequiredView(source, R.id.live_pushing_img_noble_open, "field 'mLivePushingImgNobleOpen' and method 'onViewClicked'");
    target.mLivePushingImgNobleOpen = Utils.castView(view, R.id.live_pushing_img_noble_open, "field 'mLivePushingImgNobleOpen'", ImageView.class);
    mLivePushingImgNobleOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLivePushingNobleSeat = Utils.findRequiredViewAsType(source, R.id.live_pushing_noble_seat, "field 'mLivePushingNobleSeat'", RecyclerView.class);
    // Cast to the app's own RedTipTextView, so the view for this id in the layout must be that
    // widget or a subclass, or the cast step throws.
    view = Utils.findRequiredView(source, R.id.live_pushing_mic_tv, "field 'livePushingMicTv' and method 'onViewClicked'");
    target.livePushingMicTv = Utils.castView(view, R.id.live_pushing_mic_tv, "field 'livePushingMicTv'", RedTipTextView.class);
    livePushingMicTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two cancel containers are separate click sources that go to the same handler as the
    // rest.
    view = Utils.findRequiredView(source, R.id.live_mic_cancle_rl, "field 'liveMicCancleRl' and method 'onViewClicked'");
    target.liveMicCancleRl = Utils.castView(view, R.id.live_mic_cancle_rl, "field 'liveMicCancleRl'", RelativeLayout.class);
    liveMicCancleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_mic_pk_cancle_rl, "field 'liveMicPkCancleRl' and method 'onViewClicked'");
    target.liveMicPkCancleRl = Utils.castView(view, R.id.live_mic_pk_cancle_rl, "field 'liveMicPkCancleRl'", RelativeLayout.class);
    liveMicPkCancleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The mic panel and the connecting tip's image and nickname are plain fields; only the
    // enclosing tip container below receives clicks.
    target.liveMicShowMicUi = Utils.findRequiredViewAsType(source, R.id.live_mic_show_mic_ui, "field 'liveMicShowMicUi'", LinearLayout.class);
    target.liveMicConnectingTipIv = Utils.findRequiredViewAsType(source, R.id.live_mic_connecting_tip_iv, "field 'liveMicConnectingTipIv'", ImageView.class);
    target.liveMicConnectinNickname = Utils.findRequiredViewAsType(source, R.id.live_mic_connectin_nickname, "field 'liveMicConnectinNickname'", TextView.class);
    // Last of the clickable views; with it stored, each raw-view field of this class holds a view
    // that unbind will detach.
    view = Utils.findRequiredView(source, R.id.live_mic_connecting_tip, "field 'liveMicConnectingTip' and method 'onViewClicked'");
    target.liveMicConnectingTip = Utils.castView(view, R.id.live_mic_connecting_tip, "field 'liveMicConnectingTip'", RelativeLayout.class);
    liveMicConnectingTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are plain typed bindings with no listener, bound last after all
    // clickable views.
    target.mPKView = Utils.findRequiredViewAsType(source, R.id.live_pushing_pk_view, "field 'mPKView'", PKView.class);
    target.mLivePushingAnimRl = Utils.findRequiredViewAsType(source, R.id.live_pushing_anim_rl, "field 'mLivePushingAnimRl'", RelativeLayout.class);
    // Bound as a plain SurfaceView field; nothing here touches its surface.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    // IDanmakuView is an interface from the danmaku library, so the view found for this id must
    // implement it for the cast to pass.
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'mDanmakuView'", IDanmakuView.class);
  }

  /**
   * Subclasses that override this method must still call it, as the annotation requires, or the
   * fragment keeps its views and the listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fields are still reached
    // through the local.
    LivePushingFragment target = this.target;
    // A second call, or a call on a binder whose target was cleared, fails here before touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as cleared before any field is reset, so a repeated call hits the check
    // above.
    this.target = null;

    // Clears every view field that the constructor assigned, including those without listeners, so
    // the fragment holds no views of the torn-down layout.
    target.mLivePushingRootRl = null;
    target.mLivePushingAvatarIv = null;
    target.mLivePushingNicknameTv = null;
    target.mLivePushingViewerNumberTv = null;
    target.mLivePushingCloseTv = null;
    target.mLivePushingTopLl = null;
    target.mLivePushingTimeTv = null;
    target.mLivePushingStreamStatusTv = null;
    target.mLivePushingStreamInfoLl = null;
    target.mLivePushingActiveOneIv = null;
    target.mLivePushingActiveOneTv = null;
    target.mLivePushingActiveOneRl = null;
    target.mLivePushingActiveTwoIv = null;
    target.mLivePushingActiveTwoTv = null;
    target.mLivePushingActiveTwoRl = null;
    target.mLivePushingActiveLl = null;
    target.mLivePushingDanmakuLv = null;
    target.mLivePushingDanmakuFl = null;
    target.mLivePushingMessageTv = null;
    target.mLivePushingShareTv = null;
    target.mLivePushingRangeTv = null;
    target.mLivePushingBeautyTv = null;
    target.mLivePushingCameraTv = null;
    target.mLivePushingMoreTv = null;
    target.mLivePushingSettingsLl = null;
    target.mLivePushingCountDownTv = null;
    target.mLivePushingFlashLightTv = null;
    target.mLivePushingDanmakuTv = null;
    target.mLivePushingMoreLl = null;
    target.mLivePushingNoticeFl = null;
    target.mLivePushingNoticeTypeIv = null;
    target.mLivePushingNoticeCloseIv = null;
    target.mLivePushingNoticeContentTv = null;
    target.mLivePushingImgNobleOpen = null;
    target.mLivePushingNobleSeat = null;
    target.livePushingMicTv = null;
    target.liveMicCancleRl = null;
    target.liveMicPkCancleRl = null;
    target.liveMicShowMicUi = null;
    target.liveMicConnectingTipIv = null;
    target.liveMicConnectinNickname = null;
    target.liveMicConnectingTip = null;
    target.mPKView = null;
    target.mLivePushingAnimRl = null;
    target.mSurfaceView = null;
    target.mDanmakuView = null;

    // Each anonymous listener keeps the final target captured by the constructor, so a view that
    // outlives the fragment would keep the fragment reachable through it. Detaching the listener
    // cuts that link. No null check is needed because a constructor that returned normally has set
    // each of these fields.
    mLivePushingCloseTvView.setOnClickListener(null);
    // Dropping the raw view as well keeps this binder from keeping the old view tree reachable.
    mLivePushingCloseTvView = null;
    mLivePushingActiveOneRlView.setOnClickListener(null);
    mLivePushingActiveOneRlView = null;
    mLivePushingActiveTwoRlView.setOnClickListener(null);
    mLivePushingActiveTwoRlView = null;
    mLivePushingActiveLlView.setOnClickListener(null);
    mLivePushingActiveLlView = null;
    mLivePushingMessageTvView.setOnClickListener(null);
    mLivePushingMessageTvView = null;
    mLivePushingShareTvView.setOnClickListener(null);
    mLivePushingShareTvView = null;
    mLivePushingRangeTvView.setOnClickListener(null);
    mLivePushingRangeTvView = null;
    mLivePushingBeautyTvView.setOnClickListener(null);
    mLivePushingBeautyTvView = null;
    mLivePushingCameraTvView.setOnClickListener(null);
    mLivePushingCameraTvView = null;
    mLivePushingMoreTvView.setOnClickListener(null);
    mLivePushingMoreTvView = null;
    mLivePushingFlashLightTvView.setOnClickListener(null);
    mLivePushingFlashLightTvView = null;
    mLivePushingDanmakuTvView.setOnClickListener(null);
    mLivePushingDanmakuTvView = null;
    mLivePushingImgNobleOpenView.setOnClickListener(null);
    mLivePushingImgNobleOpenView = null;
    livePushingMicTvView.setOnClickListener(null);
    livePushingMicTvView = null;
    liveMicCancleRlView.setOnClickListener(null);
    liveMicCancleRlView = null;
    liveMicPkCancleRlView.setOnClickListener(null);
    liveMicPkCancleRlView = null;
    // Last listener to be detached; after this line the binder holds no views and no target.
    liveMicConnectingTipView.setOnClickListener(null);
    liveMicConnectingTipView = null;
  }
}
