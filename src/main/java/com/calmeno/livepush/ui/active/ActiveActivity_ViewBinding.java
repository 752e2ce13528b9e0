package com.calmeno.livepush.ui.active;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;
import com.calmeno.livepush.widget.BridgeWebView;

/**
 * Binds the web page screen's views into ActiveActivity fields and routes the back, close and share
 * clicks to its onClick.
 */
public class ActiveActivity_ViewBinding implements Unbinder {
  private ActiveActivity target;

  private View viewIvBack;

  private View viewImageRight;

  private View viewCloseNotTitleIv;

  private View viewWebClose;

  @UiThread
  public ActiveActivity_ViewBinding(ActiveActivity target) {
    // The single-argument form searches the window's decor view, so setContentView must have run
    // before this, or the required views are not found and binding throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveActivity_ViewBinding(final ActiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // TextView. The quoted text only names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is kept here because unbind nulls the target's fields first and still has to detach
    // this listener.
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views go to the one onClick, which has to tell them apart by the view
        // it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onClick'");
    target.imageRight = Utils.castView(view, R.id.image_right, "field 'imageRight'", ImageView.class);
    viewImageRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBarlr = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarlr'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_not_title_iv, "field 'closeNotTitleIv' and method 'onClick'");
    target.closeNotTitleIv = Utils.castView(view, R.id.close_not_title_iv, "field 'closeNotTitleIv'", ImageView.class);
    viewCloseNotTitleIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWeview = Utils.findRequiredViewAsType(source, R.id.weview, "field 'mWeview'", BridgeWebView.class);
    view = Utils.findRequiredView(source, R.id.web_close, "field 'webClose' and method 'onClick'");
    target.webClose = Utils.castView(view, R.id.web_close, "field 'webClose'", ImageView.class);
    viewWebClose = view;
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
    ActiveActivity target = this.target;
    // A second unbind throws. Clearing target first makes every later call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.ivBack = null;
    target.imageRight = null;
    target.titleBarlr = null;
    target.closeNotTitleIv = null;
    target.mWeview = null;
    target.webClose = null;

    // Removing the listeners drops their hold on the activity, which each anonymous listener
    // captures through target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewImageRight.setOnClickListener(null);
    viewImageRight = null;
    viewCloseNotTitleIv.setOnClickListener(null);
    viewCloseNotTitleIv = null;
    viewWebClose.setOnClickListener(null);
    viewWebClose = null;
  }
}
