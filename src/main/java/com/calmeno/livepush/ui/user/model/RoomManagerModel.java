package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.FanNickBean;
import com.calmeno.livepush.bean.ManagerSettingListBean;
import com.calmeno.livepush.ui.user.contract.RoomManagerContract;

import io.reactivex.Flowable;

/**
 * Model for the room managers: the list of the room cid, adding and removing a manager by
 * nickname, plus the fans nickname and the user's profile.
 */
public class RoomManagerModel implements RoomManagerContract.Model {

    @Override
    public Flowable<ManagerSettingListBean> getRoomManagerList(String access_token, String cid, String expires_time, String mp_openid, String refer, String time, String token, String uid) {
        return Api.getDefault(1)
                .getManagerSettingList(Api.getCacheControl(), access_token, cid, expires_time, mp_openid, refer, time, token, uid)
                .compose(RxSchedulers.<ManagerSettingListBean>io_main());
    }

    @Override
    public Flowable<BaseBean> setAdminManager(String access_token, String nickname, String expires_time, String mp_openid, String refer, String time, String token, String uid) {
        return Api.getDefault(1)
                .setAdminManger(Api.getCacheControl(), access_token, nickname, expires_time, mp_openid, refer, time, token, uid)
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Flowable<BaseBean> getCancelManager(String access_token, String nickname, String expires_time, String mp_openid, String refer, String time, String token, String uid) {
        return Api.getDefault(1)
                .getCancelManger(Api.getCacheControl(), access_token, nickname, expires_time, mp_openid, refer, time, token, uid)
                .compose(RxSchedulers.<BaseBean>io_main());
    }

    @Override
    public Flowable<UserInfoData> getUserInfo(String token, String mp_openid, String uid, String time, String expires_time, String access_token) {
        return Api.getDefault(1)
                .getUserInfo(Api.getCacheControl(), "androidLive", access_token, expires_time, mp_openid, "androidLive", time, token, uid)
                .compose(RxSchedulers.<UserInfoData>io_main());
    }

    @Override
    public Flowable<FanNickBean> setFanNickname(String access_token, String fansname, String expires_time, String mp_openid, String refer, String time, String token, String uid) {
        return Api.getDefault(1)
                .setFansNickname(Api.getCacheControl(), access_token, fansname, expires_time, mp_openid, refer, time, token, uid)
                .compose(RxSchedulers.<FanNickBean>io_main());
    }
}
