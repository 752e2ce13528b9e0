/*
 * Builds the Rx pipelines that send a PK request and fetch PK same-gift data for a sub channel.
 * Both forward caller-supplied credentials to Api.getDefault(1), pass results through an identity
 * map and apply the RxSchedulers.io_main transformer. Neither uses distinct(), so repeated equal
 * emissions all arrive.
 */
package com.calmeno.livepush.ui.live.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.LivePkBean;
import com.calmeno.livepush.bean.LivePkGiftBean;
import com.calmeno.livepush.ui.live.contract.LivePkContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class LivePkModel implements LivePkContract.Model {

    /**
     * PK请求
     *
     * @param uid
     * @param sub_uid
     * @param is_cancel
     * @param pkTime
     * @param pkRuleType
     * @param gift_id
     * @param access_token
     * @param expires_time
     * @param mp_openid
     * @param refer
     * @param token
     * @param time
     * @return
     */
    @Override
    public Flowable<LivePkBean> beginPK(String uid, String sub_uid, String is_cancel, String pkTime, String pkRuleType,
                                        String gift_id, String access_token, String expires_time, String mp_openid,
                                        String refer, String token, String time) {
        // All twelve parameters go to Api.beginPK in signature order after the cache-control
        // value; is_cancel, pkTime, pkRuleType and gift_id are not validated here and reach the
        // Api call as given.
        return Api.getDefault(1)
                .beginPK(Api.getCacheControl(), uid, sub_uid, is_cancel, pkTime, pkRuleType, gift_id, access_token,
                        expires_time, mp_openid, refer, token, time)
                .map(new Function<LivePkBean, LivePkBean>() {
                    @Override
                    public LivePkBean apply(LivePkBean livePkBean) {
                        // Returns the bean unchanged; any status field in it must be checked by
                        // the subscriber.
                        return livePkBean;
                    }
                })
                .compose(RxSchedulers.<LivePkBean>io_main());
    }

    /**
     * 获取pk相同礼物
     *
     * @param uid
     * @param sub_cid
     * @param access_token
     * @param expires_time
     * @param mp_openid
     * @param refer
     * @param token
     * @param time
     * @return
     */
    @Override
    public Flowable<LivePkGiftBean> getPKSameGift(String uid, String sub_cid, String access_token, String expires_time,
                                                  String mp_openid, String refer, String token, String time) {
        // Forwards in signature order like beginPK, but yields a LivePkGiftBean, so subscribers
        // receive a different bean type.
        return Api.getDefault(1)
                .getPKSameGift(Api.getCacheControl(), uid, sub_cid, access_token, expires_time, mp_openid, refer, token, time)
                .map(new Function<LivePkGiftBean, LivePkGiftBean>() {
                    @Override
                    public LivePkGiftBean apply(LivePkGiftBean livePkGiftBean) {
                        return livePkGiftBean;
                    }
                })
                .compose(RxSchedulers.<LivePkGiftBean>io_main());
    }
}
