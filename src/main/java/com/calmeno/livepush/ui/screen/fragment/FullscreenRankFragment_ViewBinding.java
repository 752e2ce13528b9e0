package com.calmeno.livepush.ui.screen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

/**
 * Butter Knife binding of FullscreenRankFragment: the list, the day/week/total tabs and the close
 * image, whose click goes to onClick.
 */
public class FullscreenRankFragment_ViewBinding implements Unbinder {
  private FullscreenRankFragment target;

  private View imgCloseView;

  @UiThread
  public FullscreenRankFragment_ViewBinding(final FullscreenRankFragment target, View source) {
    this.target = target;

    View view;
    // The layout element must be a RecyclerView or a subclass, or binding throws.
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // Only the close image gets a click listener. The radio group gets none here.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenRankFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irc = null;
    target.radioGroup = null;
    target.img_close = null;

    // Detaching the listener drops its hold on the fragment.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
