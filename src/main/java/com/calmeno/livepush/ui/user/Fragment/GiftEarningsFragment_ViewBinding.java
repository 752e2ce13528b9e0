/*
 * Binds the four annotated view fields of GiftEarningsFragment by looking each id up in the source
 * view, and sets them to null again on unbind. Every lookup is required, so a layout missing any
 * of these ids fails during binding with a message naming the field.
 */
package com.calmeno.livepush.ui.user.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.calmeno.livepush.R;

public class GiftEarningsFragment_ViewBinding implements Unbinder {
  private GiftEarningsFragment target;

  @UiThread
  public GiftEarningsFragment_ViewBinding(GiftEarningsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the view is present and its class before assigning
    // it.
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", LinearLayout.class);
    target.emptyLogo = Utils.findRequiredViewAsType(source, R.id.empty_logo, "field 'emptyLogo'", ImageView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftEarningsFragment target = this.target;
    // target is set to null on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment keeps no references to the bound views.
    target.irc = null;
    target.empty_rl = null;
    target.emptyLogo = null;
    target.emptyTitle = null;
  }
}
