/*
 * Loads the day, week and all-time rank lists for a channel. The three methods differ only in
 * which model call and which view callback they use. Each one computes a token over a map holding
 * just the cid, reads the current time and makes the request. The list goes to the view and errors
 * go to showErrorTip.
 */
package com.calmeno.livepush.ui.live.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.huomao.bean.RankBean;
import com.calmeno.livepush.ui.live.contract.RankListContract;
import com.calmeno.livepush.utils.DaoUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RankListPresenter extends RankListContract.Presenter {
    @Override
    public void getRankDayListRequest(String cid) {
        // The token covers the cid alone. For example, a cid of 100 gives a map of {cid=100}, and
        // the token is computed from that map.
        Map<String,String> map = new TreeMap<>();
        map.put("cid",cid);
        String token = DaoUtil.getInstance().getToken(mContext,map);
        // The same "androidLive" literal fills both the first and third model arguments. The time
        // is read after the token is computed, so it does not feed the token. No stopLoading call
        // is made on success.
        mRxManage.add(mModel.getRankDayList("androidLive", cid, "androidLive", DaoUtil.getInstance().getCurrentTime(), token)
                .subscribeWith(new RxSubscriber<List<RankBean.DataBean>>(mContext,false) {
                    @Override
                    protected void _onNext(List<RankBean.DataBean> rankList) {
                        mView.returnRankDayListData(rankList);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getRankWeekListRequest(String cid) {
        // The token is built from the cid alone, exactly as for the day list.
        Map<String,String> map = new TreeMap<>();
        map.put("cid",cid);
        String token = DaoUtil.getInstance().getToken(mContext,map);
        // This is the day-list argument pattern again, with only the model method changed to the
        // weekly one.
        mRxManage.add(mModel.getRankWeekList("androidLive", cid, "androidLive", DaoUtil.getInstance().getCurrentTime(), token)
                .subscribeWith(new RxSubscriber<List<RankBean.DataBean>>(mContext,false) {
                    @Override
                    protected void _onNext(List<RankBean.DataBean> rankList) {
                        mView.returnRankWeekListData(rankList);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getRankAllListRequest(String cid) {
        // The map is again just the cid, so the same cid gives the same map for all three periods.
        Map<String,String> map = new TreeMap<>();
        map.put("cid",cid);
        String token = DaoUtil.getInstance().getToken(mContext,map);
        // The arguments match the other two rank requests. The result goes to
        // returnRankAllListData.
        mRxManage.add(mModel.getRankAllList("androidLive",cid,"androidLive",DaoUtil.getInstance().getCurrentTime(), token)
                .subscribeWith(new RxSubscriber<List<RankBean.DataBean>>(mContext,false) {
                    @Override
                    protected void _onNext(List<RankBean.DataBean> rankList) {
                        mView.returnRankAllListData(rankList);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
