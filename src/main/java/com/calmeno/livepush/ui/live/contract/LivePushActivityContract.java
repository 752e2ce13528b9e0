/*
 * Declares the MVP contract for the main live push screen. It covers room setup and channel
 * naming, opening and closing the stream, anchor and player info, update checks, the chat room
 * port, sharing, category and status changes, mic switch state, starting a mic link, user info and
 * avatar uploads. The Model returns an RxJava Flowable per request, and the View has a callback
 * for each result bean. The Presenter names most requests after the Model, though argument lists
 * and order sometimes differ.
 */
package com.calmeno.livepush.ui.live.contract;

import com.calmeno.common.base.BaseModel;
import com.calmeno.common.base.BasePresenter;
import com.calmeno.common.base.BaseView;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.ImPort;
import com.calmeno.huomao.bean.PlayerInfo;
import com.calmeno.huomao.bean.ShareInfoBean;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.api.BaseResponse;
import com.calmeno.livepush.bean.AnchorStreamInfo;
import com.calmeno.livepush.bean.ChangeKindBean;
import com.calmeno.livepush.bean.InitiateMicBean;
import com.calmeno.livepush.bean.LiveCloseBean;
import com.calmeno.livepush.bean.LivePushBean;
import com.calmeno.livepush.bean.LiveUpdateNameBean;
import com.calmeno.livepush.bean.MicSwitchBean;

import io.reactivex.Flowable;

/**
 * getChatRoomPort is the only request without arguments; checkUpdate needs only a token and a
 * time. getPlayerInfoData takes now_time as an int, while every other parameter here is a String.
 */
public interface LivePushActivityContract {


    /**
     * Most calls carry a time and a token that must be computed from the same values that are
     * sent.
     */
    interface Model extends BaseModel {
        //单流模式：获取用户信息、当前分区国际标准码、房间号、token
        Flowable<BaseResponse> getRoomSettingResult(String refer, String target, String token, String time);

        //保存channel_id
        Flowable<LiveUpdateNameBean> setChannelRoom(String access_token, String cname, String expert_time, String mp_token, String refer, String token, String time, String uid);

        //关闭直播流
        Flowable<LiveCloseBean> setLiveCloseStream(String access_token, String expires_time, String refer, String time, String token, String uid);

        //获取主播信息和设置状态
        Flowable<AnchorStreamInfo> getAnchorStreamInfo(String uid, String refer, String access_token, String expert_time, String time, String token);

        //获取房间号、主播信息
        Flowable<PlayerInfo> getPlayerInfoData(int now_time, String cid, String access_token, String expert_time, String mpToken, String time, String token, String uid);

        //版本升级检测
        Flowable<UpdateBean> checkUpdate(String token, String time);

        //获取IM端口
        Flowable<ImPort> getChatRoomPort();

        //修改直播间信息
        Flowable<LivePushBean> getChannlName(String cid, String type, String gid, String screen_type, String access_token, String expert_time, String mp_token, String refer, String time, String token, String uid);

        //分享信息
        Flowable<ShareInfoBean> requestShareInfo(String id, String actype, String cid, String shareType, String activityName, String access_token, String expires_time
                , String mp_openid, String refer, String token, String time, String uid);

        //改变状态
        Flowable<ChangeKindBean> getChangeKing(String access_token, String expert_time, String mp_token, String refer, String time, String token, String uid);

        //用户获取麦的开关状态
        Flowable<MicSwitchBean> getMicOpenStatus(String access_token, String expires_time, String time, String token, String uid);

        //发起连麦
        Flowable<InitiateMicBean> getBeginConnectingMic(String uid, String us_uid, String refers, String time, String token, String is_cancle);

        //获取用户信息
        Flowable<UserInfoData> getUserInfo(String token, String mp_openid, String uid, String time, String expected_time, String access_token);

        //上传头像
        Flowable<BaseBean> uploadHead(String uid, String access_token, String expert_time, String bitStr, String mp_token,String token,String time);


