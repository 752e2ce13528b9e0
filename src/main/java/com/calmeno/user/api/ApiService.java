/*
 * Declares the Retrofit requests for account features: user info, QQ login, phone checks,
 * verification codes, registration, password login, area codes, password recovery and change, plus
 * subscription, history and feedback calls. Each method returns an RxJava Flowable, so Retrofit
 * sends the request only when something subscribes, sends a new one on each subscription, and
 * reports an HTTP error status through onError. Every method takes a Cache-Control header value
 * first; its other arguments become URL query parameters in declaration order, except the two form
 * fields of getQQLogin. A null header or query argument is left out of the request. Every method
 * sends token and time, and all but getQQLogin and getUserPhoneByToken send refer.
 */
package com.calmeno.user.api;

import com.calmeno.huomao.bean.AreaBean;
import com.calmeno.huomao.bean.GYLoginBean;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.QQLoginBean;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.huomao.bean.UpdatePasswordBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.user.bean.HistoryBean;
import com.calmeno.user.bean.UnSubDataBean;
import com.calmeno.user.bean.UserSubscribeBean;
import com.calmeno.user.bean.WatchTvReturnBean;

import io.reactivex.Flowable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The requests of com.calmeno.user.model. Each method takes its values in the order the model
 * passes them (which differs from livepush's ApiService for getLogin, the find-password calls and
 * updatePassword), and names each the way the server reads it; the paths are those livepush's
 * ApiService gives the same endpoints. The tree shows no path for the viewer features at the end
 * (subscriptions, watch history, feedback, phone and operator login): those are named after their
 * methods, and no screen calls them.
 */
public interface ApiService {
    /**
     * Needs a logged-in session, identified by access_token, expires_time, mp_openid and uid, the
     * same four values that updatePassword and the later /user calls carry.
     */
    @GET("/User/getUserInfo")Flowable<UserInfoData> getUserInfo(@Header("Cache-Control") String cacheControl, @Query("refer") String refer, @Query("access_token") String accessToken, @Query("expires_time") String expiresTime, @Query("mp_openid") String mpOpenid, @Query("refer") String refer2, @Query("time") String time, @Query("token") String token, @Query("uid") String uid);
    @FormUrlEncoded @POST("/userlogin/qqconnectCallback")Flowable<QQLoginBean> getQQLogin(@Header("Cache-Control") String cacheControl, @Query("app_type") String appType, @Field("nickName") String nickName, @Field("headimg") String headImg, @Query("access_token") String accessToken, @Query("qq_openid") String qqOpenid, @Query("time") String time, @Query("thirdType") String thirdType, @Query("wx_openid") String wxOpenid, @Query("token") String token);
    /**
     * Same endpoint as checkSingleField below, differing only by the extra functype parameter,
     * which sits between mobile and token.
     */
    @GET("/userlogin/checkSingleField")Flowable<ReturnBean> loginCheckSingleField(@Header("Cache-Control") String cacheControl, @Query("refer") String refer, @Query("ac") String ac, @Query("areacode") String areacode, @Query("mobile") String mobile, @Query("functype") String funcType, @Query("token") String token, @Query("time") String time);
    /**
     * Shares the mobilePostApi path with getVerifyCode; this one sends the request kind as type,
     * the other as ac, so the server receives different parameter names for the two flows.
     */
    @GET("/userlogin/mobilePostApi")Flowable<ReturnBean> getLoginVerifyCode(@Header("Cache-Control") String cacheControl, @Query("refer") String refer, @Query("type") String type, @Query("areacode") String areacode, @Query("mobile") String mobile, @Query("token") String token, @Query("time") String time);

