/*
 * Fetches the end-of-broadcast data for a channel through Api.getDefault(1), passes the
 * LiveFinishBean through unchanged and applies the RxSchedulers.io_main transformer.
 */
package com.calmeno.livepush.ui.live.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.LiveFinishBean;
import com.calmeno.livepush.ui.live.contract.LiveFinishContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class LiveFinishModel implements LiveFinishContract.Model {

    /**
     * 获取直播结束数据
     *
     * @param cid
     * @param token
     * @param mp_openid
     * @param uid
     * @param time
     * @param starttime
     * @param expires_time
     * @param access_token
     * @return
     */
    @Override
    public Flowable<LiveFinishBean> getPushStreamCloseInfo(String cid, String token, String mp_openid, String uid, String time, String starttime,
                                                           String expires_time, String access_token) {
        // The Api call takes the arguments in a different order from this method's signature
        // (access_token second, uid last), so add or move parameters by name; with no distinct()
        // here, every emission reaches the subscriber.
        return Api.getDefault(1)
                .getPushStreamColseInfo(Api.getCacheControl(),"androidLive", cid, access_token, starttime, expires_time, mp_openid, "androidLive", time, token, uid)
                .map(new Function<LiveFinishBean, LiveFinishBean>() {
                    @Override
                    public LiveFinishBean apply(LiveFinishBean userInfoData) {
                        return userInfoData;
                    }
                })
                .compose(RxSchedulers.<LiveFinishBean>io_main());
    }
}
