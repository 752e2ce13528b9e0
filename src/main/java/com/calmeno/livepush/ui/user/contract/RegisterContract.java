package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.AreaBean;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.huomao.bean.UserInfoData;

import io.reactivex.Flowable;

/**
 * Contract for registration, login verification codes, field checks, login and area code lookup.
 */
public interface RegisterContract {
    interface Model extends BaseModel {
        /**
         * Both pass and repeat_passwd are sent, so a client-side match is not relied on by this
         * signature.
         */
        Flowable<ReturnBean> requestRegister(String action, String verify_code, String fname, String pass, String user_ts, String repeat_passwd,
                                             String sign_code, String tel, String user);

        Flowable<ReturnBean> getLoginVerifyCode(String from, String isCheckUser, String userTs, String signCode, String user, String scre);

        Flowable<ReturnBean> getVerifyCode(String area_code, String phoneNumber, String user_ts, String sign_code, String device_id, String verify_type);

        Flowable<AreaBean> getPhoneArea(String user_ts, String uid, String sign_code);

        /**
         * This field check carries a ticket with the signing values.
         */
        Flowable<ReturnBean> loginCheckSingleField(String user_name, String user_pwd, String repeat_passw, String ticket, String user_ts, String uid, String sign);

        Flowable<ReturnBean> checkSingleField(String key, String value, String user_ts, String uid, String sign, String ticket);

        Flowable<LoginBean> getLogin(String str_r, String user_ts, String uid, String sign);

        /**
         * The first two arguments are named error and data, as the Presenter passes err and data.
         */
        Flowable<UserInfoData> getUserInfo(String error, String data, String tel, String token, String uid, String user_ts);
    }

    interface View extends BaseView {
        void returnCheckSingleField(ReturnBean returnBean);

        void returnVerifyCode(ReturnBean returnBean);

        void returnRegisterResult(ReturnBean returnBean);

        void returnLoginResult(LoginBean loginBean);

        void returnUserInfo(UserInfoData userInfoData);

        void returnAreaCodeResult(AreaBean areaCodeBean);
    }

    /**
     * Presenter calls mostly mirror the Model; those that differ are noted below.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * A ticket is accepted here though Model.requestRegister has no ticket parameter.
         */
        public abstract void requestRegister(String phoneNumber, String password,
                                             String verificationCode, String cityNumberPrefix, String phoneOrEmail,
                                             String user_ts, String sign_code, String device_id, String ticket);

        /**
         * The five arguments are positional and untyped by name; their meaning depends on action
         * and on the implementation.
         */
        public abstract void getVerifyCode(String action, String param1, String param2, String param3, String param4, String param5);

        public abstract void getLogin(String str_r, String user_ts, String uid, String sign);

        public abstract void getUserInfo(String err, String data, String tel, String token, String uid, String user_ts);

        public abstract void checkSingleField(String key, String value, String user_ts, String uid, String sign, String ticket);

        /**
         * hashValue has no counterpart in Model.getLoginVerifyCode, which takes a from argument
         * instead.
         */
        public abstract void getLoginVerifyCode(String isCheckUser, String userTs, String signCode, String user, String scre, String hashValue);

        public abstract void loginCheckSingleField(String user_name, String user_pwd, String repeat_passw, String ticket, String user_ts, String uid, String sign);

        public abstract void getPhoneArea(String user_ts, String uid, String sign);
    }
}
