/*
 * Attaches the views of an inflated search layout to the fields of LiveMickListSearchFragment and
 * sends taps on the search row to the fragment's onClick. The constructor does all binding in one
 * pass, and unbind undoes it. Every lookup is required, so the layout must contain all four ids.
 * unbind may run once only, because it clears target and fails if target is already null.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.livepush.R;

public class LiveMickListSearchFragment_ViewBinding implements Unbinder {
  private LiveMickListSearchFragment target;

  /**
   * Keeps the clicked view apart from the fragment's own field, so unbind can still remove its
   * listener after that field has been set to null.
   */
  private View liveMicSearchRlView;

  @UiThread
  public LiveMickListSearchFragment_ViewBinding(final LiveMickListSearchFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from source instead of leaving the field
    // null; the quoted text names the binding in that error.
    target.liveMicKeyEt = Utils.findRequiredViewAsType(source, R.id.live_mic_key_et, "field 'liveMicKeyEt'", EditText.class);
    // One lookup feeds both the field and the click handler; castView then checks that the view
    // really is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.live_mic_search_rl, "field 'liveMicSearchRl' and method 'onClick'");
    target.liveMicSearchRl = Utils.castView(view, R.id.live_mic_search_rl, "field 'liveMicSearchRl'", RelativeLayout.class);
    liveMicSearchRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.livePushingRankMonthRcv = Utils.findRequiredViewAsType(source, R.id.live_pushing_rank_month_rcv, "field 'livePushingRankMonthRcv'", RecyclerView.class);
    target.liveMicEmpty = Utils.findRequiredViewAsType(source, R.id.live_mic_empty, "field 'liveMicEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMickListSearchFragment target = this.target;
    // A second call finds target already null and throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveMicKeyEt = null;
    target.liveMicSearchRl = null;
    target.livePushingRankMonthRcv = null;
    target.liveMicEmpty = null;

    // The anonymous listener captured target, so clearing it stops the view from keeping the
    // fragment reachable.
    liveMicSearchRlView.setOnClickListener(null);
    liveMicSearchRlView = null;
  }
}
