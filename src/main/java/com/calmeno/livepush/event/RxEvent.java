/*
 * Holds the string keys that tag events passed around the live-push code. Each key is a public
 * compile-time constant, so a sender and its listeners only meet when both use the same string
 * value. Most values simply repeat the field name, which keeps every key in the class distinct.
 */
package com.calmeno.livepush.event;

/**
 * Every member is static, so no instance is needed. Because each value is a string literal, the
 * compiler copies it into the classes that use it, and changing a value means recompiling those
 * callers too.
 */
public class RxEvent {
    public static final String LIVE_CHANGE_CATEGORY = "LIVE_CHANGE_CATEGORY"; //修改直播间分类
    public static final String LIVE_COUNT_DOWN = "LIVE_COUNT_DOWN"; //倒计时
    /**
     * Pairs with the reject key below, so a listener can tell an answered PK invite from a refused
     * or unanswered one by key alone.
     */
    public static final String LIVE_PK_REMOTE_RECEIVED = "LIVE_PK_REMOTE_RECEIVED"; //PK中对方响应了
    public static final String LIVE_PK_REMOTE_REJECT = "LIVE_PK_REMOTE_REJECT"; //PK中对方回应拒绝或者无应答

    public static final String LIVE_HIDE_BEAUTY = "LIVE_HIDE_BEAUTY"; //隐藏美颜

    public static final String LIVE_SHOW_BEAUTY = "LIVE_SHOW_BEAUTY"; //显示美颜
    public static final String LIVE_BEAUTY_DISMISS = "LIVE_BEAUTY_DISMISS"; //直播隐藏美肤弹层

    public static final String LIVE_SWITCH_CAMERA = "LIVE_SWITCH_CAMERA"; //切换摄像头
    /**
     * Its value differs from the switch-camera key, so the two events reach separate handlers.
     */
    public static final String LIVE_FRONT_CAMERA = "LIVE_FRONT_CAMERA";
    public static final String LIVE_FLASH_LIGHT = "LIVE_FLASH_LIGHT"; //开启或关闭闪关灯

    /**
     * The field name and its value are spelled differently: the value reads SEND where the name
     * reads SNED. Any code that matches on the raw string must use the value.
     */
    public static final String LIVE_SNED_MIC_ANCHOR = "LIVE_SEND_MIC_ANCHOR"; //主播端的连麦申请
    /**
     * Unlike the key above, this value keeps the SNED spelling of its field name.
     */
    public static final String LIVE_SNED_MIC_ANCHOR_WAITING = "LIVE_SNED_MIC_ANCHOR_WAITING"; //主播端的连麦申请durations
    public static final String LIVE_MIC_APPLY_LIST_ANCHOR = "LIVE_MIC_APPLY_LIST_ANCHOR"; //主播端同意连麦的人选择
    /**
     * A separate key from the anchor-side apply list above, so choosing from the list and agreeing
     * are distinct events.
     */
    public static final String LIVE_MIC_APPLY_LIST_AGREE = "LIVE_MIC_APPLY_LIST_AGREE";

    public static final String LIVE_MIC_APPLY_SHOW_DOT = "LIVE_MIC_APPLY_SHOW_DOT"; //是否显示连麦申请的那个小红点

    public static final String LIVE_SUB_AGREE_MIC = "LIVE_SUB_AGREE_MIC"; // 副播同意连麦开启
    public static final String LIVE_MIC_BEGIN = "LIVE_MIC_BEGIN"; // 连麦开始
    public static final String LIVE_MIC_WAITING = "LIVE_MIC_WAITING";
    public static final String LIVE_MIC_BUTTON_CANCLE = "LIVE_MIC_BUTTON_CANCLE";

    public static final String LIVE_MIC_FINISH = "LIVE_MIC_FINISH"; // 连麦结束
    public static final String LIVE_MIC_SUCCESS_UPDATE_UI = "LIVE_MIC_SUCCESS_UPDATE_UI"; // 像素分辨率的改变
    public static final String LIVE_MIC_ERROR_CANCLE_MIC = "LIVE_MIC_ERROR_CANCLE_MIC"; // 连麦数据上传错误 断开连麦
    public static final String LIVE_MICING_CANCLE_CON = "LIVE_MICING_CANCLE_CON"; // 主播 变成纯直播 断开连麦

    public static final String LIVE_NOBLE_UPDATE = "LIVE_NOBLE_UPDATE"; // 贵族更新通知


