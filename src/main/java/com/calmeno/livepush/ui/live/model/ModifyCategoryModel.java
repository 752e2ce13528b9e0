/*
 * Fetches the live-category list for the ModifyCategoryContract model: one request on
 * Api.getDefault(1) with the cache control and the caller's session values, filtered by distinct,
 * passed through an identity map and composed with RxSchedulers.io_main.
 */
package com.calmeno.livepush.ui.live.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.LiveCategoryBean;
import com.calmeno.livepush.ui.live.contract.ModifyCategoryContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class ModifyCategoryModel implements ModifyCategoryContract.Model{

    @Override
    public Flowable<LiveCategoryBean> getLiveCategory(String access_token, String expert_time, String mp_token, String refer, String time, String token, String uid) {
        // Values are sent in the same order as this method's parameters.
        return Api.getDefault(1)
                .getLiveCategoryList(Api.getCacheControl(), access_token, expert_time, mp_token, refer, time, token, uid)
                .distinct()
                .map(new Function<LiveCategoryBean, LiveCategoryBean>() {
                    @Override
                    public LiveCategoryBean apply(LiveCategoryBean changeKindBean) {
                        return changeKindBean;
                    }
                })
                .compose(RxSchedulers.<LiveCategoryBean>io_main());
    }
}
