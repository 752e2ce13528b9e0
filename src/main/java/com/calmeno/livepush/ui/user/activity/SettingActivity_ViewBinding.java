/*
 * Binds the settings screen's layout views to fields of a SettingActivity and sends clicks on five
 * rows to its onViewClicked, then undoes both in unbind. The two-argument constructor does every
 * lookup against a source view, and the one-argument form passes the activity window's decor view
 * as that source. Each clickable row is kept in a view field so that unbind can detach its
 * listener later. unbind may run only once, and after it the activity's bound fields are null.
 */
package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private SettingActivity target;

  /**
   * Keeps the channel-switch row so unbind can remove the click listener it was given; the four
   * view fields below do the same for the clear-cache, about-us, check-update and connect-us rows.
   */
  private View view2131231657;

  private View view2131231668;

  private View view2131231652;

  private View view2131231664;

  private View view2131230904;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks up ids across the whole window, so the activity's content view must already be set, or
    // the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class; the quoted string only names the field in that error message.
    target.mSettingChannelSwitchIv = Utils.findRequiredViewAsType(source, R.id.setting_channel_switch_iv, "field 'mSettingChannelSwitchIv'", ImageView.class);
    target.mSettingChannelSwitchTv = Utils.findRequiredViewAsType(source, R.id.setting_channel_switch_tv, "field 'mSettingChannelSwitchTv'", TextView.class);
    target.mSettingChannelTv = Utils.findRequiredViewAsType(source, R.id.setting_channel_tv, "field 'mSettingChannelTv'", TextView.class);
    target.mSettingChannelSwitchMoreIv = Utils.findRequiredViewAsType(source, R.id.setting_channel_switch_more_iv, "field 'mSettingChannelSwitchMoreIv'", ImageView.class);
    // This row is both a field and a click target, so it is found untyped first, then cast for the
    // field, then kept for listener cleanup.
    view = Utils.findRequiredView(source, R.id.setting_channel_switch_rl, "field 'mSettingChannelSwitchRl' and method 'onViewClicked'");
    target.mSettingChannelSwitchRl = Utils.castView(view, R.id.setting_channel_switch_rl, "field 'mSettingChannelSwitchRl'", RelativeLayout.class);
    view2131231657 = view;
    // A click that arrives on any debounced view before the main thread has run the reset posted
    // by an earlier click is dropped, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows share this one handler, which must tell them apart by the clicked view p0.
        target.onViewClicked(p0);
      }
    });
    target.mSettingClearCacheIv = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache_iv, "field 'mSettingClearCacheIv'", ImageView.class);
    target.mSettingClearCacheTv = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache_tv, "field 'mSettingClearCacheTv'", TextView.class);
    target.mSettingCacheTv = Utils.findRequiredViewAsType(source, R.id.setting_cache_tv, "field 'mSettingCacheTv'", TextView.class);
    target.mSettingClearCacheMoreIv = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache_more_iv, "field 'mSettingClearCacheMoreIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_clear_cache_rl, "field 'mSettingClearCacheRl' and method 'onViewClicked'");
    target.mSettingClearCacheRl = Utils.castView(view, R.id.setting_clear_cache_rl, "field 'mSettingClearCacheRl'", RelativeLayout.class);
    view2131231668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSettingAboutUsIv = Utils.findRequiredViewAsType(source, R.id.setting_about_us_iv, "field 'mSettingAboutUsIv'", ImageView.class);
    target.mSettingAboutUsTv = Utils.findRequiredViewAsType(source, R.id.setting_about_us_tv, "field 'mSettingAboutUsTv'", TextView.class);
    target.mSettingAboutTv = Utils.findRequiredViewAsType(source, R.id.setting_about_tv, "field 'mSettingAboutTv'", TextView.class);
    target.mSettingAboutUsMoreTv = Utils.findRequiredViewAsType(source, R.id.setting_about_us_more_tv, "field 'mSettingAboutUsMoreTv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_about_us_rl, "field 'mSettingAboutUsRl' and method 'onViewClicked'");
    target.mSettingAboutUsRl = Utils.castView(view, R.id.setting_about_us_rl, "field 'mSettingAboutUsRl'", RelativeLayout.class);
    view2131231652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSettingCheckUpdateIv = Utils.findRequiredViewAsType(source, R.id.setting_check_update_iv, "field 'mSettingCheckUpdateIv'", ImageView.class);
    target.mSettingCheckUpdateTv = Utils.findRequiredViewAsType(source, R.id.setting_check_update_tv, "field 'mSettingCheckUpdateTv'", TextView.class);
    target.mSettingUpdateTv = Utils.findRequiredViewAsType(source, R.id.setting_update_tv, "field 'mSettingUpdateTv'", TextView.class);
    target.mSettingUpdateIndicatorIv = Utils.findRequiredViewAsType(source, R.id.setting_update_indicator_iv, "field 'mSettingUpdateIndicatorIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_check_update_rl, "field 'mSettingCheckUpdateRl' and method 'onViewClicked'");
    target.mSettingCheckUpdateRl = Utils.castView(view, R.id.setting_check_update_rl, "field 'mSettingCheckUpdateRl'", RelativeLayout.class);
    view2131231664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSettingTitleBar = Utils.findRequiredViewAsType(source, R.id.setting_title_bar, "field 'mSettingTitleBar'", NormalTitleBar.class);
    // The two mic-open views get fields only; no listener is attached to them here.
    target.settingMicOpenTv = Utils.findRequiredViewAsType(source, R.id.setting_mic_open_tv, "field 'settingMicOpenTv'", TextView.class);
    target.settingMicOpenTi = Utils.findRequiredViewAsType(source, R.id.setting_mic_open_ti, "field 'settingMicOpenTi'", RelativeLayout.class);
    // This row gets only a click listener and no activity field, so unbind clears its listener but
    // has no field to null.
    view = Utils.findRequiredView(source, R.id.connect_us_rl, "method 'onViewClicked'");
    view2131230904 = view;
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
    SettingActivity target = this.target;
    // Reading and clearing target before anything else makes a repeated unbind fail here, before
    // any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to this layout's views.
    target.mSettingChannelSwitchIv = null;
    target.mSettingChannelSwitchTv = null;
    target.mSettingChannelTv = null;
    target.mSettingChannelSwitchMoreIv = null;
    target.mSettingChannelSwitchRl = null;
    target.mSettingClearCacheIv = null;
    target.mSettingClearCacheTv = null;
    target.mSettingCacheTv = null;
    target.mSettingClearCacheMoreIv = null;
    target.mSettingClearCacheRl = null;
    target.mSettingAboutUsIv = null;
    target.mSettingAboutUsTv = null;
    target.mSettingAboutTv = null;
    target.mSettingAboutUsMoreTv = null;
    target.mSettingAboutUsRl = null;
    target.mSettingCheckUpdateIv = null;
    target.mSettingCheckUpdateTv = null;
    target.mSettingUpdateTv = null;
    target.mSettingUpdateIndicatorIv = null;
    target.mSettingCheckUpdateRl = null;
    target.mSettingTitleBar = null;
    target.settingMicOpenTv = null;
    target.settingMicOpenTi = null;

    // Each anonymous listener captures target, so removing it keeps the views from holding on to
    // the activity after unbind; the view fields are nulled as well.
    view2131231657.setOnClickListener(null);
    view2131231657 = null;
    view2131231668.setOnClickListener(null);
    view2131231668 = null;
    view2131231652.setOnClickListener(null);
    view2131231652 = null;
    view2131231664.setOnClickListener(null);
    view2131231664 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
  }
}
