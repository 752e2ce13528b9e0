/*
 * Loads anchor rankings for a channel over three periods, one endpoint per method (day, week and
 * total). Each chain applies distinct, maps the RankBean wrapper to its data list so subscribers
 * receive List<RankBean.DataBean> directly, and composes with RxSchedulers.io_main. Arguments pass
 * through in signature order, and refer and refers are sent as separate values.
 */
package com.calmeno.livepush.ui.live.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.RankBean;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.live.contract.RankListContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public class RankListModel implements RankListContract.Model{

    @Override
    public Flowable<List<RankBean.DataBean>> getRankDayList(String refer, String cid, String refers, String time, String token) {
        return Api.getDefault(1)
                .getAnchorRankDayList(Api.getCacheControl(),refer, cid,refers, time, token)
                .distinct()
                .map(new Function<RankBean, List<RankBean.DataBean>>() {
                    @Override
                    public List<RankBean.DataBean> apply(RankBean rankBean) {
                        // If getData returns null, RxJava 2's map signals a NullPointerException
                        // to onError rather than emitting; an empty list is emitted as is.
                        return rankBean.getData();
                    }
                })
                .compose(RxSchedulers.<List<RankBean.DataBean>>io_main());
    }

    @Override
    public Flowable<List<RankBean.DataBean>> getRankWeekList(String refer, String cid, String refers, String time, String token) {
        // Identical to getRankDayList apart from the week endpoint, including the null-data
        // behaviour of the map.
        return Api.getDefault(1)
                .getAnchorRankWeekList(Api.getCacheControl(), refer, cid,refers, time, token)
                .distinct()
                .map(new Function<RankBean, List<RankBean.DataBean>>() {
                    @Override
                    public List<RankBean.DataBean> apply(RankBean rankBean) {
                        return rankBean.getData();
                    }
                })
                .compose(RxSchedulers.<List<RankBean.DataBean>>io_main());
    }

    @Override
    public Flowable<List<RankBean.DataBean>> getRankAllList(String refer, String cid, String refers, String time, String token) {
        // Identical to getRankDayList apart from the total endpoint, which this method exposes
        // under the name getRankAllList.
        return Api.getDefault(1)
                .getAnchorRankTotalList(Api.getCacheControl(),refer, cid,refers, time, token)
                .distinct()
                .map(new Function<RankBean, List<RankBean.DataBean>>() {
                    @Override
                    public List<RankBean.DataBean> apply(RankBean rankBean) {
                        return rankBean.getData();
                    }
                })
                .compose(RxSchedulers.<List<RankBean.DataBean>>io_main());
    }
}
