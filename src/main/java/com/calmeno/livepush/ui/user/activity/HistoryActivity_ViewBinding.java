/*
 * Binds HistoryActivity's view fields to the views found under a root view and routes clicks on
 * the time label to onViewClicked. The one-argument constructor uses the activity window's decor
 * view as that root. unbind reverses the work by clearing every bound field and detaching the
 * click listener. It may run only once; a second call throws IllegalStateException.
 */
package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View historyTimeTvView;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type, so the layout must
    // contain all of these views.
    target.mHistoryTitleBar = Utils.findRequiredViewAsType(source, R.id.history_title_bar, "field 'mHistoryTitleBar'", NormalTitleBar.class);
    target.mHistoryOverviewRbtn = Utils.findRequiredViewAsType(source, R.id.history_overview_rbtn, "field 'mHistoryOverviewRbtn'", RadioButton.class);
    target.mHistoryRecordRbtn = Utils.findRequiredViewAsType(source, R.id.history_record_rbtn, "field 'mHistoryRecordRbtn'", RadioButton.class);
    // The time label is both a field and a click target, so it is looked up once, cast for the
    // field, and given a debouncing listener that forwards the clicked view to onViewClicked.
    View view = Utils.findRequiredView(source, R.id.history_time_tv, "field 'mHistoryTimeTv' and method 'onViewClicked'");
    target.mHistoryTimeTv = Utils.castView(view, R.id.history_time_tv, "field 'mHistoryTimeTv'", TextView.class);
    historyTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHistoryOverviewRcv = Utils.findRequiredViewAsType(source, R.id.history_overview_rcv, "field 'mHistoryOverviewRcv'", RecyclerView.class);
    target.mHistoryOverviewLl = Utils.findRequiredViewAsType(source, R.id.history_overview_ll, "field 'mHistoryOverviewLl'", LinearLayout.class);
    target.mHistoryRecordRcv = Utils.findRequiredViewAsType(source, R.id.history_record_rcv, "field 'mHistoryRecordRcv'", RecyclerView.class);
    target.mHistoryRecordLl = Utils.findRequiredViewAsType(source, R.id.history_record_ll, "field 'mHistoryRecordLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryTitleBar = null;
    target.mHistoryOverviewRbtn = null;
    target.mHistoryRecordRbtn = null;
    target.mHistoryTimeTv = null;
    target.mHistoryOverviewRcv = null;
    target.mHistoryOverviewLl = null;
    target.mHistoryRecordRcv = null;
    target.mHistoryRecordLl = null;

    // Removing the listener drops its captured reference to the activity.
    historyTimeTvView.setOnClickListener(null);
    historyTimeTvView = null;
  }
}
