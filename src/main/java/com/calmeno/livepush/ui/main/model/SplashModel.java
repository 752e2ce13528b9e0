/*
 * Fetches the splash screen's advertisement data as a Flowable. It passes the literal
 * "androidLive" twice along with the caller's time and token, and applies RxSchedulers.io_main().
 */
package com.calmeno.livepush.ui.main.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.AdvertisementStartBean;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.main.contract.SplashActivityContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class SplashModel implements SplashActivityContract.Model {

    @Override
    public Flowable<AdvertisementStartBean> getAdInfo(String token, String time) {
        // The identity map leaves each emitted AdvertisementStartBean unchanged.
        return Api.getDefault(1).getAdInfo(Api.getCacheControl(),"androidLive", "androidLive", time, token)
                .map(new Function<AdvertisementStartBean, AdvertisementStartBean>() {
                    @Override
                    public AdvertisementStartBean apply(AdvertisementStartBean advertisementStartBean) {
                        return advertisementStartBean;
                    }
                })
                .compose(RxSchedulers.<AdvertisementStartBean>io_main());
    }
}
