/*
 * Builds the Rx request pipelines for mic connection and PK between anchors: the mic list,
 * starting, answering and cancelling a connection, guard and noble lookups, anchor search, and
 * answering, cancelling and ending the punishment phase of a PK. The list, connect, respond,
 * cancel and search methods read Access_token and Expires_time from shared preferences themselves.
 * The PK and noble methods take those credentials as parameters, and the guard-list calls send
 * neither. Each pipeline forwards to the matching Api.getDefault(1) call, sometimes drops repeated
 * equal emissions with distinct(), maps, and applies the RxSchedulers.io_main transformer last.
 */
package com.calmeno.livepush.ui.live.model;

import com.calmeno.common.baseapp.BaseApplication;
import com.calmeno.common.baserx.RxSchedulers;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.NobleBean;
import com.calmeno.huomao.bean.NobleByInfo;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.bean.GuardListBean;
import com.calmeno.livepush.bean.InitiateMicBean;
import com.calmeno.livepush.bean.LivePkBean;
import com.calmeno.livepush.bean.LivepushMicBean;
import com.calmeno.livepush.bean.MicConCloseBean;
import com.calmeno.livepush.bean.MicSearchAnchorInfo;
import com.calmeno.livepush.bean.ResponseInitMicBean;
import com.calmeno.livepush.ui.live.contract.LiveMicListContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields; every method builds an independent Flowable, so calls need no particular order.
 */
public class LiveMicListModel implements LiveMicListContract.Model {

    /**
     * Unwraps the response to its data list only. The subscriber receives whatever getData()
     * returns, or an empty list when it is null, and the outer bean's other fields are dropped.
     */
    @Override
    public Flowable<List<LivepushMicBean.DataBean>> getLivePushMic(String uid, String refers, String time, String token) {
        // Access_token and Expires_time are read from preferences when this method runs, not when
        // the Flowable is subscribed, so a token stored in between is not used by this request;
        // refers fills the slot where other calls send "androidLive".
        return Api.getDefault(1)
                .getLivepushMicList(Api.getCacheControl(), uid, SPUtils.getSharedStringData(BaseApplication.getAppContext(), "Access_token"),
                        SPUtils.getSharedStringData(BaseApplication.getAppContext(), "Expires_time"),
                        refers, time, token)
                .distinct()
                .map(new Function<LivepushMicBean, List<LivepushMicBean.DataBean>>() {
                    @Override
                    public List<LivepushMicBean.DataBean> apply(LivepushMicBean rankBean) {
                        // distinct() ran on the whole LivepushMicBean before this map, so
                        // deduplication compares outer beans, not the extracted lists.
                        List<LivepushMicBean.DataBean> data = rankBean.getData();
                        // A new ArrayList is made for every null case, so callers never share that
                        // empty list and can iterate without a null check.
                        return data != null ? data : new ArrayList<LivepushMicBean.DataBean>();
                    }
                })
                .compose(RxSchedulers.<List<LivepushMicBean.DataBean>>io_main());

    }

    /**
     * 获取开始连麦用户信息
     *
     * @param uid
     * @param us_uid
     * @param refers
     * @param time
     * @param token
     * @param iscancle
     * @return
     */
    @Override
    public Flowable<InitiateMicBean> getBeginConnectingMic(String uid, String us_uid, String refers, String time, String token, String iscancle) {

        // uid and us_uid precede the stored credentials; iscancle goes last, after token, and is
        // forwarded without being checked.
        return Api.getDefault(1)
                .beginConnectMic(Api.getCacheControl(), uid, us_uid, SPUtils.getSharedStringData(BaseApplication.getAppContext(), "Access_token"),
                        SPUtils.getSharedStringData(BaseApplication.getAppContext(), "Expires_time"), refers, time, token, iscancle)
                .distinct()
                .map(new Function<InitiateMicBean, InitiateMicBean>() {
                    @Override
                    public InitiateMicBean apply(InitiateMicBean userInfoData) {
                        // Identity map: the InitiateMicBean reaches the subscriber unchanged,
                        // including any failure status it carries.
                        return userInfoData;
                    }
                })
                .compose(RxSchedulers.<InitiateMicBean>io_main());
    }


