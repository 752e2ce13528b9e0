/*
 * Holds the string and int constants shared by the message code. These cover placeholder
 * characters and image keys for building text with icons, connection state codes, type names, and
 * numeric type codes kept as strings. They also cover system and display text fragments, mic and
 * PK status codes, and upgrade and noble levels. Codes are strings so they are compared with
 * equals and keep leading zeros, as in 01 or 000001. All values are compile-time constants, so
 * Java inlines them into callers, and changing one means recompiling every user.
 */
package com.calmeno.websocket.connect;

/**
 * 常量
 */
public class MessageConstant {
    /******************************************************/
    ///以下 用于转换图片和文字的占位字符
    public static final String ICON_FANS_TAG = "囗";//粉丝徽章
    /**
     * Every ICON_ placeholder holds the same single character, so the character alone does not
     * tell one icon from another.
     */
    public static final String ICON_PLATFORM_TAG = "囗";//官方徽章
    public static final String ICON_GIFT_TAG = "囗";//礼物
    public static final String ICON_BADGE_TAG = "囗";//徽章
    public static final String ICON_BEANS = "囗";//仙豆
    public static final String ICON_ANCHOR = "囗";//主播
    public static final String ICON_NOBLE = "囗";//贵族
    public static final String ICON_STATE = "囗";//加入房间 房间信息
    public static final String ICON_ROOM_MANAGER = "囗";//房间管理员
    public static final String ICON_SUPER_MANAGER = "囗";//超级管理员
    public static final String ICON_SELF = "囗";//自己


    ///以下 用于标识图片的唯一标识
    public static final String KEY_NOBLE_1 = "KEY_NOBLE_1";
    /**
     * KEY_NOBLE_1 to KEY_NOBLE_7 cover the same range, 1 to 7, as the NOBLE_TYPE_ values.
     */
    public static final String KEY_NOBLE_2 = "KEY_NOBLE_2";
    public static final String KEY_NOBLE_3 = "KEY_NOBLE_3";
    public static final String KEY_NOBLE_4 = "KEY_NOBLE_4";
    public static final String KEY_NOBLE_5 = "KEY_NOBLE_5";
    public static final String KEY_NOBLE_6 = "KEY_NOBLE_6";
    public static final String KEY_NOBLE_7 = "KEY_NOBLE_7";
    /**
     * Each KEY_ value equals its constant name, so all keys are distinct.
     */
    public static final String KEY_BEANS = "KEY_BEANS";
    public static final String KEY_ANCHOR = "KEY_ANCHOR";
    public static final String KEY_STATE = "KEY_STATE";
    public static final String KEY_ROOM_MANAGER = "KEY_ROOM_MANAGER";
    public static final String KEY_SUPER_MANAGER = "KEY_SUPER_MANAGER";
    public static final String KEY_SELF = "KEY_SELF";

    /******************************************************/

    // 接收信息用以展开信息
    public static final String TYPE_CONNECTING = "01";//正在连接
    /**
     * IMService's handler checks message codes against these same four values, written there as
     * literals, so a change here does not carry over there.
     */
    public static final String TYPE_CONNECTED = "02";//连接成功
    public static final String TYPE_RECONNECTING = "03";//正在重连
    public static final String TYPE_DISCONNECTED = "04";//断开连接

    /******************************************************/
    // 数据解析参数列表

    // 用户信息
    public static final String TYPE_PLAY_NAME = "play";// 播放器信息
    /**
     * The _NAME constants are word names, while the six-digit constants further down are numeric
     * codes; for example, speak here and 100001 for TYPE_SPEAK.
     */
    public static final String TYPE_SPEAK_NAME = "speak";// 开启禁言
    public static final String TYPE_TASK_NAME = "task";// 任务
    public static final String TYPE_HOT_NAME = "hot";// 人气值
    public static final String TYPE_CONMIC_NAME = "conMic";// 上麦

    // 房间信息
    public static final String TYPE_JOIN_NAME = "join";// 加入房间
    public static final String TYPE_LEAVE_NAME = "leave";// 离开房间
    /**
     * A numeric code placed among the word names; the same holds for TYPE_GET_BOX, TYPE_LOTTERY
     * and TYPE_LOTTERY_REMOVE.
     */
    public static final String TYPE_PK_FINISH = "400006";  //pk 结束
    public static final String TYPE_CONMIC_PK_NAME = "conMicPK"; // 开始 PK 连麦
    public static final String TYPE_CONMIC_PK_CLOSE_NAME = "conMicPKClose"; // PK 连麦 停止通知
    public static final String TYPE_CONMIC_PK_GIFT_NAME = "conMicPKGift";  //pk 礼物
    public static final String TYPE_CONMIC_PK_PUNISH_NAME = "conMicPKPunishClose";  //pk 惩罚 停止通知

