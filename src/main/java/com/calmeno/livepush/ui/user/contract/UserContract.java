package com.calmeno.livepush.ui.user.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.QQLoginBean;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;

import io.reactivex.Flowable;

/**
 * Contract for login: account login, QQ login, fetching user info and update check.
 */
public interface UserContract {
    interface Model extends BaseModel {
        Flowable<LoginBean> getLogin(String str_r, String user_ts, String uid, String sign);

        Flowable<UserInfoData> getUserInfo(String scre, String from, String user_ts, String token, String tel, String uid);

        /**
         * QQ login passes the third-party authorization code in authcode together with third_uid.
         */
        Flowable<QQLoginBean> getQQLogin(String bd, String ref, String authcode, String third_uid, String user_ts, String sign);

        Flowable<UpdateBean> checkUpdate(String curVersion, String sign_code);
    }

    interface View extends BaseView {
        void returnLoginResult(LoginBean loginBean);

        void returnUserInfo(UserInfoData userInfoData);

        void returnQQLoginBean(QQLoginBean qqLoginBean);

        void returnVersionUpdataState(UpdateBean updateBean);
    }

    /**
     * Presenter argument lists match the Model except for getQQLogin.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLogin(String str_r, String user_ts, String uid, String sign);

        public abstract void getUserInfo(String scre, String from, String user_ts, String token, String tel, String uid);

        /**
         * Arguments are in a different order and under different names from Model.getQQLogin, so
         * map by name.
         */
        public abstract void getQQLogin(String str_r, String user_ts, String uid, String sign, String code, String ref);

        public abstract void checkUpdate(String curVersion, String sign_code);
    }
}
