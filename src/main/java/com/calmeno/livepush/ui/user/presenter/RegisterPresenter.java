/*
 * Runs the network calls behind the register and login screens. Each method asks mModel for an Rx
 * stream and subscribes an RxSubscriber whose callbacks pass the result bean or error message to
 * mView. The subscription is then added to mRxManage. The presenter keeps no state beyond the
 * inherited mModel, mView, mContext and mRxManage, so these must be set before any method runs.
 * Both field checks answer through returnCheckSingleField, and both verify-code requests answer
 * through returnVerifyCode, so the callback alone does not tell the view which request replied.
 */
package com.calmeno.livepush.ui.user.presenter;

import com.calmeno.common.baserx.RxSubscriber;
import com.calmeno.huomao.bean.AreaBean;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.user.contract.RegisterContract;

public class RegisterPresenter extends RegisterContract.Presenter {

    /**
     * Checks one registration field with the server. The ReturnBean goes to
     * returnCheckSingleField, the same callback loginCheckSingleField uses, and loading is stopped
     * only after the view has the result.
     */
    @Override
    public void checkSingleField(String refer, String ac, String areacode, String mobile, String token, String time) {
        mRxManage.add(mModel.checkSingleField(refer, ac, areacode, mobile, token, time).subscribeWith(new RxSubscriber<ReturnBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(ReturnBean data) {
                mView.returnCheckSingleField(data);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                // On failure only the error tip is shown; stopLoading is not called on this path.
                mView.showErrorTip(message);
            }

        }));
    }


    /**
     * Login-side version of the field check that adds functype. Its result goes to the same
     * returnCheckSingleField callback, so a view that uses both must track which request it sent.
     */
    @Override
    public void loginCheckSingleField(String refer, String ac, String areacode, String mobile, String functype, String time, String token) {
        mRxManage.add(mModel.loginCheckSingleField(refer, ac, areacode, mobile, functype, token, time).subscribeWith(new RxSubscriber<ReturnBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(ReturnBean data) {
                mView.returnCheckSingleField(data);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    /**
     * Requests a login verification code with a type argument. Like getVerifyCode, it answers
     * through returnVerifyCode, and errors appear only as an error tip.
     */
    @Override
    public void getLoginVerifyCode(String refer, String type, String areacode, String mobile, String time, String token) {
        mRxManage.add(mModel.getLoginVerifyCode(refer, type, areacode, mobile, token, time).subscribeWith(new RxSubscriber<ReturnBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(ReturnBean data) {
                mView.returnVerifyCode(data);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    /**
     * Requests a registration verification code. The ReturnBean reaches returnVerifyCode, and
     * loading stops only after the view has seen it.
     */
    @Override
    public void getVerifyCode(String refer, String ac, String areacode, String mobile, String token, String time) {
        mRxManage.add(mModel.getVerifyCode(refer, ac, areacode, mobile, token, time).subscribeWith(new RxSubscriber<ReturnBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(ReturnBean data) {
                mView.returnVerifyCode(data);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }

    /**
     * Submits the whole registration form, including both the password and its confirmation, so
     * comparing them is left to the model or server. This and getLogin are the only methods here
     * that show a loading dialog themselves, in onStart, before the request goes out.
     */
    @Override
    public void requestRegister(String refer, String nick_name, String user_pwd, String confirm_pwd, String mobile_code, String mobile, String areacode, String token, String time) {
        mRxManage.add(mModel.requestRegister(refer, nick_name, user_pwd, confirm_pwd, mobile_code, mobile, areacode, token, time).subscribeWith(new RxSubscriber<ReturnBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                // The loading text is read through mContext from R.string.loading, so mContext
                // must be set before this subscriber starts.
                mView.showLoading(mContext.getString(R.string.loading));
            }

            @Override
            protected void _onNext(ReturnBean data) {
                mView.returnRegisterResult(data);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }

        }));
    }


    /**
     * Password login with the loading dialog shown in onStart. _onNext passes the LoginBean on
     * without calling stopLoading, and _onError only shows the tip, so dismissing the dialog is up
     * to the view.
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
                mView.showErrorTip(message);
            }
        }));
    }


    /**
     * Loads the phone area code list, which reaches the view through returnAreaCodeResult.
     */
    @Override
    public void getPhoneArea(String token, String time, String refer) {
        mRxManage.add(mModel.getPhoneArea(token, time, refer).subscribeWith(new RxSubscriber<AreaBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(AreaBean areaBean) {
                mView.returnAreaCodeResult(areaBean);
            }

            // Errors are dropped: if the area list fails, the view receives no callback and no
            // tip.
            @Override
            protected void _onError(String message) {
            }
        }));
    }


    /**
     * Fetches the user's profile with the token and account keys. The UserInfoData goes to
     * returnUserInfo before loading stops.
     */
    @Override
    public void getUserInfo(String token, String mp_openid, String uid, String time, String expires_time, String access_token) {
        mRxManage.add(mModel.getUserInfo(token, mp_openid, uid, time, expires_time, access_token).subscribeWith(new RxSubscriber<UserInfoData>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(UserInfoData userInfo) {
                mView.returnUserInfo(userInfo);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

}
