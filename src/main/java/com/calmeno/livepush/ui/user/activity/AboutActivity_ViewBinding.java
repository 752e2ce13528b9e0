package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;

/**
 * Binds the about screen's title bar and version text into AboutActivity fields.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, when the screen binds.
    target.mAboutTitleBar = Utils.findRequiredViewAsType(source, R.id.about_title_bar, "field 'mAboutTitleBar'", NormalTitleBar.class);
    target.mAboutAppVersion = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'mAboutAppVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutTitleBar = null;
    target.mAboutAppVersion = null;
  }
}
