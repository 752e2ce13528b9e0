/*
 * Shows the list of pending mic-link applicants in a RecyclerView and switches between that list
 * and an empty placeholder. initView builds the adapter over the fragment's own list, copies any
 * entries passed in the "LivePushList" serializable argument, then subscribes to the
 * "LIVE_MIC_MESSAGE_SHOW_UPDATE" event through mRxManager. After that, entries are removed or
 * added through that event, or updated by uid through updategGetMicList. Among the presenter view
 * callbacks, only showErrorTip has an effect, showing a short toast.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.calmeno.common.base.BaseFragment;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.huomao.bean.NobleBean;
import com.calmeno.huomao.bean.NobleByInfo;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.GuardListBean;
import com.calmeno.livepush.bean.InitiateMicBean;
import com.calmeno.livepush.bean.LivePkBean;
import com.calmeno.livepush.bean.LivepushMicBean;
import com.calmeno.livepush.bean.MicConCloseBean;
import com.calmeno.livepush.bean.MicSearchAnchorInfo;
import com.calmeno.livepush.bean.ResponseInitMicBean;
import com.calmeno.livepush.ui.live.adapter.LivePushMicAdapter;
import com.calmeno.livepush.ui.live.contract.LiveMicListContract;
import com.calmeno.livepush.ui.live.model.LiveMicListModel;
import com.calmeno.livepush.ui.live.presenter.LiveMickListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public  class LIveMickListApplyFragment extends BaseFragment<LiveMickListPresenter, LiveMicListModel> implements LiveMicListContract.View {
    @BindView(R.id.live_search_mic_apply_list)
    RecyclerView livePushingRankMonthRcv;
    @BindView(R.id.live_mic_empty)
    LinearLayout liveMicEmpty;


    private LivePushMicAdapter livePushMicAdapter;
    /**
     * Backing list handed to the adapter in initView; updategGetMicList changes it directly and
     * then notifies the adapter.
     */
    private List<LivepushMicBean.DataBean> livepushMicBeen =new ArrayList<>();

    /**
     * Scratch reference for the copy being built; initView and updategGetMicList reassign it on
     * each use, so it holds no lasting state.
     */
    LivepushMicBean.DataBean dataBean;
    /**
     * Replaced in initView by the bundle value, which is null when the bundle has no
     * "LivePushList" entry.
     */
    LivepushMicBean livemic = new LivepushMicBean();

    /**
     * 连麦的连麦数
     */
    public int Live_mic_number= 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_live_mic_apply_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

    }

    @Override
    protected void initView() {

        // Starts from an empty list so entries from an earlier run of initView are not kept.
        livepushMicBeen.clear();
        livePushMicAdapter = new LivePushMicAdapter(getActivity(), livepushMicBeen);
        livePushMicAdapter.liveMicFragment(mRxManager,1);
        livePushMicAdapter.setShow_Type(1);
        livePushingRankMonthRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        livePushingRankMonthRcv.setAdapter(livePushMicAdapter);

        // The placeholder is the default and stays visible unless the argument supplies at least
        // one entry.
        liveMicEmpty.setVisibility(View.VISIBLE);
        livePushingRankMonthRcv.setVisibility(View.GONE);

        Bundle arguments = getArguments();
        if ( arguments != null) {
            livemic = (LivepushMicBean) arguments.getSerializable("LivePushList");
            // A missing argument, missing data or empty data all leave the placeholder showing.
            if(livemic!=null&&livemic.getData()!=null&&livemic.getData().size()>0) {
                // Each entry is copied into a fresh DataBean holding only nickname, views, cid,
                // uid, headimg and verifyKey, in the same order; views is turned into a String by
                // concatenating it with "". For example, three entries end up at indices 0, 1 and
                // 2.
                for (int i=0;i<livemic.getData().size();i++) {
                    dataBean = new LivepushMicBean.DataBean();
                    dataBean.setNickname(livemic.getData().get(i).getNickname());
                    dataBean.setViews(""+livemic.getData().get(i).getViews());
                    dataBean.setCid(livemic.getData().get(i).getCid());
                    dataBean.setUid(livemic.getData().get(i).getUid());
                    dataBean.setHeadimg(livemic.getData().get(i).getHeadimg());
                    dataBean.setVerifyKey(livemic.getData().get(i).getVerifyKey());

                    livepushMicBeen.add(i, dataBean);
                }
                // Here the argument is the field itself, so the call only shows the list and
                // notifies the adapter.
                updategMicList(livepushMicBeen);
            }
        }

        initEvent();
    }

    private void initEvent() {

        // Both consumers listen on the same event name and filter by payload type: an Integer is
        // an adapter position to remove and a DataBean is an entry to add; any other payload is
        // ignored by both.
        mRxManager.on("LIVE_MIC_MESSAGE_SHOW_UPDATE", new Consumer<Object>() {
            @Override
            public void accept(Object position) throws Exception {
                if (!(position instanceof Integer)) {
                    return;
                }

                livePushMicAdapter.removeAt((Integer) position);

                // The placeholder comes back only when the adapter reports no entries left;
                // otherwise the list stays as it is.
                if (livePushMicAdapter.getSize()<1){
                    liveMicEmpty.setVisibility(View.VISIBLE);
                    livePushingRankMonthRcv.setVisibility(View.GONE);
                }

            }
        });
        mRxManager.on("LIVE_MIC_MESSAGE_SHOW_UPDATE", new Consumer<Object>() {
            @Override
            public void accept(Object user) throws Exception {
                if (!(user instanceof LivepushMicBean.DataBean)) {
                    return;
                }
                // Adding always reveals the list, even if the placeholder was showing before.
                livePushMicAdapter.add((LivepushMicBean.DataBean) user);
                liveMicEmpty.setVisibility(View.GONE);
                livePushingRankMonthRcv.setVisibility(View.VISIBLE);
            }
        });
    }



    /**
     * Inserts or updates one applicant by uid: the first entry with the same uid is replaced at
     * its index through the adapter; otherwise a copy is appended to the end. For example, with
     * uids [5, 7], uid 7 replaces index 1 and uid 9 gives [5, 7, 9]. A null user changes nothing;
     * any other user makes the list visible before the search.
     */
    public  void updategGetMicList(LivepushMicBean.DataBean user){

        if (user!=null){
            // This object is used by both adding branches; the replace branch builds its own copy.
            dataBean = new LivepushMicBean.DataBean();
            liveMicEmpty.setVisibility(View.GONE);
            livePushingRankMonthRcv.setVisibility(View.VISIBLE);

            if (livepushMicBeen.size()>0) {
                for (int i = 0; i < livepushMicBeen.size(); i++) {
                    if (livepushMicBeen.get(i).getUid() == user.getUid()) {
                        dataBean = new LivepushMicBean.DataBean();
                        dataBean.setUid(user.getUid());
                        dataBean.setNickname(user.getNickname());
                        dataBean.setHeadimg(user.getHeadimg());
                        dataBean.setViews(""+user.getViews());
                        dataBean.setCid(user.getCid());
                        dataBean.setVerifyKey(user.getVerifyKey());
                        // Returning here skips the append, so a uid is never added twice by this
                        // method.
                        livePushMicAdapter.replaceAt(i,dataBean);
                        return;
                    }

                }

                dataBean.setUid(user.getUid());
                dataBean.setNickname(user.getNickname());
                dataBean.setHeadimg(user.getHeadimg());
                dataBean.setViews(""+user.getViews());
                dataBean.setCid(user.getCid());
                dataBean.setVerifyKey(user.getVerifyKey());
                livepushMicBeen.add(livepushMicBeen.size(),dataBean);
                livePushMicAdapter.notifyDataSetChanged();


            }else {

                dataBean.setUid(user.getUid());
                dataBean.setNickname(user.getNickname());
                dataBean.setHeadimg(user.getHeadimg());
                dataBean.setViews(""+user.getViews());
                dataBean.setCid(user.getCid());
                dataBean.setVerifyKey(user.getVerifyKey());
                // With an empty list, index 0 is also the end, so this gives the same result as
                // the append above.
                livepushMicBeen.add(0,dataBean);
                livePushMicAdapter.notifyDataSetChanged();

            }
        }
    }


    /**
     * A non-empty list replaces the field reference, shows the list and notifies the adapter; an
     * empty list shows the placeholder; null changes nothing.
     */
    public  void updategMicList(List<LivepushMicBean.DataBean> user){

        if (user!=null){

            if (user.size()>0){

                livepushMicBeen = user;
                liveMicEmpty.setVisibility(View.GONE);
                livePushingRankMonthRcv.setVisibility(View.VISIBLE);

                livePushMicAdapter.notifyDataSetChanged();

            } else  {

                liveMicEmpty.setVisibility(View.VISIBLE);
                livePushingRankMonthRcv.setVisibility(View.GONE);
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
        // The only presenter callback here with a visible effect.
        ToastUitl.showShort(msg);
    }

    @Override
    public void returnLivepushMic(List<LivepushMicBean.DataBean> livepushMicBeen) {

    }

    @Override
    public void retrunBeginConnectingMic(InitiateMicBean initiateMicBean) {

    }

    @Override
    public void returnResponseInitMic(ResponseInitMicBean responseInitMicBean) {

    }

    @Override
    public void returnMicConClose(MicConCloseBean micConCloseBean) {

    }

    @Override
    public void returnGuardList(GuardListBean guardListBean) {

    }

    @Override
    public void returnGuardListByUid(GuardListBean guardListBean) {

    }

    @Override
    public void erturnSearchAnchorInfo(MicSearchAnchorInfo micSearchAnchorInfo) {

    }

    @Override
    public void returnRespondPkResult(LivePkBean livePkBean) {

    }

    @Override
    public void returnClosePKResult(LivePkBean livePkBean) {

    }

    @Override
    public void returnNobles(NobleBean nobleBean) {

    }

    @Override
    public void returnNoblesByUidInfo(NobleByInfo nobleByInfo) {

    }


}
