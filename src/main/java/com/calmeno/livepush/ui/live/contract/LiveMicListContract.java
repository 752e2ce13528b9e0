/*
 * Declares the MVP contract for the co-streaming mic list and PK screen. It covers loading and
 * searching anchors, starting, answering and hanging up mic links, responding to and closing PKs,
 * ending punishment time, guard lists and noble lookups. The Model returns an RxJava Flowable for
 * each request, and the View declares callbacks that take the matching bean types. getLivePushMic
 * emits a plain list of LivepushMicBean.DataBean rather than a wrapper bean, and returnLivepushMic
 * receives it in the same form.
 */
package com.calmeno.livepush.ui.live.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.NobleBean;
import com.calmeno.huomao.bean.NobleByInfo;
import com.calmeno.livepush.bean.GuardListBean;
import com.calmeno.livepush.bean.InitiateMicBean;
import com.calmeno.livepush.bean.LivePkBean;
import com.calmeno.livepush.bean.LivepushMicBean;
import com.calmeno.livepush.bean.MicConCloseBean;
import com.calmeno.livepush.bean.MicSearchAnchorInfo;
import com.calmeno.livepush.bean.ResponseInitMicBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * getBeginConnectingMic ends with a cancel flag, and RresponseInitMic carries a verify_key with
 * the main anchor's uid and cid. The PK calls take an orderid, which identifies the PK being
 * answered or closed.
 */
public interface LiveMicListContract {


        /**
         * Each request's time and signing token are built by the caller or presenter before the
         * call.
         */
        interface Model extends BaseModel {

                //请求连麦列表
                Flowable<List<LivepushMicBean.DataBean>> getLivePushMic(String uid, String refers, String time, String token);


                //查询昵称或房间号
                Flowable<MicSearchAnchorInfo> getSearchAnchorInfo(String pw, String token, String time);

                //请求互动
                Flowable<LivePkBean> respondPK(String uid, String main_uid, String orderid, String response, String access_token, String expires_time, String mp_openid, String refer, String token, String time);

                //发起连麦
                Flowable<InitiateMicBean> getBeginConnectingMic(String uid, String us_uid, String refers, String time, String token, String iscancle);

                //获取贵族信息
                Flowable<NobleBean> getNoblesByAnchor(String uid, String access_token, String expires_time, String anchor_id, String token, String time);

                //挂断连麦发起
                Flowable<MicConCloseBean> getMicConClose(String uid, String other_id, String other_cid, String refers, String time, String token);


                //获取守护列表
                Flowable<GuardListBean> getGuardList( String uid,String token,String time);

                //用户获取守护信息
                Flowable<GuardListBean> getGuardListByUid( String uid,String token,String time);


                //PK中关闭连麦或挂断对方连麦
                Flowable<LivePkBean> closePK(String uid, String sub_cid, String orderid, String access_token, String expires_time, String mp_openid, String refer, String token, String time);

                //结束惩罚
                Flowable<LivePkBean> closePunishTime(String uid, String sub_cid, String orderid, String access_token, String expires_time, String mp_openid, String refer, String token, String time);

                //首次连麦或者重新开始的连麦
                Flowable<ResponseInitMicBean> RresponseInitMic(String response,String main_uid , String main_cid,String  verify_key,String uid,String refers,String time,String token);

                //获取用户贵族信息
                Flowable<NobleByInfo> getNoblesByUidInfo(String uid, String noble_uid, String access_token, String expires_time, String cid, String token, String time);
        }

        /**
         * closePK and closePunishTime both emit a LivePkBean, as respondPK does. Only
         * returnRespondPkResult and returnClosePKResult accept that type, so callbacks are matched
         * to requests by method, not by bean type.
         */
        interface View extends BaseView {

                //请求连麦列表
                void returnLivepushMic(List<LivepushMicBean.DataBean> o);


                //查询昵称或房间号
                void erturnSearchAnchorInfo(MicSearchAnchorInfo micSearchAnchorInfo);


                //请求互动
                void returnRespondPkResult(LivePkBean livePkBean);


                //发起连麦
                void retrunBeginConnectingMic(InitiateMicBean initiateMicBean);

                //获取贵族信息
                void returnNobles(NobleBean o);

                //挂断连麦发起
                void returnMicConClose(MicConCloseBean micConCloseBean);


                //获取守护列表
                void returnGuardList(GuardListBean guardListBean);

                /**
                 * Receives the result of getGuardListByUid; it uses the same GuardListBean type as
                 * returnGuardList, so the two are told apart only by which method is called.
                 */
                void returnGuardListByUid(GuardListBean guardListBean);


                //PK中关闭连麦或挂断对方连麦
                void returnClosePKResult(LivePkBean livePkBean);

                //首次连麦或者重新开始的连麦
                void returnResponseInitMic(ResponseInitMicBean responseInitMicBean);

                //获取用户贵族信息
                void returnNoblesByUidInfo(NobleByInfo noblesByUidInfo);
        }

        /**
         * Some presenter methods take fewer arguments than their Model calls, so the presenter
         * fills in the remaining token, uid and time values itself.
         */
        abstract class Presenter extends BasePresenter<View, Model> {
                //请求连麦列表
                public abstract void getLivePushMic(String uid, String refers, String time, String token);

                //查询昵称或房间号
                public abstract void getSearchAnchorInfo(String pw, String token, String time);

                //请求互动
                public abstract void respondPK(String response, String main_uid, String orderid);

                //发起连麦
                public abstract void getBeginConnectingMic(String uid, String us_uid, String refers, String time, String token, String is_cancle);

                //获取贵族信息
                public abstract void getNoblesByAnchor(String uid, String access_token, String expires_time, String anchor_id, String token, String time);

                //挂断连麦发起
                public abstract void getMicConClose(String uid, String other_id, String other_cid, String refers, String time, String token);


                //获取守护列表
                public abstract void getGuardList();

                /**
                 * Only the uid is given; time and token are added before calling the Model.
                 */
                public abstract void getGuardListByUid( String uid);


                //PK中关闭连麦或挂断对方连麦
                public abstract void closePK(String sub_cid, String orderid);


                //结束惩罚时间
                public abstract void closePunishTime(String sub_cid, String orderid);


                //首次连麦或者重新开始的连麦
                public abstract void RresponseInitMic(String response,String main_uid ,String  main_cid,String  verify_key,String uid,String refers,String  time,String  token);

                //获取用户贵族详情
                public abstract void getNoblesByUidInfo(String uid, String noble_uid, String access_token, String expires_time, String cid, String token, String time);

        }
}
