/*
 * Wraps three account-recovery calls of the Api service (phoneFindPwd, getFindMessage,
 * mailFindPwd) as RxJava pipelines. Each method builds the request with Api.getCacheControl() as
 * the first argument, passes the response through distinct() and an identity map, applies
 * RxSchedulers.io_main() and subscribes. Responses go to the UserUtilListener given per call. Each
 * failure goes to the one UserThrowableListener fixed in the constructor, as the text
 * ErrorMsgUtil.getMessage builds. The returned Disposable is the caller's handle for cancelling a
 * request, and disposing it stops both callbacks.
 */
package com.calmeno.user.model;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.user.ErrorMsgUtil;
import com.calmeno.user.api.Api;
import com.calmeno.user.listener.UserThrowableListener;
import com.calmeno.user.listener.UserUtilListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ForgetModel {
    /**
     * Error callback shared by all requests of this instance; it is set only in the constructor.
     */
    private UserThrowableListener errorListener;

    public ForgetModel(UserThrowableListener listener) {
        errorListener = listener;
    }

    /**
     * The parameter order differs from the api call: refer comes first here but goes after
     * areacode there, so reorder carefully when adding fields.
     */
    public Disposable requestPhoneFind(String refer, String act, String mobile_yzm, String tel_pwd1, String tel_pwd2, String mobile, String areacode, String token, String time, final UserUtilListener listener) {
        return Api.getDefault(1)
                .phoneFindPwd(Api.getCacheControl(), act, mobile_yzm, tel_pwd1, tel_pwd2, mobile, areacode, refer, token, time)
                .distinct()
                .map(new Function<ReturnBean, ReturnBean>() {
                    // The identity map passes the ReturnBean on unchanged.
                    @Override
                    public ReturnBean apply(ReturnBean jsonObject) {
                        return jsonObject;
                    }
                })
                .compose(RxSchedulers.<ReturnBean>io_main())
                .subscribe(new Consumer<ReturnBean>() {
                    @Override
                    public void accept(ReturnBean jsonObject) throws Exception {
                        // The response is delivered as is, with no status or code check here, so
                        // the listener must inspect the ReturnBean itself.
                        listener.onSuccess( jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error signalled upstream ends the stream here, and the listener gets
                        // only the message string, not the throwable.
                        errorListener.onUserError( ErrorMsgUtil.getMessage(throwable));
                    }
                });
    }

    /**
     * The api places refer after mobile and type last, unlike this parameter list.
     */
    public Disposable getVerifyCode(String refer, String act, String areacode, String mobile, String token, String time, String type,
                                    final UserUtilListener listener){
        return Api.getDefault(1)
                .getFindMessage(Api.getCacheControl(), act, areacode, mobile, refer, token, time, type)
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
                            listener.onSuccess(jsonObject);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errorListener.onUserError( ErrorMsgUtil.getMessage(throwable));
                    }
                });
    }

    //邮箱找回密码
    public Disposable requestMailFind(String refer, String act, String mail, String token, String time,final UserUtilListener listener) {

        // This follows the same pipeline as requestPhoneFind, with refer placed after mail in the
        // api call.
        return Api.getDefault(1)
                .mailFindPwd(Api.getCacheControl(), act, mail, refer, token, time)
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
                        listener.onSuccess( jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                    }
                });
    }
}
