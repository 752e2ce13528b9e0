package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.QQLoginBean;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.user.contract.UserContract;

import io.reactivex.Flowable;

/**
 * Model for the login screen: password login, QQ login, the user's profile and the update check.
 */
public class UserModel implements UserContract.Model {

    /**
     * pwd is the MD5 of the password.
     */
    @Override
    public Flowable<LoginBean> getLogin(String token, String pwd, String username, String time) {
        return Api.getDefault(1)
                .getLogin(Api.getCacheControl(), "androidLive", pwd, time, token, username)
                .compose(RxSchedulers.<LoginBean>io_main());
    }

    @Override
    public Flowable<UserInfoData> getUserInfo(String token, String mp_openid, String uid, String time, String expires_time, String access_token) {
        return Api.getDefault(1)
                .getUserInfo(Api.getCacheControl(), "androidLive", access_token, expires_time, mp_openid, "androidLive", time, token, uid)
                .compose(RxSchedulers.<UserInfoData>io_main());
    }

    /**
     * access_token and qq_openid are the QQ session's, nickName and headimg the QQ profile's.
     */
    @Override
    public Flowable<QQLoginBean> getQQLogin(String nickName, String headimg, String access_token, String qq_openid, String token, String time) {
        return Api.getDefault(1)
                .getQQLogin(Api.getCacheControl(), "androidLive", nickName, headimg, access_token, qq_openid, token, time, "android")
                .compose(RxSchedulers.<QQLoginBean>io_main());
    }

    @Override
    public Flowable<UpdateBean> checkUpdate(String token, String time) {
        return Api.getDefault(1)
                .getUpdateState(Api.getCacheControl(), "androidLive", "androidLive", time, token)
                .compose(RxSchedulers.<UpdateBean>io_main());
    }
}