    @GET("/userlogin/mobilePostApi")Flowable<ReturnBean> getVerifyCode(@Header("Cache-Control") String cacheControl, @Query("refer") String refer, @Query("ac") String ac, @Query("areacode") String areacode, @Query("mobile") String mobile, @Query("token") String token, @Query("time") String time);
    /**
     * Without functype, only the ac value tells the server what to check.
     */
    @GET("/userlogin/checkSingleField")Flowable<ReturnBean> checkSingleField(@Header("Cache-Control") String cacheControl, @Query("refer") String refer, @Query("ac") String ac, @Query("areacode") String areacode, @Query("mobile") String mobile, @Query("token") String token, @Query("time") String time);
    /**
     * Both user_pwd and confirm_pwd are sent exactly as given; nothing here compares them, so any
     * match check must happen before the call or on the server.
     */
    @GET("/userlogin/user_reg")Flowable<ReturnBean> requestRegister(@Header("Cache-Control") String cacheControl, @Query("refer") String refer, @Query("nick_name") String nickName, @Query("user_pwd") String userPwd, @Query("confirm_pwd") String confirmPwd, @Query("mobile_code") String mobileCode, @Query("mobile") String mobile, @Query("areacode") String areacode, @Query("token") String token, @Query("time") String time);
    /**
     * Query names are declared in alphabetical order (passwd, refer, time, token, username), and
     * Retrofit appends them in that order, so the URL lists them the same way.
     */
    @GET("/userlogin/user_login")Flowable<LoginBean> getLogin(@Header("Cache-Control") String cacheControl, @Query("passwd") String passwd, @Query("refer") String refer, @Query("time") String time, @Query("token") String token, @Query("username") String username);
    /**
     * Takes only the common token, time and refer values and no account or phone data.
     */
    @GET("/userlogin/areaAll")Flowable<AreaBean> getPhoneArea(@Header("Cache-Control") String cacheControl, @Query("token") String token, @Query("time") String time, @Query("refer") String refer);

    /**
     * Three methods share findPwd and differ by their act value and the fields sent. This one
     * carries the SMS code in mobile_yzm and the new password twice, as tel_pwd and tel_pwd2, for
     * a phone number.
     */
    @GET("/userlogin/findPwd")Flowable<ReturnBean> phoneFindPwd(@Header("Cache-Control") String cacheControl, @Query("act") String act, @Query("mobile_yzm") String mobileCode, @Query("tel_pwd") String telPwd, @Query("tel_pwd2") String telPwd2, @Query("mobile") String mobile, @Query("areacode") String areacode, @Query("refer") String refer, @Query("token") String token, @Query("time") String time);
    /**
     * Asks for recovery by areacode and mobile; type is declared last, so it ends the query
     * string.
     */
    @GET("/userlogin/findPwd")Flowable<ReturnBean> getFindMessage(@Header("Cache-Control") String cacheControl, @Query("act") String act, @Query("areacode") String areacode, @Query("mobile") String mobile, @Query("refer") String refer, @Query("token") String token, @Query("time") String time, @Query("type") String type);
    /**
     * The email route sends only the address along with act and the common values.
     */
    @GET("/userlogin/findPwd")Flowable<ReturnBean> mailFindPwd(@Header("Cache-Control") String cacheControl, @Query("act") String act, @Query("email") String email, @Query("refer") String refer, @Query("token") String token, @Query("time") String time);

    /**
     * Sends old_pwd, new_pwd and confirm_pwd beside the session fields, again in alphabetical
     * query order.
     */
    @GET("/user/edit_passwd")Flowable<UpdatePasswordBean> updatePassword(@Header("Cache-Control") String cacheControl, @Query("access_token") String accessToken, @Query("confirm_pwd") String confirmPwd, @Query("expires_time") String expiresTime, @Query("mp_openid") String mpOpenid, @Query("new_pwd") String newPwd, @Query("old_pwd") String oldPwd, @Query("refer") String refer, @Query("time") String time, @Query("token") String token, @Query("uid") String uid);

