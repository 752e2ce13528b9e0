/*
 * Lists past lottery results in a dialog, one page at a time, with pull-to-refresh and load-more.
 * initView sets up the list and asks for the first page. getLotteryResult builds a signed request
 * for the current page and sends it through the presenter, which answers through
 * returnLotteryResult or showErrorTip. The refresh flag on the adapter's page bean, set by
 * onRefresh and onLoadMore, decides whether a response replaces or appends rows and which
 * indicator to reset. page and total_page are shared: page advances after each usable response,
 * and onLoadMore asks for more only while page is not past total_page.
 */
package com.calmeno.livepush.ui.lottery.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LotteryResultBean;
import com.calmeno.livepush.ui.lottery.adapter.LotteryResultAdapter;
import com.calmeno.livepush.ui.lottery.contract.LotteryResultContract;
import com.calmeno.livepush.ui.lottery.model.LotteryResultModel;
import com.calmeno.livepush.ui.lottery.presenter.LotteryResultPresenter;
import com.calmeno.livepush.utils.DaoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>描述：开奖结果列表弹框</p>
 */

public class LotteryResultDialogFragment extends BaseDialogFragment<LotteryResultPresenter, LotteryResultModel> implements LotteryResultContract.View, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.ic_back)
    ImageView ic_back;
    @BindView(R.id.ntb)
    RelativeLayout ntb;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.lottery_lr)
    RelativeLayout lottery_lr;
    @BindView(R.id.irc)
    IRecyclerView irc;
    private LotteryResultAdapter lotteryResultAdapter;
    private String access_token;
    private String uid;
    private String access_time;
    /**
     * Next page to request, counting from 1; onRefresh resets it.
     */
    private int page = 1;
    /**
     * Taken from the last response. It starts at 0, so onLoadMore sends no request before the
     * first answer, because 1 <= 0 is false.
     */
    private int total_page = 0;
    /**
     * The parameters passed to DaoUtil.getToken; a TreeMap keeps them in key order, with "page"
     * before "uid".
     */
    private Map<String, String> map;
    private List<LotteryResultBean.ResultInfoList> datas = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.lottery_result_layout;
    }

    @Override
    public void initPresenter() {
        // The presenter must have this view and the model before any request is made.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        uid = SPUtils.getSharedStringData(getContext(), "uid");
        access_token = SPUtils.getSharedStringData(getContext(), "Access_token");
        access_time = SPUtils.getSharedStringData(getContext(), "Expires_time");
        // The rows are emptied before the adapter is built over the same list.
        datas.clear();
        lotteryResultAdapter = new LotteryResultAdapter(getActivity(), datas);
        irc.setLayoutManager(new LinearLayoutManager(getActivity()));
        irc.setAdapter(lotteryResultAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        lottery_lr.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_in));
        lottery_lr.setVisibility(View.VISIBLE);
        // Asks for the page held in page, which is 1 when the dialog opens.
        getLotteryResult();

    }

    private void getLotteryResult() {
        // A new map is built on every call, so the signature always covers the current page value.
        map = new TreeMap<String, String>();
        map.put("uid", uid);
        map.put("page", page + "");
        // The token is computed from the sorted map, and the current time is sent along with the
        // request.
        mPresenter.getLotteryResult("androidLive", uid, null, null, page + "", access_token, access_time, DaoUtil.getInstance().getToken(getActivity(), map), DaoUtil.getInstance().getCurrentTime());
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
        // The refresh flag shows which request failed: a refresh stops the spinner, and a
        // load-more hides the footer.
        if (lotteryResultAdapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }

    }

    @Override
    public void returnLotteryResult(LotteryResultBean resultBean) {
        // The spinner is stopped as soon as any response arrives.
        irc.setRefreshing(false);
        if (null != resultBean && null != resultBean.getData() && null != resultBean.getData().getList()) {
            // page advances on every non-null list, even an empty one. Example with total 3: after
            // page 2 returns, page is 3, so onLoadMore still asks for page 3; after that page is 4
            // and the guard stops further requests.
            total_page = resultBean.getData().getTotal_page();
            page++;
            if (lotteryResultAdapter.getPageBean().isRefresh()) {
                if (resultBean.getData().getList().size() > 0) {
                    irc.setRefreshing(false);
                    // On refresh, replaceAll drops the old rows instead of appending to them.
                    lotteryResultAdapter.replaceAll(resultBean.getData().getList());
                    empty_rl.setVisibility(View.GONE);
                } else {
                    irc.setRefreshing(false);
                    // An empty first page hides the list, marks the footer as at the end and shows
                    // the empty view.
                    irc.setVisibility(View.GONE);
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    empty_rl.setVisibility(View.VISIBLE);
                }
            } else {
                if (resultBean.getData().getList().size() > 0) {
                    irc.setVisibility(View.VISIBLE);
                    empty_rl.setVisibility(View.GONE);
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    lotteryResultAdapter.addAll(resultBean.getData().getList());
                } else {
                    // An empty page while loading more only shows a toast and hides the footer;
                    // the rows already shown stay.
                    ToastUitl.showShort("没有更多数据了");
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }
            }

        } else if (page == 1) {
            irc.setVisibility(View.GONE);
            empty_rl.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onRefresh() {
        // page is reset before the request so that both the map and the call use page 1.
        page = 1;
        lotteryResultAdapter.getPageBean().setRefresh(true);
        irc.setRefreshing(true);
        getLotteryResult();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // No request is made, and the footer is left as it was, once page has passed total_page.
        if (page <= total_page) {
            lotteryResultAdapter.getPageBean().setRefresh(false);
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getLotteryResult();
        }
    }
}
