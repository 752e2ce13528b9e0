package com.calmeno.livepush.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

/**
 * Connects SplashActivity's ad image and skip views to its layout; all three send clicks to
 * onViewClicked.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View startBgView;

  private View startSkipView;

  private View startSkipCountDownView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The decor view is searched, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // The ad image and both skip views share onViewClicked, which must branch on the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.start_bg, "field 'startBg' and method 'onViewClicked'");
    target.startBg = Utils.castView(view, R.id.start_bg, "field 'startBg'", ImageView.class);
    startBgView = view;
    // The debouncing listener keeps a quick double tap from running the handler twice before the
    // first tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_skip, "field 'startSkip' and method 'onViewClicked'");
    target.startSkip = Utils.castView(view, R.id.start_skip, "field 'startSkip'", FrameLayout.class);
    startSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_skip_count_down, "field 'startSkipCountDown' and method 'onViewClicked'");
    target.startSkipCountDown = Utils.castView(view, R.id.start_skip_count_down, "field 'startSkipCountDown'", TextView.class);
    startSkipCountDownView = view;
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
    SplashActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startBg = null;
    target.startSkip = null;
    target.startSkipCountDown = null;

    // Detaching the listeners drops their hold on the activity.
    startBgView.setOnClickListener(null);
    startBgView = null;
    startSkipView.setOnClickListener(null);
    startSkipView = null;
    startSkipCountDownView.setOnClickListener(null);
    startSkipCountDownView = null;
  }
}
