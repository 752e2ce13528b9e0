package com.calmeno.livepush.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;

/**
 * Binds the earnings screen's views into EarningsActivity fields; the month text goes to
 * onViewClicked.
 */
public class EarningsActivity_ViewBinding implements Unbinder {
  private EarningsActivity target;

  /**
   * Kept apart from the field so unbind can still remove the listener after the field is nulled.
   */
  private View viewEarningsTimeTv;

  @UiThread
  public EarningsActivity_ViewBinding(EarningsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningsActivity_ViewBinding(final EarningsActivity target, View source) {
    this.target = target;

    View view;
    target.mEarningsTitleBar = Utils.findRequiredViewAsType(source, R.id.earnings_title_bar, "field 'mEarningsTitleBar'", NormalTitleBar.class);
    target.mEarningsSumTv = Utils.findRequiredViewAsType(source, R.id.earnings_sum_tv, "field 'mEarningsSumTv'", TextView.class);
    // One lookup serves both the field and the click; castView then checks it is a TextView.
    view = Utils.findRequiredView(source, R.id.earnings_time_tv, "field 'mEarningsTimeTv' and method 'onViewClicked'");
    target.mEarningsTimeTv = Utils.castView(view, R.id.earnings_time_tv, "field 'mEarningsTimeTv'", TextView.class);
    viewEarningsTimeTv = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the clicked view and must tell it apart by id.
        target.onViewClicked(p0);
      }
    });
    target.earnings_gift_rbtn = Utils.findRequiredViewAsType(source, R.id.earnings_gift_rbtn, "field 'earnings_gift_rbtn'", RadioButton.class);
    target.earnings_noble_rbtn = Utils.findRequiredViewAsType(source, R.id.earnings_noble_rbtn, "field 'earnings_noble_rbtn'", RadioButton.class);
    target.earnings_pager = Utils.findRequiredViewAsType(source, R.id.earnings_pager, "field 'earnings_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEarningsTitleBar = null;
    target.mEarningsSumTv = null;
    target.mEarningsTimeTv = null;
    target.earnings_gift_rbtn = null;
    target.earnings_noble_rbtn = null;
    target.earnings_pager = null;

    // The listener captures the activity, so it is removed here to release it.
    viewEarningsTimeTv.setOnClickListener(null);
    viewEarningsTimeTv = null;
  }
}
