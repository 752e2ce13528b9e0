/*
 * Runs login-related requests against the Api service: profile fetch, third-party login with
 * qq_openid or wx_openid, phone-code login, single-field check and login verification code. Every
 * request builds its call through Api.getDefault(1) with Api.getCacheControl() first, applies
 * distinct() (all but getUserInfo), a map step and RxSchedulers.io_main(), then subscribes with a
 * per-call success listener and the constructor's UserThrowableListener. Login paths store uid,
 * Access_token, Expires_time and phone under the same SPUtils keys RegisterModel.getLogin uses.
 * getUserInfo stores the full profile through setUserInfo before its listener runs. Callers keep
 * the returned Disposable and dispose it to drop pending callbacks.
 */
package com.calmeno.user.model;

import android.content.Context;
import android.text.TextUtils;

import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.GYLoginBean;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.NobleInfo;
import com.calmeno.huomao.bean.QQLoginBean;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.user.ErrorMsgUtil;
import com.calmeno.user.api.Api;
import com.calmeno.user.listener.UserInfoDataListener;
import com.calmeno.user.listener.UserLoginListener;
import com.calmeno.user.listener.UserQQLoginListener;
import com.calmeno.user.listener.UserThrowableListener;
import com.calmeno.user.listener.UserUtilListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class LoginModel {
    /**
     * Context for the SPUtils writes; successful logins and profile fetches store their values
     * through it.
     */
    private Context mContext;
    /**
     * Error callback shared by all requests of this instance; it is set only in the constructor.
     */
    private UserThrowableListener errorListener;
    public LoginModel(Context activity, UserThrowableListener listener) {
        mContext = activity;
        errorListener = listener;
    }


    /**
     * Fetches the profile and writes it to shared preferences via setUserInfo before notifying the
     * listener. The api receives refer, access_token, expires_time, mp_openid, refer, time, token
     * and uid in that order, so match arguments by name, not by parameter position.
     */
    public Disposable getUserInfo(String refer, String token, String mp_openid, String uid, String time, String expires_time, String access_token, final UserInfoDataListener listener){
        // refer is sent twice, as the API expects
        return Api.getDefault(1)
                .getUserInfo( Api.getCacheControl(), refer, access_token, expires_time, mp_openid, refer, time, token, uid)
                .map(new Function<UserInfoData, UserInfoData>() {
                    @Override
                    public UserInfoData apply(UserInfoData jsonObject) {
                        return jsonObject;
                    }
                })
                .compose(RxSchedulers.<UserInfoData>io_main())
                .subscribe(new Consumer<UserInfoData>() {
                    @Override
                    public void accept(UserInfoData userInfoData) throws Exception {
                        if (userInfoData != null){
                            // Persisting comes first and notifying second, so a listener that
                            // reads SPUtils keys such as "nickname" already sees the new values.
                            setUserInfo(userInfoData);
                            listener.returnUserInfo(userInfoData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                    }
                });
    }

    /**
     * The literal "android" is always sent as the second api argument, ahead of the caller's
     * values, and the caller's arguments then follow in their own parameter order.
     */
    public Disposable getQQLogin(final String nickName, String headimg, String access_token, String qq_openid, String time
                                        , String thirdType, String wx_openid, String token, final UserQQLoginListener listener){

        return Api.getDefault(1)
                .getQQLogin(Api.getCacheControl(), "android", nickName, headimg, access_token, qq_openid, time, thirdType, wx_openid, token)
                .distinct()
                .map(new Function<QQLoginBean, QQLoginBean>() {
                    @Override
                    public QQLoginBean apply(QQLoginBean jsonObject) {
                        return jsonObject;
                    }
                })
                .compose(RxSchedulers.<QQLoginBean>io_main())
                .subscribe(new Consumer<QQLoginBean>() {
                    @Override
                    public void accept(QQLoginBean qqLoginBean) throws Exception {
                        // Credentials are stored only when a uid is present; a response without a
                        // uid leaves the previously stored keys untouched.
                        if (qqLoginBean != null && qqLoginBean.getUid() != null) {
                            // ""+uid turns a numeric value into text because setSharedStringData
                            // stores strings; for example, 12345 becomes "12345".
                            SPUtils.setSharedStringData(mContext, "uid", ""+qqLoginBean.getUid());
                            SPUtils.setSharedStringData(mContext, "Access_token", qqLoginBean.getAccess_token());
                            SPUtils.setSharedStringData(mContext, "Expires_time", ""+qqLoginBean.getExpires_time());
                            SPUtils.setSharedStringData(mContext, "phone", qqLoginBean.getMobile());
                        }
                        // The listener is called even when nothing was stored, so it receives
                        // responses with a missing uid and must check that itself.
                        listener.returnQQlogin(qqLoginBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                    }
                });
    }


    //手机号快捷登录
    public Disposable getPhoneLogin(String phone, String code, String token, String time, String refer, final UserLoginListener listener){
        // Arguments reach the api in the same order as the parameters, after the cache-control
        // value.
        return Api.getDefault(1)
                .getPhoneLogin(Api.getCacheControl(), phone, code, token, time, refer)
                .distinct()
                .map(new Function<GYLoginBean, LoginBean>() {
                    @Override
                    public LoginBean apply(GYLoginBean gyLoginBean) {
                        LoginBean loginBean = null;
                        if (gyLoginBean == null){
                            return loginBean;
                        }else{
                            loginBean = new LoginBean();
                            loginBean.setCode(gyLoginBean.getCode());
                            loginBean.setVerity_token(gyLoginBean.getVerity_token());
                            loginBean.setAccess_token(gyLoginBean.getAccess_token());
                            loginBean.setExpires_time(gyLoginBean.getExpires_time());
                            loginBean.setLoginType(gyLoginBean.getLoginType());
                            loginBean.setUid(gyLoginBean.getUid());
                            loginBean.setMobile(gyLoginBean.getMobile());
                            loginBean.setMessage(gyLoginBean.getMessage());
                            // The boolean status becomes the int form the subscriber tests: true
                            // maps to 1 and false maps to 0.
                            loginBean.setStatus(gyLoginBean.isStatus() ? 1:0);
                            loginBean.setTimeStamp(loginBean.getTimeStamp());
                        }
                        return loginBean;
                    }
                })
                .compose(RxSchedulers.<LoginBean>io_main())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        if (loginBean!= null){
                            // Status 1 stores the four credential keys and then notifies the
                            // listener. Any other status, for example 0 from a false flag, sends
                            // the server's message to the error listener, and nothing is stored.
                            if(loginBean.getStatus() == 1) {
                                SPUtils.setSharedStringData(mContext, "uid", ""+loginBean.getUid());
                                SPUtils.setSharedStringData(mContext, "Access_token", loginBean.getAccess_token());
                                SPUtils.setSharedStringData(mContext, "Expires_time", ""+loginBean.getExpires_time());
                                SPUtils.setSharedStringData(mContext, "phone", loginBean.getMobile());
                                listener.returnLoginResult(loginBean);
                            }else {
                                errorListener.onUserError(loginBean.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errorListener.onUserError(ErrorMsgUtil.getMessage(throwable));
                    }
                });
    }


    /**
     * The method takes time before token, but the api call receives token before time, with
     * functype placed between mobile and token.
     */
    public Disposable loginCheckSingleField(String refer, String ac, String areacode, String mobile,
                                            String functype, String time, String token,final UserUtilListener listener){
        return Api.getDefault(1)
                .loginCheckSingleField( Api.getCacheControl(), refer, ac, areacode, mobile, functype, token, time)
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
                        // The response is delivered without checking its code, so the listener
                        // decides from the ReturnBean whether the field passed.
                        listener.onSuccess(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        errorListener.onUserError( ErrorMsgUtil.getMessage(throwable));
                    }
                });
    }

    /**
     * Arguments reach the api in parameter order after the cache-control value, and the response
     * goes to the listener unchecked.
     */
    public Disposable getLoginVerifyCode(String refer, String type, String areacode, String mobile, String token, String time,
                                             final UserUtilListener listener){
        return Api.getDefault(1)
                .getLoginVerifyCode( Api.getCacheControl(), refer, type, areacode, mobile, token, time)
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
                });
    }

    /**
     * 设置获取的用户信息
     */
    private void setUserInfo(UserInfoData userInfos) {
        // Writes the whole profile under fixed SPUtils keys. A missing data section writes
        // nothing, so earlier stored values stay in place.
        if (userInfos != null && userInfos.getData() != null) {
            // ""+uid converts the value to text for a string key, just as the login paths do for
            // "uid".
            SPUtils.setSharedStringData(mContext, "uid", ""+userInfos.getData().getUid());
            SPUtils.setSharedStringData(mContext, "gid", userInfos.getData().getGid());
            SPUtils.setSharedStringData(mContext, "id", userInfos.getData().getId());
            SPUtils.setSharedStringData(mContext, "cid",userInfos.getData().getId());
            SPUtils.setSharedStringData(mContext, "avatar", userInfos.getData().getAvatar());
            SPUtils.setSharedStringData(mContext, "phone", userInfos.getData().getMobile());
            SPUtils.setSharedStringData(mContext, "nickname", userInfos.getData().getUsername());
            SPUtils.setSharedStringData(mContext, "name", userInfos.getData().getName());
            SPUtils.setSharedStringData(mContext, "Anchor_channel_img", userInfos.getData().getChannelImg());
            SPUtils.setSharedStringData(mContext, "Anchor_room_id", userInfos.getData().getRoom_number());
            SPUtils.setSharedStringData(mContext, "Anchor_stream_address", userInfos.getData().getStream_address());
            SPUtils.setSharedStringData(mContext, "Anchor_channel", userInfos.getData().getChannel());
            SPUtils.setSharedStringData(mContext, "Anchor_Subscriber_count", "" + userInfos.getData().getSubscriber_count()) ;
            SPUtils.setSharedStringData(mContext, "Anchor_experience", userInfos.getData().getAnchor_experience()+"");
            SPUtils.setSharedStringData(mContext, "Anchor_fannick", userInfos.getData().getFansName()+"");
            SPUtils.setSharedStringData(mContext, "LiveKind", userInfos.getData().getCname());
            SPUtils.setSharedStringData(mContext, "LiveKindGid", userInfos.getData().getGid());
            // Level, is_entertainment, Ye and poor are stored as ints via setSharedIntData rather
            // than as text.
            SPUtils.setSharedIntData(mContext, "LEVEL", userInfos.getData().getLevel());
            SPUtils.setSharedIntData(mContext, "is_entertainment", userInfos.getData().getIs_entertainment());
            SPUtils.setSharedIntData(mContext, "Ye", userInfos.getData().getYe());
            SPUtils.setSharedIntData(mContext, "poor", userInfos.getData().getPoor());
            SPUtils.setSharedStringData(mContext, "money_one", userInfos.getData().getMoney_one());
            SPUtils.setSharedStringData(mContext, "money_two", userInfos.getData().getMoney_two());
            SPUtils.setSharedIntData(mContext, "IS_NOBLE", userInfos.getData().getIs_noble());
            SPUtils.setSharedIntData(mContext, "IS_NOBLE", userInfos.getData().getIs_noble());

            // When there is no noble record, or the record has an empty uid, status and level are
            // reset to 0 and type to empty, so values from an earlier account do not linger.
            if (userInfos.getData().getNobleInfo() == null || TextUtils.isEmpty(userInfos.getData().getNobleInfo().getUid())) {
                SPUtils.setSharedIntData(mContext, "NOBLE_STATUS", 0);
                SPUtils.setSharedIntData(mContext, "NOBLE_LEVEL", 0);
                SPUtils.setSharedStringData(mContext, "NOBLE_TYPE", "");
            } else {
                NobleInfo nobleInfo = userInfos.getData().getNobleInfo();
                SPUtils.setSharedIntData(mContext, "NOBLE_STATUS", nobleInfo.getStatus());
                SPUtils.setSharedIntData(mContext, "NOBLE_LEVEL", nobleInfo.getLevel());
                SPUtils.setSharedStringData(mContext, "NOBLE_TYPE", nobleInfo.getType());
            }
            // These three keys are written in both cases, outside the noble branch.
            SPUtils.setSharedIntData(mContext, "NOBLE_PROTECT", userInfos.getData().getNoble_protect());
            SPUtils.setSharedStringData(mContext, "PROTECT_NUM", userInfos.getData().getProtect_num());
            SPUtils.setSharedStringData(mContext, "PROTECTED_NUM", userInfos.getData().getProtected_num());
        }
    }

}
