package com.calmeno.livepush.ui.user.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.livepush.ui.user.contract.ForgetContract;

/**
 * Presenter for the password reset: the SMS code, the new password by phone, and the reset mail.
 * The caller signs each request; every answer goes to the view, which checks its code.
 */
public class ForgetPresenter extends ForgetContract.Presenter {

    @Override
    public void getVerifyCode(String refer, String act, String areacode, String mobile, String token, String time, String type) {
        mRxManage.add(mModel.getVerifyCode(refer, act, areacode, mobile, token, time, type)
                .subscribeWith(new RxSubscriber<ReturnBean>(mContext, false) {
                    @Override
                    protected void _onNext(ReturnBean returnBean) {
                        mView.returnVerifyCode(returnBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void requestPhoneFind(String refer, String act, String mobile_yzm, String tel_pwd1, String tel_pwd2, String mobile,
                                 String areacode, String token, String time) {
        mRxManage.add(mModel.requestPhoneFind(refer, act, mobile_yzm, tel_pwd1, tel_pwd2, mobile, areacode, token, time)
                .subscribeWith(new RxSubscriber<ReturnBean>(mContext, false) {
                    @Override
                    protected void _onNext(ReturnBean returnBean) {
                        mView.returnPhoneFind(returnBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void requestMailFind(String refer, String act, String mail, String token, String time) {
        mRxManage.add(mModel.requestMailFind(refer, act, mail, token, time)
                .subscribeWith(new RxSubscriber<ReturnBean>(mContext, false) {
                    @Override
                    protected void _onNext(ReturnBean returnBean) {
                        mView.returnMailFind(returnBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }
}