        //颜值上传头像
        Flowable<BaseBean> uploadEntertainmentHead(String uid, String access_token, String expert_time, String bitStr,String mp_token,String token,String time);
    }

    /**
     * Callbacks pair with Model requests by bean type. returnChannlName receives the LivePushBean
     * from getChannlName, and the two upload callbacks both get a BaseBean.
     */
    interface View extends BaseView {
        //单流模式：获取用户信息、当前分区国际标准码、房间号、token
        void returnRoomSettingResult(BaseResponse o);

        //保存channel_id
        void returnChannelRoom(LiveUpdateNameBean o);

        //关闭直播流
        void returnSetLiveCloseStream(LiveCloseBean o);

        //获取主播信息和当前直播的类型
        void returnAnchorStreamInfo(AnchorStreamInfo o);

        //获取房间号、主播信息
        void returnPlayerInfoData(PlayerInfo o);

        //版本升级检测
        void returnVersionUpdataState(UpdateBean updateBean);

        //返回聊天室接口
        void returnChatRoomPort(ImPort imPort);

        //分享信息
        void returnShareInfo(ShareInfoBean shareInfoBean);

        //修改分类
        void returnChannlName(LivePushBean livePushBean);

        /**
         * Receives the ChangeKindBean from the Model's getChangeKing request.
         */
        void returnChangeKing(ChangeKindBean changeKindBean);

        //返回麦的开关状态
        void returnMicStatus(MicSwitchBean micSwitchBean);

        //发起连麦
        void retrunBeginConnectingMic(InitiateMicBean initiateMicBean);

        //获取用户信息
        void returnUserInfo(UserInfoData o);

        //上传头像
        void returnUploadHead(BaseBean baseBean);


        //颜值上传头像
        void returnuploadEntertainmentHead(BaseBean baseBean);
    }

    /**
     * checkUpdate and requestShareInfo take no arguments here, although their Model requests need
     * a token, a time and, for sharing, twelve fields, so those values come from inside the
     * presenter. getChannlName and getChangeKing list token before time, while the Model lists
     * time before token. getUserInfo puts mp_openid before token, while the Model puts token
     * first. Every one of these is a String, so arguments passed in the wrong order still compile.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        //单流模式：获取用户信息、当前分区国际标准码、房间号、token
        public abstract void getRoomSettingResult(String refer, String url, String token, String time);

        //保存channel_id
        public abstract void setChannelRoom(String access_token, String nickname, String expert_time, String mp_token, String refer, String time, String token, String uid);

        //关闭直播流
        public abstract void setLiveCloseStream(String access_token, String expert_time, String refer, String time, String token, String uid);

        //获取主播信息和当前直播的类型
        public abstract void getAnchorStreamInfo(String uid, String refer, String access_token, String expert_time, String time, String token);

        //获取房间号、主播信息
        public abstract void getPlayerInfoRequest(int now_time, String cid, String access_token, String expert_time, String mpToken, String time, String token, String uid);

        //版本升级检测
        public abstract void checkUpdate();

        //获取IM端口
        public abstract void getChatRoomPort();

        //分享信息
        public abstract void requestShareInfo();

        //修改分类
        public abstract void getChannlName(String cid, String type, String gid, String screenType, String access_token, String expert_time, String mp_token, String refer, String token, String time, String uid);

        //改变状态
        public abstract void getChangeKing(String access_token, String expert_time, String mp_token, String refer, String token, String time, String uid);

        //用户获取麦的开关状态
        public abstract void getMicOpenStatus(String access_token, String expert_time, String time, String token, String uid);

        //发起连麦
        public abstract void getBeginConnectingMic(String uid, String us_uid, String refers, String time, String token, String is_cancel);

        //获取用户信息
        public abstract void getUserInfo(String mp_openid, String token, String uid, String time, String expires_time, String access_token);

        //上传头像
        public abstract void uploadHead(String uid, String access_token, String expert_time, String bitStr, String mp_token,String token,String time);


        //颜值上传头像
        public abstract void uploadEntertainmentHead(String uid, String access_token, String expert_time, String bitStr,String mp_token,String token,String time);
    }
}
