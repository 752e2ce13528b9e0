/*
 * Shows a ranking list for the live session in a dialog, with a week list and a second list
 * labelled either "month" or "all". initView reads the "cid" and "is_entertainment" preferences,
 * wires the two radio buttons and requests both lists through the presenter at once. The presenter
 * answers through the returnRank callbacks. Each callback caches its list and pushes it to the one
 * shared RankAdapter only if its own button is still checked. Switching buttons reuses the cached
 * list, or requests it again when that list is empty.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.huomao.bean.RankBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.live.adapter.RankAdapter;
import com.calmeno.livepush.ui.live.contract.RankListContract;
import com.calmeno.livepush.ui.live.model.RankListModel;
import com.calmeno.livepush.ui.live.presenter.RankListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: LiveRankFragment
 * @Description: 直播时排行榜Fragment
 */
public class LiveRankFragment extends BaseDialogFragment<RankListPresenter, RankListModel>
        implements RankListContract.View {
    /**
     * Filled in by LiveRankFragment_ViewBinding when the layout is bound. These view fields are
     * null before binding and again after unbind.
     */
    @BindView(R.id.live_pushing_rank_close_iv)
    ImageView mLivePushingRankCloseIv;
    @BindView(R.id.live_pushing_rank_week_rbtn)
    RadioButton mLivePushingRankWeekRbtn;
    @BindView(R.id.live_pushing_rank_month_rbtn)
    RadioButton mLivePushingRankMonthRbtn;
    @BindView(R.id.live_pushing_rank_rg)
    RadioGroup mLivePushingRankRg;
    @BindView(R.id.live_pushing_rank_month_rcv)
    RecyclerView mLivePushingRankMonthRcv;

    private Context mContext;

    private RankAdapter mRankAdapter;
    /**
     * Handed to RankAdapter as its starting data and stays empty here; all later content reaches
     * the adapter through replaceAll with the week or month list.
     */
    private List<RankBean.DataBean> mPresentList = new ArrayList<>(); //本期排名列表
    private List<RankBean.DataBean> mWeekList = new ArrayList<>(); //本周排名列表
    private List<RankBean.DataBean> mMonthList = new ArrayList<>(); //本月排名列表

    /**
     * True only when the stored "is_entertainment" value equals 1. It only picks the text of the
     * second radio button; both requests are the same either way.
     */
    private boolean mIsMonthRank;
    /**
     * Channel id read from shared preferences and passed unchanged to every rank request.
     */
    private String mCid;

    /**
     * 创建Fragment实例
     */
    public static LiveRankFragment getInstance(Bundle args) {
        // A null args is replaced by an empty Bundle, so the fragment always carries an arguments
        // object.
        LiveRankFragment fragment = new LiveRankFragment();
        // 获取参数并保存
        args = args != null ? args : new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_live_ranking;
    }

    @Override
    public void initPresenter() {
        // The requests in initView go through mPresenter, so they rely on this link to the view
        // and model already being in place.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mContext = getActivity();

        //获取参数
        getArguments();

        mCid = SPUtils.getSharedStringData(mContext, "cid");
        mIsMonthRank = SPUtils.getSharedIntData(mContext, "is_entertainment") == 1;

        // For example, a stored value of 1 shows the live_rank_month text, and any other value
        // shows live_rank_all.
        mLivePushingRankMonthRbtn.setText(mIsMonthRank ? R.string.live_rank_month : R.string.live_rank_all);

        mLivePushingRankWeekRbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchWeekList();
                }
            }
        });
        // The month button is checked before its listener is attached, so this does not call
        // switchMonthList. The first list comes from the requests at the end of initView instead.
        mLivePushingRankMonthRbtn.setChecked(true);
        mLivePushingRankMonthRbtn.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchMonthList();
                }
            }
        });

        mLivePushingRankMonthRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRankAdapter = new RankAdapter(getContext(), R.layout.item_rank_list, mPresentList);
        mLivePushingRankMonthRcv.setAdapter(mRankAdapter);

        // Both lists are requested up front and each result is cached when it arrives. Only the
        // list matching the checked button is shown, so the order in which the answers arrive does
        // not matter.
        mPresenter.getRankWeekListRequest(mCid);
        mPresenter.getRankAllListRequest(mCid);
    }


    /**
     * 切换本月列表显示
     */
    private void switchMonthList() {
        // An empty cache triggers a new request rather than showing nothing. The answer lands in
        // returnRankAllListData, which shows it only if this button is still checked by then.
        if (mMonthList == null || mMonthList.isEmpty()) {
            mPresenter.getRankAllListRequest(mCid);
        } else {
            mRankAdapter.replaceAll(mMonthList);
        }
    }

    /**
     * 切换本周列表显示
     */
    private void switchWeekList() {
        // Same as the month case: an empty cache leads to a new request, which
        // returnRankWeekListData shows only while the week button stays checked.
        if (mWeekList == null || mWeekList.isEmpty()) {
            mPresenter.getRankWeekListRequest(mCid);
        } else {
            mRankAdapter.replaceAll(mWeekList);
        }
    }

    /**
     * Only the close icon is routed here; any other id falls through and does nothing.
     */
    @OnClick(R.id.live_pushing_rank_close_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_pushing_rank_close_iv:
                back();
                break;
            default:
                break;
        }
    }

    /**
     * 关闭当前Fragment
     */
    private void back() {
        // This depends on getActivity() being non-null, so it assumes the fragment is still
        // attached when the close icon is clicked. It was added with a back-stack entry
        // (LivePushingFragment.showRange), so popping that entry removes it and leaves none behind.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        manager.popBackStack();
    }

    @Override
    public void returnRankDayListData(List<RankBean.DataBean> rankList) {

    }

    @Override
    public void returnRankWeekListData(List<RankBean.DataBean> rankList) {
        // A null result keeps the previous cache. An empty but non-null list replaces it, so the
        // next switch to week sends a new request.
        if (rankList != null) {
            mWeekList = rankList;
        }
        // The list is cached even when week is not selected, so a later switch to week shows it
        // without another request.
        if (mLivePushingRankWeekRbtn.isChecked()) {
            mRankAdapter.replaceAll(mWeekList);
        }
    }

    @Override
    public void returnRankAllListData(List<RankBean.DataBean> rankList) {
        if (rankList != null) {
            mMonthList = rankList;
        }
        // Same rule for the second list: cached always, displayed only while its button is
        // checked.
        if (mLivePushingRankMonthRbtn.isChecked()) {
            mRankAdapter.replaceAll(mMonthList);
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
        // Errors only show a short toast; the cached lists and the list on screen stay unchanged.
        ToastUitl.showShort(msg);
    }
}