    /**
     * 响应连麦
     *
     * @param response
     * @param refers
     * @param time
     * @param token
     * @return
     */
    @Override
    public Flowable<ResponseInitMicBean> RresponseInitMic(String response, String main_uid, String main_cid, String verify_key, String uid, String refers, String time, String token) {
        // The Api call takes response first and puts uid ahead of main_uid, unlike this method's
        // parameter order, so callers follow the signature and this line does the remapping;
        // verify_key is forwarded untouched.
        return Api.getDefault(1)
                .ResponseConMic(Api.getCacheControl(), response, uid, main_uid, main_cid, verify_key, SPUtils.getSharedStringData(BaseApplication.getAppContext(), "Access_token"),
                        SPUtils.getSharedStringData(BaseApplication.getAppContext(), "Expires_time"), refers, time, token)
                .distinct()
                .map(new Function<ResponseInitMicBean, ResponseInitMicBean>() {
                    @Override
                    public ResponseInitMicBean apply(ResponseInitMicBean userInfoData) {
                        return userInfoData;
                    }
                })
                .compose(RxSchedulers.<ResponseInitMicBean>io_main());
    }




    /**
     * 取消连麦
     *
     * @param uid
     * @param other_id
     * @param other_cid
     * @param refers
     * @param time
     * @param token
     * @return
     */
    @Override
    public Flowable<MicConCloseBean> getMicConClose(String uid, String other_id, String other_cid, String refers, String time, String token) {
        // other_id and other_cid follow uid; credentials again come from shared preferences at
        // call time.
        return Api.getDefault(1)
                .getCancleConMic(Api.getCacheControl(), uid, other_id, other_cid, SPUtils.getSharedStringData(BaseApplication.getAppContext(), "Access_token"),
                        SPUtils.getSharedStringData(BaseApplication.getAppContext(), "Expires_time"), refers, time, token)
                .distinct()
                .map(new Function<MicConCloseBean, MicConCloseBean>() {
                    @Override
                    public MicConCloseBean apply(MicConCloseBean userInfoData) {
                        return userInfoData;
                    }
                })
                .compose(RxSchedulers.<MicConCloseBean>io_main());
    }

    /**
     * 获取守护列表
     *
     * @param uid
     * @param token
     * @param time
     * @return
     */
    @Override
    public Flowable<GuardListBean> getGuardList(String uid, String token, String time) {
        // Guard-list requests send only the client tag, uid, token and time, with no access token
        // or expiry.
        return Api.getDefault(1)
                .getGuardList(Api.getCacheControl(), "androidLive",
                        uid, token, time)
                .distinct()
                .map(new Function<GuardListBean, GuardListBean>() {
                    @Override
                    public GuardListBean apply(GuardListBean guardListBean) {
                        return guardListBean;
                    }
                })
                .compose(RxSchedulers.<GuardListBean>io_main());
    }

    /**
     * 通过UID获取守护列表
     *
     * @param uid
     * @param token
     * @param time
     * @return
     */
    @Override
    public Flowable<GuardListBean> getGuardListByUid(String uid, String token, String time) {
        // Same arguments as getGuardList, sent to the by-uid endpoint; both yield GuardListBean,
        // so subscribers can share handling.
        return Api.getDefault(1)
                .getGuardListByUid(Api.getCacheControl(), "androidLive",
                        uid, token, time)
                .distinct()
                .map(new Function<GuardListBean, GuardListBean>() {
                    @Override
                    public GuardListBean apply(GuardListBean guardListBean) {
                        return guardListBean;
                    }
                })
                .compose(RxSchedulers.<GuardListBean>io_main());
    }


    /**
     * 获取搜索主播信息
     *
     * @param pw
     * @param token
     * @param time
     * @return
     */
    @Override
    public Flowable<MicSearchAnchorInfo> getSearchAnchorInfo(String pw, String token, String time) {
        // pw is forwarded first; the client tag here is the fixed "androidLive", not a
        // caller-supplied refers value.
        return Api.getDefault(1)
                .getSearchAnchorInfo(Api.getCacheControl(), pw, SPUtils.getSharedStringData(BaseApplication.getAppContext(), "Access_token"),
                        SPUtils.getSharedStringData(BaseApplication.getAppContext(), "Expires_time"), "androidLive", time, token)
                .distinct()
                .map(new Function<MicSearchAnchorInfo, MicSearchAnchorInfo>() {
                    @Override
                    public MicSearchAnchorInfo apply(MicSearchAnchorInfo micSearchAnchorInfo) {
                        return micSearchAnchorInfo;
                    }
                })
                .compose(RxSchedulers.<MicSearchAnchorInfo>io_main());
    }

