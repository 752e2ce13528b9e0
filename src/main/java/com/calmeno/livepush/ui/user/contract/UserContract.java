/*
 * Declares the model, view and presenter for logging in with a password or with QQ, fetching user
 * info, and checking for an update. Each model call returns a Flowable, and the view has one
 * callback per result. The presenter takes the signing values from its caller, unlike
 * SettingContract's argument-free checkUpdate.
 */
package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.QQLoginBean;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;

import io.reactivex.Flowable;

public interface UserContract {
    interface Model extends BaseModel {
        /**
         * Password login takes no refer or session, only the signing values.
         */
        Flowable<LoginBean> getLogin(String token, String pwd, String username, String time);

        Flowable<UserInfoData> getUserInfo(String token, String mp_openid, String uid, String time, String expires_time, String access_token);

        /**
         * QQ login passes the QQ session's access_token together with qq_openid.
         */
        Flowable<QQLoginBean> getQQLogin(String nickName, String headimg, String access_token, String qq_openid, String token, String time);

        Flowable<UpdateBean> checkUpdate(String token, String time);
    }

    interface View extends BaseView {
        void returnLoginResult(LoginBean loginBean);

        void returnUserInfo(UserInfoData userInfoData);

        void returnQQLoginBean(QQLoginBean qqLoginBean);

        void returnVersionUpdataState(UpdateBean updateBean);
    }

    /**
     * Presenter argument lists match the Model.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLogin(String token, String pwd, String username, String time);

        /**
         * This presenter's getUserInfo takes mp_openid first and token second, the reverse of the
         * model's first two arguments. An implementation must swap them when it calls the model.
         */
        public abstract void getUserInfo(String mp_openid, String token, String uid, String time, String expires_time, String access_token);

        public abstract void getQQLogin(String nickName, String headimg, String access_token, String qq_openid, String token, String time);

        public abstract void checkUpdate(String token, String time);
    }
}
