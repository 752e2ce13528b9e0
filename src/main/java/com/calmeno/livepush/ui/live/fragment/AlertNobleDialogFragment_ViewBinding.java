/*
 * Binds the views of an AlertNobleDialogFragment layout onto that fragment's fields and sends
 * clicks on six views (btn_4, noble_info_lr, img_close, btn_1, btn_2, btn_3) to the fragment's one
 * onClick(View) method. The constructor looks up each id in the inflated root, casts it to the
 * declared widget class and writes it into the target. Every clickable view is also remembered
 * here, so unbind can take its listener off again. unbind nulls each fragment field assigned here,
 * detaches the six listeners and refuses a second call.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

public class AlertNobleDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null to detect a repeated call.
   */
  private AlertNobleDialogFragment target;

  /**
   * Stored only for unbind, which must reach the exact view whose listener was set; the five View
   * fields that follow exist for the same reason.
   */
  private View btn4View;

  private View nobleInfoLrView;

  private View imgCloseView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  @UiThread
  public AlertNobleDialogFragment_ViewBinding(final AlertNobleDialogFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup fail with the quoted description,
    // so the fragment's fields are all non-null once this constructor returns.
    target.nobleFanguan = Utils.findRequiredViewAsType(source, R.id.noble_fanguan, "field 'nobleFanguan'", ImageView.class);
    target.nobleAnchorLever = Utils.findRequiredViewAsType(source, R.id.noble_anchor_lever, "field 'nobleAnchorLever'", ImageView.class);
    target.nobleFenseTxt = Utils.findRequiredViewAsType(source, R.id.noble_fense_txt, "field 'nobleFenseTxt'", TextView.class);
    target.nobleFenseRl = Utils.findRequiredViewAsType(source, R.id.noble_fense_rl, "field 'nobleFenseRl'", RelativeLayout.class);
    target.nobleAnchorBadge = Utils.findRequiredViewAsType(source, R.id.noble_anchor_badge, "field 'nobleAnchorBadge'", LinearLayout.class);
    // The clickable views are looked up untyped, cast into the fragment field and then kept in
    // btn4View and its siblings, so one reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_4, "field 'btn4' and method 'onClick'");
    target.btn4 = Utils.castView(view, R.id.btn_4, "field 'btn4'", Button.class);
    btn4View = view;
    // Every listener here calls the same target.onClick, so the fragment must branch on the
    // clicked view to know which of the six was pressed; a click arriving before the previous
    // debounced one is released is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btn_rl_4 = Utils.findRequiredViewAsType(source, R.id.btn_rl_4, "field 'btn_rl_4'", RelativeLayout.class);
    target.bageRl = Utils.findRequiredViewAsType(source, R.id.bage_rl, "field 'bageRl'", LinearLayout.class);
    target.rankNobleIcon = Utils.findRequiredViewAsType(source, R.id.rank_noble_icon, "field 'rankNobleIcon'", ImageView.class);
    // Unlike the buttons, this clickable target is a LinearLayout, so the whole row reacts to
    // taps, not just a child view.
    view = Utils.findRequiredView(source, R.id.noble_info_lr, "field 'nobleInfoLr' and method 'onClick'");
    target.nobleInfoLr = Utils.castView(view, R.id.noble_info_lr, "field 'nobleInfoLr'", LinearLayout.class);
    nobleInfoLrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nobleBackground = Utils.findRequiredViewAsType(source, R.id.noble_background, "field 'nobleBackground'", RelativeLayout.class);
    target.nobleRlBack = Utils.findRequiredViewAsType(source, R.id.noble_rl_back, "field 'nobleRlBack'", RelativeLayout.class);
    target.nobleRlCenter = Utils.findRequiredViewAsType(source, R.id.noble_rl_center, "field 'nobleRlCenter'", RelativeLayout.class);
    target.nobleKonwTv = Utils.findRequiredViewAsType(source, R.id.noble_konw_tv, "field 'nobleKonwTv'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    // The close icon shares the common onClick with the buttons; any dismissal logic lives in the
    // fragment, not here.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btn_rl_1 = Utils.findRequiredViewAsType(source, R.id.btn_rl_1, "field 'btn_rl_1'", RelativeLayout.class);
    target.btn_rl_2 = Utils.findRequiredViewAsType(source, R.id.btn_rl_2, "field 'btn_rl_2'", RelativeLayout.class);
    target.btn_rl_3 = Utils.findRequiredViewAsType(source, R.id.btn_rl_3, "field 'btn_rl_3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'onClick'");
    target.btn_1 = Utils.castView(view, R.id.btn_1, "field 'btn_1'", Button.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn_2' and method 'onClick'");
    target.btn_2 = Utils.castView(view, R.id.btn_2, "field 'btn_2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn_3' and method 'onClick'");
    target.btn_3 = Utils.castView(view, R.id.btn_3, "field 'btn_3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertNobleDialogFragment target = this.target;
    // The check has to come before this.target is nulled; otherwise a repeated call could not be
    // told apart from the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled in the same order they were assigned, releasing its
    // references to this layout's views.
    target.nobleFanguan = null;
    target.nobleAnchorLever = null;
    target.nobleFenseTxt = null;
    target.nobleFenseRl = null;
    target.nobleAnchorBadge = null;
    target.btn4 = null;
    target.btn_rl_4 = null;
    target.bageRl = null;
    target.rankNobleIcon = null;
    target.nobleInfoLr = null;
    target.nobleBackground = null;
    target.nobleRlBack = null;
    target.nobleRlCenter = null;
    target.nobleKonwTv = null;
    target.txt_name = null;
    target.img_close = null;
    target.btn_rl_1 = null;
    target.btn_rl_2 = null;
    target.btn_rl_3 = null;
    target.btn_1 = null;
    target.btn_2 = null;
    target.btn_3 = null;
    target.head = null;
    target.ll_bottom = null;

    // The listeners capture target, so each is removed before its view reference is dropped,
    // leaving no path from the views back to the fragment.
    btn4View.setOnClickListener(null);
    btn4View = null;
    nobleInfoLrView.setOnClickListener(null);
    nobleInfoLrView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
  }
}
