package com.calmeno.livepush.ui.lottery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.calmeno.livepush.R;

/**
 * Binds the views of LotteryResuleAlertFragment and routes clicks on every one of them to its
 * onViewClicked, as its @BindView and @OnClick annotations ask; unbind() undoes it and may run
 * only once.
 */
public class LotteryResuleAlertFragment_ViewBinding implements Unbinder {
  private LotteryResuleAlertFragment target;

  /**
   * There is one reference per clicked view. unbind nulls the fragment's fields before detaching
   * listeners, so it needs its own copies.
   */
  private View imgCloseView;
  private View lotteryResultTitleView;
  private View lotteryResultTvView;
  private View lotteryResultTipView;
  private View lotteryResultCenterInfoView;
  private View nobleRlCenterView;
  private View lotteryRecyclerViewView;
  private View gotoLotteryListInfoView;
  private View lotteryResultNoPersonView;

  @UiThread
  public LotteryResuleAlertFragment_ViewBinding(final LotteryResuleAlertFragment target, View source) {
    this.target = target;

    View view;
    // Every view here goes to onViewClicked, which must branch on the clicked view. Each id must
    // exist with the cast type, or binding throws when the fragment's view is bound.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // setOnClickListener also makes the view clickable, so text and layout views here take taps
    // they would otherwise pass on.
    view.setOnClickListener(click(target));
    view = Utils.findRequiredView(source, R.id.lottery_result_title, "field 'lotteryResultTitle' and method 'onViewClicked'");
    target.lotteryResultTitle = Utils.castView(view, R.id.lottery_result_title, "field 'lotteryResultTitle'", RelativeLayout.class);
    lotteryResultTitleView = view;
    view.setOnClickListener(click(target));
    view = Utils.findRequiredView(source, R.id.lottery_result_tv, "field 'lotteryResultTv' and method 'onViewClicked'");
    target.lotteryResultTv = Utils.castView(view, R.id.lottery_result_tv, "field 'lotteryResultTv'", TextView.class);
    lotteryResultTvView = view;
    view.setOnClickListener(click(target));
    view = Utils.findRequiredView(source, R.id.lottery_result_tip, "field 'lotteryResultTip' and method 'onViewClicked'");
    target.lotteryResultTip = Utils.castView(view, R.id.lottery_result_tip, "field 'lotteryResultTip'", TextView.class);
    lotteryResultTipView = view;
    view.setOnClickListener(click(target));
    view = Utils.findRequiredView(source, R.id.lottery_result_center_info, "field 'lotteryResultCenterInfo' and method 'onViewClicked'");
    target.lotteryResultCenterInfo = Utils.castView(view, R.id.lottery_result_center_info, "field 'lotteryResultCenterInfo'", RelativeLayout.class);
    lotteryResultCenterInfoView = view;
    view.setOnClickListener(click(target));
    view = Utils.findRequiredView(source, R.id.noble_rl_center, "field 'nobleRlCenter' and method 'onViewClicked'");
    target.nobleRlCenter = Utils.castView(view, R.id.noble_rl_center, "field 'nobleRlCenter'", RelativeLayout.class);
    nobleRlCenterView = view;
    view.setOnClickListener(click(target));
    view = Utils.findRequiredView(source, R.id.lottery_recyclerView, "field 'lotteryRecyclerView' and method 'onViewClicked'");
    target.lotteryRecyclerView = Utils.castView(view, R.id.lottery_recyclerView, "field 'lotteryRecyclerView'", IRecyclerView.class);
    lotteryRecyclerViewView = view;
    view.setOnClickListener(click(target));
    view = Utils.findRequiredView(source, R.id.goto_lottery_list_info, "field 'gotoLotteryListInfo' and method 'onViewClicked'");
    target.gotoLotteryListInfo = Utils.castView(view, R.id.goto_lottery_list_info, "field 'gotoLotteryListInfo'", TextView.class);
    gotoLotteryListInfoView = view;
    view.setOnClickListener(click(target));
    view = Utils.findRequiredView(source, R.id.lottery_result_no_person, "field 'lotteryResultNoPerson' and method 'onViewClicked'");
    target.lotteryResultNoPerson = Utils.castView(view, R.id.lottery_result_no_person, "field 'lotteryResultNoPerson'", TextView.class);
    lotteryResultNoPersonView = view;
    view.setOnClickListener(click(target));
  }

  /** DebouncingOnClickListener drops a second click that comes before the first one is handled. */
  private static View.OnClickListener click(final LotteryResuleAlertFragment target) {
    return new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryResuleAlertFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared before the listeners, so the view references above are still needed.
    target.imgClose = null;
    target.lotteryResultTitle = null;
    target.lotteryResultTv = null;
    target.lotteryResultTip = null;
    target.lotteryResultCenterInfo = null;
    target.nobleRlCenter = null;
    target.lotteryRecyclerView = null;
    target.gotoLotteryListInfo = null;
    target.lotteryResultNoPerson = null;

    // Detaching the listeners drops their hold on the fragment.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    lotteryResultTitleView.setOnClickListener(null);
    lotteryResultTitleView = null;
    lotteryResultTvView.setOnClickListener(null);
    lotteryResultTvView = null;
    lotteryResultTipView.setOnClickListener(null);
    lotteryResultTipView = null;
    lotteryResultCenterInfoView.setOnClickListener(null);
    lotteryResultCenterInfoView = null;
    nobleRlCenterView.setOnClickListener(null);
    nobleRlCenterView = null;
    lotteryRecyclerViewView.setOnClickListener(null);
    lotteryRecyclerViewView = null;
    gotoLotteryListInfoView.setOnClickListener(null);
    gotoLotteryListInfoView = null;
    lotteryResultNoPersonView.setOnClickListener(null);
    lotteryResultNoPersonView = null;
  }
}
