/*
 * Collects the phone registration and login requests: two verification-code requests, two
 * single-field checks, registration, password login, the phone area list and user info. Each call
 * goes through Api.getDefault(1) with Api.getCacheControl() first and composes
 * RxSchedulers.io_main() last, after an identity map. Every method except getUserInfo also applies
 * distinct() before the map. Argument order often differs from parameter order, so read each
 * method's forwarding on its own before changing a signature.
 */
package com.calmeno.livepush.ui.user.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.AreaBean;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.ui.user.contract.RegisterContract;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class RegisterModel implements RegisterContract.Model {

    @Override
    public Flowable<ReturnBean> getVerifyCode(String refer, String ac, String areacode, String mobile, String token, String time) {

        // token then time, matching the parameter order; ac is forwarded unchanged in the second
        // slot.
        return Api.getDefault(1)
                .getVerifyCode(Api.getCacheControl(), refer, ac, areacode, mobile, token, time)
                .distinct()
                .map(new Function<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean apply(@NonNull ReturnBean returnBean) throws Exception {

                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<ReturnBean>io_main());

    }

    @Override
    public Flowable<ReturnBean> getLoginVerifyCode(String refer, String type, String areacode, String mobile, String time, String token) {

        // Parameters arrive as time, token but are forwarded as token, time. The swap happens
        // here, so callers keep the interface order.
        return Api.getDefault(1)
            .getLoginVerifyCode(Api.getCacheControl(), refer, type, areacode, mobile, token, time)
            .distinct()
            .map(new Function<ReturnBean, ReturnBean>() {
                @Override
                public ReturnBean apply(@NonNull ReturnBean returnBean) throws Exception {

                    return returnBean;
                }
            })
            .compose(RxSchedulers.<ReturnBean>io_main());

    }

    @Override
    public Flowable<ReturnBean> checkSingleField(String refer, String ac, String areacode, String mobile, String token, String time) {

        // Same argument layout as getVerifyCode, with token before time in both the parameters and
        // the request.
        return Api.getDefault(1).checkSingleField(Api.getCacheControl(), refer, ac, areacode, mobile, token, time)
                .distinct()
                .map(new Function<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean apply(@NonNull ReturnBean returnBean) throws Exception {

                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<ReturnBean>io_main());

    }

    @Override
    public Flowable<ReturnBean> loginCheckSingleField(String refer, String ac, String areacode, String mobile, String functype, String time, String token) {

        // functype is sent after mobile, and the incoming time, token pair is forwarded swapped as
        // token, time.
        return Api.getDefault(1).loginCheckSingleField(Api.getCacheControl(), refer, ac, areacode, mobile, functype, token, time)
            .distinct()
            .map(new Function<ReturnBean, ReturnBean>() {
                @Override
                public ReturnBean apply(@NonNull ReturnBean returnBean) throws Exception {

                    return returnBean;
                }
            })
            .compose(RxSchedulers.<ReturnBean>io_main());

    }

    @Override
    public Flowable<ReturnBean> requestRegister(String refer, String nick_name, String user_pwd, String confirm_pwd, String mobile_code, String mobile, String areacode, String token, String time) {

        // user_pwd and confirm_pwd are both forwarded as given. mobile_code precedes mobile and
        // areacode, and token, time close the list in parameter order.
        return Api.getDefault(1).requestRegister(Api.getCacheControl(), refer, nick_name, user_pwd, confirm_pwd, mobile_code, mobile, areacode, token, time)
                .distinct()
                .map(new Function<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean apply(@NonNull ReturnBean returnBean) throws Exception {


                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<ReturnBean>io_main());

    }

    @Override
    public Flowable<LoginBean> getLogin(String token, String pwd, String username, String time) {
        // The request order is "androidLive", pwd, time, token, username, unlike the parameter
        // order token, pwd, username, time, so the forwarding cannot simply follow positions.
        return Api.getDefault(1)
                .getLogin(Api.getCacheControl(), "androidLive", pwd, time, token, username)
                .distinct()
                .map(new Function<LoginBean, LoginBean>() {
                    @Override
                    public LoginBean apply(@io.reactivex.annotations.NonNull LoginBean loginBean) throws Exception {

                        return loginBean;
                    }
                })
                .compose(RxSchedulers.<LoginBean>io_main());

    }

    @Override
    public Flowable<AreaBean> getPhoneArea(String token, String time, String refer) {

        // Only token, time and refer are sent, and here the caller's refer is forwarded rather
        // than a literal.
        return Api.getDefault(1)
                .getPhoneArea(Api.getCacheControl(), token, time, refer)
                .distinct()
                .map(new Function<AreaBean, AreaBean>() {
                    @Override
                    public AreaBean apply(@io.reactivex.annotations.NonNull AreaBean loginBean) throws Exception {

                        return loginBean;
                    }
                })
                .compose(RxSchedulers.<AreaBean>io_main());

    }

    @Override
    public Flowable<UserInfoData> getUserInfo(String token, String mp_openid, String uid, String time, String expires_time, String access_token) {
        // There is no distinct() here. The literal "androidLive" fills both the first slot and the
        // slot after mp_openid, where ProfileModel.getUserInfo sends the caller's refer; this
        // method has no refer parameter.
        return Api.getDefault(1).getUserInfo(Api.getCacheControl(), "androidLive", access_token, expires_time, mp_openid, "androidLive", time, token, uid)
                .map(new Function<UserInfoData, UserInfoData>() {
                    @Override
                    public UserInfoData apply(@io.reactivex.annotations.NonNull UserInfoData userInfoData) throws Exception {

                        return userInfoData;
                    }
                })
                .compose(RxSchedulers.<UserInfoData>io_main());
    }
}