    // 礼物信息
    public static final String TYPE_GIFT_NAME = "gift";// 礼物
    public static final String TYPE_BOX_NAME = "box";// 宝箱
    public static final String TYPE_BATTER_NAME = "batter"; //用户获得宝箱 出现蚊子图标
    public static final String TYPE_GET_BOX = "300004"; //用户中将弹出省略领取右边的消息。
    public static final String TYPE_BEANS_NAME = "beans";// 仙豆
    public static final String TYPE_BROADCAST_NAME = "broadcast";// 跑马灯广播
    public static final String TYPE_SINGLE_BROADCAST_NAME = "singleRoom";// 单一跑马灯广播
    public static final String TYPE_NOBLE_NAME = "noble"; //贵族信息
    public static final String TYPE_ACTIVE_NAME = "active";// 游戏
    public static final String TYPE_ACTIVE_REMOVE_NAME = "delActive";// 游戏 取消

    // 系统信息
    public static final String TYPE_SYSTEM_NAME = "system";// 系统通知
    public static final String TYPE_UPGRADE_NAME = "upgrade";// 升级

    // 抽奖信息
    public static final String TYPE_LOTTERY = "400008"; // 抽奖开始
    /**
     * Lottery also has LOTTERY_START and LOTTERY_RESULT_INFO further down, with different values,
     * so matching one set does not match the other.
     */
    public static final String TYPE_LOTTERY_NAME = "lottery"; // 参与抽奖
    public static final String TYPE_LOTTERY_REMOVE = "400009"; // 抽奖结束 将成员从名单中移除

    //机器人信息
    public static final String TYPE_ROBOT_NAME = "robot";


    /**
     * 长链接成功
     */
    public static final String TYPE_BARRAGE_PLUS_NAME = "barragePlus";

    // 系统通知分类
    public static final String MESSAGE_SYSTEM_100 = "已被禁言";
    /**
     * The numeric suffixes of these texts match the MESSAGE_SYSTEM_TYPE_ codes. 100 and 102 share
     * the same text, so both display the same way.
     */
    public static final String MESSAGE_SYSTEM_101 = "已被取消禁言";
    public static final String MESSAGE_SYSTEM_102 = "已被禁言";


    public static final String MESSAGE_SYSTEM_200 = "已被设置为房管";
    public static final String MESSAGE_SYSTEM_201 = "已被取消房管";


    // 系统通知
    public static final String MESSAGE_PADDING_WELCOME = " 欢迎";// 进行拼接
    /**
     * Starts with a space, unlike MESSAGE_WELCOME, so it can be appended straight after preceding
     * text.
     */
    public static final String MESSAGE_SYSTEM_NOTICE = "系统通知:";
    // 网络消息
    public static final String MESSAGE_CONNECTING = "弹幕服务器连接中...";
    /**
     * These four texts follow the same order as TYPE_CONNECTING to TYPE_DISCONNECTED, codes 01 to
     * 04.
     */
    public static final String MESSAGE_CONNECTED = "弹幕连接成功╮(～▽～)╭";
    public static final String MESSAGE_RECONNECTING = "弹幕服务器正在重连...";
    public static final String MESSAGE_DISCONNECTED = "弹幕服务器已断开...";
    // 主播设置
    public static final String MESSAGE_SYSTEM_TYPE_100 = "100";// 禁言
    /**
     * These are strings, so a check must use equals with the text 100, not the int 100.
     */
    public static final String MESSAGE_SYSTEM_TYPE_101 = "101";// 取消禁言
    public static final String MESSAGE_SYSTEM_TYPE_102 = "102";// 禁言IP

    public static final String MESSAGE_SYSTEM_TYPE_200 = "200";// 添加房管
    public static final String MESSAGE_SYSTEM_TYPE_201 = "201";// 取消房管

    // 弹幕信息
    public static final String MESSAGE_BOX_SEND = "派发宝箱中的";
    public static final String MESSAGE_BOX_GET = "领取了";
    public static final String MESSAGE_BEANS = "仙豆";
    public static final String MESSAGE_PRESENT = "送给主播";
    public static final String MESSAGE_GIFT_MULTIPLY = "x";
    public static final String MESSAGE_GIFT_COMBO = "连击";
    public static final String MESSAGE_OPEN = "在本直播间开通了"; // 开通贵族
    public static final String MESSAGE_RENEW = "在本直播间续费了";
    public static final String MESSAGE_JOIN_ROOM = "光临直播间";
    /**
     * Holds the same text as MESSAGE_JOIN_ROOM, so the two look identical once shown.
     */
    public static final String MESSAGE_SPECIAL_JOIN_ROOM = "光临直播间";
    public static final String MESSAGE_UPGRADE_BECOME = "成为粉丝,获得";
    public static final String MESSAGE_UPGRADE_TO = "升级到";

    public static final String MESSAGE_WELCOME = "欢迎";
    public static final String MESSAGE_CONGRATULATION = "恭喜";


    // 大转盘活动
    public static final String TYPE_ACTIVITY = "910000"; //春节活动
    public static final String TYPE_ACTIVITY_GAME = "910001";  //大转盘活动


