/*
 * Provides the guard list in two ways, keyed by cid or by uid. Each method builds the request on
 * Api.getDefault(1) with the cache control and the androidLive literal, drops repeated equal
 * responses with distinct, passes items through an identity map, and composes the stream with
 * RxSchedulers.io_main. No state is kept between calls.
 */
package com.calmeno.livepush.ui.live.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.GuardListBean;
import com.calmeno.livepush.ui.live.contract.LivePushingContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class LivePushingModel implements LivePushingContract.Model{

    @Override
    public Flowable<GuardListBean> getGuardList(String cid, String token, String time) {
        return Api.getDefault(1)
                .getGuardList(Api.getCacheControl(),"androidLive",cid,token,time)
                .distinct()
                .map(new Function<GuardListBean, GuardListBean>() {
                    @Override
                    public GuardListBean apply(GuardListBean guardListBean) {
                        return guardListBean;
                    }
                })
                .compose(RxSchedulers.<GuardListBean>io_main());
    }

    @Override
    public Flowable<GuardListBean> getGuardListByUid(String uid, String token, String time) {
        // Same chain as getGuardList, except for the API method and uid sent in place of cid; both
        // return GuardListBean.
        return Api.getDefault(1)
                .getGuardListByUid(Api.getCacheControl(),"androidLive",uid,token,time)
                .distinct()
                .map(new Function<GuardListBean, GuardListBean>() {
                    @Override
                    public GuardListBean apply(GuardListBean guardListBean) {
                        return guardListBean;
                    }
                })
                .compose(RxSchedulers.<GuardListBean>io_main());
    }
}