    public static final String LIVE_MIC_MESSAGE = "LIVE_MIC_MESSAGE"; // 连麦系统消息提示的post
    public static final String LIVE_MIC_MESSAGE_SHOW = "LIVE_MIC_MESSAGE_SHOW"; // 连麦系统消息提示的展示
    public static final String LIVE_MIC_MESSAGE_SHOW_UPDATE = "LIVE_MIC_MESSAGE_SHOW_UPDATE";
    /**
     * Removal and addition each get their own key, apart from the general show-update key above. A
     * listener can therefore tell which kind of list change happened without inspecting the
     * payload.
     */
    public static final String LIVE_MIC_MESSAGE_SHOW_REMOVE_UPDATE = "LIVE_MIC_MESSAGE_SHOW_REMOVE_UPDATE"; // 连麦系统消息有 msg 删除第一条的更新
    public static final String LIVE_MIC_MESSAGE_SHOW_ADD_UPDATE = "LIVE_MIC_MESSAGE_SHOW_ADD_UPDATE"; // 连麦系统消息 msg 增加的更新

    public static final String LIVE_MIC_AGREEN_OR_NOT = "LIVE_MIC_AGREEN_OR_NOT"; // 主播同意连麦或者不同意

    public static final String LIVE_VIDEO_BITRATE = "LIVE_VIDEO_BITRATE"; // 视频的清晰度变化

    public static final String LIVE_CHAT_MESSAGE = "LIVE_CHAT_MESSAGE"; // 视频的聊天消息点击

    public static final String LIVE_MIC_WAITING_TIME = "LIVE_MIC_WAITING_TIME"; // 连麦拒绝并且未响应的应答时间

    public static final String LIVE_SEND_SUB_INFO = "LIVE_SEND_SUB_INFO"; // 副播的个人信息存储
    public static final String UP_ANCHOR_INFO = "UP_ANCHOR_INFO"; // 更新主主播的个人信息
    public static final String LIVE_MIC_ITP_SHOW = "LIVE_MIC_ITP_SHOW"; // 连麦错误提示更新 展示小米x范围

    public static final String LIVE_REQUEST_SHARE_INFO = "LIVE_REQUEST_SHARE_INFO"; // 申请分享
    public static final String LIVE_RETURN_SHARE_INFO = "LIVE_RETURN_SHARE_INFO"; // 申请分享方式的返回
    public static final String LIVE_PUSH_BEAUTIFUL = "LIVE_PUSH_BEAUTIFUL";  // 进入推流界面隐藏美肤设置的标记
    public static final String PRIVATE_MODE = "PRIVATE_MODE";  //直播间隐私模式回调
    public static final String LIVE_FINISH_CLOSE = "LIVE_FINISH_CLOSE";  // 直播间提现账户使用完毕后的关闭操作
    public static final String LIVE_OTHER_UID_INFO = "LIVE_OTHER_UID_INFO"; //被连麦的用户的用户信息的 打开情况

    public static final String LIVE_ERROR_CLOSE = "LIVE_ERROR_CLOSE"; // 大于六小时的直播间的推流重试时间


    public static final String USER_LOGOUT = "USER_LOGOUT"; // 用户被踢，走登录页流程

    public static final String USER_UPDATE_INFO = "USER_UPDATE_INFO";
    /**
     * Avatar and nickname changes have keys separate from the general info update, so a listener
     * on one does not receive the others.
     */
    public static final String USER_UPDATE_AVATAR = "USER_UPDATE_AVATAR";
    public static final String USER_UPDATE_NICKNAME = "USER_UPDATE_NICKNAME";

    public static final String HIDE_COPYWRITING_FRAGMENT = "HIDE_COPYWRITING_FRAGMENT";

    public static final String SAVE_WATERMARK = "SAVE_WATERMARK"; // 保存水印
    public static final String CLEAR_WATERMARK = "CLEAR_WATERMARK"; // 清除水印

    public static final String SCREEN_BEGIN = "SCREEN_BEGIN"; // 录屏开始
    public static final String SCREEN_END = "SCREEN_END"; // 录屏结束

    /**
     * Shares its note with the next key, yet the two values differ, so a handler registered for
     * one never receives the other.
     */
    public static final String LIVE_PUSHING_INTENT_CLOSE = "LIVE_PUSHING_INTENT_CLOSE"; // 直播间关闭
    public static final String LIVE_PUSHING_FINISH = "LIVE_PUSHING_FINISH"; // 直播间关闭
    public static final String LIVE_PUSHING_ERROR = "LIVE_PUSHING_ERROR"; // 直播间推流地址失败错误
    /**
     * Like every key here, only the string travels with the event; any result data must be carried
     * alongside it by the sender.
     */
    public static final String LIVE_RETURN_PLAYER_INFO = "LIVE_RETURN_PLAYER_INFO"; //直播间下注返回结果
}
