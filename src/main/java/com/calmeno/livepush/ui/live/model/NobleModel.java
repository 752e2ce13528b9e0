/*
 * Serves two noble requests: getNoblesByAnchor sends anchor_id, and getNoblesByUidInfo sends
 * noble_uid together with cid. Both build the call on Api.getDefault(1) with the cache control and
 * the androidLive literal, apply distinct and an identity map, and compose the stream with
 * RxSchedulers.io_main. No fields are kept, so the two calls are independent.
 */
package com.calmeno.livepush.ui.live.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.NobleBean;
import com.calmeno.huomao.bean.NobleByInfo;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.live.contract.NobleContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class NobleModel implements NobleContract.Model{

    @Override
    public Flowable<NobleBean> getNoblesByAnchor(String uid, String access_token, String expert_time, String anchor_id, String token, String time) {
        return Api.getDefault(1)
                .getNoblesByAnchor(Api.getCacheControl(),"androidLive",uid,access_token,expert_time,anchor_id,token,time)
                .distinct()
                .map(new Function<NobleBean, NobleBean>() {
                    @Override
                    public NobleBean apply(NobleBean returnBean) {
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<NobleBean>io_main());
    }

    @Override
    public Flowable<NobleByInfo> getNoblesByUidInfo(String uid, String noble_uid, String access_token, String expert_time, String cid, String token, String time) {
        // uid precedes noble_uid, and cid goes after the tokens, just before token and time.
        return Api.getDefault(1)
                .getNobleByUidInfo(Api.getCacheControl(),"androidLive",uid,noble_uid,access_token,expert_time,cid,token,time)
                .distinct()
                .map(new Function<NobleByInfo, NobleByInfo>() {
                    @Override
                    public NobleByInfo apply(NobleByInfo returnBean) {
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<NobleByInfo>io_main());
    }
}
