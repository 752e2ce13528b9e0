package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.CleanableEditText;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;
import com.calmeno.livepush.widget.HourglassView;

/**
 * Binds the registration screen's views into RegisterActivity fields; the register button, the
 * area row and the agreement link go to onClick.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * References to the three clickable views, kept so unbind can detach their listeners after the
   * fields are nulled.
   */
  private View viewAreaLl;

  private View viewRegisterTxt;

  private View viewTxtAgreement;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    // Bound as a field and as a click source; findRequiredView throws if area_ll is missing, and
    // castView throws if it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.area_ll, "field 'area_ll' and method 'onClick'");
    target.area_ll = Utils.castView(view, R.id.area_ll, "field 'area_ll'", LinearLayout.class);
    viewAreaLl = view;
    // All three listeners forward to one onClick, which has to branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.area_txt = Utils.findRequiredViewAsType(source, R.id.area_txt, "field 'area_txt'", TextView.class);
    // get_code is only bound here; it gets no click listener from this class.
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", HourglassView.class);
    target.code_txt = Utils.findRequiredViewAsType(source, R.id.code_txt, "field 'code_txt'", CleanableEditText.class);
    target.name_txt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name_txt'", CleanableEditText.class);
    target.pass_txt_1 = Utils.findRequiredViewAsType(source, R.id.pass_txt_1, "field 'pass_txt_1'", CleanableEditText.class);
    target.pass_txt_2 = Utils.findRequiredViewAsType(source, R.id.pass_txt_2, "field 'pass_txt_2'", CleanableEditText.class);
    target.phone_num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.register_txt, "field 'register_txt' and method 'onClick'");
    target.register_txt = Utils.castView(view, R.id.register_txt, "field 'register_txt'", TextView.class);
    viewRegisterTxt = view;
    // Debounced: a second tap before the main thread re-enables clicks is dropped, so one quick
    // double tap registers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement checkbox is only bound; reading its state is left to the activity.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_agreement, "field 'txt_agreement' and method 'onClick'");
    target.txt_agreement = Utils.castView(view, R.id.txt_agreement, "field 'txt_agreement'", TextView.class);
    viewTxtAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.area_ll = null;
    target.area_txt = null;
    target.get_code = null;
    target.code_txt = null;
    target.name_txt = null;
    target.pass_txt_1 = null;
    target.pass_txt_2 = null;
    target.phone_num = null;
    target.register_txt = null;
    target.checkBox = null;
    target.txt_agreement = null;
    target.rootView = null;

    // The listeners hold the activity, so they are removed before the view references are dropped.
    viewAreaLl.setOnClickListener(null);
    viewAreaLl = null;
    viewRegisterTxt.setOnClickListener(null);
    viewRegisterTxt = null;
    viewTxtAgreement.setOnClickListener(null);
    viewTxtAgreement = null;
  }
}
