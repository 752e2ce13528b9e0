/*
 * Fetches one page of lottery results for a user, year and month as a Flowable, passing the
 * caller's identity and token values through to the API service.
 */
package com.calmeno.livepush.ui.lottery.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.LotteryResultBean;
import com.calmeno.livepush.ui.lottery.contract.LotteryResultContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class LotteryResultModel implements LotteryResultContract.Model {
    @Override
    public Flowable<LotteryResultBean> getLotteryResult(String refer, String uid, String year, String month, String page,
                                                        String access_token, String expires_time, String token, String time) {
        // The second argument is the fixed string "androidLive". The map step returns each bean
        // unchanged, and the RxSchedulers io_main transformer is applied last.
        return Api.getDefault(1).getLotteryResult(Api.getCacheControl(), "androidLive", uid, year, month, page, access_token, expires_time, token, time)
                .map(new Function<LotteryResultBean, LotteryResultBean>() {
                    @Override
                    public LotteryResultBean apply(LotteryResultBean resultBean) throws Exception {
                        return resultBean;
                    }
                })
                .compose(RxSchedulers.<LotteryResultBean>io_main());


    }

}
