/*
 * Supplies the screen page's room setting and anchor stream requests as Flowables. Both are built
 * on Api.getDefault(1) with the cache-control argument first, and both apply
 * RxSchedulers.io_main().
 */
package com.calmeno.livepush.ui.main.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.api.BaseResponse;
import com.calmeno.livepush.bean.AnchorStreamInfo;
import com.calmeno.livepush.ui.main.contract.ScreenContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class ScreenModel implements ScreenContract.Model {

    @Override
    public Flowable<BaseResponse> getRoomSettingResult(final String refer, final String url, final String token, final String time) {
        // There is no map step here, so the BaseResponse is emitted as the API returns it.
        return Api.getDefault(1).getRoomSettingResult(Api.getCacheControl(), refer, url, token, time)
                .compose(RxSchedulers.<BaseResponse>io_main());
    }

    @Override
    public Flowable<AnchorStreamInfo> getAnchorStreamInfo(final String uid, final String refer, String access_token, String expert_time, final String time, final String token) {
        // The call passes uid, then the literal "androidLive", then access_token, expert_time,
        // time and token. The map that follows is an identity step.
        return Api.getDefault(1).getAnchorStream(Api.getCacheControl(), uid, "androidLive", access_token, expert_time, time, token)
                .map(new Function<AnchorStreamInfo, AnchorStreamInfo>() {
                    @Override
                    public AnchorStreamInfo apply(AnchorStreamInfo anchorStreamInfo) {
                        return anchorStreamInfo;
                    }
                })
                .compose(RxSchedulers.<AnchorStreamInfo>io_main());
    }
}
