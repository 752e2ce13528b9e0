/*
 * Binds DebugActivity's title bar and server list fields to their views, and clears them again.
 * The constructor looks up each view by id and fails if it is missing or has the wrong type.
 * unbind nulls the same fields and may run only once.
 */
package com.calmeno.livepush.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;

public class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity target;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    // With no explicit root view, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    this.target = target;

    target.mDebugTitleBar = Utils.findRequiredViewAsType(source, R.id.debug_title_bar, "field 'mDebugTitleBar'", NormalTitleBar.class);
    target.mDebugServerRcv = Utils.findRequiredViewAsType(source, R.id.debug_server_rcv, "field 'mDebugServerRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDebugTitleBar = null;
    target.mDebugServerRcv = null;
  }
}
