/*
 * Wraps user-account requests to the remote API as RxJava pipelines. Each public method makes one
 * service call through Api.getDefault(1), drops repeated items with distinct(), maps the reply
 * into what a listener wants, applies RxSchedulers.io_main() and subscribes. Results go to the
 * listener passed with each call, while every Throwable is turned into text by ErrorMsgUtil and
 * sent to the errorListener given to the constructor. Each method returns the Disposable of its
 * subscription; the caller owns it and may dispose it to stop delivery.
 */
package com.calmeno.user.model;

import android.content.Context;
import android.text.TextUtils;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.GYLoginBean;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.huomao.bean.UpdatePasswordBean;
import com.calmeno.user.ErrorMsgUtil;
import com.calmeno.user.api.Api;
import com.calmeno.user.bean.HistoryBean;
import com.calmeno.user.bean.UnSubDataBean;
import com.calmeno.user.bean.UserSubscribeBean;
import com.calmeno.user.bean.WatchTvReturnBean;
import com.calmeno.user.listener.UserLoginListener;
import com.calmeno.user.listener.UserRecentWatchListener;
import com.calmeno.user.listener.UserSubscribeListener;
import com.calmeno.user.listener.UserThrowableListener;
import com.calmeno.user.listener.UserUtilListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Keeps no request state between calls, since both fields are set once in the constructor; each
 * method builds its own pipeline, so several can run at once and finish in any order.
 */
public class UserModel {
    /**
     * Shared by every method's error consumer and by the failure branch in UpdatePwd, so all
     * failures of all calls reach one callback as a bare message string, with nothing saying which
     * call failed.
     */
    private UserThrowableListener errorListener;
    /**
     * Read only by getCMCCLogin, as the Context for its SPUtils preference writes.
     */
    private Context mContext;

    /**
     * Both references are stored as given with no null check, so a null listener fails only later,
     * when the first error is reported.
     */
    public UserModel(Context context, UserThrowableListener listener) {
        this.mContext = context;
        this.errorListener = listener;
    }


    /**
     * Fetches the subscription list: the pipeline unwraps UserSubscribeBean to its data list
     * before handing it to returnUserSubscribe.
     */
    public Disposable getUsersSubscribe(String refers, String access_token, String expert_time, String mp_token,
                                        String page, String refer, String token, String time, String uid,
                                        final UserSubscribeListener listener) {
        // Arguments follow the service method's order, which puts time before token, the reverse
        // of this method's own parameters; keep that mapping when either signature changes.
        return Api.getDefault(1)
                .getUsersSubscribe(Api.getCacheControl(), access_token, expert_time, mp_token, page, refer, time, token, uid)
                .distinct()
                .map(new Function<UserSubscribeBean, List<UserSubscribeBean.DataBean>>() {
                    @Override
                    public List<UserSubscribeBean.DataBean> apply(UserSubscribeBean historyBean) {
                        // RxJava 2 forbids a map function from returning null, so a reply without
                        // a data list ends in the error consumer with a NullPointerException
                        // instead of reaching the listener.
                        return historyBean.getData();
                    }
                }).compose(RxSchedulers.<List<UserSubscribeBean.DataBean>>io_main())
                .subscribe(new Consumer<List<UserSubscribeBean.DataBean>>() {
                               @Override
                               public void accept(List<UserSubscribeBean.DataBean> dataBeans) throws Exception {
                                   // The list is passed on as the server sent it, with no
                                   // filtering, so an empty list reaches the listener as empty.
                                   listener.returnUserSubscribe(dataBeans);
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An exception thrown by the success consumer also lands here,
                                // because RxJava 2's lambda observer routes it to onError, so
                                // listener bugs show up as user error messages.
                                errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                            }
                        });
    }


