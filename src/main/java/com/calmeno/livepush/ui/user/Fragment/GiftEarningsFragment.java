/*
 * Lists gift earnings for a chosen year and month in a pull-to-refresh list, with an empty-state
 * panel for when there are no rows. setDate, replaceAll and clear are public, so outside callers
 * can set the date, push rows in or empty the list. A pull to refresh resets page to 1, marks the
 * adapter's page state as a refresh and asks the presenter for that month. returnGiftEarnings then
 * fills the list from the reply. The guard-earnings callback of the shared contract is left empty.
 */
package com.calmeno.livepush.ui.user.Fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.calmeno.common.base.BaseFragment;
import com.calmeno.common.recyclerview.CommonRecycleViewAdapter;
import com.calmeno.common.recyclerview.ViewHolderHelper;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.EarningsGiftBean;
import com.calmeno.livepush.bean.EarningsGuardBean;
import com.calmeno.livepush.ui.user.contract.EarningsContract;
import com.calmeno.livepush.ui.user.model.EarningsModel;
import com.calmeno.livepush.ui.user.presenter.EarningsPresenter;

import java.util.ArrayList;
import java.util.List;

public class GiftEarningsFragment extends BaseFragment<EarningsPresenter, EarningsModel> implements EarningsContract.View,
        OnLoadMoreListener, OnRefreshListener{

    @BindView(R.id.irc)
    IRecyclerView irc;
    private CommonRecycleViewAdapter<EarningsGiftBean.EarningsGift> mGiftAdapter;
    @BindView(R.id.empty_rl)
    LinearLayout empty_rl;
    @BindView(R.id.empty_logo)
    ImageView emptyLogo;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    /**
     * Empty until setDate is called, so a refresh before that sends empty strings to the
     * presenter.
     */
    private String years = "";
    private String month = "";
    /**
     * Reset to 1 on refresh and raised after each non-null reply. A null reply shows the empty
     * panel only while it is 1. It is not sent with the gift request.
     */
    private int page = 1;

    //财富收益
    private List<EarningsGiftBean.EarningsGift> mEarningsGiftList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_earnings;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mGiftAdapter = new CommonRecycleViewAdapter<EarningsGiftBean.EarningsGift>(getActivity(), R.layout.item_earnings, mEarningsGiftList) {
            @Override
            public void convert(ViewHolderHelper helper, EarningsGiftBean.EarningsGift earningsGift) {
                // Each row shows the add date and the money amount turned into text with
                // String.valueOf.
                helper.setText(R.id.item_earnings_date_tv, earningsGift.getAdd_date());
                helper.setText(R.id.item_earnings_tv, String.valueOf(earningsGift.getMoney_num()));
            }
        };
        irc.setLayoutManager(new LinearLayoutManager(getActivity()));
        irc.setAdapter(mGiftAdapter);
        // The fragment listens for both pull-to-refresh and load-more events.
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
    }

    //返回公会收益
    @Override
    public void returnGuardEarnings(EarningsGuardBean earningsGuard) {

    }

    /**
     * Empties the adapter and shows the empty panel whatever was shown before.
     */
    public void clear() {
        mGiftAdapter.clear();
        empty_rl.setVisibility(View.VISIBLE);
    }

    /**
     * Takes month first, while onRefresh passes years first to the presenter.
     */
    public void setDate(String month, String years) {
        this.years = years;
        this.month = month;
    }

    public void replaceAll(List<EarningsGiftBean.EarningsGift> list) {
        // A null or empty list leaves the current rows in place and only shows the empty panel.
        if (list != null && list.size() > 0) {
            mGiftAdapter.replaceAll(list);
            empty_rl.setVisibility(View.GONE);
        } else {
            empty_rl.setVisibility(View.VISIBLE);
        }
    }

    //返回礼物收益
    @Override
    public void returnGiftEarnings(EarningsGiftBean earningsGift) {
        // Stopped first, so every path, including the early return, ends the spinner.
        irc.setRefreshing(false);
        if (earningsGift.getData() == null || earningsGift.getData() == null) {
            // Only a miss on the first page shows the empty panel; a later miss leaves the shown
            // rows alone.
            if (page ==1) {
                empty_rl.setVisibility(View.VISIBLE);
            }
            return;
        }
        // page advances even when the reply holds zero rows.
        page++;
        // The flag set in onRefresh picks this branch. If there are rows they replace the list; if
        // there are none, the footer shows the end and the empty panel appears.
        if (mGiftAdapter.getPageBean().isRefresh()) {
            if (earningsGift.getData().size() > 0) {
                irc.setRefreshing(false);
                mGiftAdapter.replaceAll(earningsGift.getData());
                empty_rl.setVisibility(View.GONE);
            } else {
                irc.setRefreshing(false);
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                empty_rl.setVisibility(View.VISIBLE);
            }
        } else {
            if (earningsGift.getData().size() > 0) {
                empty_rl.setVisibility(View.GONE);
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onRefresh() {
        // Resetting before the request ties the null-reply check in returnGiftEarnings to the
        // first page.
        page = 1;
        // Marks the next reply as a refresh, so returnGiftEarnings replaces the rows.
        mGiftAdapter.getPageBean().setRefresh(true);
        irc.setRefreshing(true);
        mPresenter.getGiftEarnings(years, month);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more fetches nothing here and just shows the end footer. It leaves the refresh flag
        // alone, so a pending refresh answer still replaces the rows.
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
    }
}
