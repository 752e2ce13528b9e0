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
 * MVP contract for the mic-link list screen: listing, searching, requesting PK, linking, hanging
 * up, guards and nobles.
 */
public interface LiveMicListContract {


        /**
         * Requests signed with tim/hmToken or timestamp/nonce/signature expect those values to be
         * built by the caller or presenter before the call.
         */
        interface Model extends BaseModel {

                //请求连麦列表
                Flowable<List<LivepushMicBean.DataBean>> getLivePushMic(String liveName, String anchor_uid, String num, String status);


                //查询昵称或房间号
                Flowable<MicSearchAnchorInfo> getSearchAnchorInfo(String userDomain, String searchValue, String isLive);

                //请求互动
                Flowable<LivePkBean> respondPK(String roomNumber, String uid, String nickName, String status, String token, String code, String tim, String hmToken, String receive_room, String aaid);

                //发起连麦
                Flowable<InitiateMicBean> getBeginConnectingMic(String uid, String channel_name, String receive_id, String receive_name, String receive_code, String receive_chanle);

                //获取贵族信息
                Flowable<NobleBean> getNoblesByAnchor(String roomNumber, String token, String hmToken, String code, String aid, String time);

                //挂断连麦发起
                Flowable<MicConCloseBean> getMicConClose(String roomNumber, String token, String nickname, String uid, String anchor_uid, String time);


                //获取守护列表
                Flowable<GuardListBean> getGuardList( String token,String time,String signature);

                //用户获取守护信息
                Flowable<GuardListBean> getGuardListByUid( String time,String token,String aaid);


                //PK中关闭连麦或挂断对方连麦
                Flowable<LivePkBean> closePK(String receive_room, String uid, String nickname, String channel_name, String status, String token, String code, String tim, String hmToken);

                //结束惩罚
                Flowable<LivePkBean> closePunishTime(String receive_room, String uid, String nickname, String channel_name, String status, String token, String code, String tim, String hmToken);

                //首次连麦或者重新开始的连麦
                Flowable<ResponseInitMicBean> RresponseInitMic(String channelName,String receiveId , String Timestamp,String  nonce,String signature,String status,String token,String aaid);

                //获取用户贵族信息
                Flowable<NobleByInfo> getNoblesByUidInfo(String token, String anchor_uid, String uid, String hmtoken, String stime, String sign, String aid);
        }

        /**
         * Callback names are kept as declared, spelling included; implementers must match them
         * exactly.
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
                 * Result of the per-user guard lookup, separate from the full guard list callback.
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
         * fills in the remaining token, uid and signing values itself.
         */
        abstract class Presenter extends BasePresenter<View, Model> {
                //请求连麦列表
                public abstract void getLivePushMic(String liveName, String anchor_uid, String num, String status);

                //查询昵称或房间号
                public abstract void getSearchAnchorInfo(String userDomain, String searchValue, String isLive);

                //请求互动
                public abstract void respondPK(String receive_room, String status, String aaid);

                //发起连麦
                public abstract void getBeginConnectingMic(String uid, String channel_name, String receive_id, String receive_name, String receive_code, String receive_chanle);

                //获取贵族信息
                public abstract void getNoblesByAnchor(String roomNumber, String token, String hmToken, String code, String aid, String time);

                //挂断连麦发起
                public abstract void getMicConClose(String roomNumber, String token, String nickname, String uid, String anchor_uid, String time);


                //获取守护列表
                public abstract void getGuardList();

                /**
                 * Only the aaid is given; time and token are added before calling the Model.
                 */
                public abstract void getGuardListByUid( String aaid);


                //PK中关闭连麦或挂断对方连麦
                public abstract void closePK(String receive_room, String status);


                //结束惩罚时间
                public abstract void closePunishTime(String receive_room, String status);


                //首次连麦或者重新开始的连麦
                public abstract void RresponseInitMic(String ChannelName,String receiveId ,String  Timestamp,String  nonce,String signature,String status,String  token,String  aaid);

                //获取用户贵族详情
                public abstract void getNoblesByUidInfo(String token, String anchor_uid, String uid, String hmtoken, String stime, String sign, String aid);

        }
}
