package com.calmeno.livepush.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.calmeno.livepush.R;

/**
 * Connects NobleDialogFragment's list and empty view to its layout, and the close view to onClick.
 */
public class NobleDialogFragment_ViewBinding implements Unbinder {
  private NobleDialogFragment target;

  private View closeView;

  @UiThread
  public NobleDialogFragment_ViewBinding(final NobleDialogFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", IRecyclerView.class);
    // The field names stand as declared on the fragment.
    target.noble_no_rl = Utils.findRequiredViewAsType(source, R.id.noble_no_rl, "field 'noble_no_rl'", RelativeLayout.class);
    // The close view has no field on the fragment. It is held only here so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView = view;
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
    NobleDialogFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noble_no_rl = null;

    // This drops the anonymous listener's reference to the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