    /**
     * Logs in with a phone number and SMS code, and yields the same GYLoginBean type as
     * getUserPhoneByToken.
     */
    @GET("/userlogin/phoneLogin")Flowable<GYLoginBean> getPhoneLogin(@Header("Cache-Control") String cacheControl, @Query("mobile") String mobile, @Query("code") String code, @Query("token") String token, @Query("time") String time, @Query("refer") String refer);
    /**
     * Sends a separate token under ty_token in addition to the common token, and app_type instead
     * of refer.
     */
    @GET("/userlogin/getUserPhoneByToken")Flowable<GYLoginBean> getUserPhoneByToken(@Header("Cache-Control") String cacheControl, @Query("ty_token") String tyToken, @Query("token") String token, @Query("time") String time, @Query("app_type") String appType);
    /**
     * page is passed as text, so a page of "2" becomes page=2 in the query.
     */
    @GET("/user/getUsersSubscribe")Flowable<UserSubscribeBean> getUsersSubscribe(@Header("Cache-Control") String cacheControl, @Query("access_token") String accessToken, @Query("expires_time") String expiresTime, @Query("mp_openid") String mpOpenid, @Query("page") String page, @Query("refer") String refer, @Query("time") String time, @Query("token") String token, @Query("uid") String uid);
    /**
     * Takes the same parameters as getUsersSubscribe; only the path and the result type differ.
     */
    @GET("/user/getRecentWatch")Flowable<HistoryBean> getRecentWatch(@Header("Cache-Control") String cacheControl, @Query("access_token") String accessToken, @Query("expires_time") String expiresTime, @Query("mp_openid") String mpOpenid, @Query("page") String page, @Query("refer") String refer, @Query("time") String time, @Query("token") String token, @Query("uid") String uid);
    /**
     * Picks the subscription to remove by channel_id together with channel_uid.
     */
    @GET("/user/removeUsersSubscribe")Flowable<UnSubDataBean> removeUsersSubscribe(@Header("Cache-Control") String cacheControl, @Query("access_token") String accessToken, @Query("channel_id") String channelId, @Query("channel_uid") String channelUid, @Query("expires_time") String expiresTime, @Query("mp_openid") String mpOpenid, @Query("refer") String refer, @Query("time") String time, @Query("token") String token, @Query("uid") String uid);
    /**
     * Removes one history entry, chosen by cid.
     */
    @GET("/user/removeRecentWatch")Flowable<WatchTvReturnBean> removeRecentWatch(@Header("Cache-Control") String cacheControl, @Query("access_token") String accessToken, @Query("cid") String cid, @Query("expires_time") String expiresTime, @Query("mp_openid") String mpOpenid, @Query("refer") String refer, @Query("time") String time, @Query("token") String token, @Query("uid") String uid);
    /**
     * Reuses UpdatePasswordBean as its result type; way and content come before the session
     * fields.
     */
    @GET("/user/submitFeedback")Flowable<UpdatePasswordBean> submitFeedback(@Header("Cache-Control") String cacheControl, @Query("access_token") String accessToken, @Query("way") String way, @Query("content") String content, @Query("expires_time") String expiresTime, @Query("mp_openid") String mpOpenid, @Query("refer") String refer, @Query("time") String time, @Query("token") String token, @Query("uid") String uid);
    /**
     * Sends no session fields; the history is looked up from the cids value, passed as one string.
     */
    @GET("/user/getNoLoginHistory")Flowable<HistoryBean> getNoLoginHistory(@Header("Cache-Control") String cacheControl, @Query("refer") String refer, @Query("cids") String cids, @Query("token") String token, @Query("time") String time);
    /**
     * Returns the raw ResponseBody without conversion, so the subscriber must read or close it to
     * release the connection.
     */
    @GET("/user/removeAllHistory")Flowable<ResponseBody> removeAllHistory(@Header("Cache-Control") String cacheControl, @Query("access_token") String accessToken, @Query("expires_time") String expiresTime, @Query("mp_openid") String mpOpenid, @Query("refer") String refer, @Query("time") String time, @Query("token") String token, @Query("uid") String uid);
}
