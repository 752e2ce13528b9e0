/*
 * Declares the model, view and presenter for password recovery, either by phone with a verify code
 * or by mail. Each request returns a ReturnBean, and the view gets one callback per request.
 * Unlike contracts whose presenters fill in refer and the signing values, this presenter takes
 * them from its caller.
 */
package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.ReturnBean;

import io.reactivex.Flowable;

/**
 * Function:包含找回密码的相关接口
 */

public interface ForgetContract {
    /**
     * Model calls carry a token and time for signing.
     */
    interface Model extends BaseModel {
        /**
         * type is the last argument here, after token and time, so it is easy to swap by mistake.
         */
        Flowable<ReturnBean> getVerifyCode(String refer, String act, String areacode, String mobile, String token, String time, String type);

        /**
         * Phone recovery needs the code obtained through getVerifyCode in mobile_yzm together with
         * the new password in tel_pwd1 and tel_pwd2.
         */
        Flowable<ReturnBean> requestPhoneFind(String refer, String act, String mobile_yzm, String tel_pwd1, String tel_pwd2, String mobile
                , String areacode, String token, String time);

        /**
         * Mail recovery sends only the address, with no code and no new password.
         */
        Flowable<ReturnBean> requestMailFind(String refer, String act, String mail, String token, String time);
    }

    interface View extends BaseView {
        void returnVerifyCode(ReturnBean returnBean);

        void returnPhoneFind(ReturnBean returnBean);

        void returnMailFind(ReturnBean returnBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The caller supplies refer, act, token and time. The presenter signature adds nothing to
         * them.
         */
        public abstract void getVerifyCode(String refer, String act, String areacode, String mobile, String token, String time, String type);

        public abstract void requestPhoneFind(String refer, String act, String mobile_yzm, String tel_pwd1, String tel_pwd2, String mobile, String areacode, String token, String time);

        public abstract void requestMailFind(String refer, String act, String mail, String token, String time);
    }
}
