/*
 * Connects CopywritingEditingFragment to its layout. The constructor looks up each view by id in
 * the source view, casts it and stores it in the fragment's fields, and wires the confirm view's
 * click to onViewClicked. unbind reverses this by clearing those fields and the click listener.
 * Each lookup is required, so a missing or wrongly typed view makes binding fail instead of
 * leaving a null field.
 */
package com.calmeno.livepush.ui.screen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

public class CopywritingEditingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null state is how a second unbind is detected.
   */
  private CopywritingEditingFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View mCopywritingConfirmView;

  @UiThread
  public CopywritingEditingFragment_ViewBinding(final CopywritingEditingFragment target,
      View source) {
    this.target = target;

    View view;
    target.mCopywritingEt = Utils.findRequiredViewAsType(source, R.id.copywriting_et, "field 'mCopywritingEt'", EditText.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.copywriting_confirm_tv, "field 'mCopywritingConfirmTv' and method 'onViewClicked'");
    target.mCopywritingConfirmTv = Utils.castView(view, R.id.copywriting_confirm_tv, "field 'mCopywritingConfirmTv'", TextView.class);
    mCopywritingConfirmView = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCopywritingLl = Utils.findRequiredViewAsType(source, R.id.copywriting_ll, "field 'mCopywritingLl'", LinearLayout.class);
    target.mCopywritingDivider = Utils.findRequiredView(source, R.id.copywriting_divider, "field 'mCopywritingDivider'");
    target.mCopywritingRg = Utils.findRequiredViewAsType(source, R.id.copywriting_rg, "field 'mCopywritingRg'", RadioGroup.class);
    target.mCopywritingRb1 = Utils.findRequiredViewAsType(source, R.id.copywriting_rb1, "field 'mCopywritingRb1'", RadioButton.class);
    target.mCopywritingRb2 = Utils.findRequiredViewAsType(source, R.id.copywriting_rb2, "field 'mCopywritingRb2'", RadioButton.class);
    target.mCopywritingRb3 = Utils.findRequiredViewAsType(source, R.id.copywriting_rb3, "field 'mCopywritingRb3'", RadioButton.class);
    target.mCopywritingRb4 = Utils.findRequiredViewAsType(source, R.id.copywriting_rb4, "field 'mCopywritingRb4'", RadioButton.class);
    target.mCopywritingRb5 = Utils.findRequiredViewAsType(source, R.id.copywriting_rb5, "field 'mCopywritingRb5'", RadioButton.class);
    target.mCopywritingRb6 = Utils.findRequiredViewAsType(source, R.id.copywriting_rb6, "field 'mCopywritingRb6'", RadioButton.class);
    target.mCopywritingRb7 = Utils.findRequiredViewAsType(source, R.id.copywriting_rb7, "field 'mCopywritingRb7'", RadioButton.class);
    target.mCopywritingRb8 = Utils.findRequiredViewAsType(source, R.id.copywriting_rb8, "field 'mCopywritingRb8'", RadioButton.class);
    target.mCopywritingRb9 = Utils.findRequiredViewAsType(source, R.id.copywriting_rb9, "field 'mCopywritingRb9'", RadioButton.class);
  }

  /**
   * Must be called once; a second call throws IllegalStateException because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CopywritingEditingFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so the binding holds no reference to the fragment afterward.
    this.target = null;

    target.mCopywritingEt = null;
    target.mCopywritingConfirmTv = null;
    target.mCopywritingLl = null;
    target.mCopywritingDivider = null;
    target.mCopywritingRg = null;
    target.mCopywritingRb1 = null;
    target.mCopywritingRb2 = null;
    target.mCopywritingRb3 = null;
    target.mCopywritingRb4 = null;
    target.mCopywritingRb5 = null;
    target.mCopywritingRb6 = null;
    target.mCopywritingRb7 = null;
    target.mCopywritingRb8 = null;
    target.mCopywritingRb9 = null;

    // Removes the listener so the confirm view no longer calls into the fragment after unbinding.
    mCopywritingConfirmView.setOnClickListener(null);
    mCopywritingConfirmView = null;
  }
}
