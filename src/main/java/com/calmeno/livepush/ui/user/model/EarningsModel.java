/*
 * Fetches two kinds of earnings and returns each as a Flowable that emits the response object
 * unchanged. One request is selected by page, year and month, the other by year and month only.
 * Each method calls Api.getDefault(1) with Api.getCacheControl() first, maps identity, and
 * composes RxSchedulers.io_main() last.
 */
package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.EarningsGiftBean;
import com.calmeno.livepush.bean.EarningsGuardBean;
import com.calmeno.livepush.ui.user.contract.EarningsContract;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class EarningsModel implements EarningsContract.Model {


    @Override
    public Flowable<EarningsGuardBean> getGuardEarnings(String page, String year,
                                                        String month, String refer,
                                                        String access_token, String expires_time,
                                                        String mp_openid, String token,
                                                        String time, String uid) {

        // The literal "androidLive" is sent right after month. The remaining arguments keep their
        // incoming order and end with token, time, uid.
        return Api.getDefault(1).getEarningsGuard(Api.getCacheControl(), page, year, month, "androidLive", access_token, expires_time, mp_openid
            , token, time, uid)
            .map(new Function<EarningsGuardBean, EarningsGuardBean>() {
                @Override
                public EarningsGuardBean apply(@NonNull EarningsGuardBean loginBean) throws Exception {
                    return loginBean;
                }
            })
            .compose(RxSchedulers.<EarningsGuardBean>io_main());
    }

    @Override
    public Flowable<EarningsGiftBean> getGiftEarnings(String year, String month, String refer
        , String access_token, String expires_time, String mp_openid, String token, String time, String uid) {
        // Same argument layout as getGuardEarnings without the leading page. The literal
        // "androidLive" again follows month, and token, time, uid close the list.
        return Api.getDefault(1).getEarningsGift(Api.getCacheControl(), year, month, "androidLive", access_token, expires_time, mp_openid
            , token, time, uid)
            .map(new Function<EarningsGiftBean, EarningsGiftBean>() {
                @Override
                public EarningsGiftBean apply(@NonNull EarningsGiftBean loginBean) throws Exception {

                    return loginBean;
                }
            })
            .compose(RxSchedulers.<EarningsGiftBean>io_main());
    }
}
