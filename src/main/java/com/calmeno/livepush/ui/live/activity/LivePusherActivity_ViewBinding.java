/*
 * Connects LivePusherActivity's view fields to the views in its layout and forwards clicks back to
 * it. The constructor looks up each id under a root view, checks its type and stores it in the
 * named field of the activity. For clickable views it also installs a debounced listener that
 * calls the activity's onViewClicked with the clicked view. Views that got a listener are also
 * kept in this object's own view fields, so that unbind can detach those listeners and then clear
 * every field it set, leaving the activity with no view references. unbind may run only once per
 * instance.
 */
package com.calmeno.livepush.ui.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

public class LivePusherActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * recognised.
   */
  private LivePusherActivity target;

  /**
   * Each of these view fields holds one view that received a click listener in the constructor,
   * kept so that unbind can remove that listener; views bound without a listener get no such
   * field.
   */
  private View view2131492952;

  private View view2131492953;

  private View view2131492954;

  private View view2131492955;

  private View view2131492956;

  private View view2131492957;

  private View view2131492959;

  private View view2131492960;

  private View view2131492961;

  private View view2131492962;

  private View view2131492963;

  private View view2131492964;

  private View view2131492965;

  private View view2131492966;

  private View view2131492967;

  private View view2131492968;

  private View view2131492971;

  private View view2131492972;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set, or the required lookups fail.
   */
  @UiThread
  public LivePusherActivity_ViewBinding(LivePusherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePusherActivity_ViewBinding(final LivePusherActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup; after each click binding its value is copied into the
    // matching view field before the next lookup overwrites it.
    View view;
    // findRequiredView throws when the id is not found under source, and the quoted description
    // naming the field and method is used in that error message.
    view = Utils.findRequiredView(source, R.id.live_pusher_avatar_iv, "field 'mLivePusherAvatarIv' and method 'onViewClicked'");
    // castView checks the found view against the given class and fails with the field description
    // if it is of another type, so the layout and the field type must agree.
    target.mLivePusherAvatarIv = Utils.castView(view, R.id.live_pusher_avatar_iv, "field 'mLivePusherAvatarIv'", ImageView.class);
    view2131492952 = view;
    // The debouncing listener ignores a further click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this class calls the same onViewClicked with the clicked view,
        // so the activity has to tell them apart, for example by view id.
        target.onViewClicked(p0);
      }
    });
    // The definition, beauty, orientation, camera and setting labels that follow repeat the same
    // pattern: look up, cast, remember in a view field, attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.live_pusher_definition_tv, "field 'mLivePusherDefinitionTv' and method 'onViewClicked'");
    target.mLivePusherDefinitionTv = Utils.castView(view, R.id.live_pusher_definition_tv, "field 'mLivePusherDefinitionTv'", TextView.class);
    view2131492953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pusher_beauty_tv, "field 'mLivePusherBeautyTv' and method 'onViewClicked'");
    target.mLivePusherBeautyTv = Utils.castView(view, R.id.live_pusher_beauty_tv, "field 'mLivePusherBeautyTv'", TextView.class);
    view2131492954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pusher_orientation_tv, "field 'mLivePusherOrientationTv' and method 'onViewClicked'");
    target.mLivePusherOrientationTv = Utils.castView(view, R.id.live_pusher_orientation_tv, "field 'mLivePusherOrientationTv'", TextView.class);
    view2131492955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pusher_camera_tv, "field 'mLivePusherCameraTv' and method 'onViewClicked'");
    target.mLivePusherCameraTv = Utils.castView(view, R.id.live_pusher_camera_tv, "field 'mLivePusherCameraTv'", TextView.class);
    view2131492956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_pusher_setting_tv, "field 'mLivePusherSettingTv' and method 'onViewClicked'");
    target.mLivePusherSettingTv = Utils.castView(view, R.id.live_pusher_setting_tv, "field 'mLivePusherSettingTv'", TextView.class);
    view2131492957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings container, the tag label and the upload label are only bound as fields and
    // get no click listener.
    target.mLivePusherSettingsLl = Utils.findRequiredViewAsType(source, R.id.live_pusher_settings_ll, "field 'mLivePusherSettingsLl'", LinearLayout.class);
    target.mLivePusherLiveTagTv = Utils.findRequiredViewAsType(source, R.id.live_pusher_live_tag_tv, "field 'mLivePusherLiveTagTv'", TextView.class);
    target.mLivePusherUploadTv = Utils.findRequiredViewAsType(source, R.id.live_pusher_upload_tv, "field 'mLivePusherUploadTv'", TextView.class);
    // Both the upload container here and the upload icon below forward their clicks, so
    // onViewClicked has to handle both ids; the upload label and the card between them receive
    // none.
    view = Utils.findRequiredView(source, R.id.live_pusher_upload_rl, "field 'mLivePusherUploadRl' and method 'onViewClicked'");
    target.mLivePusherUploadRl = Utils.castView(view, R.id.live_pusher_upload_rl, "field 'mLivePusherUploadRl'", RelativeLayout.class);
    view2131492959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLivePusherUploadCv = Utils.findRequiredViewAsType(source, R.id.live_pusher_upload_cv, "field 'mLivePusherUploadCv'", CardView.class);
    view = Utils.findRequiredView(source, R.id.live_pusher_upload_iv, "field 'mLivePusherUploadIv' and method 'onViewClicked'");
    target.mLivePusherUploadIv = Utils.castView(view, R.id.live_pusher_upload_iv, "field 'mLivePusherUploadIv'", ImageView.class);
    view2131492962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView already returns a View, so the divider needs no cast and no type check.
    target.mLivePusherDividerView = Utils.findRequiredView(source, R.id.live_pusher_divider_view, "field 'mLivePusherDividerView'");
    view = Utils.findRequiredView(source, R.id.live_pusher_live_category_tv, "field 'mLivePusherLiveCategoryTv' and method 'onViewClicked'");
    target.mLivePusherLiveCategoryTv = Utils.castView(view, R.id.live_pusher_live_category_tv, "field 'mLivePusherLiveCategoryTv'", TextView.class);
    view2131492963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five share icons from here on each get their own listener, so all five ids reach
    // onViewClicked separately.
    view = Utils.findRequiredView(source, R.id.wechat_share, "field 'mWechatShare' and method 'onViewClicked'");
    target.mWechatShare = Utils.castView(view, R.id.wechat_share, "field 'mWechatShare'", ImageView.class);
    view2131492964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monent_share, "field 'mMonentShare' and method 'onViewClicked'");
    target.mMonentShare = Utils.castView(view, R.id.monent_share, "field 'mMonentShare'", ImageView.class);
    view2131492965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sina_share, "field 'mSinaShare' and method 'onViewClicked'");
    target.mSinaShare = Utils.castView(view, R.id.sina_share, "field 'mSinaShare'", ImageView.class);
    view2131492966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_share, "field 'mQqShare' and method 'onViewClicked'");
    target.mQqShare = Utils.castView(view, R.id.qq_share, "field 'mQqShare'", ImageView.class);
    view2131492967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqzone_share, "field 'mQqzoneShare' and method 'onViewClicked'");
    target.mQqzoneShare = Utils.castView(view, R.id.qqzone_share, "field 'mQqzoneShare'", ImageView.class);
    view2131492968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start button is treated like every other clickable view here; its only listener forwards
    // the click to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_startlive, "field 'mBtnStartlive' and method 'onViewClicked'");
    target.mBtnStartlive = Utils.castView(view, R.id.btn_startlive, "field 'mBtnStartlive'", Button.class);
    view2131492971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_page_standard, "field 'mTvPageStandard' and method 'onViewClicked'");
    target.mTvPageStandard = Utils.castView(view, R.id.tv_page_standard, "field 'mTvPageStandard'", TextView.class);
    view2131492972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share row container is only a field; clicks on its icons are handled by the icons' own
    // listeners above.
    target.mLlLiveShare = Utils.findRequiredViewAsType(source, R.id.ll_live_share, "field 'mLlLiveShare'", LinearLayout.class);
    // The two live-type containers are bound last among the clickable views, though their view
    // fields are declared before the upload icon's; each lookup is independent, so this order
    // changes nothing.
    view = Utils.findRequiredView(source, R.id.live_type_normal_ll, "field 'mLiveTypeNormalLl' and method 'onViewClicked'");
    target.mLiveTypeNormalLl = Utils.castView(view, R.id.live_type_normal_ll, "field 'mLiveTypeNormalLl'", RelativeLayout.class);
    view2131492960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_type_game_ll, "field 'mLiveTypeGameLl' and method 'onViewClicked'");
    target.mLiveTypeGameLl = Utils.castView(view, R.id.live_type_game_ll, "field 'mLiveTypeGameLl'", RelativeLayout.class);
    view2131492961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four views, including the room name input and the cover image, are bound as
    // typed fields without listeners.
    target.mLivePusherTypeLl = Utils.findRequiredViewAsType(source, R.id.live_pusher_type_ll, "field 'mLivePusherTypeLl'", LinearLayout.class);
    target.mLayerLivepush = Utils.findRequiredViewAsType(source, R.id.layer_livepush, "field 'mLayerLivepush'", RelativeLayout.class);
    target.mLivePusherEtRoomName = Utils.findRequiredViewAsType(source, R.id.live_pusher_et_roomName, "field 'mLivePusherEtRoomName'", EditText.class);
    target.mLivePusherRoomCover = Utils.findRequiredViewAsType(source, R.id.live_pusher_roomCover, "field 'mLivePusherRoomCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and clears the field before anything else, so a second call throws
    // at the next check instead of releasing the views twice.
    LivePusherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets to null every activity field the constructor assigned, including those that got no
    // listener, so the activity keeps no references to its views afterwards.
    target.mLivePusherAvatarIv = null;
    target.mLivePusherDefinitionTv = null;
    target.mLivePusherBeautyTv = null;
    target.mLivePusherOrientationTv = null;
    target.mLivePusherCameraTv = null;
    target.mLivePusherSettingTv = null;
    target.mLivePusherSettingsLl = null;
    target.mLivePusherUploadIv = null;
    target.mLivePusherUploadTv = null;
    target.mLivePusherUploadRl = null;
    target.mLivePusherUploadCv = null;
    target.mLivePusherLiveTagTv = null;
    target.mLivePusherDividerView = null;
    target.mLivePusherLiveCategoryTv = null;
    target.mWechatShare = null;
    target.mMonentShare = null;
    target.mSinaShare = null;
    target.mQqShare = null;
    target.mQqzoneShare = null;
    target.mBtnStartlive = null;
    target.mTvPageStandard = null;
    target.mLlLiveShare = null;
    target.mLiveTypeNormalLl = null;
    target.mLiveTypeGameLl = null;
    target.mLivePusherTypeLl = null;
    target.mLayerLivepush = null;
    target.mLivePusherEtRoomName = null;
    target.mLivePusherRoomCover = null;

    // Each stored view first loses its listener, which drops that listener's captured reference to
    // the activity, and then the stored reference itself is cleared.
    view2131492952.setOnClickListener(null);
    view2131492952 = null;
    view2131492953.setOnClickListener(null);
    view2131492953 = null;
    view2131492954.setOnClickListener(null);
    view2131492954 = null;
    view2131492955.setOnClickListener(null);
    view2131492955 = null;
    view2131492956.setOnClickListener(null);
    view2131492956 = null;
    view2131492957.setOnClickListener(null);
    view2131492957 = null;
    view2131492959.setOnClickListener(null);
    view2131492959 = null;
    view2131492962.setOnClickListener(null);
    view2131492962 = null;
    view2131492963.setOnClickListener(null);
    view2131492963 = null;
    view2131492964.setOnClickListener(null);
    view2131492964 = null;
    view2131492965.setOnClickListener(null);
    view2131492965 = null;
    view2131492966.setOnClickListener(null);
    view2131492966 = null;
    view2131492967.setOnClickListener(null);
    view2131492967 = null;
    view2131492968.setOnClickListener(null);
    view2131492968 = null;
    view2131492971.setOnClickListener(null);
    view2131492971 = null;
    view2131492972.setOnClickListener(null);
    view2131492972 = null;
    // The live-type views are released last, matching the order in which they were bound.
    view2131492960.setOnClickListener(null);
    view2131492960 = null;
    view2131492961.setOnClickListener(null);
    view2131492961 = null;
  }
}
