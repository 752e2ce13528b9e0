package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.UpdatePasswordBean;

import io.reactivex.Flowable;

/**
 * Contract for changing the account password.
 */
public interface ModifyPasswordContract {
    interface Model extends BaseModel {
        /**
         * old_pwd is the MD5 of the old password; the new one and its confirmation go as typed.
         */
        Flowable<UpdatePasswordBean> UpdatePwd(String refer, String access_token, String confirm_pwd, String expert_time, String mp_token,
                                               String new_pwd, String old_pwd, String refers, String time, String token, String uid);
    }

    interface View extends BaseView {
        /**
         * Receives the server's answer to the password change.
         */
        void returnUpdatePwd(UpdatePasswordBean updatePasswordBean);
    }

    /**
     * The passwords as typed; the session values and the signature come from the implementation.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * old_pwd arrives as typed, so the implementation must take its MD5 before passing it to
         * the Model.
         */
        public abstract void UpdatePwd(String confirm_pwd, String new_pwd, String old_pwd);
    }
}
