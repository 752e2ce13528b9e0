/*
 * Fetches a monthly overview and a monthly record list for the same year and month inputs, each as
 * a Flowable of the unchanged response. Both methods build the same argument list:
 * Api.getCacheControl(), year, month, the literal "androidLive", then access_token, expires_time,
 * mp_openid, token, time, uid. Only the Api method differs. The RxSchedulers.io_main() transformer
 * is composed last, over the identity map.
 */
package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.HistoryOverviewBean;
import com.calmeno.livepush.bean.HistoryRecordBean;
import com.calmeno.livepush.ui.user.contract.HistoryContract;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class HistoryModel implements HistoryContract.Model {


    @Override
    public Flowable<HistoryOverviewBean> getHistoryOverview(String year, String month, String refer
            , String access_token, String expires_time, String mp_openid, String token, String time, String uid) {
        // year and month are forwarded as Strings without parsing, so their format is left to the
        // caller.
        return Api.getDefault(1).getHistoryOverview(Api.getCacheControl(), year, month, "androidLive", access_token, expires_time, mp_openid
            , token, time, uid)
                .map(new Function<HistoryOverviewBean, HistoryOverviewBean>() {
                    @Override
                    public HistoryOverviewBean apply(@NonNull HistoryOverviewBean loginBean) throws Exception {

                        return loginBean;
                    }
                })
                .compose(RxSchedulers.<HistoryOverviewBean>io_main());
    }

    @Override
    public Flowable<HistoryRecordBean> getHistoryRecord(String year, String month, String refer, String access_token, String expires_time, String mp_openid, String token, String time, String uid) {
        // The argument list is identical to getHistoryOverview; only the endpoint method differs.
        return Api.getDefault(1).getHistoryRecord(Api.getCacheControl(), year, month, "androidLive", access_token, expires_time, mp_openid
            , token, time, uid)
                .map(new Function<HistoryRecordBean, HistoryRecordBean>() {
                    @Override
                    public HistoryRecordBean apply(@NonNull HistoryRecordBean loginBean) throws Exception {
                        return loginBean;
                    }
                })
                .compose(RxSchedulers.<HistoryRecordBean>io_main());
    }
}
