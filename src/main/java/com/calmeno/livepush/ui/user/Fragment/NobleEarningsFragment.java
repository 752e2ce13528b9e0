/*
 * Lists guard earnings for a chosen year and month, with paging, pull-to-refresh and an
 * empty-state panel. One page counter serves every path. onRefresh sets it to 1, replaceAll sets
 * it to 2 after rows are pushed in from outside, and each non-null reply adds one, so onLoadMore
 * asks for the next page. The adapter's refresh flag, set by onRefresh and cleared by onLoadMore,
 * tells returnGuardEarnings and showErrorTip whether a reply replaces the rows or extends them.
 * The gift callback of the shared contract is left empty.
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

/**
 * 功能：公会收益
 */


public class NobleEarningsFragment extends BaseFragment<EarningsPresenter, EarningsModel> implements EarningsContract.View,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.irc)
    IRecyclerView irc;
    private CommonRecycleViewAdapter<EarningsGuardBean.DataBean.EarningsGuard> mGuardAdapter;
    @BindView(R.id.empty_rl)
    LinearLayout empty_rl;
    @BindView(R.id.empty_logo)
    ImageView emptyLogo;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    /**
     * Empty until setDate is called; sent as-is with each request.
     */
    private String years = "";
    private String month = "";
    /**
     * Next page to ask for. Example: a refresh asks for page 1 and its reply raises page to 2;
     * load-more then asks for page 2, and its reply raises page to 3.
     */
    private int page = 1;

    //公会收益
    private List<EarningsGuardBean.DataBean.EarningsGuard> mEarningsGuardList = new ArrayList<>();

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
        mGuardAdapter = new CommonRecycleViewAdapter<EarningsGuardBean.DataBean.EarningsGuard>(getActivity(), R.layout.item_earnings, mEarningsGuardList) {
            @Override
            public void convert(ViewHolderHelper helper, EarningsGuardBean.DataBean.EarningsGuard earningsGuard) {
                String times = earningsGuard.getOpen_time();
                // Only the text before the first space is shown, so "A B" shows as "A"; a value
                // with no space is shown whole.
                helper.setText(R.id.item_earnings_date_tv, times.split(" ")[0]);
                helper.setText(R.id.item_earnings_tv, earningsGuard.getAnchor_profit());
            }
        };
        irc.setLayoutManager(new LinearLayoutManager(getActivity()));
        irc.setAdapter(mGuardAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
    }

    /**
     * Empties the rows and shows the empty panel; page keeps its current value.
     */
    public void clear() {
        mGuardAdapter.clear();
        empty_rl.setVisibility(View.VISIBLE);
    }

    /**
     * The activity's query gave the first page, so load-more goes on with the second.
     */
    public void replaceAll(List<EarningsGuardBean.DataBean.EarningsGuard> list) {
        page = 2;
        // A null or empty list keeps the old rows and only shows the empty panel.
        if (list != null && list.size() > 0) {
            mGuardAdapter.replaceAll(list);
            empty_rl.setVisibility(View.GONE);
        } else {
            empty_rl.setVisibility(View.VISIBLE);
        }
    }

    public void setDate(String month, String years) {
        this.years = years;
        this.month = month;
    }

    //返回公会收益
    @Override
    public void returnGuardEarnings(EarningsGuardBean earningsGuard) {
        // Stopped first, so every path, including the early return, ends the spinner.
        irc.setRefreshing(false);
        // Either level of the reply may be missing. A miss on the first page shows the empty
        // panel; a later miss returns with no other change.
        if (earningsGuard.getData() == null || earningsGuard.getData().getList() == null) {
            if (page ==1) {
                empty_rl.setVisibility(View.VISIBLE);
            }
            return;
        }
        // page advances even for an empty list, so the next load-more asks for the page after it.
        page++;
        // A refresh replaces all rows. A load-more page is added after them.
        if (mGuardAdapter.getPageBean().isRefresh()) {
            if (earningsGuard.getData().getList().size() > 0) {
                irc.setRefreshing(false);
                mGuardAdapter.replaceAll(earningsGuard.getData().getList());
                empty_rl.setVisibility(View.GONE);
            } else {
                irc.setRefreshing(false);
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                empty_rl.setVisibility(View.VISIBLE);
            }
        } else {
            if (earningsGuard.getData().getList().size() > 0) {
                mGuardAdapter.addAll(earningsGuard.getData().getList());
                empty_rl.setVisibility(View.GONE);
                // GONE hides the footer until the next load-more; an empty page marks the end
                // instead.
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    //返回礼物收益
    @Override
    public void returnGiftEarnings(EarningsGiftBean earningsGift) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed refresh only stops the spinner, and a failed load-more shows the error footer.
        // page is not advanced, so a retry asks for the same page.
        if (mGuardAdapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
        } else
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mGuardAdapter.getPageBean().setRefresh(true);
        irc.setRefreshing(true);
        // page is 1 here, so a refresh always asks for the first page.
        mPresenter.getGuardEarnings(String.valueOf(page), years, month);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Clearing the flag sends the reply to the branch that appends rows.
        mGuardAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getGuardEarnings(String.valueOf(page), years, month);
    }
}
