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
 * MVP contract for the main live-push screen: room setup, stream close, anchor info, update check,
 * IM port, sharing, category, mic and avatar upload.
 */
public interface LivePushActivityContract {


    /**
     * Most calls carry a timestamp, a nonce and a signature that must be computed from the same
     * values that are sent.
     */
    interface Model extends BaseModel {
        //单流模式：获取用户信息、当前分区国际标准码、房间号、token
        Flowable<BaseResponse> getRoomSettingResult(String roomNumber, String token, String code, String displayName);

        //保存channel_id
        Flowable<LiveUpdateNameBean> setChannelRoom(String roomNumber, String token, String receive_room, String aaid, String status, String timestamp, String nonce, String signature);

        //关闭直播流
        Flowable<LiveCloseBean> setLiveCloseStream(String nickname, String token, String uid, String time, String signature, String anchor_uid);

        //获取主播信息和设置状态
        Flowable<AnchorStreamInfo> getAnchorStreamInfo(String token, String nonce, String time, String signature, String type, String aaid);

        //获取房间号、主播信息
        Flowable<PlayerInfo> getPlayerInfoData(int Version, String VersionCode, String Timestamp, String Nonce, String Signature, String liveName, String Status, String Token);

        //版本升级检测
        Flowable<UpdateBean> checkUpdate(String timestamp, String nonce);

        //获取IM端口
        Flowable<ImPort> getChatRoomPort();

        //修改直播间信息
        Flowable<LivePushBean> getChannlName(String roomNumber, String token, String hmToken, String timestamp, String nonce, String code, String aid, String sign, String anchor_type, String receive_room, String aaid);

        //分享信息
        Flowable<ShareInfoBean> requestShareInfo(String roomNumber, String token, String os, String system_ver, String packagename, String version_name, String binary_arch
                , String differFlag, String timestamp, String nonce, String hmToken, String matchType);

        //改变状态
        Flowable<ChangeKindBean> getChangeKing(String aaid, String token, String hmToken, String stime, String sign, String deviceType, String versionCode);

        //用户获取麦的开关状态
        Flowable<MicSwitchBean> getMicOpenStatus(String aaidCode, String token, String hmToken, String tim, String signature);

        //发起连麦
        Flowable<InitiateMicBean> getBeginConnectingMic(String uid, String channel_name, String receive_id, String receive_name, String receive_code, String receive_chanle);

        //获取用户信息
        Flowable<UserInfoData> getUserInfo(String uid, String tim, String nonce, String sign, String aaidCode, String domain);

        //上传头像
        Flowable<BaseBean> uploadHead(String url, String uid, String file, String icon, String sign,String tim,String nonce);


        //颜值上传头像
        Flowable<BaseBean> uploadEntertainmentHead(String url, String uid, String file, String sign,String tim,String nonce,String hmToken);
    }

    /**
     * One callback per request; returnChangeKing and the others keep the spelling declared here.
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
         * Result of the status change request getChangeKing.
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
     * checkUpdate, getChatRoomPort and requestShareInfo take no arguments, so the presenter
     * gathers their parameters itself.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        //单流模式：获取用户信息、当前分区国际标准码、房间号、token
        public abstract void getRoomSettingResult(String roomNumber, String token, String code, String displayName);

        //保存channel_id
        public abstract void setChannelRoom(String roomNumber, String token, String receive_room, String aaid, String status, String timestamp, String nonce, String signature);

        //关闭直播流
        public abstract void setLiveCloseStream(String nickname, String token, String uid, String time, String signature, String anchor_uid);

        //获取主播信息和当前直播的类型
        public abstract void getAnchorStreamInfo(String token, String nonce, String time, String signature, String type, String aaid);

        //获取房间号、主播信息
        public abstract void getPlayerInfoRequest(int Version, String VersionCode, String Timestamp, String Nonce, String Signature, String liveName, String Status, String Token);

        //版本升级检测
        public abstract void checkUpdate();

        //获取IM端口
        public abstract void getChatRoomPort();

        //分享信息
        public abstract void requestShareInfo();

        //修改分类
        public abstract void getChannlName(String roomNumber, String token, String hmToken, String timestamp, String nonce, String code, String aid, String sign, String anchor_type, String receive_room, String aaid);

        //改变状态
        public abstract void getChangeKing(String aaid, String token, String hmToken, String stime, String sign, String deviceType, String versionCode);

        //用户获取麦的开关状态
        public abstract void getMicOpenStatus(String aaidCode, String token, String hmToken, String tim, String signature);

        //发起连麦
        public abstract void getBeginConnectingMic(String uid, String channel_name, String receive_id, String receive_name, String receive_code, String receive_chanle);

        //获取用户信息
        public abstract void getUserInfo(String uid, String tim, String nonce, String sign, String aaidCode, String domain);

        //上传头像
        public abstract void uploadHead(String url, String uid, String file, String icon, String sign,String tim,String nounce);


        //颜值上传头像
        public abstract void uploadEntertainmentHead(String url, String uid, String file, String sign,String tim,String nounce,String hm_token);
    }
}
