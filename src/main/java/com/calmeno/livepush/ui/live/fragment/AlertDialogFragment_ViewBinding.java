/*
 * Binds the views of an AlertDialogFragment layout onto that fragment's fields and sends clicks on
 * five of them (btn_4, img_close, btn_1, btn_2, btn_3) to the fragment's single onClick(View)
 * method. The constructor takes the inflated root as source, looks up each id once, casts it to
 * the declared widget type and stores it on the target. The clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind clears every
 * fragment field set here and every listener, and may be called only once per binding.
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

public class AlertDialogFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value afterwards marks this binding as already
   * cleared.
   */
  private AlertDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other four View fields
   * below serve the same purpose for their views.
   */
  private View btn4View;

  private View imgCloseView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  @UiThread
  public AlertDialogFragment_ViewBinding(final AlertDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is absent from source or the
    // view is not of the requested class, so a layout change that drops or retypes a view shows up
    // here rather than as a later null field.
    target.nobleFanguan = Utils.findRequiredViewAsType(source, R.id.noble_fanguan, "field 'nobleFanguan'", ImageView.class);
    target.nobleAnchorLever = Utils.findRequiredViewAsType(source, R.id.noble_anchor_lever, "field 'nobleAnchorLever'", ImageView.class);
    target.nobleFenseTxt = Utils.findRequiredViewAsType(source, R.id.noble_fense_txt, "field 'nobleFenseTxt'", TextView.class);
    target.nobleFenseRl = Utils.findRequiredViewAsType(source, R.id.noble_fense_rl, "field 'nobleFenseRl'", RelativeLayout.class);
    target.nobleAnchorBadge = Utils.findRequiredViewAsType(source, R.id.noble_anchor_badge, "field 'nobleAnchorBadge'", LinearLayout.class);
    target.nobleAnchorBadgeTwo = Utils.findRequiredViewAsType(source, R.id.noble_anchor_badge_two, "field 'nobleAnchorBadgeTwo'", ImageView.class);
    target.nobleAnchorBadgeThree = Utils.findRequiredViewAsType(source, R.id.noble_anchor_badge_three, "field 'nobleAnchorBadgeThree'", ImageView.class);
    target.nobleAnchorBadgeFour = Utils.findRequiredViewAsType(source, R.id.noble_anchor_badge_four, "field 'nobleAnchorBadgeFour'", ImageView.class);
    // Clickable views are fetched untyped first so the same reference can be cast into the
    // fragment field and also keep the listener; the description names both the field and the
    // onClick method it feeds.
    view = Utils.findRequiredView(source, R.id.btn_4, "field 'btn4' and method 'onClick'");
    target.btn4 = Utils.castView(view, R.id.btn_4, "field 'btn4'", Button.class);
    btn4View = view;
    // All five listeners forward to the one target.onClick, so the fragment has to tell the
    // buttons apart by the clicked view; the debouncing base ignores a click that arrives before
    // the previous debounced click has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btn_rl_4 = Utils.findRequiredViewAsType(source, R.id.btn_rl_4, "field 'btn_rl_4'", RelativeLayout.class);
    target.bageRl = Utils.findRequiredViewAsType(source, R.id.bage_rl, "field 'bageRl'", LinearLayout.class);
    target.rankNobleIcon = Utils.findRequiredViewAsType(source, R.id.rank_noble_icon, "field 'rankNobleIcon'", ImageView.class);
    target.nobleRlBack = Utils.findRequiredViewAsType(source, R.id.noble_rl_back, "field 'nobleRlBack'", RelativeLayout.class);
    target.txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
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
    AlertDialogFragment target = this.target;
    // Calling unbind a second time throws instead of silently passing, because this.target is
    // nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the views of this layout, so they can
    // be collected even if the fragment object lives on.
    target.nobleFanguan = null;
    target.nobleAnchorLever = null;
    target.nobleFenseTxt = null;
    target.nobleFenseRl = null;
    target.nobleAnchorBadge = null;
    target.nobleAnchorBadgeTwo = null;
    target.nobleAnchorBadgeThree = null;
    target.nobleAnchorBadgeFour = null;
    target.btn4 = null;
    target.btn_rl_4 = null;
    target.bageRl = null;
    target.rankNobleIcon = null;
    target.nobleRlBack = null;
    target.txt_msg = null;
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

    // Each listener is an anonymous class that captures target, so removing it stops the views
    // from holding the fragment after unbind.
    btn4View.setOnClickListener(null);
    btn4View = null;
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
