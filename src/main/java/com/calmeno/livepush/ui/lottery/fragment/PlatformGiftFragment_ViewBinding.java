/*
 * Binds the view fields of PlatformGiftFragment from a root view and routes clicks on the
 * condition, prize-name and required-gift labels to its onViewClicked. unbind later clears those
 * fields and listeners. It relies on ButterKnife's Utils lookups and on DebouncingOnClickListener.
 */
package com.calmeno.livepush.ui.lottery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

public class PlatformGiftFragment_ViewBinding implements Unbinder {
  private PlatformGiftFragment target;

  private View view2131231018;

  private View view2131231394;

  private View view2131230901;

  @UiThread
  public PlatformGiftFragment_ViewBinding(final PlatformGiftFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing from the layout or
    // the view has the wrong type, so a layout change fails at bind time rather than later.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.barrage_pass_rl = Utils.findRequiredViewAsType(source, R.id.barrage_pass_rl, "field 'barrage_pass_rl'", LinearLayout.class);
    target.gift_pass_rl = Utils.findRequiredViewAsType(source, R.id.gift_pass_rl, "field 'gift_pass_rl'", LinearLayout.class);
    target.passEt = Utils.findRequiredViewAsType(source, R.id.passEt, "field 'passEt'", EditText.class);
    target.gift_num = Utils.findRequiredViewAsType(source, R.id.gift_num, "field 'gift_num'", EditText.class);
    // The three clickable labels are found as plain views first, so the same reference can be cast
    // into the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.condition, "field 'condition' and method 'onViewClicked'");
    target.condition = Utils.castView(view, R.id.condition, "field 'condition'", TextView.class);
    view2131230901 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not open a popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_name, "field 'gift_name' and method 'onViewClicked'");
    target.gift_name = Utils.castView(view, R.id.gift_name, "field 'gift_name'", TextView.class);
    view2131231018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.needName, "field 'needName' and method 'onViewClicked'");
    target.needName = Utils.castView(view, R.id.needName, "field 'needName'", TextView.class);
    view2131231394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.needNum = Utils.findRequiredViewAsType(source, R.id.needNum, "field 'needNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformGiftFragment target = this.target;
    // A second unbind throws instead of failing on the click-holder fields, which are already null
    // by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.barrage_pass_rl = null;
    target.gift_pass_rl = null;
    target.passEt = null;
    target.gift_num = null;
    target.condition = null;
    target.gift_name = null;
    target.needName = null;
    target.needNum = null;

    // The kept view references let the listeners be removed here, after the target's own fields
    // have been nulled, which releases the anonymous listeners that still capture the fragment.
    view2131231018.setOnClickListener(null);
    view2131231018 = null;
    view2131231394.setOnClickListener(null);
    view2131231394 = null;
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
  }
}
