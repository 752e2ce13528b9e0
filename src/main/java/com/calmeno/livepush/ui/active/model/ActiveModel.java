/*
 * Requests share information for an activity from the remote API and hands each result to whoever
 * subscribes to the returned Flowable.
 */
package com.calmeno.livepush.ui.active.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.ShareInfoBean;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.active.contract.ActiveContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class ActiveModel implements ActiveContract.Model {
    @Override
    public Flowable<ShareInfoBean> requestShareInfo(String aid, String actype, String shareType, String cid, String activityName, String access_token, String expires_time, String mp_openid, String token, String time, String refer, String uid) {
        // The fixed value "androidLive" is sent in two positions of the request, alongside the
        // caller's fields; distinct then drops any item equal to one already emitted.
        return Api.getDefault(1).getShareInfo(Api.getCacheControl(), "androidLive", aid, actype, cid, shareType, activityName, access_token, expires_time, mp_openid, "androidLive", token, time, uid)
                .distinct()
                .map(new Function<ShareInfoBean, ShareInfoBean>() {
                    @Override
                    public ShareInfoBean apply(ShareInfoBean shareInfoBean) throws Exception {
                        // Identity mapping: the bean passes on unchanged before the
                        // RxSchedulers.io_main transformer is applied.
                        return shareInfoBean;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