    /**
     * Same pipeline shape as getUsersSubscribe, for the signed-in user's watch history;
     * getNoLoginRecentWatch reports through the same returnUserHistory callback, so a listener
     * cannot tell which source filled it.
     */
    public Disposable getRecentWatch(String refers, String access_token, String expert_time, String mp_token,
                                     String page, String refer, String token, String time, String uid,
                                     final UserRecentWatchListener listener) {
        return Api.getDefault(1)
                .getRecentWatch(Api.getCacheControl(), access_token, expert_time, mp_token, page, refer, time, token, uid)
                .distinct()
                .map(new Function<HistoryBean, List<HistoryBean.DataBean>>() {
                    @Override
                    public List<HistoryBean.DataBean> apply(HistoryBean historyBean) {
                        // A null data list here also surfaces as an error rather than as an empty
                        // history.
                        return historyBean.getData();
                    }
                }).compose(RxSchedulers.<List<HistoryBean.DataBean>>io_main())
                .subscribe(new Consumer<List<HistoryBean.DataBean>>() {
                               @Override
                               public void accept(List<HistoryBean.DataBean> dataBeans) throws Exception {
                                   listener.returnUserHistory(dataBeans);
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                            }
                        });
    }


    /**
     * Unsubscribes from the channel named by channel_id and channel_uid; the success callback gets
     * a ReturnBean carrying only the server message, with code and status left unset.
     */
    public Disposable removeUsersSubscribe(String refers, String access_token, String channel_id, String channel_uid,
                                           String expert_time, String mp_token, String refer, String time,
                                           String token, String uid, final UserUtilListener listener) {
        return Api.getDefault(1)
                .removeUsersSubscribe(Api.getCacheControl(), access_token, channel_id, channel_uid, expert_time, mp_token, refers
                        , time, token, uid)
                .distinct()
                .map(new Function<UnSubDataBean, UnSubDataBean>() {
                    @Override
                    public UnSubDataBean apply(UnSubDataBean returnBean) {
                        // Identity mapping: the reply passes through unchanged, and the chain's
                        // item type stays UnSubDataBean.
                        return returnBean;
                    }
                }).compose(RxSchedulers.<UnSubDataBean>io_main())
                .subscribe(new Consumer<UnSubDataBean>() {
                               @Override
                               public void accept(UnSubDataBean unSubDataBean) throws Exception {
                                   if (unSubDataBean != null) {
                                       // The reply is reduced to a ReturnBean so that every
                                       // UserUtilListener caller handles one result type.
                                       ReturnBean returnBean = new ReturnBean();
                                       returnBean.setMessage(unSubDataBean.getMessage());
                                       listener.onSuccess(returnBean);
                                   } else {
                                       errorListener.onUserError(unSubDataBean.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                            }
                        });
    }

    /**
     * Removes one room, given by cid, from the recent watch history through the removeRecentWatch
     * endpoint; the success result carries the message and code but no status.
     */
    public Disposable removeWatchTvRoom(String refers, String access_token, String cid, String expert_time,
                                        String mp_token, String refer, String time, String token, String uid,
                                        final UserUtilListener listener) {
        return Api.getDefault(1)
                .removeRecentWatch(Api.getCacheControl(), access_token, cid, expert_time, mp_token, refers
                        , time, token, uid)
                .distinct()
                .map(new Function<WatchTvReturnBean, WatchTvReturnBean>() {
                    @Override
                    public WatchTvReturnBean apply(WatchTvReturnBean returnBean) {
                        return returnBean;
                    }
                }).compose(RxSchedulers.<WatchTvReturnBean>io_main())
                .subscribe(new Consumer<WatchTvReturnBean>() {
                               @Override
                               public void accept(WatchTvReturnBean watchTvReturnBean) throws Exception {
                                   if (watchTvReturnBean != null) {
                                       ReturnBean returnBean = new ReturnBean();
                                       returnBean.setMessage(watchTvReturnBean.getMessage());
                                       // Unlike the unsubscribe call, the code is copied here, so
                                       // listeners can inspect the server's result code even
                                       // though onSuccess is called whatever its value.
                                       returnBean.setCode(watchTvReturnBean.getCode());
                                       listener.onSuccess(returnBean);
                                   } else {
                                       listener.onSuccess(null);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                            }
                        });
    }

    /**
     * Changes the password; confirm_pwd, new_pwd and old_pwd are sent as given with no local
     * comparison, so any mismatch can only show in the server's reply.
     */
    public Disposable UpdatePwd(String refer, String access_token, String confirm_pwd, String expert_time,
                                String mp_token, String new_pwd, String old_pwd, String refers, String token,
                                String time, String uid, final UserUtilListener listener) {
        return Api.getDefault(1)
                .updatePassword(Api.getCacheControl(), access_token, confirm_pwd, expert_time, mp_token, new_pwd, old_pwd,
                        refers, time, token, uid)
                .distinct()
                .map(new Function<UpdatePasswordBean, UpdatePasswordBean>() {
                    @Override
                    public UpdatePasswordBean apply(UpdatePasswordBean loginBean) {
                        return loginBean;
                    }
                }).compose(RxSchedulers.<UpdatePasswordBean>io_main())
                .subscribe(new Consumer<UpdatePasswordBean>() {
                               @Override
                               public void accept(UpdatePasswordBean updatePasswordBean) throws Exception {
                                   if (updatePasswordBean != null) {
                                       ReturnBean returnBean = new ReturnBean();
                                       returnBean.setMessage(updatePasswordBean.getMessage());
                                       returnBean.setCode(updatePasswordBean.getCode());
                                       // Status 1 is the only success value. For example, a reply
                                       // with status 0 and a message sets status false and sends
                                       // that text to errorListener, and listener.onSuccess is not
                                       // called at all.
                                       if (updatePasswordBean.getStatus() == 1) {
                                           returnBean.setStatus(true);
                                           listener.onSuccess(returnBean);
                                       } else {
                                           returnBean.setStatus(false);
                                           // The ReturnBean built in this branch goes nowhere;
                                           // only its message reaches errorListener.
                                           errorListener.onUserError(returnBean.getMessage());
                                       }

                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                            }
                        });
    }


    /**
     * Submits feedback (content plus way) and reuses UpdatePasswordBean as the reply type; unlike
     * UpdatePwd it never checks the status field, so every parsed reply reaches onSuccess with its
     * code and message.
     */
    public Disposable postSubmitFeedback(String refer, String access_token, String way, String expert_time,
                                         String mp_token, String content, String refers, String time, String token,
                                         String uid, final UserUtilListener listener) {
        return Api.getDefault(1)
                .submitFeedback(Api.getCacheControl(), access_token, way, content, expert_time, mp_token, refers, time
                        , token, uid)
                .distinct()
                .map(new Function<UpdatePasswordBean, UpdatePasswordBean>() {
                    @Override
                    public UpdatePasswordBean apply(UpdatePasswordBean loginBean) {
                        return loginBean;
                    }
                }).compose(RxSchedulers.<UpdatePasswordBean>io_main())
                .subscribe(new Consumer<UpdatePasswordBean>() {
                               @Override
                               public void accept(UpdatePasswordBean updatePasswordBean) throws Exception {
                                   if (updatePasswordBean != null) {
                                       ReturnBean returnBean = new ReturnBean();
                                       returnBean.setCode(updatePasswordBean.getCode());
                                       returnBean.setMessage(updatePasswordBean.getMessage());
                                       listener.onSuccess(returnBean);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                            }
                        });
    }

    /**
     * Loads history for a visitor who is not signed in: the room ids in cids are sent with refers,
     * token and time only, with no access token or uid, and the result goes to the same
     * returnUserHistory callback as getRecentWatch.
     */
    public Disposable getNoLoginRecentWatch(String refers, String cids,
                                            String token, String time,
                                            final UserRecentWatchListener listener) {
        return Api.getDefault(1)
                .getNoLoginHistory(Api.getCacheControl(), refers, cids, token, time)
                .distinct()
                .map(new Function<HistoryBean, List<HistoryBean.DataBean>>() {
                    @Override
                    public List<HistoryBean.DataBean> apply(HistoryBean historyBean) throws Exception {
                        // Returning null here makes RxJava 2 signal a NullPointerException, which
                        // reaches errorListener through the error consumer.
                        return historyBean.getData();
                    }
                }).compose(RxSchedulers.<List<HistoryBean.DataBean>>io_main())
                .subscribe(new Consumer<List<HistoryBean.DataBean>>() {
                               @Override
                               public void accept(List<HistoryBean.DataBean> dataBeans) throws Exception {
                                   listener.returnUserHistory(dataBeans);
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                            }
                        });
    }

    /**
     * Clears all watch history; the ResponseBody is never read, so any reply that arrives without
     * an error counts as success whatever its content.
     */
    public Disposable removeAllHistory(String refers, String access_token, String expert_time, String mp_token,
                                       String refer, String time, String token, String uid,
                                       final UserUtilListener listener) {
        return Api.getDefault(1)
                .removeAllHistory(Api.getCacheControl(), access_token, expert_time, mp_token, refer, time, token, uid)
                .distinct()
                .map(new Function<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody apply(ResponseBody responseBody) {
                        return responseBody;
                    }
                }).compose(RxSchedulers.<ResponseBody>io_main())
                .subscribe(new Consumer<ResponseBody>() {
                               @Override
                               public void accept(ResponseBody responseBody) throws Exception {
                                   // Listeners of this call must accept a null ReturnBean.
                                   listener.onSuccess(null);
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                            }
                        });
    }

    /**
     * Exchanges ty_token for the user's account through getUserPhoneByToken, with the platform
     * fixed to "android". The reply is converted to a LoginBean, and on success the account fields
     * are saved before the listener is told.
     */
    public Disposable getCMCCLogin(String ty_token, String token, String time, String refer, final UserLoginListener listener) {
        return Api.getDefault(1)
                .getUserPhoneByToken(Api.getCacheControl(), ty_token, token, time, "android")
                .distinct()
                .map(new Function<GYLoginBean, LoginBean>() {
                    @Override
                    public LoginBean apply(GYLoginBean gyLoginBean) {
                        // Convert the operator login result into the app's LoginBean
                        LoginBean loginBean = null;
                        // Success needs both a reply and isStatus() true; every other case still
                        // yields a LoginBean with status 0, so the subscriber never gets a null
                        // item and the listener always receives a result.
                        if (gyLoginBean != null && gyLoginBean.isStatus()) {
                            loginBean = new LoginBean();
                            loginBean.setCode(gyLoginBean.getCode());
                            loginBean.setVerity_token(gyLoginBean.getVerity_token());
                            loginBean.setAccess_token(gyLoginBean.getAccess_token());
                            loginBean.setExpires_time(gyLoginBean.getExpires_time());
                            loginBean.setLoginType(gyLoginBean.getLoginType());
                            loginBean.setUid(gyLoginBean.getUid());
                            loginBean.setMobile(gyLoginBean.getMobile());
                            loginBean.setMessage(gyLoginBean.getMessage());
                            // Always 1 in this branch, which is reached only when isStatus() is
                            // true; the boolean becomes the int status that the subscriber tests
                            // against 1.
                            loginBean.setStatus(gyLoginBean.isStatus() ? 1 : 0);
                            loginBean.setTimeStamp(loginBean.getTimeStamp());
                        } else {
                            loginBean = new LoginBean();
                            loginBean.setStatus(0);
                            // The message is copied only when non-empty, so a failed reply with a
                            // blank message leaves the LoginBean's message at its default.
                            if (gyLoginBean != null && (!TextUtils.isEmpty(gyLoginBean.getMessage())))
                                loginBean.setMessage(gyLoginBean.getMessage());
                        }
                        return loginBean;
                    }
                }).compose(RxSchedulers.<LoginBean>io_main())
                .subscribe(new Consumer<LoginBean>() {
                               @Override
                               public void accept(LoginBean loginBean) throws Exception {
                                   // Values are written only on status 1; a failed login leaves
                                   // any previously saved values in place.
                                   if (loginBean != null && loginBean.getStatus() == 1) {
                                       // Numeric fields become strings by concatenation, so uid 42
                                       // is saved as "42"; the keys uid, phone, Access_token and
                                       // Expires_time are case-sensitive and must be read back
                                       // exactly so.
                                       SPUtils.setSharedStringData(mContext, "uid", loginBean.getUid() + "");
                                       SPUtils.setSharedStringData(mContext, "phone", loginBean.getMobile());
                                       SPUtils.setSharedStringData(mContext, "Access_token", loginBean.getAccess_token());
                                       SPUtils.setSharedStringData(mContext, "Expires_time", loginBean.getExpires_time() + "");
                                   }
                                   // Called for both outcomes and after the preference writes, so
                                   // when a successful result arrives the saved values are already
                                   // in place.
                                   listener.returnLoginResult(loginBean);
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                            }
                        });
    }
}
