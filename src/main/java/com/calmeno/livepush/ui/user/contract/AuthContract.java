/*
 * Declares the model, view and presenter for a two-step identity check, with a start request that
 * yields an AuthBizNo and a result check that yields an AuthResult. The model returns each as a
 * Flowable, the view gets one callback per result, and the presenter's methods take the same
 * values as the model's.
 */
package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.livepush.bean.AuthBizNo;
import com.calmeno.livepush.bean.AuthResult;

import io.reactivex.Flowable;

/**
 * Function:阿里认证相关
 */

public interface AuthContract {
    interface Model extends BaseModel {
        /**
         * The presenter's fourth argument is named qq, but it sits where this method takes
         * phone_number, and its expires_time sits where this method takes expert_time. The values
         * line up by position, not by name.
         */
        Flowable<AuthBizNo> getAliAuth(String uid, String user_name, String user_card, String phone_number, String access_token, String expert_time
                , String token, String time);

        Flowable<AuthResult> checkAuthResult(String uid, String access_token, String expert_time, String token, String time);
    }

    interface View extends BaseView {
        void returnAliAuth(AuthBizNo returnBean);

        void returnAuthResult(AuthResult returnBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getAliAuth(String uid, String user_name, String user_card, String qq, String access_token, String expires_time, String token, String time);

        /**
         * This call comes after getAliAuth.
         */
        public abstract void checkAuthResult(String uid, String access_token, String expires_time, String token, String time);
    }
}
