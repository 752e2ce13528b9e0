/*
 * Gathers five requests: user info, fan nickname, monthly history overview, link-mic status and
 * anchor stream info. Each method calls Api.getDefault(1) with Api.getCacheControl() first, passes
 * an identity map and composes RxSchedulers.io_main() last; only setFansNickname adds distinct().
 * Four methods take the session values from their parameters. setMicConnect instead reads the
 * access token and expiry from shared preferences at call time, so those must already be saved
 * when it runs.
 */
package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baseapp.BaseApplication;
import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.AnchorStreamInfo;
import com.calmeno.livepush.bean.FanNickBean;
import com.calmeno.livepush.bean.HistoryOverviewBean;
import com.calmeno.livepush.bean.MicBaseBean;
import com.calmeno.livepush.ui.user.contract.ProfileContract;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ProfileModel implements ProfileContract.Model {


    @Override
    public Flowable<UserInfoData> getUserInfo(String token, String mp_openid, String uid, String time, String refer, String expires_time, String access_token) {

        // The literal "androidLive" is sent first and the caller's refer later, between mp_openid
        // and time, so the argument order differs from the parameter order.
        return Api.getDefault(1).getUserInfo(Api.getCacheControl(), "androidLive", access_token, expires_time, mp_openid, refer, time, token, uid)
            .map(new Function<UserInfoData, UserInfoData>() {
                @Override
                public UserInfoData apply(@NonNull UserInfoData userInfoData) throws Exception {

                    return userInfoData;
                }
            })
            .compose(RxSchedulers.<UserInfoData>io_main());
    }

    @Override
    public Flowable<FanNickBean> setFansNickname(String access_token, String fanname, String expert_time, String mp_token, String refer, String time, String token, String uid) {

        // Arguments are forwarded in exactly the received order, with fanname second. distinct()
        // drops any later FanNickBean equal to one already emitted.
        return Api.getDefault(1).setFansNickname(Api.getCacheControl(), access_token, fanname, expert_time, mp_token, refer, time, token, uid)
            .distinct()
            .map(new Function<FanNickBean, FanNickBean>() {
                @Override
                public FanNickBean apply(@NonNull FanNickBean baseBean) throws Exception {

                    return baseBean;
                }
            })
            .compose(RxSchedulers.<FanNickBean>io_main());
    }

    @Override
    public Flowable<HistoryOverviewBean> getHistoryOverview(String year, String month, String refer, String access_token, String expires_time, String mp_openid, String token, String time, String uid) {
        // Builds the same request as HistoryModel.getHistoryOverview, with the literal
        // "androidLive" after month.
        return Api.getDefault(1).getHistoryOverview(Api.getCacheControl(), year, month, "androidLive", access_token, expires_time, mp_openid, token, time, uid)
            .map(new Function<HistoryOverviewBean, HistoryOverviewBean>() {
                @Override
                public HistoryOverviewBean apply(@NonNull HistoryOverviewBean loginBean) throws Exception {

                    return loginBean;
                }
            })
            .compose(RxSchedulers.<HistoryOverviewBean>io_main());
    }

    @Override
    public Flowable<MicBaseBean> setMicConnect(int access_status, String uid, String token, String time) {
        // access_status is the only int argument. The access token and expiry come from SPUtils
        // under the keys "Access_token" and "Expires_time", read each time the method runs.
        // "androidLive" follows them, and time is sent before token.
        return Api.getDefault(1)
            .setMciConnectStatus(Api.getCacheControl(), access_status, uid, SPUtils.getSharedStringData(BaseApplication.getAppContext(), "Access_token"), SPUtils.getSharedStringData(BaseApplication.getAppContext(), "Expires_time"), "androidLive", time, token)
            .map(new Function<MicBaseBean, MicBaseBean>() {
                @Override
                public MicBaseBean apply(@NonNull MicBaseBean returnData) throws Exception {
                    return returnData;
                }
            })
            .compose(RxSchedulers.<MicBaseBean>io_main());
    }

    @Override
    public Flowable<AnchorStreamInfo> getAnchorStreamInfo(String uid, String refer, String access_token, String expert_time, String time, String token) {

        // The literal "androidLive" follows uid, and time precedes token as in the parameter list.
        return Api.getDefault(1).getAnchorStream(Api.getCacheControl(), uid, "androidLive", access_token, expert_time, time, token)
            .map(new Function<AnchorStreamInfo, AnchorStreamInfo>() {
                @Override
                public AnchorStreamInfo apply(@NonNull AnchorStreamInfo anchorStreamInfo) throws Exception {

                    return anchorStreamInfo;
                }
            })
            .compose(RxSchedulers.<AnchorStreamInfo>io_main());



    }
}