    public static final String TYPE_SINGLE_BROADCAST = "800003"; // 单一广播
    public static final String TYPE_ALL_STATION = "888888"; // 全站广播
    public static final String TYPE_BROADCAST = "800002"; // 弹幕全广播
    public static final String TYPE_GIFT = "300001";
    public static final String TYPE_GIFT_GLOBAL = "300002";
    public static final String TYPE_GUARD = "500001"; //守护
    public static final String TYPE_GUARD_GLOBAL = "500002"; //守护全站
    public static final String TYPE_BATTER = "300007"; //蚊子形象未领取的宝箱
    public static final String TYPE_BOX = "300003"; //赠送宝箱
    public static final String TYPE_SPECIAL_BOX = "900004"; //抽中了特殊宝箱
    public static final String TYPE_BEANS = "300005"; //获取仙豆
    public static final String TYPE_NOBLE = "800005"; //获取贵族
    public static final String TYPE_NOBLE_GLOBAL = "800004"; //获取贵族
    public static final String TYPE_NOBLE_JOIN = "400011"; //进入房间
    public static final String TYPE_SYSTEM = "900001"; //系统通知
    public static final String TYPE_LEAVE = "900003"; //离开房间
    public static final String TYPE_HOT = "999998"; //人气值
    public static final String TYPE_PLAY_OFF = "999999"; //播放器状态,
    public static final String TYPE_JOIN = "400001"; //加入房间
    public static final String TYPE_SPEAK = "100001"; //发言
    public static final String TYPE_TASK = "600006"; //任务
    /**
     * The leading zeros matter: parsed as an int this becomes 1, which no longer equals this
     * string.
     */
    public static final String TYPE_UPGRADE = "000001"; //升级
    /**
     * Has the same value as LIVE_MIC_MESSAGE, and TYPE_MIC_OPERATION_TWO equals
     * LIVE_MIC_RESPONSE_AGREE. Because of this, one switch cannot use both constants of a pair as
     * case labels, since Java rejects duplicate labels.
     */
    public static final String TYPE_MIC_OPERATION_ONE = "600001"; //开启连麦
    public static final String TYPE_MIC_OPERATION_TWO = "400003"; //主播接受

    public static final String TYPE_HORN = "800006"; //小喇叭

    /**
     * This is the numeric code, and TYPE_ROBOT_NAME above is the word name.
     */
    public static final String TYPE_ROBOT = "400002";//机器人

    public static final String TYPE_BARRAGE_PLUS = "600011"; //长连接成功

    public static final String TYPE_HORN_NAME = "zoningHorn";//全站喇叭

    public static final String TYPE_ALL_STATION_NAME = "allStation";//全站跑马灯


    // 连麦
    public static final String TYPE_PK_PUNISH = "400007"; //惩罚
    /**
     * The PK codes run from 400004 to 400007, counting TYPE_PK_FINISH, 400006, above.
     */
    public static final String TYPE_PK_GIFT = "400005"; //礼物
    public static final String TYPE_PK_ACCEPT = "400004"; //开始PK
    public static final String TYPE_PK_OPERATION = "600002"; //用户连麦
    public static final String LIVE_MIC_MESSAGE = "600001";
    public static final String LIVE_MIC_RESPONSE_AGREE = "400003";
    /**
     * The five-digit mic codes group by first digit. 1 is for one's own start or cancel, 2 for the
     * other side's answer or the end, and 3 and 4 form the same pair for PK. A last digit of 0
     * starts or connects, and 1 cancels or rejects.
     */
    public static final String MIC_TYPE_REJECT = "20001"; // 对方拒绝或取消
    public static final String MIC_TYPE_CANCEL = "10001"; // 自己取消
    public static final String MIC_TYPE_SPONSOR = "10000"; // 发起连麦
    public static final String MIC_TYPE_ACCEPT = "20000"; // 连麦已接通
    public static final String MIC_TYPE_FINISH = "20002"; // 连麦结束
    public static final String MIC_TYPE_PK_REJECT = "40001"; // 拒绝PK
    public static final String MIC_TYPE_PK_CANCEL = "30001"; // 取消PK
    public static final String MIC_TYPE_PK_SPONSOR = "30000"; // 发起 PK
    public static final String MIC_TYPE_PK_ACCEPT = "40000"; // PK 已接通


    // 抽奖
    public static final String LOTTERY_START = "700001"; // 抽奖开始
    public static final String LOTTERY_RESULT_INFO = "700002"; // 抽奖中奖信息填写


    /**
     * These are ints, not strings, so they are compared with ==.
     */
    public static final int MESSAGE_UPGRADE_TYPE_FANS = 1; // 成为粉丝
    public static final int MESSAGE_UPGRADE_TYPE_PLATFORM = 2; // 升级为平台会员

    /**
     * Consecutive values 1 to 7, so a range check from 1 to 7 covers every defined level.
     */
    public static final int NOBLE_TYPE_RANGER = 1; // 男爵
    public static final int NOBLE_TYPE_KNIGHT = 2; // 骑士
    public static final int NOBLE_TYPE_VISCOUNT = 3; // 子爵
    public static final int NOBLE_TYPE_EARL = 4; // 伯爵
    public static final int NOBLE_TYPE_DUKE = 5; // 公爵
    public static final int NOBLE_TYPE_KING = 6; // 国王
    public static final int NOBLE_TYPE_EMPEROR = 7; // 皇帝


}
