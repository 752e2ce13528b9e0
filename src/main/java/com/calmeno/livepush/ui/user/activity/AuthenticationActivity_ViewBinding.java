package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;

/**
 * Binds the real-name verification screen's title bar, the name, ID-card and QQ fields and the
 * next button into AuthenticationActivity fields; the screen sets the button's listener itself.
 */
public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Uses the decor view, so call this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // hold all five.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.user_card_editText = Utils.findRequiredViewAsType(source, R.id.user_card, "field 'user_card_editText'", EditText.class);
    target.user_name_editText = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name_editText'", EditText.class);
    target.user_qq = Utils.findRequiredViewAsType(source, R.id.user_qq, "field 'user_qq'", EditText.class);
    // Only the field is bound here; no click listener is attached.
    target.go_next = Utils.findRequiredViewAsType(source, R.id.go_next, "field 'go_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationActivity target = this.target;
    // Unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the views are not kept after unbind.
    target.titleBar = null;
    target.user_card_editText = null;
    target.user_name_editText = null;
    target.user_qq = null;
    target.go_next = null;
  }
}
