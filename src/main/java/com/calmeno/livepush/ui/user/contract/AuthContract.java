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
    /**
     * The Model declares the raw request, one String per parameter, so parameter order must match
     * what the implementation passes on.
     */
    interface Model extends BaseModel {
        Flowable<AuthBizNo> getAliAuth(String uid, String sign, String user_ts, String sign_code, String user_request_url, String last_auth_biz_no
                , String user_agent, String token);

        Flowable<AuthResult> checkAuthResult(String uid, String biz_no, String user_agent, String sign_code, String token);
    }

    interface View extends BaseView {
        void returnAliAuth(AuthBizNo returnBean);

        void returnAuthResult(AuthResult returnBean);
    }

    /**
     * The Presenter takes the same arguments as the Model and forwards them; results reach the
     * View through returnAliAuth and returnAuthResult.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getAliAuth(String uid, String sign, String user_ts, String sign_code, String user_request_url, String last_auth_biz_no, String user_agent, String token);

        /**
         * biz_no here is the value obtained through getAliAuth, so this call comes after that one.
         */
        public abstract void checkAuthResult(String uid, String biz_no, String user_agent, String sign_code, String token);
    }
}
