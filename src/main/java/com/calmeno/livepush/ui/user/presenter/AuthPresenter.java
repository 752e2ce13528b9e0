package com.calmeno.livepush.ui.user.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.livepush.bean.AuthBizNo;
import com.calmeno.livepush.bean.AuthResult;
import com.calmeno.livepush.ui.user.contract.AuthContract;

/**
 * Presenter for the real-name verification: asks for the verification page and later for its
 * result. The caller signs the request; both answers end the loading state.
 */
public class AuthPresenter extends AuthContract.Presenter {

    @Override
    public void getAliAuth(String uid, String user_name, String user_card, String qq, String access_token, String expires_time, String token, String time) {
        mRxManage.add(mModel.getAliAuth(uid, user_name, user_card, qq, access_token, expires_time, token, time)
                .subscribeWith(new RxSubscriber<AuthBizNo>(mContext, false) {
                    @Override
                    protected void _onNext(AuthBizNo authBizNo) {
                        mView.stopLoading();
                        mView.returnAliAuth(authBizNo);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void checkAuthResult(String uid, String access_token, String expires_time, String token, String time) {
        mRxManage.add(mModel.checkAuthResult(uid, access_token, expires_time, token, time)
                .subscribeWith(new RxSubscriber<AuthResult>(mContext, false) {
                    @Override
                    protected void _onNext(AuthResult authResult) {
                        mView.stopLoading();
                        mView.returnAuthResult(authResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        mView.showErrorTip(message);
                    }
                }));
    }
}
