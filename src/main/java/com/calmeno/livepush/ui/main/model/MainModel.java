/*
 * Supplies the main screen's three network calls as Flowables: the chat room port, the update
 * state and the user's profile. Each one builds its request through Api.getDefault(1) with
 * Api.getCacheControl() as the first argument, passes the response through an identity map, and
 * applies the RxSchedulers.io_main() transformer before returning it.
 */
package com.calmeno.livepush.ui.main.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.ImPort;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.main.contract.MainContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class MainModel implements MainContract.Model {

    @Override
    public Flowable<ImPort> getChatRoomPort() {
        // The map returns its input unchanged, so the Flowable emits exactly what the API call
        // emits.
        return Api.getDefault(1).getChatRoomPort(Api.getCacheControl())
                .map(new Function<ImPort, ImPort>() {
                    @Override
                    public ImPort apply(ImPort returnData) {
                        return returnData;
                    }
                })
                .compose(RxSchedulers.<ImPort>io_main());
    }

    @Override
    public Flowable<UpdateBean> checkUpdate(String token, String time) {
        // The literal "androidLive" fills two slots. The callee takes time before token, the
        // reverse of this method's own parameter order.
        return Api.getDefault(1)
                .getUpdateState(Api.getCacheControl(), "androidLive", "androidLive", time, token)
                .map(new Function<UpdateBean, UpdateBean>() {
                    @Override
                    public UpdateBean apply(UpdateBean returnData) {
                        return returnData;
                    }
                })
                .compose(RxSchedulers.<UpdateBean>io_main());
    }

    @Override
    public Flowable<UserInfoData> getUserInfo(String token, String mp_openid, String uid,String time, String expires_time, String access_token) {
        // Arguments are reordered for the API call: access_token, expires_time and mp_openid come
        // first, then the literal, then time, token and uid. Positions must match the Api method's
        // parameters.
        return Api.getDefault(1)
                .getUserInfo(Api.getCacheControl(),"androidLive", access_token, expires_time, mp_openid, "androidLive", time, token, uid)
                .map(new Function<UserInfoData, UserInfoData>() {
                    @Override
                    public UserInfoData apply(UserInfoData userInfoData) {
                        return userInfoData;
                    }
                })
                .compose(RxSchedulers.<UserInfoData>io_main());
    }
}
