package com.calmeno.livepush.ui.screen.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.screen.widget.CopywritingCanvas;

/**
 * Butter Knife binding of CopywritingFragment: the bar's views and the canvas; save, back and add
 * go to onViewClicked.
 */
public class CopywritingFragment_ViewBinding implements Unbinder {
  private CopywritingFragment target;

  private View backIvView;
  private View saveTvView;
  private View addLlView;

  @UiThread
  public CopywritingFragment_ViewBinding(final CopywritingFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong type throws when the fragment's view is bound.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // add_tv is bound without a listener. Taps for adding are taken by add_ll.
    target.addTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'addTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_ll, "field 'addLl' and method 'onViewClicked'");
    target.addLl = Utils.castView(view, R.id.add_ll, "field 'addLl'", LinearLayout.class);
    addLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout element must be a CopywritingCanvas, or castView throws.
    target.mCopywritingCanvas = Utils.findRequiredViewAsType(source, R.id.copywriting_canvas, "field 'mCopywritingCanvas'", CopywritingCanvas.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopywritingFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.addTv = null;
    target.addLl = null;
    target.saveTv = null;
    target.mCopywritingCanvas = null;

    // Detaching the listeners drops their hold on the fragment.
    backIvView.setOnClickListener(null);
    backIvView = null;
    addLlView.setOnClickListener(null);
    addLlView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
