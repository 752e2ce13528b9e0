/*
 * Runs the registration flow and password login through the Api service: verification code,
 * single-field check, registration, login and the phone area list. Each method uses the same
 * RxJava pipeline as the other models, with distinct(), an identity map and
 * RxSchedulers.io_main(). It subscribes with a per-call success listener and the constructor's
 * UserThrowableListener for errors, and four of the five methods also pass an empty completion
 * Action. getLogin stores uid, Access_token, Expires_time and phone under the same SPUtils keys as
 * LoginModel's login paths. requestRegister checks the code and getLogin checks the status before
 * reporting success.
 */
package com.calmeno.user.model;

import android.content.Context;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.AreaBean;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.user.ErrorMsgUtil;
import com.calmeno.user.api.Api;
import com.calmeno.user.listener.PhoneAreaListener;
import com.calmeno.user.listener.UserLoginListener;
import com.calmeno.user.listener.UserThrowableListener;
import com.calmeno.user.listener.UserUtilListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class RegisterModel {
    /**
     * Used only by getLogin, to store credentials through SPUtils.
     */
    private Context mContext;
   /**
    * Error callback shared by all requests of this instance; it is set only in the constructor.
    */
   private UserThrowableListener errorListener ;

    public RegisterModel(Context activity, UserThrowableListener listener) {
        mContext = activity;
        errorListener = listener;
    }

    /**
     * Arguments reach the api in the same order as the parameters, after the cache-control value.
     */
    public Disposable getVerifyCode(String refer, String ac, String areacode, String mobile, String token, String time,
                                    final UserUtilListener listener){
        return Api.getDefault(1)
                .getVerifyCode( Api.getCacheControl(), refer, ac, areacode, mobile, token, time)
                .distinct()
                .map(new Function<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean apply(ReturnBean jsonObject) {
                        return jsonObject;
                    }
                })
                .compose(RxSchedulers.<ReturnBean>io_main())
                .subscribe(new Consumer<ReturnBean>() {
                    @Override
                    public void accept(ReturnBean jsonObject) throws Exception {
                        if (jsonObject != null){
                            listener.onSuccess(jsonObject);}
                        else {
                            errorListener.onUserError(jsonObject.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errorListener.onUserError( ErrorMsgUtil.getMessage(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * This uses the same argument order as getVerifyCode. The response goes to the listener
     * unchecked, so the listener must read the ReturnBean's code itself.
     */
    public Disposable checkSingleField(String refer, String ac, String areacode, String mobile, String token, String time,
                                       final UserUtilListener listener){
        return Api.getDefault(1)
                .checkSingleField( Api.getCacheControl(), refer, ac, areacode, mobile, token, time)
                .distinct()
                .map(new Function<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean apply(ReturnBean jsonObject) {
                        return jsonObject;
                    }
                })
                .compose(RxSchedulers.<ReturnBean>io_main())
                .subscribe(new Consumer<ReturnBean>() {
                    @Override
                    public void accept(ReturnBean jsonObject) throws Exception {
                        listener.onSuccess(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errorListener.onUserError( ErrorMsgUtil.getMessage(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * No local comparison of user_pwd and confirm_pwd happens here; both go to the api as given,
     * in parameter order.
     */
    public Disposable requestRegister(String refer, String nick_name, String user_pwd, String confirm_pwd, String mobile_code, String mobile, String areacode,
                                      String token, String time, final UserUtilListener listener){

        return Api.getDefault(1)
                .requestRegister( Api.getCacheControl(),
                        refer,
                        nick_name,
                        user_pwd,
                        confirm_pwd,
                        mobile_code,
                        mobile,
                        areacode,
                        token,
                        time)
                .distinct()
                .map(new Function<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean apply(ReturnBean jsonObject) {
                        return jsonObject;
                    }
                })
                .compose(RxSchedulers.<ReturnBean>io_main())
                .subscribe(new Consumer<ReturnBean>() {
                    @Override
                    public void accept(ReturnBean jsonObject) throws Exception {
                        // The string code "100" is the only success: "100" calls onSuccess, while
                        // "101" or a null code sends the server message to the error listener.
                        // Putting the constant first in equals keeps a null code from throwing.
                        if("100".equals(jsonObject.getCode())){
                            listener.onSuccess(jsonObject);
                        }else{
                            errorListener.onUserError(jsonObject.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errorListener.onUserError( ErrorMsgUtil.getMessage(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Parameters arrive as token, pwd, username, time, refer, but the api takes pwd, refer, time,
     * token, username, so map arguments by name rather than by position.
     */
    public Disposable getLogin(String token,
                                         String pwd,
                                         String username,
                                         String time,
                                         String refer,
                                         final UserLoginListener listener){
        return Api.getDefault(1)
                .getLogin( Api.getCacheControl(), pwd, refer, time, token, username)
                .distinct()
                .map(new Function<LoginBean, LoginBean>() {
                    @Override
                    public LoginBean apply(LoginBean jsonObject) {
                        return jsonObject;
                    }
                })
                .compose(RxSchedulers.<LoginBean>io_main())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        // Status 1 is the only success. It stores the four credential keys before
                        // notifying, so the listener can read them from SPUtils at once.
                        if (loginBean != null && loginBean.getStatus() == 1) {
                            SPUtils.setSharedStringData(mContext, "uid", ""+loginBean.getUid());
                            SPUtils.setSharedStringData(mContext, "Access_token", loginBean.getAccess_token());
                            SPUtils.setSharedStringData(mContext, "Expires_time", ""+loginBean.getExpires_time());
                            SPUtils.setSharedStringData(mContext, "phone", loginBean.getMobile());

                            listener.returnLoginResult(loginBean);
                        } else {
                            errorListener.onUserError( loginBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errorListener.onUserError( ErrorMsgUtil.getMessage(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    /**
     * Fetches the area list and passes each AreaBean straight to the listener; the two-argument
     * subscribe leaves completion unhandled.
     */
    public Disposable getPhoneArea(String token, String time, String refer,final PhoneAreaListener listener){
        return Api.getDefault(1)
                .getPhoneArea(Api.getCacheControl(), token, time, refer)
                .distinct()
                .map(new Function<AreaBean, AreaBean>() {
                    @Override
                    public AreaBean apply(AreaBean areaBean) throws Exception {

                        return areaBean;
                    }
                })
                .compose(RxSchedulers.<AreaBean>io_main())
                .subscribe(new Consumer<AreaBean>() {
                    @Override
                    public void accept(AreaBean areaBean) throws Exception {
                        listener.returnPhoneArea(areaBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                    }
                });
    }
}
