/*
 * Binds ForgetPassActivity's annotated fields to the views in its layout using ButterKnife, and
 * wires the four clickable views to the activity's onClick. The constructor finds each view by id
 * in the source view and casts it to the field's type, so a missing or wrong-typed view fails at
 * bind time. Every click listener forwards to target.onClick, which branches on the view id.
 * unbind undoes all of this once, by clearing the target, nulling each field and detaching the
 * stored click listeners.
 */
package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.CleanableEditText;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;
import com.calmeno.livepush.widget.HourglassView;

public class ForgetPassActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ForgetPassActivity target;

  /**
   * The four View fields keep the clickable views so unbind can remove their listeners; the
   * mail_find_tx view is held only here, since the activity has no field for it.
   */
  private View view2131230812;

  private View view2131231457;

  private View view2131231075;

  private View view2131231339;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's hierarchy can
   * be found.
   */
  @UiThread
  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.phone_line = Utils.findRequiredViewAsType(source, R.id.phone_line, "field 'phone_line'", ImageView.class);
    target.mail_line = Utils.findRequiredViewAsType(source, R.id.mail_line, "field 'mail_line'", ImageView.class);
    target.phone_find_ll = Utils.findRequiredViewAsType(source, R.id.phone_find_ll, "field 'phone_find_ll'", LinearLayout.class);
    // Found first as a plain View so the same reference can be cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.area_ll, "field 'area_ll' and method 'onClick'");
    target.area_ll = Utils.castView(view, R.id.area_ll, "field 'area_ll'", LinearLayout.class);
    view2131230812 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, then passes the view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.area_txt = Utils.findRequiredViewAsType(source, R.id.area_txt, "field 'area_txt'", TextView.class);
    target.phone_num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", CleanableEditText.class);
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", HourglassView.class);
    target.code_txt = Utils.findRequiredViewAsType(source, R.id.code_txt, "field 'code_txt'", CleanableEditText.class);
    target.pass_txt_1 = Utils.findRequiredViewAsType(source, R.id.pass_txt_1, "field 'pass_txt_1'", CleanableEditText.class);
    target.pass_txt_2 = Utils.findRequiredViewAsType(source, R.id.pass_txt_2, "field 'pass_txt_2'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.phone_find_tx, "field 'phone_find_tx' and method 'onClick'");
    target.phone_find_tx = Utils.castView(view, R.id.phone_find_tx, "field 'phone_find_tx'", TextView.class);
    view2131231457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.i_know, "field 'i_know' and method 'onClick'");
    target.i_know = Utils.castView(view, R.id.i_know, "field 'i_know'", TextView.class);
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mail_txt = Utils.findRequiredViewAsType(source, R.id.mail_txt, "field 'mail_txt'", CleanableEditText.class);
    target.mail_find_ll = Utils.findRequiredViewAsType(source, R.id.mail_find_ll, "field 'mail_find_ll'", RelativeLayout.class);
    target.email_complete = Utils.findRequiredViewAsType(source, R.id.email_complete, "field 'email_complete'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    // Bound only for its click, since the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.mail_find_tx, "method 'onClick'");
    view2131231339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws if bindings were already cleared, so it must be called at most once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ForgetPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind throw instead of repeating
    // the cleanup.
    this.target = null;

    target.titleBar = null;
    target.radioGroup = null;
    target.phone_line = null;
    target.mail_line = null;
    target.phone_find_ll = null;
    target.area_ll = null;
    target.area_txt = null;
    target.phone_num = null;
    target.get_code = null;
    target.code_txt = null;
    target.pass_txt_1 = null;
    target.pass_txt_2 = null;
    target.phone_find_tx = null;
    target.i_know = null;
    target.mail_txt = null;
    target.mail_find_ll = null;
    target.email_complete = null;
    target.rootView = null;

    // Detaching the listeners drops their references to the activity, and the stored views are
    // then released.
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131231457.setOnClickListener(null);
    view2131231457 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231339.setOnClickListener(null);
    view2131231339 = null;
  }
}
