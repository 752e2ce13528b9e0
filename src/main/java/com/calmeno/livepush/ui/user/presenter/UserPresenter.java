/*
 * Runs login for the main user screen: password and QQ login, profile loading and update checks.
 * Each call goes through mModel, and the bean is passed to mView. When password login or the user
 * info request fails, the code first writes false to the LOGINED shared-preference flag through
 * SPUtils, then shows the error tip, so a failed request marks the user as logged out.
 */
package com.calmeno.livepush.ui.user.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.QQLoginBean;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.user.contract.UserContract;

public class UserPresenter extends UserContract.Presenter {

    /**
     * Shows loading in onStart. On success the LoginBean is handed to returnLoginResult without
     * stopping the loading here.
     */
    @Override
    public void getLogin(String token, String pwd, String username, String time) {
        mRxManage.add(mModel.getLogin(token, pwd, username, time).subscribeWith(new RxSubscriber<LoginBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(LoginBean loginBean) {
                mView.returnLoginResult(loginBean);
            }

            @Override
            protected void _onError(String message) {
                // LOGINED is cleared before the tip is shown, so any code that reads the flag
                // after the error sees the user as logged out.
                SPUtils.setSharedBooleanData(mContext, "LOGINED", false);
                mView.showErrorTip(message);
            }

        }));
    }


    /**
     * QQ login sends the nickname, avatar, access token and openid. Loading stops before the
     * QQLoginBean is handed on.
     */
    @Override
    public void getQQLogin(String nickName, String headimg, String access_token, String qq_openid, String token, String time) {
        mRxManage.add(mModel.getQQLogin(nickName, headimg, access_token, qq_openid, token, time).subscribeWith(new RxSubscriber<QQLoginBean>(mContext, false) {
            @Override
            protected void _onNext(QQLoginBean recommends) {
                mView.stopLoading();
                mView.returnQQLoginBean(recommends);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    @Override
    public void getUserInfo(String mp_openid, String token, String uid, String time, String expires_time, String access_token) {
        mRxManage.add(mModel.getUserInfo(token, mp_openid, uid, time, expires_time, access_token).subscribeWith(new RxSubscriber<UserInfoData>(mContext, false) {
            @Override
            protected void _onNext(UserInfoData userInfo) {
                mView.stopLoading();
                mView.returnUserInfo(userInfo);
            }

            @Override
            protected void _onError(String message) {
                // The same LOGINED reset as in getLogin, so a failed profile fetch also ends the
                // logged-in state.
                SPUtils.setSharedBooleanData(mContext, "LOGINED", false);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void checkUpdate(String token, String time) {
        mRxManage.add(mModel.checkUpdate(token, time).subscribeWith(new RxSubscriber<UpdateBean>(mContext, false) {
            @Override
            protected void _onNext(UpdateBean updateBean) {
                mView.returnVersionUpdataState(updateBean);
            }

            // Update-check failures give no tip here, whereas SettingPresenter.checkUpdate shows
            // one.
            @Override
            protected void _onError(String message) {

            }
        }));
    }
}