    /**
     * 响应PK
     *
     * @param uid
     * @param main_uid
     * @param orderid
     * @param response
     * @param access_token
     * @param expires_time
     * @param mp_openid
     * @param refer
     * @param token
     * @param time
     * @return
     */
    @Override
    public Flowable<LivePkBean> respondPK(String uid, String main_uid, String orderid, String response,
                                          String access_token, String expires_time, String mp_openid, String refer,
                                          String token, String time) {
        // PK calls take credentials and refer as parameters instead of reading preferences, and
        // skip distinct(), so every emitted LivePkBean reaches the subscriber even if it equals an
        // earlier one.
        return Api.getDefault(1)
                .respondPK(Api.getCacheControl(), uid, main_uid, orderid, response, access_token, expires_time, mp_openid, refer,
                        token, time)
                .map(new Function<LivePkBean, LivePkBean>() {
                    @Override
                    public LivePkBean apply(LivePkBean livePkBean) {
                        // Identity map; the subscriber must inspect the bean's own status.
                        return livePkBean;
                    }
                })
                .compose(RxSchedulers.<LivePkBean>io_main());
    }

    /**
     * 取消PK
     *
     * @param uid
     * @param sub_cid
     * @param orderid
     * @param access_token
     * @param expires_time
     * @param mp_openid
     * @param refer
     * @param token
     * @param time
     * @return
     */
    @Override
    public Flowable<LivePkBean> closePK(String uid, String sub_cid, String orderid, String access_token, String expires_time,
                                        String mp_openid, String refer, String token, String time) {
        // Same credential handling as respondPK; sub_cid and orderid are forwarded unchanged, in
        // that order, after uid.
        return Api.getDefault(1)
                .closePK(Api.getCacheControl(), uid, sub_cid, orderid, access_token, expires_time, mp_openid, refer,
                        token, time)
                .map(new Function<LivePkBean, LivePkBean>() {
                    @Override
                    public LivePkBean apply(LivePkBean livePkBean) {
                        return livePkBean;
                    }
                })
                .compose(RxSchedulers.<LivePkBean>io_main());
    }

    /**
     * 结束惩罚时间
     *
     * @param uid
     * @param sub_cid
     * @param orderid
     * @param access_token
     * @param expires_time
     * @param mp_openid
     * @param refer
     * @param token
     * @param time
     * @return
     */
    @Override
    public Flowable<LivePkBean> closePunishTime(String uid, String sub_cid, String orderid, String access_token, String expires_time,
                                                String mp_openid, String refer, String token, String time) {
        // Takes exactly the same arguments as closePK and differs only in the Api method, so
        // calling one for the other still compiles.
        return Api.getDefault(1)
                .closePunishTime(Api.getCacheControl(), uid, sub_cid, orderid, access_token, expires_time, mp_openid, refer,
                        token, time)
                .map(new Function<LivePkBean, LivePkBean>() {
                    @Override
                    public LivePkBean apply(LivePkBean livePkBean) {
                        return livePkBean;
                    }
                })
                .compose(RxSchedulers.<LivePkBean>io_main());
    }

    /**
     * 获取主播的贵族数据
     */
    @Override
    public Flowable<NobleBean> getNoblesByAnchor(String uid, String access_token, String expires_time, String anchor_id,
                                                 String token, String time) {
        // Unlike the PK calls above, this keeps distinct(), sends the fixed "androidLive" tag and
        // puts anchor_id after the credentials.
        return Api.getDefault(1)
                .getNoblesByAnchor(Api.getCacheControl(), "androidLive", uid, access_token, expires_time, anchor_id, token, time)
                .distinct()
                .map(new Function<NobleBean, NobleBean>() {
                    @Override
                    public NobleBean apply(NobleBean returnBean) {
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<NobleBean>io_main());
    }

    /**
     * 通过UID获取贵族信息
     */
    @Override
    public Flowable<NobleByInfo> getNoblesByUidInfo(String uid, String noble_uid, String access_token, String expires_time, String cid,
                                                    String token, String time) {
        // Builds the same request and pipeline as AlertFragmentModel.getNoblesByUidInfo; change
        // both together to keep their results consistent.
        return Api.getDefault(1)
                .getNobleByUidInfo(Api.getCacheControl(), "androidLive", uid, noble_uid, access_token, expires_time, cid, token, time)
                .distinct()
                .map(new Function<NobleByInfo, NobleByInfo>() {
                    @Override
                    public NobleByInfo apply(NobleByInfo returnBean) {
                        return returnBean;
                    }
                })
                .compose(RxSchedulers.<NobleByInfo>io_main());
    }
}
