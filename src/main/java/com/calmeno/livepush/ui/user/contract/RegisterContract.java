/*
 * Declares the model, view and presenter for phone registration and login. This covers loading
 * area codes, checking a field, getting a verify code, registering, logging in with a password,
 * and fetching user info. Each model call returns a Flowable, and each presenter method takes the
 * same arguments in the same order. The view has six callbacks. The login verify code and login
 * field check have no callback of their own, so their results must come through returnVerifyCode
 * and returnCheckSingleField or be handled elsewhere.
 */
package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.AreaBean;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.huomao.bean.UserInfoData;

import io.reactivex.Flowable;

public interface RegisterContract {
    interface Model extends BaseModel {
        /**
         * Both user_pwd and confirm_pwd are sent, so a client-side match is not relied on by this
         * signature.
         */
        Flowable<ReturnBean> requestRegister(String refer, String nick_name, String user_pwd, String confirm_pwd, String mobile_code, String mobile,
                                             String areacode, String token, String time);

        /**
         * This call and loginCheckSingleField take time before token. getVerifyCode and
         * checkSingleField take token before time. Here the code kind is named type where
         * getVerifyCode has ac.
         */
        Flowable<ReturnBean> getLoginVerifyCode(String refer, String type, String areacode, String mobile, String time, String token);

        Flowable<ReturnBean> getVerifyCode(String refer, String ac, String areacode, String mobile, String token, String time);

        /**
         * Area codes need only the signing values and refer. The AreaBean goes to the view through
         * returnAreaCodeResult.
         */
        Flowable<AreaBean> getPhoneArea(String token, String time, String refer);

        /**
         * This field check carries a functype with the signing values.
         */
        Flowable<ReturnBean> loginCheckSingleField(String refer, String ac, String areacode, String mobile, String functype, String time, String token);

        /**
         * Compared with loginCheckSingleField, this check has no functype and takes token before
         * time.
         */
        Flowable<ReturnBean> checkSingleField(String refer, String ac, String areacode, String mobile, String token, String time);

        /**
         * Password login takes no refer. Its only arguments are username, pwd and the signing
         * values.
         */
        Flowable<LoginBean> getLogin(String token, String pwd, String username, String time);

        /**
         * User info here takes no refer, unlike ProfileContract's getUserInfo.
         */
        Flowable<UserInfoData> getUserInfo(String token, String mp_openid, String uid, String time, String expires_time, String access_token);
    }

    interface View extends BaseView {
        void returnCheckSingleField(ReturnBean returnBean);

        void returnVerifyCode(ReturnBean returnBean);

        void returnRegisterResult(ReturnBean returnBean);

        void returnLoginResult(LoginBean loginBean);

        /**
         * This callback receives the result of getUserInfo, which a caller can make with the uid
         * and session values that come back in returnLoginResult.
         */
        void returnUserInfo(UserInfoData userInfoData);

        void returnAreaCodeResult(AreaBean areaCodeBean);
    }

    /**
     * Presenter calls mirror the Model.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void requestRegister(String refer, String nick_name,
                                             String user_pwd, String confirm_pwd, String mobile_code,
                                             String mobile, String areacode, String token, String time);

        public abstract void getVerifyCode(String refer, String ac, String areacode, String mobile, String token, String time);

        public abstract void getLogin(String token, String pwd, String username, String time);

        public abstract void getUserInfo(String token, String mp_openid, String uid, String time, String expires_time, String access_token);

        public abstract void checkSingleField(String refer, String ac, String areacode, String mobile, String token, String time);

        public abstract void getLoginVerifyCode(String refer, String type, String areacode, String mobile, String time, String token);

        public abstract void loginCheckSingleField(String refer, String ac, String areacode, String mobile, String functype, String time, String token);

        public abstract void getPhoneArea(String token, String time, String refer);
    }
}
