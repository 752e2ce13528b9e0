/*
 * Binds LoginActivity's view fields to the views under a root view and sends clicks on five views
 * to the single onViewClicked method. The one-argument constructor takes the window's decor view
 * as that root. Each clickable view is stored in its own field so unbind can detach its listener
 * later. unbind also nulls every bound field and throws IllegalStateException if called a second
 * time.
 */
package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.CleanableEditText;
import com.calmeno.livepush.R;
import com.calmeno.livepush.widget.KeyboardLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One field per clickable view, kept only so that unbind can remove its listener.
   */
  private View findPasswordTvView;

  private View loginTvView;

  private View qqLoginIvView;

  private View stateTvView;

  private View registerTvView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Lookups throw when a required id is absent or its view has the wrong type, so the layout
    // must contain every one of these views.
    target.mUserEt = Utils.findRequiredViewAsType(source, R.id.user_et, "field 'mUserEt'", CleanableEditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", CleanableEditText.class);
    // Each clickable field is found once, cast for the field, and then wired to a debouncing
    // listener that calls onViewClicked with the clicked view.
    View view = Utils.findRequiredView(source, R.id.find_password_tv, "field 'mFindPasswordTv' and method 'onViewClicked'");
    target.mFindPasswordTv = Utils.castView(view, R.id.find_password_tv, "field 'mFindPasswordTv'", TextView.class);
    findPasswordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view variable is reused for each clickable view; its listener is attached before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onViewClicked'");
    target.mLoginTv = Utils.castView(view, R.id.login_tv, "field 'mLoginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mOther = Utils.findRequiredViewAsType(source, R.id.other, "field 'mOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qq_login_iv, "field 'mQqLoginIv' and method 'onViewClicked'");
    target.mQqLoginIv = Utils.castView(view, R.id.qq_login_iv, "field 'mQqLoginIv'", ImageView.class);
    qqLoginIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoginSv = Utils.findRequiredViewAsType(source, R.id.login_sv, "field 'mLoginSv'", ScrollView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", KeyboardLayout.class);
    // Bound as a plain View, with no cast.
    target.mLoginHeadView = Utils.findRequiredView(source, R.id.login_head_view, "field 'mLoginHeadView'");
    target.mLoginContentLl = Utils.findRequiredViewAsType(source, R.id.login_content_ll, "field 'mLoginContentLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.state_tv, "field 'mStateTv' and method 'onViewClicked'");
    target.mStateTv = Utils.castView(view, R.id.state_tv, "field 'mStateTv'", TextView.class);
    stateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The register view has a click handler but no field, so only its listener-holding reference
    // is kept.
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onViewClicked'");
    registerTvView = view;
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
    LoginActivity target = this.target;
    // target is nulled straight after this check, so a repeated unbind fails instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserEt = null;
    target.mPasswordEt = null;
    target.mFindPasswordTv = null;
    target.mLoginTv = null;
    target.mOther = null;
    target.mQqLoginIv = null;
    target.mLoginSv = null;
    target.mRootView = null;
    target.mLoginHeadView = null;
    target.mLoginContentLl = null;
    target.mStateTv = null;

    // Each kept view has its listener removed, and the listeners' captured reference to the
    // activity goes with it; the view references are then dropped.
    findPasswordTvView.setOnClickListener(null);
    findPasswordTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    qqLoginIvView.setOnClickListener(null);
    qqLoginIvView = null;
    stateTvView.setOnClickListener(null);
    stateTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
  }
}
