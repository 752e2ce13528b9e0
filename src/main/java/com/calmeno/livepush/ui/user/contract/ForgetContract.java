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
     * Model calls carry user_ts and sign_code for signing and device_id for the device.
     */
    interface Model extends BaseModel {
        Flowable<ReturnBean> getVerifyCode(String verifyType, String user_key, String is_check_user, String user_ts, String sign_code, String device_id, String user_area_code);

        /**
         * Phone recovery needs the code obtained through getVerifyCode together with the new
         * password in newpasswd.
         */
        Flowable<ReturnBean> requestPhoneFind(String username, String sign_code, String user_ts, String device_id, String verify_type, String user_area_code
                , String verifyCode, String user_key, String newpasswd);

        /**
         * Mail recovery sends no code or password; it passes only the account and signing values.
         */
        Flowable<ReturnBean> requestMailFind(String username, String sign_code, String user_ts, String device_id, String verify_type);
    }

    interface View extends BaseView {
        void returnVerifyCode(ReturnBean returnBean);

        void returnPhoneFind(ReturnBean returnBean);

        void returnMailFind(ReturnBean returnBean);
    }

    /**
     * Presenter arguments are ordered differently from the Model ones, so mapping must go by name,
     * not position.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getVerifyCode(String verifyType, String telNumber, String sign_code, String user_ts, String device_id, String cityPrefixNumber, String verifyTypeEmail);

        public abstract void requestPhoneFind(String nickOrEmailOrPhone, String verificationCode, String password, String loginType, String sign_code, String user_ts, String device_id, String tempSmsTicket, String cityPrefixNumber);

        public abstract void requestMailFind(String nickOrEmailOrPhone, String verificationCode, String password, String loginType, String cityPrefixNumber);
    }
}
