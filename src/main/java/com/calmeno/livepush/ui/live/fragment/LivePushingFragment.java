/*
 * Drives the anchor's overlay during a live broadcast. It runs a three-second start countdown,
 * then an elapsed-time clock, and feeds IM messages into a capped chat list, a danmaku layer and
 * gift or noble animations. It also keeps the noble seat row current and runs the link-mic and PK
 * flows. The hosting screen and the dialogs talk to it through named RxManager events, which
 * initEvent subscribes to and many methods post. Server calls go out through the presenter and
 * come back in the return* callbacks. Link-mic state is spread over several fields plus the
 * "LIVE_MIC_MAIN" preference, so changes must update them together. initView builds everything,
 * and onDestroyView removes the receiver, the service binding and pending Handler messages.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calmeno.animator.SilkyAnimationManager;
import com.calmeno.common.base.BaseFragment;
import com.calmeno.common.commonutils.LogUtils;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.TimeUtil;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.huomao.bean.NobleBean;
import com.calmeno.huomao.bean.NobleByInfo;
import com.calmeno.huomao.bean.NobleInfo;
import com.calmeno.huomao.bean.PlayerInfo;
import com.calmeno.huomao.bean.ShareInfoBean;
import com.calmeno.huomao.utils.NetConnectInfo;
import com.calmeno.huomao.utils.NetworkReceiver;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.ApiConstants;
import com.calmeno.livepush.bean.GuardListBean;
import com.calmeno.livepush.bean.InitiateMicBean;
import com.calmeno.livepush.bean.LivePkBean;
import com.calmeno.livepush.bean.LivepushMicBean;
import com.calmeno.livepush.bean.MicConCloseBean;
import com.calmeno.livepush.bean.MicSearchAnchorInfo;
import com.calmeno.livepush.bean.ResponseInitMicBean;
import com.calmeno.livepush.ui.active.ActiveActivity;
import com.calmeno.livepush.ui.live.adapter.NobleListAdapter;
import com.calmeno.livepush.ui.live.contract.LiveMicListContract;
import com.calmeno.livepush.ui.live.model.LiveMicListModel;
import com.calmeno.livepush.ui.live.presenter.LiveMickListPresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.livepush.utils.danmaku.DanMuUtil;
import com.calmeno.livepush.widget.GuardByUidPW;
import com.calmeno.livepush.widget.NoticeDialog;
import com.calmeno.livepush.widget.PKView;
import com.calmeno.livepush.widget.RedTipTextView;
import com.calmeno.share.ShareDialog;
import com.calmeno.websocket.IMManager;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.connect.IMService;
import com.calmeno.websocket.connect.MessageListener;
import com.calmeno.websocket.message.MessageAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * 正在直播中的界面
 */

public class LivePushingFragment extends BaseFragment<LiveMickListPresenter, LiveMicListModel> implements LiveMicListContract.View, NetConnectInfo, PKView.PKStatusListener, MessageAdapter.OnChatMessageListener, MessageListener {
    /**
     * The notice strip views are filled and shown by refreshInfo only when the room info has its
     * notice flag set to 1; otherwise the strip is hidden.
     */
    @BindView(R.id.live_pushing_notice_type_iv)           //公告显示点击跳转公告
            ImageView mLivePushingNoticeTypeIv;
    @BindView(R.id.live_pushing_notice_fl)           //公告显示点击跳转公告
            FrameLayout mLivePushingNoticeFl;
    @BindView(R.id.live_pushing_notice_content_tv)           //公告显示点击跳转公告
            TextView mLivePushingNoticeContentTv;
    @BindView(R.id.live_pushing_notice_close_iv)           //公告显示点击跳转公告
            ImageView mLivePushingNoticeCloseIv;
    @BindView(R.id.live_pushing_root_rl)
    RelativeLayout mLivePushingRootRl;
    /**
     * The camera surface is handed to SilkyAnimationManager together with the animation container,
     * so gift effects are laid out against it.
     */
    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.live_pushing_avatar_iv)
    ImageView mLivePushingAvatarIv;
    @BindView(R.id.live_pushing_nickname_tv)
    TextView mLivePushingNicknameTv;
    /**
     * Shows the recommended bitrate next to the live bitrate: initView writes it with a live value
     * of 0, and each LIVE_VIDEO_BITRATE event rewrites the live value.
     */
    @BindView(R.id.live_pushing_stream_status_tv)
    TextView mLivePushingStreamStatusTv;
    @BindView(R.id.live_pushing_viewer_number_tv)
    TextView mLivePushingViewerNumberTv;
    @BindView(R.id.live_pushing_close_tv)
    TextView mLivePushingCloseTv;
    @BindView(R.id.live_pushing_more_tv)
    TextView mLivePushingMoreTv;
    @BindView(R.id.live_pushing_time_tv)
    TextView mLivePushingTimeTv;
    @BindView(R.id.live_pushing_message_tv)
    TextView mLivePushingMessageTv;
    @BindView(R.id.live_pushing_danmaku_fl)
    FrameLayout mLivePushingDanmakuFl;
    @BindView(R.id.live_pushing_settings_ll)
    LinearLayout mLivePushingSettingsLl;
    @BindView(R.id.live_pushing_more_ll)
    LinearLayout mLivePushingMoreLl;
    @BindView(R.id.live_pushing_share_tv)
    TextView mLivePushingShareTv;
    @BindView(R.id.live_pushing_range_tv)
    TextView mLivePushingRangeTv;
    @BindView(R.id.live_pushing_beauty_tv)
    TextView mLivePushingBeautyTv;
    @BindView(R.id.live_pushing_flashlight_tv)
    TextView mLivePushingFlashLightTv;
    @BindView(R.id.live_pushing_camera_tv)
    TextView mLivePushingCameraTv;
    /**
     * Shows 3, 2, 1 during the start countdown driven by LIVE_COUNT_DOWN; it is hidden once the
     * count reaches 1 and the clock starts.
     */
    @BindView(R.id.live_pushing_countdown_tv)
    TextView mLivePushingCountDownTv;
    @BindView(R.id.live_pushing_stream_info_ll)
    LinearLayout mLivePushingStreamInfoLl;
    @BindView(R.id.live_pushing_active_ll)
    LinearLayout mLivePushingActiveLl;
    /**
     * Chat list backed by mChatList; handleIMMessage and the Handler scroll messages keep it at
     * the last row while mIsAutoScroll is true.
     */
    @BindView(R.id.live_pushing_danmaku_lv)
    ListView mLivePushingDanmakuLv;
    @BindView(R.id.live_pushing_top_ll)
    LinearLayout mLivePushingTopLl;
    @BindView(R.id.live_pushing_active_one_rl)
    RelativeLayout mLivePushingActiveOneRl;
    @BindView(R.id.live_pushing_active_one_iv)
    ImageView mLivePushingActiveOneIv;
    @BindView(R.id.live_pushing_active_one_tv)
    TextView mLivePushingActiveOneTv;
    @BindView(R.id.live_pushing_active_two_rl)
    RelativeLayout mLivePushingActiveTwoRl;
    @BindView(R.id.live_pushing_active_two_iv)
    ImageView mLivePushingActiveTwoIv;
    @BindView(R.id.live_pushing_active_two_tv)
    TextView mLivePushingActiveTwoTv;
    /**
     * Danmaku surface drawn by DanMuUtil; only speak messages whose barrage type is 600 reach it.
     */
    @BindView(R.id.danmaku_view)
    IDanmakuView mDanmakuView;
    @BindView(R.id.live_pushing_danmaku_tv)
    TextView mLivePushingDanmakuTv;
    @BindView(R.id.live_pushing_img_noble_open)
    ImageView mLivePushingImgNobleOpen;
    @BindView(R.id.live_pushing_anim_rl)
    RelativeLayout mLivePushingAnimRl;
    @BindView(R.id.live_pushing_pk_view)
    PKView mPKView;
    /**
     * Horizontal row of online nobles, refilled by returnNobles and hidden when the list comes
     * back empty.
     */
    @BindView(R.id.live_pushing_noble_seat)
    RecyclerView mLivePushingNobleSeat;
    @BindView(R.id.live_mic_pk_cancle_rl)
    RelativeLayout liveMicPkCancleRl;
    @BindView(R.id.live_mic_cancle_rl)
    RelativeLayout liveMicCancleRl;
    @BindView(R.id.live_mic_show_mic_ui)
    LinearLayout liveMicShowMicUi;
    /**
     * setVisible is called with 0 when idle or after answering, 1 while a request tip is showing,
     * and 3 while linked.
     */
    @BindView(R.id.live_pushing_mic_tv)
    RedTipTextView livePushingMicTv;
    @BindView(R.id.live_mic_connecting_tip_iv)
    //连麦正在连接中的提示
            ImageView liveMicConnectingTipIv;
    @BindView(R.id.live_mic_connectin_nickname)
    //显示连麦昵称
            TextView liveMicConnectinNickname;
    @BindView(R.id.live_mic_connecting_tip)
    RelativeLayout liveMicConnectingTip;       //连麦连接中提示框的布局

    /**
     * Count-down exit animation loaded by initTimer and reused on every tick; it is reset before
     * each restart so it plays from the start again.
     */
    private Animation mAnimation;
    /**
     * Loaded once in initView and restarted on the connecting-tip icon each time showLiveMicUi
     * shows the tip.
     */
    private Animation rotateAnimation;
    private RotateAnimation mRotateAnimation;
    private Context mContext;
    private LiveRankFragment mLiveRankFragment;
    private GuardByUidPW guardByUidPW = null;
    private String mCid;
    private String mUid;
    /**
     * Start value of the countdown; each LIVE_COUNT_DOWN event lowers it by one until it reaches
     * 1.
     */
    private int mCountDown = 3;
    /**
     * Seconds broadcast so far, counted by the one-second interval that starts after the countdown
     * and posted with LIVE_PUSHING_FINISH.
     */
    private int mTime;
    /**
     * Starts from the LIVE_FRONT_CAMERA argument and follows the LIVE_FRONT_CAMERA event; while it
     * is true the flashlight button stays hidden.
     */
    private boolean mFrontCamera;
    private boolean mFlashLight;
    private ShareInfoBean mShareInfoBean;
    private PlayerInfo mPlayerInfo;
    private List<NobleInfo> mNobleList;
    private NobleListAdapter mNobleListAdapter;
    /**
     * Holds at most 150 entries: handleIMMessage drops the oldest before adding at the cap. A
     * LinkedList makes removing the head constant time.
     */
    private List<ChatMessageBean> mChatList = new LinkedList<>();
    private DanMuUtil mDanMuUtil;
    private MessageAdapter mMessageAdapter;
    /**
     * Passed as the top offset to every smoothScrollToPositionFromTop call on the chat list.
     */
    private int mDanmakuLvHeight;
    /**
     * Shared debounce timestamp: onViewClicked ignores taps within 500 ms and OnChatMessageClick
     * within 800 ms of it, so a tap on one also holds off the other.
     */
    private long mClickTime;
    private AlertDialogFragment mReportDialogFragment;
    private AlertNobleDialogFragment mAlertNobleDialogFragment;
    private NobleDialogFragment mNobleDialogFragment;
    /**
     * Cleared when the user leaves the chat list resting above its last row; new messages then
     * neither scroll nor cancel the pending 4-second return.
     */
    private boolean mIsAutoScroll = true;
    /**
     * Message ids handled by mHandler; each one picks a branch in handleMessage.
     */
    private final int MSG_MESSAGE = 0;
    private final int MSG_DELAY_SCROLL = 1;
    private final int MSG_DELAY_SELECT = 2;
    private final int MSG_WAITING_DIMISS = 3;
    private final int MSG_DANMU_LISTVIEW_BACKGROUND = 4;
    private NoticeDialog mNoticeDialog;
    // 网络监听广播
    private NetworkReceiver networkReceiver;
    // ServiceConnection
    private ServiceConnection mIMConnection;
    private SilkyAnimationManager silkyAnimationManager;
    private String mAccess_token;
    private String mExpires_time;
    /**
     * Recommended bitrate derived in initView from the stored quality setting; it is only shown,
     * never sent.
     */
    private int mRecommendBitrate;
    /**
     * Read by the MSG_DANMU_LISTVIEW_BACKGROUND branch: true picks the normal chat background and
     * false the transparent one used while linked.
     */
    private boolean is_danmu_show_background = true;
    /**
     * Set right before ResponseConMic, and returnResponseInitMic reads it afterwards to tell an
     * accept ("1") from a refusal ("-1").
     */
    public String conMic_type = "1";              //连麦时判断接受还是不接受 1是接受，其他是不接受
    public boolean is_live_mic_main = true;       //是不是加入连麦的主体
    /**
     * Decremented once per second by LIVE_MIC_ITP_SHOW and reset to 5 when the tip times out or is
     * tapped, so the tip stays up about five seconds.
     */
    private int mLive_mic_show_tip = 5;           //连麦提示框出现的时间
    /**
     * Pending link-mic requests, appended by setDataShowApplyList. setLiveMicInfo removes an
     * earlier entry with the same uid, and a refused request is pruned in returnResponseInitMic.
     */
    private List<LivepushMicBean.DataBean> livepushListMicBeen = new ArrayList<>();      //保存的连麦对象数据
    /**
     * Wraps the pending list; its data is reset to the list after each change and it is posted
     * with LIVE_MIC_MESSAGE when the list opens.
     */
    public LivepushMicBean livePMicbean = new LivepushMicBean();                 //连麦的数据
    /**
     * Last request entry built by setLiveMicInfo; setDataShowApplyList appends it and posts it
     * with LIVE_MIC_MESSAGE_SHOW.
     */
    public LivepushMicBean.DataBean livePushMicbean;
    public boolean is_live_mic_connection = false;                //是不是连麦
    public String other_uid;                                       //另一个主体的uid
    public String other_cid;                                       //另一个主体的cid
    public int mic_number = 0;                                     //申请连麦的连麦数量
    /**
     * Payload of the last 600001 or 400003 message; tapping the connecting tip opens the response
     * dialog from it.
     */
    ChatMessageBean.ConMic mic;
    LiveMicWaitingFragment liveMicWaitingFragment;             //主播申请连麦中的dialog
    /**
     * Set to 1 when the tip times out and used as the starting index when the pending list is
     * scanned for the next request to show.
     */
    public int mic_show_tip = 0;                           //轮询连麦列表的起始位置
    /**
     * Last close-link response, stored by returnMicConClose before its result is checked.
     */
    MicConCloseBean micConCloseBean;

    /**
     * Two vertical positions from initLinkMicPosition; the second one places the link-mic
     * controls.
     */
    private int[] positionY = new int[2];
    /**
     * Created with no Looper argument, so it runs on the thread that constructs the fragment.
     * MSG_MESSAGE moves IM messages onto that thread; the other ids delay scrolling, dialog
     * dismissal and background changes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Messages queued by onIMMessage land here and go through the same dispatch as
                // direct deliveries.
                case MSG_MESSAGE:
                    ChatMessageBean chatMessageBean = (ChatMessageBean) msg.obj;
                    handleIMMessage(chatMessageBean);
                    break;
                case MSG_DELAY_SCROLL:
                    // A queued select from an earlier scroll is dropped first so it cannot jump
                    // the list while the new smooth scroll runs.
                    mHandler.removeMessages(MSG_DELAY_SELECT);
                    if (mLivePushingDanmakuLv != null && mLivePushingDanmakuLv.getCount() > 1) {
                        mLivePushingDanmakuLv.smoothScrollToPositionFromTop(mLivePushingDanmakuLv.getCount() - 1, mDanmakuLvHeight);
                        // A hard setSelection 200 ms after the smooth scroll leaves the list on
                        // the last row.
                        mHandler.sendEmptyMessageDelayed(MSG_DELAY_SELECT, 200);
                    }
                    break;
                case MSG_DELAY_SELECT:
                    if (mLivePushingDanmakuLv != null && mLivePushingDanmakuLv.getCount() > 1) {
                        mLivePushingDanmakuLv.setSelection(mLivePushingDanmakuLv.getCount() - 1);
                    }
                    break;
                // Posted 1 s after a refusal or unsupported-line message, so the toast shows
                // before the waiting dialog closes; it is skipped if the dialog is already gone.
                case MSG_WAITING_DIMISS:
                    if (liveMicWaitingFragment != null && liveMicWaitingFragment.isVisible()) {
                        liveMicWaitingFragment.dismiss();
                    }
                    break;
                case MSG_DANMU_LISTVIEW_BACKGROUND:
                    // The flag is read when the message runs, not when it was sent, so only the
                    // latest state within the 500 ms delay takes effect.
                    if (is_danmu_show_background) {
                        mLivePushingDanmakuLv.setBackground(getResources().getDrawable(R.drawable.chat_list_view_bg));
                    } else {
                        mLivePushingDanmakuLv.setBackground(getResources().getDrawable(R.drawable.chat_list_view_tran_bg));
                    }
                    break;
            }
        }
    };
    private String user_headimg;
    private String user_nickname;
    /**
     * Single instance holding the current link partner; both setCurrentLinkMicUser overloads
     * overwrite its fields, and the PK dialogs and calls read uid, cid and nickname from it.
     */
    private LivepushMicBean.DataBean mCurLinkMicUser = new LivepushMicBean.DataBean();
    private LivePkFragment mLivePkFragment;
    /**
     * PK order id taken from an incoming PK request or from readyPk, and sent with respondPK,
     * closePK and closePunishTime.
     */
    private String mPkId = "";
    /**
     * Request parameter map reused by ResponseConMic and getBeginConnecting; each call replaces it
     * with a fresh TreeMap.
     */
    private Map<String,String> map;
    /**
     * Response values sent with respondPK when the anchor accepts or rejects an incoming PK.
     */
    private final String LIVE_ACCEPT_PK = "1";
    private final String LIVE_REJECT_PK = "-1";
    /**
     * Kept so a newer PK request can dismiss the dialog of an older one before showing its own.
     */
    private NoticeDialog mLivePkResponseDialog;


    public LivePushingFragment() {
    }

    /**
     * A null bundle is replaced with an empty one, so initView can read arguments without a null
     * check.
     */
    public static LivePushingFragment getInstance(Bundle bundle) {
        LivePushingFragment fragment = new LivePushingFragment();
        // Without this, getArguments would return null and the getSerializable calls in initView
        // would fail.
        if (bundle == null) {
            bundle = new Bundle();
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.layout_pushing_rl;
    }


    /**
     * 将FragmentView和Model注入到Persenter中
     */
    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model; every return* callback below depends on
        // this link.
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void initView() {
        // The ids and tokens read here are sent with each presenter request, so initView must run
        // before any click or IM message.
        mContext = getActivity();
        mCid = SPUtils.getSharedStringData(mContext, "cid");
        mUid = SPUtils.getSharedStringData(mContext, "uid");
        mAccess_token = SPUtils.getSharedStringData(getContext(), "Access_token");
        mExpires_time = SPUtils.getSharedStringData(getContext(), "Expires_time");


        //设置推荐比特率
        int mRecommendQuality = SPUtils.getSharedIntData(mContext, "Anchor_Qing_xi_du", 1);
        // Quality 0 gives 1800 and 1 gives 1200; any other value gives 800. A missing setting
        // defaults to 1, so 1200 is shown.
        mRecommendBitrate = (mRecommendQuality == 0 ? 1800 : (mRecommendQuality == 1 ? 1200 : 800));
        // The live bitrate starts at 0 until the first LIVE_VIDEO_BITRATE event.
        mLivePushingStreamStatusTv.setText(String.format(getString(R.string.live_video_bitrate), mRecommendBitrate, 0));

        Bundle bundle = getArguments();
        mShareInfoBean = (ShareInfoBean) bundle.getSerializable("SHARE_INFO");
        // The camera defaults to front when the argument is absent, which also hides the
        // flashlight button.
        mFrontCamera = bundle.getBoolean("LIVE_FRONT_CAMERA", true);
        mPlayerInfo = (PlayerInfo) bundle.getSerializable("PLAYER_INFO");
        String avatar = SPUtils.getSharedStringData(getActivity(), "avatar");
        String name = SPUtils.getSharedStringData(getActivity(), "nickname");
        Glide.with(getActivity()).load(avatar).error(R.drawable.default_head_icon).into(mLivePushingAvatarIv);
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.live_mic_tip_anim);
        mLivePushingNicknameTv.setText(name);
        // Shows "0" viewers until room info arrives; refreshInfo and the hot-count message update
        // it later.
        mLivePushingViewerNumberTv.setText(mPlayerInfo != null ? String.valueOf(mPlayerInfo.getViews()) : "0");

        //用来连接贵族座椅的列表
        mNobleList = new ArrayList<>();
        mNobleListAdapter = new NobleListAdapter(getContext(), mNobleList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLivePushingNobleSeat.setLayoutManager(linearLayoutManager);
        // Tapping a seat requests that noble's info unless it is the anchor's own uid; the answer
        // arrives in returnNoblesByUidInfo.
        mNobleListAdapter.setListener(new NobleListAdapter.NobleItemListener() {
            @Override
            public void OnNobleItem(NobleInfo item) {
                //主播的UID和点击项的UID不同时，可以查看贵族信息
                if (!mUid.equals(item.getUid())) getNoblesByUidInfo(item.getUid());
            }
        });
        mLivePushingNobleSeat.setAdapter(mNobleListAdapter);

        // 初始化倒计时
        initTimer();
        // initEvent subscribes to LIVE_COUNT_DOWN within the one-second delay that initTimer just
        // scheduled, so the first tick is not missed.
        initEvent();
        initIM();
        // The first refresh uses the PLAYER_INFO argument; later ones follow
        // LIVE_RETURN_PLAYER_INFO.
        refreshInfo();
        //获取弹幕列表的高度，用来把列表的内容置顶
        mLivePushingDanmakuLv.measure(0, 0);
        // The stored height becomes the top offset used whenever the chat list scrolls to its last
        // row.
        mDanmakuLvHeight = mLivePushingDanmakuLv.getHeight();
        boolean isPortrait = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The animation manager is told the current orientation once; it is not rebuilt here on
        // rotation.
        silkyAnimationManager = new SilkyAnimationManager(mContext, mLivePushingAnimRl, mSurfaceView, isPortrait);
        //初始化连麦dialog的位置
        initLinkMicPosition();

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // First load of the noble seats; noble open and join messages request it again later.
        getNoblesByAnchor();
    }

    /**
     * 设置连麦的位置
     */
    private void initLinkMicPosition() {
        // Example: on a 1920×1080 screen, positionY[0] = 1920*9/32 = 540. positionY[1] = 540 +
        // 1080*9/16 = 540 + 607 = 1147, the bottom of a 16:9 band spanning the screen width.
        positionY[0] = Utils.getScreenHeight(mContext) * 9 / 32;
        positionY[1] = positionY[0] + Utils.getScreenWidth(mContext) * 9 / 16;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveMicShowMicUi.getLayoutParams();
        // The link-mic controls sit 26 dp below that band, at 1147 px plus the pixel value of 26
        // dp in the example above.
        layoutParams.topMargin = positionY[1] + Utils.dp2Px(mContext, 26);
        liveMicShowMicUi.setLayoutParams(layoutParams);
    }

    /**
     * ***********************************************************************************************************
     * IM相关方法
     */
    private void initIM() {
        // 注册网络监听广播
        networkReceiver = new NetworkReceiver();
        // The receiver reports back through getConnectInfo and getConnectType on this fragment.
        networkReceiver.setIConnectInfo(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity context, and unregistered from it in onDestroyView.
        mContext.registerReceiver(networkReceiver, intentFilter);

        // 消息
        mMessageAdapter = new MessageAdapter(mContext, mChatList, 2, mUid);
        mMessageAdapter.setMessageListener(this);
        mLivePushingDanmakuLv.setAdapter(mMessageAdapter);

        // 弹幕
        mDanMuUtil = new DanMuUtil(mContext, mDanmakuView, 1);
        // The service starts last, after the adapter and danmaku helper exist, since incoming
        // messages use both.
        startIMService();
    }

    /**
     * 绑定IM服务
     */
    private void startIMService() {
        // Reads cid and uid again from preferences rather than mCid and mUid, plus the stored
        // port.
        String cid = SPUtils.getSharedStringData(mContext, "cid");
        String uid = SPUtils.getSharedStringData(mContext, "uid");
        String port = SPUtils.getSharedStringData(mContext, "port");
        // The returned connection is kept so onDestroyView can unbind it; this fragment is passed
        // as the message listener, so onMessageReceived is called.
        mIMConnection = IMManager.getInstance().startIMService(mContext, cid, uid, port, ApiConstants.HUOMAO_HOST, 2, this);
    }

    /**
     * *************************************************************************************************************
     */

    private void initEvent() {
        // 倒计时
        mRxManager.on("LIVE_COUNT_DOWN", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // The timer is added to mRxManager so it is cleared with the fragment's other
                // subscriptions.
                if (mCountDown > 1) {
                    mCountDown--;
                    mRxManager.add(Observable.timer(1, TimeUnit.SECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    mRxManager.post("LIVE_COUNT_DOWN", "");
                                }
                            }));
                    // Resetting lets the same exit animation replay on each new digit.
                    mAnimation.reset();
                    mLivePushingCountDownTv.setText(String.valueOf(mCountDown));
                    mLivePushingCountDownTv.startAnimation(mAnimation);
                } else {
                    // The countdown view leaves the layout, and the interval below adds one second
                    // to mTime per tick.
                    mLivePushingCountDownTv.setVisibility(View.GONE);
                    mLivePushingCountDownTv.setVisibility(View.GONE);
                    // Ticks every second on the main thread; TimeUtil.FormatMiss turns the running
                    // second count into the clock text.
                    mRxManager.add(Observable.interval(1, TimeUnit.SECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    mTime++;
                                    mLivePushingTimeTv.setText(TimeUtil.FormatMiss(mTime));
                                }
                            }));
                }
            }
        });
        // Tip timeout loop started by initLiveShowTimeTip. Starting from 5, posts lower it to 4,
        // 3, 2 and 1 a second apart, and the next post runs the timeout branch, about five seconds
        // in all.
        mRxManager.on("LIVE_MIC_ITP_SHOW", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // While above 1, each event reschedules itself one second later.
                if (mLive_mic_show_tip > 1) {
                    mLive_mic_show_tip--;
                    mRxManager.add(Observable.timer(1, TimeUnit.SECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    mRxManager.post("LIVE_MIC_ITP_SHOW", "");
                                }
                            }));
                } else {
                    // On timeout the tip is hidden and the counter reset to 5, then the pending
                    // list is scanned for another request to show.
                    mic_show_tip = 1;
                    liveMicConnectingTip.setVisibility(View.GONE);
                    mLive_mic_show_tip = 5;
                    // An empty list only hides the tip; no new countdown starts.
                    if (livepushListMicBeen.size() > 0) {
                        // The scan starts at index 1, so the entry at index 0 is not considered.
                        // The first entry whose uid differs from other_uid is shown and the loop
                        // is restarted at once; if none qualifies, the tip stays hidden.
                        for (int i = mic_show_tip; i < livepushListMicBeen.size(); i++) {
                            //列表内容不能是来自自己的
                            if (!("" + livepushListMicBeen.get(i).getUid()).equals(other_uid)) {
                                liveMicConnectingTip.setVisibility(View.VISIBLE);
                                showLiveMicUi(livepushListMicBeen.get(i).getNickname());
                                mRxManager.post("LIVE_MIC_ITP_SHOW", "");
                                return;
                            }
                        }
                    } else {
                        liveMicConnectingTip.setVisibility(View.GONE);
                    }
                }
            }
        });
        // 前后置摄像头
        mRxManager.on("LIVE_FRONT_CAMERA", new Consumer<Boolean>() {
            // Flash visibility is only updated while the More panel is open; showMore recomputes
            // it from mFrontCamera whenever the panel opens.
            @Override
            public void accept(Boolean frontCamera) {
                mFrontCamera = frontCamera;
                // Flashlight stays hidden for the front camera, so it can only be toggled on the
                // back one.
                if (mLivePushingMoreLl.getVisibility() == View.VISIBLE) {
                    mLivePushingFlashLightTv.setVisibility(mFrontCamera ? View.GONE : View.VISIBLE);
                }
            }
        });

        // 错误消息
        mRxManager.on("LIVE_MIC_ERROR_CANCLE_MIC", new Consumer<Boolean>() {
            // Only closes the link when one is active and the event carries true; other errors are
            // ignored here.
            @Override
            public void accept(Boolean isCancle) {
                if (is_live_mic_connection && isCancle) {
                    //如果在连麦的状态中时，如果收到错误信息，关闭连麦
                    closeMicCon(other_uid, other_cid);
                }
            }
        });
        // 比特率
        mRxManager.on("LIVE_VIDEO_BITRATE", new Consumer<Integer>() {
            // Keeps the recommended bitrate fixed and replaces only the live value.
            @Override
            public void accept(Integer bitrate) {
                mLivePushingStreamStatusTv.setText(String.format(getString(R.string.live_video_bitrate), mRecommendBitrate, bitrate));
            }
        });
        // 接收分享信息
        mRxManager.on("LIVE_RETURN_SHARE_INFO", new Consumer<ShareInfoBean>() {
            // A null share payload keeps the previous share info; showShare asks for it again
            // while it is still null.
            @Override
            public void accept(ShareInfoBean shareInfoBean) {
                if (shareInfoBean != null) {
                    mShareInfoBean = shareInfoBean;
                }
            }
        });
        // 接收播主播间信息
        mRxManager.on("LIVE_RETURN_PLAYER_INFO", new Consumer<PlayerInfo>() {
            // Null payloads are ignored; a new room info replaces the old one and redraws
            // activities, notice and viewer count.
            @Override
            public void accept(PlayerInfo playerInfo) {
                if (playerInfo != null) {
                    mPlayerInfo = playerInfo;

                    refreshInfo();
                }
            }
        });
        // 0 shows the link-mic controls with a transparent chat background and 1 hides them with
        // the normal background; other values do nothing. The background change runs 500 ms later
        // through the Handler.
        mRxManager.on("LIVE_MIC_SUCCESS_UPDATE_UI", new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                switch (integer) {
                    case 0:
                        liveMicShowMicUi.setVisibility(View.VISIBLE);
                        is_danmu_show_background = false;
                        mHandler.sendEmptyMessageDelayed(MSG_DANMU_LISTVIEW_BACKGROUND, 500);
                        break;
                    case 1:
                        liveMicShowMicUi.setVisibility(View.GONE);
                        is_danmu_show_background = true;
                        mHandler.sendEmptyMessageDelayed(MSG_DANMU_LISTVIEW_BACKGROUND, 500);
                        break;
                }
            }
        });
        //连麦时断开连麦
        mRxManager.on("LIVE_MIC_BUTTON_CANCLE", new Consumer<LivepushMicBean.DataBean>() {
            // Sends the connect request again with is_cancel "1" for the selected anchor, then
            // closes the waiting dialog. That dialog is the one created by
            // LIVE_SNED_MIC_ANCHOR_WAITING.
            @Override
            public void accept(LivepushMicBean.DataBean livepushMicBeen) {
                if (livepushMicBeen != null) {
                    getBeginConnecting(livepushMicBeen.getUid() + "", "1");
                    // Dismissed right after the request is sent, not after its response.
                    liveMicWaitingFragment.dismiss();
                }
            }
        });
        //连麦状态中点击有连麦请求的列表
        mRxManager.on("LIVE_SNED_MIC_ANCHOR_WAITING", new Consumer<LivepushMicBean.DataBean>() {
            // Records the selected anchor as the current partner and opens a waiting dialog
            // carrying that entry under the "LivepushMicBean" key.
            @Override
            public void accept(LivepushMicBean.DataBean livepushMicBeen) {
                setCurrentLinkMicUser(livepushMicBeen);
                // A new dialog is built for each event, and the field always points to the latest
                // one for later dismissal.
                liveMicWaitingFragment = new LiveMicWaitingFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("LivepushMicBean", livepushMicBeen);
                liveMicWaitingFragment.setArguments(bundle);
                liveMicWaitingFragment.show(getChildFragmentManager(), "liveMicWaitingFragment");
            }
        });
        //连麦申请列表点击同意连麦
        mRxManager.on("LIVE_MIC_APPLY_LIST_AGREE", new Consumer<LivepushMicBean.DataBean>() {
            // Accepting from the list records the partner, hides the connecting tip and resets the
            // mic button before the accept/reject dialog opens.
            @Override
            public void accept(LivepushMicBean.DataBean livepushMicBeen) {
                setCurrentLinkMicUser(livepushMicBeen);
                if (livepushMicBeen != null) {
                    liveMicConnectingTip.setVisibility(View.GONE);
                    livePushingMicTv.setVisible(0);
                    // The uid is turned into a String by concatenation because the entry stores it
                    // as a number.
                    showLiveMicTipDialog(livepushMicBeen.getUid() + "", livepushMicBeen.getNickname(), livepushMicBeen.getCid(), livepushMicBeen.getVerifyKey(), "拒绝");
                }
            }
        });
        //美颜界面消失时显示直播界面
        mRxManager.on("LIVE_BEAUTY_DISMISS", new Consumer<Object>() {
            // Brings back the overlay root when the beauty screen reports that it has closed.
            @Override
            public void accept(Object o) {
                mLivePushingRootRl.setVisibility(View.VISIBLE);
            }
        });
        // Routed through finishPush, so closing from outside still asks for confirmation.
        mRxManager.on("LIVE_PUSHING_INTENT_CLOSE", new Consumer<Object>() {
            @Override
            public void accept(Object object) {
                finishPush();
            }
        });
        //连麦开始或结束时退出PK
        mRxManager.on("LIVE_MIC_BEGIN", new Consumer<Object>() {
            @Override
            public void accept(Object object) {
                mPKView.pkExit();
            }
        });
        mRxManager.on("LIVE_MIC_FINISH", new Consumer<Object>() {
            @Override
            public void accept(Object object) {
                mPKView.pkExit();
            }
        });

        // Lets other screens push noble info into the same dialog logic used for presenter
        // results.
        mRxManager.on("LIVE_NOBLE_UPDATE", new Consumer<NobleByInfo>() {
            @Override
            public void accept(NobleByInfo info) {
                returnNoblesByUidInfo(info);
            }
        });
        // Keeps the chat list following new messages unless the user has scrolled up.
        mLivePushingDanmakuLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the end of a scroll matters; pending automatic scrolls are cancelled so
                // they do not fight the user's gesture.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 关闭自动滚到最底部
                    mHandler.removeMessages(MSG_DELAY_SCROLL);
                    mHandler.removeMessages(MSG_DELAY_SELECT);
                    // Resting on the last row turns auto-scroll back on; MSG_DELAY_SCROLL itself
                    // never sets the flag.
                    if (mLivePushingDanmakuLv.getLastVisiblePosition() == mLivePushingDanmakuLv.getCount() - 1) {
                        mIsAutoScroll = true;
                    } else {
                        // Resting above the bottom turns auto-scroll off and queues a return to
                        // the last row after 4 seconds.
                        mIsAutoScroll = false;
                        // 开启定时器执行定时滚动
                        mHandler.sendEmptyMessageDelayed(MSG_DELAY_SCROLL, 4000);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Copies each field into the existing partner object instead of replacing it, so readers of
     * mCurLinkMicUser see the latest values.
     */
    private void setCurrentLinkMicUser(LivepushMicBean.DataBean livepushMicBeen) {
        mCurLinkMicUser.setUid(livepushMicBeen.getUid());
        mCurLinkMicUser.setNickname(livepushMicBeen.getNickname());
        mCurLinkMicUser.setCid(livepushMicBeen.getCid());
        mCurLinkMicUser.setHeadimg(livepushMicBeen.getHeadimg());
        mCurLinkMicUser.setVerifyKey(livepushMicBeen.getVerifyKey());
        mCurLinkMicUser.setViews(livepushMicBeen.getViews());
    }

    /**
     * Fills the partner from an IM payload; the uid is parsed with Integer.parseInt, so a
     * non-numeric uid throws NumberFormatException, and views are stored as text.
     */
    private void setCurrentLinkMicUser(ChatMessageBean.ConMic conMic) {
        // The IM payload carries the uid as a string while the partner record stores a number.
        mCurLinkMicUser.setUid(Integer.parseInt(conMic.getUser().getUid()));
        mCurLinkMicUser.setNickname(conMic.getUser().getName());
        mCurLinkMicUser.setCid(conMic.getChannel().getCid());
        mCurLinkMicUser.setHeadimg(conMic.getUser().getAvatar());
        mCurLinkMicUser.setVerifyKey(conMic.getConMic().getVerifyKey());
        mCurLinkMicUser.setViews(String.valueOf(conMic.getChannel().getViews()));
    }


    /**
     * Asks for one noble's details; the answer arrives in returnNoblesByUidInfo.
     */
    private void getNoblesByUidInfo(String anchor_uid) {
        // A TreeMap keeps the keys in sorted order (cid, noble_uid, uid) before DaoUtil.getToken
        // turns them into the token sent with the current time.
        Map<String, String> map = new TreeMap<>();
        map.put("cid", mCid);
        map.put("noble_uid", anchor_uid);
        map.put("uid", mUid);
        mPresenter.getNoblesByUidInfo(SPUtils.getSharedStringData(getContext(), "uid"), anchor_uid, mAccess_token, mExpires_time, mCid, DaoUtil.getInstance().getToken(getContext(), map), DaoUtil.getInstance().getCurrentTime());
    }

    /**
     * Requests this room's online nobles, with both anchor_id and uid set to the anchor's uid; the
     * result arrives in returnNobles.
     */
    public void getNoblesByAnchor() {
        Map<String, String> map = new TreeMap<>();
        map.put("anchor_id", mUid);
        map.put("uid", mUid);
        mPresenter.getNoblesByAnchor(mUid, mAccess_token, mExpires_time, mUid, DaoUtil.getInstance().getToken(getContext(), map), DaoUtil.getInstance().getCurrentTime());
    }

    /**
     * Chooses effects by message code: danmaku for barrage speak, gift and screen effects, noble
     * entrance and noble opening animations. A null message or unknown code adds nothing.
     */
    private void handleAnimation(ChatMessageBean messageBean) {
        if (messageBean != null) {
            switch (messageBean.getCode()) {
                // 弹幕
                case "100001":
                    ChatMessageBean.Speak speak = (ChatMessageBean.Speak) messageBean.getMethod();
                    // Only speak messages with a barrage of type 600 go to the danmaku layer; isMe
                    // tells DanMuUtil whether the anchor sent it.
                    if (speak.getBarrage() != null && speak.getBarrage().getType() == 600) {
                        boolean isMe = mUid.equals(speak.getUser().getUid());
                        mDanMuUtil.addDanmuMessage(speak, isMe);
                    }
                    break;
                // 礼物
                case "300001":
                    ChatMessageBean.Gift gift1 = (ChatMessageBean.Gift) messageBean.getMethod();
                    if (silkyAnimationManager != null) {
                        // No channel check here, since handleIMMessage already drops 300001 gifts
                        // from other channels; the screen effect is queued by gift id only when
                        // one is present.
                        silkyAnimationManager.addNormalToList(gift1, false);
                        if (gift1.getGift().getScreen_effect() != null) {
                            silkyAnimationManager.addGiftList(gift1.getGift().getGift_id());
                        }
                    }
                    break;
                case "300002":
                    ChatMessageBean.Gift gift2 = (ChatMessageBean.Gift) messageBean.getMethod();
                    if (silkyAnimationManager != null) {
                        // 300002 gifts are checked against this channel again, and their screen
                        // effect is queued before the normal gift entry, the reverse of 300001.
                        if (mCid.equals(gift2.getChannel().getCid())) {

                            if (gift2.getGift().getScreen_effect() != null) {
                                silkyAnimationManager.addGiftList(gift2.getGift().getGift_id());
                            }
                            silkyAnimationManager.addNormalToList(gift2, false);
                        }

                    }
                    break;
                case "400011":
                    ChatMessageBean.Join join = (ChatMessageBean.Join) messageBean.getMethod();
                    if (join.getExtend() != null && join.getExtend().getIs_noble() == 1 && join.getExtend().getNoble_info() != null) {
                        // Only nobles above level 3 get an entrance animation; lower levels still
                        // appear in chat through handleIMMessage.
                        if (join.getExtend().getNoble_info().getLevel() > 3) {
                            if (silkyAnimationManager != null) {
                                silkyAnimationManager.addNobleJoinToList(join, false);
                            }
                        }
                    }

                    break;
                case "400001":
                    break;
                case "800005":
                case "800004":
                    // Both noble codes share one animation call, which is given this room's cid.
                    ChatMessageBean.Noble noble = (ChatMessageBean.Noble) messageBean.getMethod();
                    if (silkyAnimationManager != null) {
                        //主播开启贵族 需要根据登陆用户判断是不是提示自己
                        silkyAnimationManager.addNobleOpen(noble, false, mCid, null, 1);
                    }

                    break;
            }
        }
    }

    /**
     * Redraws room-dependent views from mPlayerInfo and does nothing while it is null.
     */
    private void refreshInfo() {
        if (mPlayerInfo != null) {
            // 判断是否接受连麦消息 0 关闭 1 开启
            if (SPUtils.getSharedIntData(mContext, "LIVE_MIC_STATUS_CLOSE") == 0) {
                // The mic button is shown only when the stored LIVE_MIC_STATUS_CLOSE value is 0.
                livePushingMicTv.setVisibility(View.VISIBLE);
            } else {
                livePushingMicTv.setVisibility(View.GONE);

            }
            mLivePushingViewerNumberTv.setText(String.valueOf(mPlayerInfo.getViews()));
            // With activities on, an empty list returns early, which also skips the notice section
            // below, so the notice strip keeps its previous state.
            if (mPlayerInfo.getActiveExist() == 1) {
                mLivePushingActiveLl.setVisibility(View.VISIBLE);
                List<PlayerInfo.ActiveListBean> list = mPlayerInfo.getActiveList();
                // Nothing below runs for an empty list, including the notice strip.
                if (list.isEmpty()) {
                    return;
                }
                // A single entry is shown only if its anchorShow is "1"; otherwise both slots keep
                // their previous visibility.
                if (list.size() == 1 && "1".equals(list.get(0).getAnchorShow())) {
                    mLivePushingActiveOneRl.setVisibility(View.VISIBLE);
                    mLivePushingActiveTwoRl.setVisibility(View.GONE);
                    // Image paths are relative and are prefixed with the API host before loading.
                    Glide.with(mContext).load(ApiConstants.HUOMAO_HOST + list.get(0).getImgUrl()).into(mLivePushingActiveOneIv);
                    if (TextUtils.isEmpty(list.get(0).getActiveText())) {
                        mLivePushingActiveOneTv.setVisibility(View.GONE);
                    } else {
                        mLivePushingActiveOneTv.setText(list.get(0).getActiveText());
                    }
                } else if (list.size() >= 2) {
                    // With two or more entries, only the first two are considered, each shown when
                    // its anchorShow is "1".
                    if ("1".equals(list.get(0).getAnchorShow())) {
                        mLivePushingActiveOneRl.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(ApiConstants.HUOMAO_HOST + list.get(0).getImgUrl()).into(mLivePushingActiveOneIv);
                        if (TextUtils.isEmpty(list.get(0).getActiveText())) {
                            mLivePushingActiveOneTv.setVisibility(View.GONE);
                        } else {
                            mLivePushingActiveOneTv.setText(list.get(0).getActiveText());
                        }
                    }
                    if ("1".equals(list.get(1).getAnchorShow())) {
                        mLivePushingActiveTwoRl.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(ApiConstants.HUOMAO_HOST + list.get(1).getImgUrl()).into(mLivePushingActiveTwoIv);
                        if (TextUtils.isEmpty(list.get(1).getActiveText())) {
                            mLivePushingActiveTwoTv.setVisibility(View.GONE);
                        } else {
                            mLivePushingActiveTwoTv.setText(list.get(1).getActiveText());
                        }
                    }
                }
            } else {
                mLivePushingActiveLl.setVisibility(View.GONE);
            }
            // Notice type comes from the title: the exact text "公告" picks the text icon, and
            // anything else picks the activity icon.
            if (mPlayerInfo.getIs_notice() == 1) {
                mLivePushingNoticeFl.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_in));
                mLivePushingNoticeFl.setVisibility(View.VISIBLE);
                if ("公告".equals(mPlayerInfo.getNoticeInfo().getNotice_title())) {
                    mLivePushingNoticeTypeIv.setBackgroundResource(R.drawable.notice_txt);
                } else {
                    mLivePushingNoticeTypeIv.setBackgroundResource(R.drawable.notice_active);
                }
                mLivePushingNoticeContentTv.setText(mPlayerInfo.getNoticeInfo().getNotice_content());
                mLivePushingNoticeCloseIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLivePushingNoticeFl.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out));
                        mLivePushingNoticeFl.setVisibility(View.GONE);
                    }
                });

                // Tapping the notice opens the activity page only when the notice is clickable
                // (is_click 1) and not a channel link (is_channel 0); other taps do nothing.
                mLivePushingNoticeContentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPlayerInfo.getNoticeInfo().getIs_click() == 1 && mPlayerInfo.getNoticeInfo().getIs_channel() == 0) {
                            Bundle bundle_action = new Bundle();
                            bundle_action.putString("activename", mPlayerInfo.getNoticeInfo().getNotice_h5_title());
                            bundle_action.putString("aid", mPlayerInfo.getId() + "");
                            bundle_action.putString("weburl", mPlayerInfo.getNoticeInfo().getNotice_url());
                            bundle_action.putString("anchor_id", mPlayerInfo.getUid() + "");
                            bundle_action.putSerializable("headImage", mPlayerInfo);
                            bundle_action.putString("cid", mCid);
                            bundle_action.putString("aid", mPlayerInfo.getId() + "");
                            bundle_action.putString("actype", "2");
                            Utils.startActivity(getActivity(), ActiveActivity.class, bundle_action);
                        }
                    }
                });
            } else {
                mLivePushingNoticeFl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends any PK, drops pending Handler messages so delayed scrolls or background changes do not
     * touch released views, then unregisters the receiver.
     */
    @Override
    public void onDestroyView() {
        if (mPKView != null) {
            mPKView.pkExit();
        }
        // Clearing with null removes every pending message and callback for this Handler.
        mHandler.removeCallbacksAndMessages(null);
        mContext.unregisterReceiver(networkReceiver);
        // Unbinds only if a connection exists and the IM service is still running, then clears the
        // field so it is not unbound twice.
        if (mIMConnection != null && Utils.isServiceExisted(mContext, IMService.class
                .getName())) {
            mContext.unbindService(mIMConnection);
            mIMConnection = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Single click handler for all overlay buttons; taps within 500 ms of the last handled tap are
     * ignored.
     */
    @OnClick({R.id.live_pushing_mic_tv, R.id.live_pushing_share_tv, R.id.live_pushing_close_tv, R.id.live_pushing_more_tv, R.id.live_pushing_range_tv, R.id.live_pushing_beauty_tv,
            R.id.live_pushing_camera_tv, R.id.live_pushing_flashlight_tv, R.id.live_pushing_active_one_rl, R.id.live_pushing_active_two_rl, R.id.live_pushing_danmaku_tv, R.id.live_pushing_img_noble_open, R.id.live_mic_pk_cancle_rl, R.id.live_mic_cancle_rl, R.id.live_mic_connecting_tip,
            R.id.live_pushing_active_ll, R.id.live_pushing_message_tv})
    public void onViewClicked(View view) {
        // Shares mClickTime with OnChatMessageClick, so a chat tap also holds off these buttons.
        if (System.currentTimeMillis() - mClickTime < 500) {
            return;
        }
        mClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            // 连线
            case R.id.live_pushing_mic_tv:

                //是否接收连麦消息 0 关闭 1开启
                if (SPUtils.getSharedIntData(mContext, "LIVE_MIC_STATUS_CLOSE") == 0) {
                    // When link-mic is allowed at platform level, a tap either reports the active
                    // link or opens the request list; otherwise a toast gives the allowed start
                    // and end times.
                    if (SPUtils.getSharedIntData(mContext, "LIVE_MIC_PLAT_STATUS") == 1) {
                        // While linked, the button is marked linked and no list opens.
                        if (is_live_mic_connection) {
                            livePushingMicTv.setVisible(3);
                            ToastUitl.showShort(getString(R.string.live_mic_connectin));
                        } else {
                            livePushingMicTv.setVisible(0);
                            showMicFragment();
                        }
                    } else {
                        // The allowed window comes from stored LIVE_MIC_START_TIME and
                        // LIVE_MIC_END_TIME values.
                        ToastUitl.showShort(String.format(getString(R.string.live_mic_time_slot), SPUtils.getSharedStringData(mContext, "LIVE_MIC_START_TIME"), SPUtils.getSharedStringData(mContext, "LIVE_MIC_END_TIME")));
                    }
                }
                break;
            case R.id.live_mic_cancle_rl:
                showCancleLiveMic();
                break;

            // 分享
            case R.id.live_pushing_share_tv:
                showShare();
                break;
            // 关闭
            case R.id.live_pushing_close_tv:
                finishPush();
                break;
            // 更多
            case R.id.live_pushing_more_tv:
                showMore();
                break;
            // 排行榜
            case R.id.live_pushing_range_tv:
                showRange();
                break;
            // 美颜
            case R.id.live_pushing_beauty_tv:
                showBeauty();
                break;
            // 切换摄像头
            case R.id.live_pushing_camera_tv:
                switchCamera();
                break;
            // 闪光灯
            case R.id.live_pushing_flashlight_tv:
                toggleFlashLight();
                break;
            case R.id.live_pushing_danmaku_tv:
                toggleDanmaku();
                break;
            case R.id.live_pushing_active_one_rl:
                clickActive(0);
                break;
            case R.id.live_pushing_active_two_rl:
                clickActive(1);
                break;
            case R.id.live_pushing_img_noble_open:
                showNobleFragment();
                break;
            case R.id.live_mic_pk_cancle_rl:             //PK
                showPKFragment();
                break;
            case R.id.live_mic_connecting_tip:                //显示连麦dialog
                // Tapping the tip resets its countdown and hides it, then opens the response
                // dialog from the last stored ConMic payload.
                mLive_mic_show_tip = 5;
                liveMicConnectingTip.setVisibility(View.GONE);
                livePushingMicTv.setVisible(0);
                // The dialog uses mic, which holds the last 600001 or 400003 message, not
                // necessarily the request the tip is showing.
                showLiveMicTipDialog(mic.getUser().getUid(), mic.getUser().getName(), mic.getChannel().getCid(), mic.getConMic().getVerifyKey(), "拒绝");
                break;
        }
    }

    /**
     * Needs room info; one noble dialog at a time, with a new one built only when none is showing.
     */
    private void showNobleFragment() {
        if (mPlayerInfo == null) return;
        if (mNobleDialogFragment == null || !mNobleDialogFragment.isShowing()) {
            String name = SPUtils.getSharedStringData(getActivity(), "nickname");
            String avatar = SPUtils.getSharedStringData(getActivity(), "avatar");
            mNobleDialogFragment = NobleDialogFragment.newInstance(mUid, name, avatar, mPlayerInfo, mCid);
            mNobleDialogFragment.show(getFragmentManager(), mNobleDialogFragment.getTag());
        }
    }

    /**
     * 闪光灯
     */
    private void toggleFlashLight() {
        // Flips the local flag, updates the icon, and posts the new state for the pusher to apply.
        mFlashLight = !mFlashLight;
        mLivePushingFlashLightTv.setBackgroundResource(mFlashLight ? R.drawable.ic_live_pushing_flashlight_on : R.drawable.ic_live_pushing_flashlight_off);
        mRxManager.post("LIVE_FLASH_LIGHT", mFlashLight);
    }

    /**
     * 弹幕开关
     */
    private void toggleDanmaku() {
        // Only the danmaku container's visibility changes; DanMuUtil still receives barrage
        // messages while it is hidden.
        if (mLivePushingDanmakuFl.getVisibility() == View.VISIBLE) {
            mLivePushingDanmakuTv.setBackgroundResource(R.drawable.ic_live_pushing_danmaku_off);
            mLivePushingDanmakuFl.setVisibility(View.GONE);
        } else {
            mLivePushingDanmakuTv.setBackgroundResource(R.drawable.ic_live_pushing_danmaku_on);
            mLivePushingDanmakuFl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chat item taps are debounced at 800 ms against the shared timestamp; only speak messages
     * from other users react.
     */
    @Override
    public void OnChatMessageClick(ChatMessageBean bean, View view) {
        // Shares mClickTime with onViewClicked, so a recent button tap also blocks chat taps.
        if (System.currentTimeMillis() - mClickTime < 800) {
            return;
        }
        mClickTime = System.currentTimeMillis();
        if ("100001".equals(bean.getCode())) {
            ChatMessageBean.Speak speak = (ChatMessageBean.Speak) bean.getMethod();
            if (mUid.equals(speak.getUser().getUid())) {
                return;
            }
            String type = "user";
            // The anchor's manager level picks the report dialog role: 1 → "user", 2 → "admin", 3
            // → "owner", and any other value stays "user".
            switch (mPlayerInfo.getManager()) {
                case 1:
                    type = "user";
                    break;
                case 2:
                    type = "admin";
                    break;
                case 3:
                    type = "owner";
                    break;
            }
            // A noble speaker opens the noble info flow through the presenter instead of the
            // report dialog.
            if (speak.getExtend() != null && speak.getExtend().getIs_noble() == 1)
                getNoblesByUidInfo(((speak.getUser()).getUid()));
            else {
                // Only one report dialog is shown at a time; a visible one is left in place.
                if (mReportDialogFragment == null || !mReportDialogFragment.isVisible()) {
                    mReportDialogFragment = AlertDialogFragment.newInstance(type, speak, mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                    mReportDialogFragment.show(getChildFragmentManager(), "AlertDialogFragment");
                }
            }
        }
    }

    /**
     * 结束直播
     */
    private void finishPush() {
        // The confirmation dialog is built once and reused; later calls only show it again when it
        // is hidden.
        if (mNoticeDialog == null) {
            mNoticeDialog = new NoticeDialog(mContext, null, getString(R.string.live_close_notic), getString(R.string.live_close_notic_continue), getString(R.string.live_close_notic_close), new NoticeDialog.OnDialogListener() {
                @Override
                public void clickPositive() {
                    // Posts the elapsed seconds so the host can end the stream, then clears the
                    // link-initiator flag and closes an active link.
                    mRxManager.post("LIVE_PUSHING_FINISH", mTime);
                    // Clearing LIVE_MIC_MAIN here means the next session starts as a
                    // non-initiator.
                    SPUtils.setSharedBooleanData(mContext, "LIVE_MIC_MAIN", false);
                    if (is_live_mic_connection) {
                        closeMicCon(other_uid, other_cid);
                    }
                }

                @Override
                public void clickCancel() {

                }
            });
        }
        // Repeated close requests while the dialog is open do not stack dialogs.
        if (!mNoticeDialog.isShowing()) {
            mNoticeDialog.show();
        }
    }

    /**
     * position 0 or 1 selects an activity slot; a null or empty list does nothing.
     */
    private void clickActive(int position) {
        if(mPlayerInfo.getActiveList() == null || mPlayerInfo.getActiveList().isEmpty()){
            return ;
        }
        // Example: position 1 needs at least two entries; a one-entry list ignores the second
        // slot.
        if (mPlayerInfo.getActiveList().size() >= (position + 1)) {
            PlayerInfo.ActiveListBean ActiveInfo = mPlayerInfo.getActiveList().get(position);
            // Only entries with is_channel 0 open the activity page.
            if (ActiveInfo.getIs_channel() == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("activename", ActiveInfo.getActivename());
                bundle.putString("weburl", ActiveInfo.getUrl());
                bundle.putString("uid", SPUtils.getSharedStringData(mContext, "uid"));
                bundle.putString("cid", SPUtils.getSharedStringData(mContext, "id"));
                bundle.putSerializable("headImage", mPlayerInfo);
                bundle.putString("aid", ActiveInfo.getId());
                bundle.putString("actype", "2");
                Utils.startActivity(getContext(), ActiveActivity.class, bundle);
            }
        }
    }

    /**
     * Link-mic is refused in the orientation stored as 1 under Anchor_Playing_V_or_H; otherwise
     * the whole pending-request wrapper is posted for the list screen.
     */
    public void showMicFragment() {
        // The stored orientation setting, not the current screen orientation, decides this.
        if (SPUtils.getSharedIntData(getActivity(), "Anchor_Playing_V_or_H") == 1) {
            ToastUitl.showShort(getString(R.string.live_mic_not_hor));
        } else {
            mRxManager.post("LIVE_MIC_MESSAGE", livePMicbean);
        }
    }

    /**
     * Toggles the More panel; opening it recomputes flashlight visibility and icon from the
     * current camera and flash state.
     */
    private void showMore() {
        if (mLivePushingMoreLl != null) {
            if (mLivePushingMoreLl.getVisibility() == View.GONE) {
                mLivePushingMoreLl.setVisibility(View.VISIBLE);
                // Hidden for the front camera, matching the LIVE_FRONT_CAMERA handler.
                mLivePushingFlashLightTv.setVisibility(mFrontCamera ? View.GONE : View.VISIBLE);
                mLivePushingFlashLightTv.setBackgroundResource(mFlashLight ? R.drawable.ic_live_pushing_flashlight_on : R.drawable.ic_live_pushing_flashlight_off);
            } else {
                mLivePushingMoreLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 切换摄像头
     */
    private void switchCamera() {
        // Only posts the request; the new camera side comes back through LIVE_FRONT_CAMERA.
        mRxManager.post("LIVE_SWITCH_CAMERA", "");
    }

    /**
     * 美颜界面
     */
    private void showBeauty() {
        // Only posts the request; LIVE_BEAUTY_DISMISS shows the overlay root again afterwards.
        mRxManager.post("LIVE_SHOW_BEAUTY", "");

    }

    /**
     * 进入PK页面
     */
    private void showPKFragment() {
        mPKView.setInitiative(true);
        if (mPKView != null && mPKView.isPKing()) {
            LogUtils.loge("正在PK中");
        } else {
            // A new PK setup dialog is shown only when none is visible; a running PK is only
            // logged.
            if (mLivePkFragment == null || !mLivePkFragment.isVisible()) {
                Bundle bundle = new Bundle();
                // All partner fields go through String.valueOf, so a missing nickname or avatar
                // becomes the text "null".
                bundle.putString("LIVE_PK_REMOTE_UID", String.valueOf(mCurLinkMicUser.getUid()));
                bundle.putString("LIVE_PK_REMOTE_CID", String.valueOf(mCurLinkMicUser.getCid()));
                bundle.putString("LIVE_PK_REMOTE_AVATAR", String.valueOf(mCurLinkMicUser.getHeadimg()));
                bundle.putString("LIVE_PK_REMOTE_NICKNAME", String.valueOf(mCurLinkMicUser.getNickname()));
                //进入pk状态，显示pk界面
                mLivePkFragment = LivePkFragment.getInstance(bundle);
                // Shown on the activity's fragment manager, and remoteRejectPk and readyPk dismiss
                // it.
                mLivePkFragment.show(getActivity().getSupportFragmentManager(), "LivePkFragment");
            }
        }
    }

    /**
     * 排行版界面
     */
    private void showRange() {
        // Adds the rank screen to the activity's live_pushing_fragment container once at a time,
        // on the back stack so Back removes it.
        if (mLiveRankFragment == null || !mLiveRankFragment.isVisible()) {
            mLiveRankFragment = LiveRankFragment.getInstance(null);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.live_pushing_fragment, mLiveRankFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * 关闭连麦
     */
    public void closeMicCon(String other_uid, String other_cid) {
        // Parameters are sorted in a TreeMap for DaoUtil.getToken; the result is handled in
        // returnMicConClose.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        map.put("other_uid", other_uid);
        map.put("other_cid", other_cid);
        // Sends the uid as stored in preferences, the partner ids, the client tag and the current
        // time with the token.
        mPresenter.getMicConClose(SPUtils.getSharedStringData(mContext, "uid"), other_uid, other_cid, "androidLive", DaoUtil.getInstance().getCurrentTime(), DaoUtil.getInstance().getToken(mContext, map));
    }

    /**
     * 显示连麦中ui改变
     */
    public void showLiveMicUi(String nickname) {
        // Only acts when the tip is hidden, so a request arriving while the tip shows does not
        // change the nickname or start a second countdown.
        if (liveMicConnectingTip.getVisibility() == View.GONE) {
            //连麦中的提示
            liveMicConnectingTip.setVisibility(View.VISIBLE);
            liveMicConnectingTipIv.clearAnimation();
            liveMicConnectingTipIv.startAnimation(rotateAnimation);
            liveMicConnectinNickname.setText(String.format(getString(R.string.mic_tip), nickname));
            // Marks the mic button with a pending request and starts the five-second tip
            // countdown.
            livePushingMicTv.setVisible(1);
            initLiveShowTimeTip();
        }
    }

    public void ResponseConMic(String response, String main_uid, String main_cid, String verify_key) {
        // The map is rebuilt for each response; its sorted keys feed DaoUtil.getToken, and the
        // result arrives in returnResponseInitMic.
        map = new TreeMap<>();
        map.put("uid", SPUtils.getSharedStringData(getActivity(), "uid"));
        map.put("response", response);
        map.put("main_uid", main_uid);
        map.put("main_cid", main_cid);
        map.put("verify_key", verify_key);
        // The caller must set conMic_type first, because returnResponseInitMic branches on it.
        mPresenter.RresponseInitMic(response, main_uid, main_cid, verify_key, SPUtils.getSharedStringData(getActivity(), "uid"), "androidLive", DaoUtil.getInstance().getCurrentTime(), DaoUtil.getInstance().getToken(getActivity(), map));


    }

    private void showShare() {
        // With no share info yet, asks the host for it and returns; the user must tap Share again
        // after LIVE_RETURN_SHARE_INFO arrives.
        if (mShareInfoBean == null) {
            mRxManager.post("LIVE_REQUEST_SHARE_INFO", "");
            return;
        }

        // Without room info the share address has no room suffix; otherwise "/" and the room
        // number are appended.
        String roomNumber = "";
        if (null != mPlayerInfo) {
            roomNumber = "/" + mPlayerInfo.getRoom_number();
        }

        // 分享
        ShareDialog shareDialog = new ShareDialog(getActivity());
        // Title, text and image come from the share info; the four address fields all use the same
        // site address with the room suffix.
        shareDialog.setTitle(mShareInfoBean.getData().getTitle());
        shareDialog.setTitleUrl("www.streamsite.example" + roomNumber);
        shareDialog.setSiteUrl("www.streamsite.example" + roomNumber);
        shareDialog.setSite("www.streamsite.example" + roomNumber);
        shareDialog.setText(mShareInfoBean.getData().getContent());
        shareDialog.setUrl("www.streamsite.example" + roomNumber);
        shareDialog.setImageUrl(mShareInfoBean.getData().getImage());
        shareDialog.show();
    }

    /***************************************************************************************************************/

    public void onIMMessage(ChatMessageBean chatMessageBean) {
        // Null messages are dropped; others are queued on mHandler so handleIMMessage runs on the
        // Handler's thread.
        if (chatMessageBean != null) {
            // obtainMessage reuses pooled Message objects and carries the bean in obj for the
            // MSG_MESSAGE branch.
            Message message = mHandler.obtainMessage(MSG_MESSAGE, chatMessageBean);
            mHandler.sendMessage(message);
        }
    }

    /***************************************************************************************************************/

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void returnLivepushMic(List<LivepushMicBean.DataBean> livepushMicBeen) {

    }

    /**
     * Result of getBeginConnecting: "100" marks this anchor as the link initiator in preferences,
     * and "102" does nothing.
     */
    @Override
    public void retrunBeginConnectingMic(InitiateMicBean initiateMicBean) {
        if (initiateMicBean != null) {
            // Null results and other codes leave the initiator flag unchanged.
            if (initiateMicBean.getCode().equals("100")) {
                //发起连麦成功，标记为连麦主体
                SPUtils.setSharedBooleanData(mContext, "LIVE_MIC_MAIN", true);
            } else if (initiateMicBean.getCode().equals("102")) {
            }
        }
    }

    //返回申请连麦的主播信息
    @Override
    public void erturnSearchAnchorInfo(MicSearchAnchorInfo searchAnchorInfoBean) {

    }

    /**
     * Result of ResponseConMic: the initiator flag is cleared and the server message shown first,
     * then only code "100" acts on conMic_type.
     */
    @Override
    public void returnResponseInitMic(ResponseInitMicBean responseInitMicBean) {
        if (responseInitMicBean != null) {
            // An anchor that answers a request is not the initiator, whatever the outcome.
            SPUtils.setSharedBooleanData(mContext, "LIVE_MIC_MAIN", false);
            ToastUitl.showShort(responseInitMicBean.getMessage());
            // For an accept ("1"), the chat background turns transparent after 500 ms and the
            // response is posted as LIVE_SUB_AGREE_MIC.
            if (responseInitMicBean.getCode().equals("100")) {
                if (conMic_type.equals("1")) {
                    is_danmu_show_background = false;
                    mHandler.sendEmptyMessageDelayed(MSG_DANMU_LISTVIEW_BACKGROUND, 500);
                    mRxManager.post("LIVE_SUB_AGREE_MIC", responseInitMicBean);
                } else if (conMic_type.equals("-1")) {
                    // For a refusal ("-1"), the tip is hidden and the refused anchor's entries
                    // leave the pending list, each removal posting its index first.
                    liveMicConnectingTip.setVisibility(View.GONE);
                    // Entries are matched by uid text against other_uid, which the cancel handler
                    // of showLiveMicTipDialog sets before responding.
                    for (int i = 0; i < livepushListMicBeen.size(); i++) {
                        if (("" + livepushListMicBeen.get(i).getUid()).equals(other_uid)) {
                            mRxManager.post("LIVE_MIC_MESSAGE_SHOW_UPDATE", i);
                            livepushListMicBeen.remove(i);
                            livePMicbean.setData(livepushListMicBeen);
                        }
                    }
                }
            }
        }
    }

    /**
     * Result of closeMicCon: the server message is always shown, and only code "100" resets the
     * link state.
     */
    @Override
    public void returnMicConClose(MicConCloseBean micConCloseBean) {
        this.micConCloseBean = micConCloseBean;
        if (micConCloseBean != null) {
            ToastUitl.showShort(micConCloseBean.getMessage());
            // On success: flag cleared, link-cancel and UI-hide events posted, normal chat
            // background restored after 500 ms, mic button reset, and any PK ended.
            if (micConCloseBean.getCode().equals("100")) {
                SPUtils.setSharedBooleanData(mContext, "LIVE_MIC_MAIN", false);
                mRxManager.post("LIVE_MICING_CANCLE_CON", true);
                mRxManager.post("LIVE_MIC_SUCCESS_UPDATE_UI", 1);
                is_danmu_show_background = true;
                mHandler.sendEmptyMessageDelayed(MSG_DANMU_LISTVIEW_BACKGROUND, 500);
                is_live_mic_connection = false;
                livePushingMicTv.setVisible(0);
                if (mPKView != null) {
                    mPKView.pkExit();
                }
            }
        }
    }

    @Override
    public void returnGuardList(GuardListBean guardListBean) {

    }

    @Override
    public void returnGuardListByUid(GuardListBean guardListBean) {

    }

    /**
     * Failures show the server message, or "响应失败" when it is empty; successes are only logged.
     */
    @Override
    public void returnRespondPkResult(LivePkBean livePkBean) {
        if (null != livePkBean) {
            LogUtils.loge(livePkBean.toString());
            // Success is read from isStatus, not from a code string as the link-mic results are.
            if (!livePkBean.isStatus()) {
                ToastUitl.showShort(TextUtils.isEmpty(livePkBean.getMessage()) ? "响应失败" : livePkBean.getMessage());
            }
        }
    }

    @Override
    public void returnClosePKResult(LivePkBean livePkBean) {
        // Only a failed close shows its message; success needs no UI change here.
        if (null != livePkBean && !livePkBean.isStatus()) {
            showShortToast(livePkBean.getMessage());
        }

    }

    /**
     * Accepts only a non-null payload with data and code "200"; anything else leaves the seat row
     * as it is.
     */
    @Override
    public void returnNobles(NobleBean nobleBean) {

        // An error response does not clear the existing seats.
        if (nobleBean == null || nobleBean.getData() == null || !"200".equals(nobleBean.getCode()))
            return;
        // A non-empty online list replaces the adapter contents and shows the row; an empty or
        // missing list hides it.
        if (nobleBean.getData().getOnline_nobles() != null && nobleBean.getData().getOnline_nobles().size() > 0) {
            mNobleListAdapter.replaceAll(nobleBean.getData().getOnline_nobles());
            mLivePushingNobleSeat.setVisibility(View.VISIBLE);
        } else {
            mLivePushingNobleSeat.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the noble info dialog for another user; the anchor's own uid is ignored, and one
     * dialog is shown at a time.
     */
    @Override
    public void returnNoblesByUidInfo(NobleByInfo nobleByInfo) {

        // Expects data and user to be present once the payload itself is non-null.
        if (nobleByInfo != null && !mUid.equals(nobleByInfo.getData().getUser().getUid())) {// 主播UID不能等于用户UID
            if (mAlertNobleDialogFragment == null || !mAlertNobleDialogFragment.isShowing()) {
                String type = "owner";
                // The role is always "owner" here, and the room cid is passed for both cid
                // arguments.
                mAlertNobleDialogFragment = AlertNobleDialogFragment.newInstance(type, nobleByInfo.getData().getUser().getUid(), mCid, mCid, mPlayerInfo.getUsername(), mPlayerInfo.getRoom_number(), nobleByInfo, true);
                mAlertNobleDialogFragment.show(getChildFragmentManager(), mAlertNobleDialogFragment.getTag());
            }
        }

    }

    /**
     * Link-mic controls are hidden for the whole PK; onPKOver restores them by link state.
     */
    @Override
    public void onPKStart() {
        liveMicShowMicUi.setVisibility(View.GONE);
    }

    /**
     * Called back from PKView; closes the PK on the server with the partner's cid and the stored
     * PK id.
     */
    @Override
    public void onFinishPK() {
        mPresenter.closePK(mCurLinkMicUser.getCid(), mPkId);
    }

    /**
     * Ends the punishment period on the server with the same partner cid and PK id.
     */
    @Override
    public void onFinishPunish() {
        mPresenter.closePunishTime(mCurLinkMicUser.getCid(), mPkId);

    }

    /**
     * After a PK, the link controls come back only while still linked.
     */
    @Override
    public void onPKOver() {
        if (is_live_mic_connection) {
            liveMicShowMicUi.setVisibility(View.VISIBLE);
        } else {
            liveMicShowMicUi.setVisibility(View.GONE);

        }
    }

    @Override
    public void onPKSuccess() {

    }

    @Override
    public void onPKDogfall() {

    }

    /**
     * Unlike onIMMessage, this delivery calls handleIMMessage directly, with no hop through
     * mHandler.
     */
    @Override
    public void onMessageReceived(ChatMessageBean messageBean) {
        handleIMMessage(messageBean);
    }

    @Override
    public void onServiceConnection() {

    }

    /**
     * Dispatches on the message code string: viewer count, chat and gift traffic, noble events,
     * status lines, link-mic requests and state, and PK messages. Codes not listed are only
     * logged.
     */
    private void handleIMMessage(ChatMessageBean messageBean) {

        LogUtils.logd("handleMessage_Message:" + messageBean.getCode() + "--");

        // Nothing is handled until the list and chat view exist.
        if (mChatList == null || mLivePushingDanmakuLv == null) {
            return;
        } else if ("999998".equals(messageBean.getCode())) {
            ChatMessageBean.Hot hot = (ChatMessageBean.Hot) messageBean.getMethod();
            if (hot != null && !TextUtils.isEmpty(hot.getViewNum())) {
                mLivePushingViewerNumberTv.setText(hot.getViewNum());
            }
        } else if ("300001".equals(messageBean.getCode()) || "300002".equals(messageBean.getCode()) || "300005".equals
                (messageBean.getCode()) || "400001".equals(messageBean.getCode()) || "100001".equals(messageBean.getCode()) || "000001".equals(messageBean.getCode()) ||
                "900001".equals(messageBean.getCode())) {
            // Gifts whose channel cid differs from this room are dropped before they reach the
            // animations or the chat list.
            if ("300002".equals(messageBean.getCode()) || "300001".equals(messageBean.getCode())) {
                ChatMessageBean.Gift g = (ChatMessageBean.Gift) messageBean.getMethod();
                if (!mCid.equals(g.getChannel().getCid()))
                    return;
            }
            // 弹幕 礼物 欢迎加入 公告
            handleAnimation(messageBean);

            // Example: at 150 entries the oldest is removed and the new one added, so the list
            // stays at 150.
            if (mChatList.size() >= 150) {
                mChatList.remove(0);
            }
            mChatList.add(messageBean);
            mMessageAdapter.notifyDataSetChanged();

            // With auto-scroll off, the message is added but the view stays where the user left
            // it.
            if (!mIsAutoScroll) {
                return;
            }
            // 关闭延时滚动
            mHandler.removeMessages(MSG_DELAY_SCROLL);
            // Pending scrolls are replaced by this one so only the newest message decides the
            // target.
            mHandler.removeMessages(MSG_DELAY_SELECT);
            // 执行滚动事件
            if (mLivePushingDanmakuLv.getLastVisiblePosition() != mLivePushingDanmakuLv.getCount() - 1) {
                // Scrolls only when the last row is not already visible, then pins it 200 ms later
                // through MSG_DELAY_SELECT.
                mLivePushingDanmakuLv.smoothScrollToPositionFromTop(mLivePushingDanmakuLv.getCount() - 1, mDanmakuLvHeight);
                mHandler.sendEmptyMessageDelayed(MSG_DELAY_SELECT, 200);
            }

        } else if ("800005".equals(messageBean.getCode()) || "800004".equals(messageBean.getCode())) {
            // Noble open messages for other rooms are ignored entirely.
            ChatMessageBean.Noble noble = (ChatMessageBean.Noble) messageBean.getMethod();

            // For this room, the seat list is fetched again before the animation and chat entry.
            if (mCid.equals(noble.getCid())) { //不同房间的房管开通直接过滤;
                getNoblesByAnchor();
                handleAnimation(messageBean);

                if (mChatList.size() >= 150) {
                    mChatList.remove(0);
                }
                mChatList.add(messageBean);
                mMessageAdapter.notifyDataSetChanged();
                if (!mIsAutoScroll) {
                    return;
                }

                // 关闭延时滚动
                mHandler.removeMessages(MSG_DELAY_SCROLL);
                mHandler.removeMessages(MSG_DELAY_SELECT);
                // 执行滚动事件
                if (mLivePushingDanmakuLv.getLastVisiblePosition() != mLivePushingDanmakuLv.getCount() - 1) {
                    mLivePushingDanmakuLv.smoothScrollToPositionFromTop(mLivePushingDanmakuLv.getCount() - 1, mDanmakuLvHeight);
                    mHandler.sendEmptyMessageDelayed(MSG_DELAY_SELECT, 200);
                }
            }

        } else if ("400011".equals(messageBean.getCode())) {         //贵族进场
            // Only noble joins with noble info enter the chat; level decides the animation. The
            // seat list is fetched again for every 400011 message.
            ChatMessageBean.Join join = (ChatMessageBean.Join) messageBean.getMethod();
            // Ordinary joins are not added to the chat list.
            if (join.getExtend() != null && join.getExtend().getIs_noble() == 1 && join.getExtend().getNoble_info() != null) {

                if (join.getExtend().getNoble_info().getLevel() > 3) {

                    handleAnimation(messageBean);
                }

                // Same 150-entry cap as other chat messages, but this branch does not scroll.
                if (mChatList.size() >= 150) {
                    mChatList.remove(0);
                }
                mChatList.add(messageBean);
                mMessageAdapter.notifyDataSetChanged();
            }
            getNoblesByAnchor();
        } else if ("02".equals(messageBean.getCode()) || "03".equals(messageBean.getCode()) || "04".equals(messageBean
                .getCode())) {
            // Codes "02", "03" and "04" share one slot at the end of the list. An empty list just
            // takes the message, without scrolling.
            if (mChatList.isEmpty()) {
                mChatList.add(messageBean);
                mMessageAdapter.notifyDataSetChanged();
            } else {
                // Example: if the list ends with "03" and a "02" arrives, the "03" is replaced and
                // the size stays the same.
                String lastCode = mChatList.get(mChatList.size() - 1).getCode();
                // Only a different last code uses the 150-entry cap, since a replacement does not
                // grow the list.
                if ("02".equals(lastCode) || "03".equals(lastCode) || "04".equals(lastCode)) {
                    mChatList.remove(mChatList.size() - 1);
                } else {
                    if (mChatList.size() >= 150) {
                        mChatList.remove(0);
                    }
                }
                mChatList.add(messageBean);
                mMessageAdapter.notifyDataSetChanged();
                if (!mIsAutoScroll) {
                    return;
                }

                // 关闭延时滚动
                mHandler.removeMessages(MSG_DELAY_SCROLL);
                mHandler.removeMessages(MSG_DELAY_SELECT);
                // 执行滚动事件
                if (mLivePushingDanmakuLv.getLastVisiblePosition() != mLivePushingDanmakuLv.getCount() - 1) {
                    mLivePushingDanmakuLv.smoothScrollToPositionFromTop(mLivePushingDanmakuLv.getCount() - 1, mDanmakuLvHeight);
                    mHandler.sendEmptyMessageDelayed(MSG_DELAY_SELECT, 200);
                }
            }
        } else if ("600001".equals(messageBean.getCode())) {                     //申请连麦
            // The ConMic payload is kept in mic so a later tap on the tip can answer it.
            mic = (ChatMessageBean.ConMic) messageBean.getMethod();
            // A request not flagged as cancelled ("0") either shows the unsupported-line toast or,
            // when it comes from another anchor, shows the tip and queues the request.
            if (mic.getConMic().getIsCancel().equals("0")) {
                //是否是连麦主体
                if (SPUtils.getSharedBooleanData(mContext, "LIVE_MIC_MAIN")) {
                    SPUtils.setSharedBooleanData(mContext, "LIVE_MIC_MAIN", true);
                } else {
                    SPUtils.setSharedBooleanData(mContext, "LIVE_MIC_MAIN", false);
                }
                // Micro type "20003" shows a toast and closes the waiting dialog one second later
                // through the Handler.
                if (mic.getConMic().getMicType().equals("20003")) {
                    ToastUitl.showShort("对方线路暂不支持与您连麦");
                    mHandler.sendEmptyMessageDelayed(MSG_WAITING_DIMISS, 1000);
                } else if (!mUid.equals("" + mic.getUser().getUid())) {
                    //连麦中的提示
                    showLiveMicUi(mic.getUser().getName());
                    // The request is appended to the pending list and posted to the list screen.
                    setDataShowApplyList(mic.getUser(), mic.getChannel(), mic);
                }
            }
            // Checked whatever the cancel flag says: "10001" rebuilds livePushMicbean from the
            // payload, and "20001" reports a refusal and closes the waiting dialog after one
            // second.
            if (mic.getConMic().getMicType().equals("10001")) {
                setLiveMicInfo(mic.getUser(), mic.getChannel(), mic);
            } else if (mic.getConMic().getMicType().equals("20001")) {
                // The waiting dialog closes through MSG_WAITING_DIMISS so the toast is seen first.
                ToastUitl.showShort("该主播拒绝了你的连麦请求");
                mHandler.sendEmptyMessageDelayed(MSG_WAITING_DIMISS, 1000);
            }
        } else if ("400003".equals(messageBean.getCode())) {
            //连麦状态IM消息
            mic = (ChatMessageBean.ConMic) messageBean.getMethod();
            // Micro type "20000" carries link state; any other type ends the link and resets the
            // flag, button and chat background.
            if (mic.getConMic().getMicType().equals("20000")) {

                // The partner is recorded first so PK dialogs use the right anchor.
                setCurrentLinkMicUser(mic);
                // The initiator stores the partner ids for closeMicCon, closes its waiting dialog,
                // and sets the link state from the cancel flag, "0" meaning linked.
                if (SPUtils.getSharedBooleanData(mContext, "LIVE_MIC_MAIN")) {
                    other_uid = mic.getUser().getUid();
                    other_cid = mic.getChannel().getCid();
                    if (liveMicWaitingFragment != null) {
                        liveMicWaitingFragment.dismiss();
                    }
                    // A cancel flag of "0" posts 0 and marks the link active with a transparent
                    // chat background; any other value posts 1 and clears it.
                    if (mic.getConMic().getIsCancel().equals("0")) {
                        mRxManager.post("LIVE_MIC_AGREEN_OR_NOT", 0);
                        livePushingMicTv.setVisible(3);
                        is_live_mic_connection = true;
                        is_danmu_show_background = false;
                        mHandler.sendEmptyMessageDelayed(MSG_DANMU_LISTVIEW_BACKGROUND, 500);
                    } else {
                        mRxManager.post("LIVE_MIC_AGREEN_OR_NOT", 1);
                        is_live_mic_connection = false;
                        livePushingMicTv.setVisible(0);
                        is_danmu_show_background = true;
                        mHandler.sendEmptyMessageDelayed(MSG_DANMU_LISTVIEW_BACKGROUND, 500);
                    }
                } else {
                    // On the receiving side, "1" ends the link and any other value starts it; the
                    // chat background is set to normal in both cases.
                    if (mic.getConMic().getIsCancel().equals("1")) {
                        is_live_mic_connection = false;
                        livePushingMicTv.setVisible(0);
                        is_danmu_show_background = true;
                        mHandler.sendEmptyMessageDelayed(MSG_DANMU_LISTVIEW_BACKGROUND, 500);
                    } else {
                        is_live_mic_connection = true;
                        livePushingMicTv.setVisible(3);
                        is_danmu_show_background = true;
                        mHandler.sendEmptyMessageDelayed(MSG_DANMU_LISTVIEW_BACKGROUND, 500);
                    }
                    // The partner's details are also rebuilt into livePushMicbean, which removes
                    // any pending entry with the same uid.
                    setLiveMicInfo(mic.getUser(), mic.getChannel(), mic);
                }
            } else {
                // Any other micro type resets the link flags, clears LIVE_MIC_MAIN and posts
                // LIVE_MICING_CANCLE_CON.
                is_live_mic_connection = false;
                livePushingMicTv.setVisible(0);
                SPUtils.setSharedBooleanData(mContext, "LIVE_MIC_MAIN", false);
                mRxManager.post("LIVE_MICING_CANCLE_CON", true);
                is_danmu_show_background = true;
                mHandler.sendEmptyMessageDelayed(MSG_DANMU_LISTVIEW_BACKGROUND, 500);
            }


        } else if ("600002".equals(messageBean.getCode())) {
            // PK requests and replies from the partner.
            ChatMessageBean.conMicPK pk = (ChatMessageBean.conMicPK) messageBean.getMethod();
            // Micro type "30000" is an incoming PK request, "30001" is ignored, and "40001" means
            // the partner rejected.
            if ("30000".equals(pk.getConMic().getMicType())) {
                //收到对方主播的PK请求
                String time = Integer.parseInt(pk.getConMic().getTime()) + "min";
                // The PK id is stored before the dialog opens, since both answer buttons send it.
                mPkId = pk.getConMic().getPk_order();
                // Example: a time of "05" gives "5min", and type "2" gives the rule "全部礼物". A
                // non-numeric time throws NumberFormatException.
                String rule = "";
                if ("1".equals(pk.getConMic().getType())) rule = "仙豆";
                else if ("2".equals(pk.getConMic().getType())) rule = "全部礼物";
                else rule = pk.getConMic().getGiftname();
                // Marks this side as the receiver of the PK.
                mPKView.setInitiative(false);
                // The dialog names the partner from mCurLinkMicUser, so it relies on the partner
                // recorded when the link started.
                showLivePkDialog(String.valueOf(mCurLinkMicUser.getUid()), mCurLinkMicUser.getNickname(), time, rule);
            } else if ("30001".equals(pk.getConMic().getMicType())) {
            } else if ("40001".equals(pk.getConMic().getMicType())) {
                //对方拒绝PK
                remoteRejectPk();
            }
        } else if ("400004".equals(messageBean.getCode())) {
            // PK start data goes straight to readyPk, which sets up and shows the PK view.
            ChatMessageBean.conMicPK pk = (ChatMessageBean.conMicPK) messageBean.getMethod();
            LogUtils.loge(pk.toString());
            readyPk(pk.getAnchorPK());
        } else if ("400006".equals(messageBean.getCode())) {
            // Final scores for both channels go to the PK view only when the close payload is
            // present; otherwise an error is logged.
            ChatMessageBean.conMicPKClose pkclose = (ChatMessageBean.conMicPKClose) messageBean.getMethod();
            // A missing close payload is only logged, and the PK view keeps its current state.
            if (null != mPKView && null != pkclose.getGiftPKClose()) {
                mPKView.pkFinish(pkclose.getGiftPKClose().getMain_cid(), pkclose.getGiftPKClose().getMain_score(), pkclose.getGiftPKClose().getSub_cid(), pkclose.getGiftPKClose().getSub_score());
            } else {
                LogUtils.loge("Error");
            }
        } else if ("400007".equals(messageBean.getCode())) {
            // Ends the punishment stage on the PK view.
            ChatMessageBean.conMicPKPunishClose punishclose = (ChatMessageBean.conMicPKPunishClose) messageBean.getMethod();
            if (null != mPKView) {
                mPKView.punishFinish();
            } else {
                LogUtils.loge("Error");
            }
        } else if ("400005".equals(messageBean.getCode())) {
            // Gift progress moves one side's score on the PK view; a missing payload is only
            // logged.
            ChatMessageBean.conMicPKGift giftPK = (ChatMessageBean.conMicPKGift) messageBean.getMethod();
            if (null != mPKView && null != giftPK && null != giftPK.getGiftPK()) {
                mPKView.pkProgress(giftPK.getGiftPK().getCid(), giftPK.getGiftPK().getFans());
            } else {
                LogUtils.loge("Error");
            }
        }

    }

    @Override
    public void onIMConnected() {

    }

    @Override
    public void onIMDisconnect() {

    }

    @Override
    public void onIMConnecting() {

    }

    /**
     * The first callback is skipped and only arms the flag; later ones act on the reported value.
     */
    @Override
    public void getConnectInfo(int info) {
        // mReconnectInfo starts false, so nothing before the first callback reaches IMManager.
        if (!mReconnectInfo) {
            mReconnectInfo = true;
            return;
        }
        // 7 reconnects IM; 8 and 9 show the disconnected toast and close the IM link.
        switch (info) {
            case 7:
                IMManager.getInstance().connect();
                break;
            case 8:
                showShortToast(R.string.current_network_disconnect);
                IMManager.getInstance().disconnect();
                break;
            case 9:
                showShortToast(R.string.current_network_disconnect);
                IMManager.getInstance().disconnect();
                break;
        }
    }

    /**
     * Both flags start false; each one swallows the first call of its callback.
     */
    private boolean mReconnectType;
    private boolean mReconnectInfo;

    /**
     * Network type changes produce a toast; the first report after registering is skipped.
     */
    @Override
    public void getConnectType(int info) {
        // Separate from mReconnectInfo, so each callback has its own first-call skip.
        if (!mReconnectType) {
            mReconnectType = true;
            return;
        }
        // 2、3、4 为移动网络
        if (info == 2 || info == 3 || info == 4) {
            // One toast covers all three mobile values.
            showShortToast(R.string.current_network_mobile);
        }

        // 5 为WiFi
        if (info == 5) {
            showShortToast(R.string.current_network_wifi);
        }

    }

    /**
     * Builds a new response dialog on each call, so two calls give two dialogs; the cancel
     * button's label comes from the caller.
     */
    public void showLiveMicTipDialog(final String uid, String nickname, final String othercid, final String verifykey, String cancle_title) {
        // The accept button is labelled "接受", and the nickname is put into the mic_tip text.
        NoticeDialog noticeDialog = new NoticeDialog(getActivity(), null, String.format(getString(R.string.mic_tip), nickname), cancle_title, "接受", new NoticeDialog.OnDialogListener() {
            @Override
            public void clickPositive() {
                // Partner ids are saved before responding, so a later close or cancel knows which
                // link to end.
                other_uid = uid;
                other_cid = othercid;
                // conMic_type is set before the request because returnResponseInitMic reads it
                // when the answer arrives.
                conMic_type = "1";
                ResponseConMic(conMic_type, uid, othercid, verifykey);
            }

            @Override
            public void clickCancel() {
                // returnResponseInitMic takes the refused anchor (other_uid) out of the queue; while
                // linked, other_uid stays the partner's.
                if (!is_live_mic_connection) other_uid = uid;
                conMic_type = "-1";
                ResponseConMic(conMic_type, uid, othercid, verifykey);
            }
        });
        noticeDialog.show();
    }

    public void showCancleLiveMic() {
        // Asks for confirmation before ending the link with the stored partner.
        NoticeDialog noticeDialog = new NoticeDialog(getActivity(), null, "是否确认断开连麦", "取消", "确认", new NoticeDialog.OnDialogListener() {
            @Override
            public void clickPositive() {
                // Uses other_uid and other_cid as set when the link started.
                closeMicCon(other_uid, other_cid);
            }

            @Override
            public void clickCancel() {

            }
        });
        noticeDialog.show();
    }

    /**
     * 显示主播收到PK请求的对话框
     */
    public void showLivePkDialog(final String uid, String nickname, String duration, String rule) {
        // An older PK request dialog is dismissed so only the newest request can be answered.
        if (null != mLivePkResponseDialog && mLivePkResponseDialog.isShowing()) {
            mLivePkResponseDialog.dismiss();
        }
        // The text holds nickname, duration and rule; both buttons answer with the stored partner
        // uid and PK id.
        mLivePkResponseDialog = new NoticeDialog(getActivity(), null, String.format(getString(R.string.live_pk_tip), nickname, duration, rule), 3, "拒绝", "接受", new NoticeDialog.OnDialogListener() {
            @Override
            public void clickPositive() {
                //接受
                mPresenter.respondPK(LIVE_ACCEPT_PK, String.valueOf(mCurLinkMicUser.getUid()), mPkId);
            }

            @Override
            public void clickCancel() {
                // A rejection sends the same PK id as an accept, with the reject value.
                mPresenter.respondPK(LIVE_REJECT_PK, String.valueOf(mCurLinkMicUser.getUid()), mPkId);
                //拒绝
            }
        });
        mLivePkResponseDialog.show();
    }

    //显示连麦，格式化要显示的信息，进行更新列表
    public void setDataShowApplyList(ChatMessageBean.User user, ChatMessageBean.Channel channel, ChatMessageBean.ConMic mic) {
        // Queues one incoming request. setLiveMicInfo replaces the bean created here and removes
        // an earlier entry from the same uid, so a repeated request moves to the end.
        livePushMicbean = new LivepushMicBean.DataBean();
        // mic_number is set to 1, so the loop body runs exactly once.
        mic_number = 1;
        for (int i = 0; i < mic_number; i++) {
            setLiveMicInfo(user, channel, mic);
            // Adds the bean that setLiveMicInfo just built, after any older entry for that uid has
            // been removed.
            livepushListMicBeen.add(livePushMicbean);
        }
        livePMicbean.setData(livepushListMicBeen);
        // The list screen receives the new entry, while livePMicbean already points at the updated
        // list.
        mRxManager.post("LIVE_MIC_MESSAGE_SHOW", livePushMicbean);
    }

    //设置连麦数据
    public void setLiveMicInfo(ChatMessageBean.User user, ChatMessageBean.Channel channel, ChatMessageBean.ConMic mic) {
        // Builds livePushMicbean from the IM user, channel and ConMic parts, then removes any
        // pending entry with the same uid.
        livePushMicbean = new LivepushMicBean.DataBean();
        livePushMicbean.setNickname(user.getName());
        livePushMicbean.setViews("" + channel.getViews());
        livePushMicbean.setCid(channel.getCid());
        // Integer.parseInt throws NumberFormatException when the user uid is not numeric.
        livePushMicbean.setUid(Integer.parseInt(user.getUid()));
        livePushMicbean.setHeadimg(user.getAvatar());
        livePushMicbean.setVerifyKey(mic.getConMic().getVerifyKey());
        //判断列表是否有相同的申请连麦用户，有的话进行更新
        for (int i = 0; i < livepushListMicBeen.size(); i++) {
            // Entries are matched on the numeric uid.
            if ((livepushListMicBeen.get(i).getUid() == livePushMicbean.getUid())) {
                // The index is posted before removal so the list screen can drop the same row.
                mRxManager.post("LIVE_MIC_MESSAGE_SHOW_UPDATE", i);
                livepushListMicBeen.remove(i);
            }
        }
    }

    /**
     * 连麦提示框的倒计时
     */
    private void initLiveShowTimeTip() {
        // Starts the tip countdown; the first LIVE_MIC_ITP_SHOW event fires after one second.
        mRxManager.add(Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mRxManager.post("LIVE_MIC_ITP_SHOW", "");
                    }
                }));
    }

    /**
     * Sends a connect request to another anchor; the result arrives in retrunBeginConnectingMic.
     */
    public void getBeginConnecting(String us_uid, String is_cancel) {
        // Keys uid, sub_uid and is_cancel are sorted in the map before DaoUtil.getToken builds the
        // token.
        map = new TreeMap<>();
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        map.put("sub_uid", us_uid);
        map.put("is_cancel", is_cancel);
        // The token, client tag and current time go with the request, and is_cancel is passed
        // again as its own argument.
        mPresenter.getBeginConnectingMic(SPUtils.getSharedStringData(mContext, "uid"), us_uid, "androidLive",
                DaoUtil.getInstance().getCurrentTime(), DaoUtil.getInstance().getToken(mContext, map), is_cancel);
    }

    /**
     * 对方拒绝PK
     */
    private void remoteRejectPk() {
        // Closes our PK setup dialog if it is open, then tells the anchor the partner refused.
        if (null != mLivePkFragment && mLivePkFragment.isVisible()) {
            mLivePkFragment.dismiss();
        }
        // The toast is shown whether or not a setup dialog was open.
        showShortToast(getString(R.string.live_pk_remote_reject_pk));
    }

    /**
     * pk 准备
     */
    private void readyPk(ChatMessageBean.conMicPK.anchorPK danchorPK) {
        // The setup dialog is closed first so it does not cover the PK view.
        if (null != mLivePkFragment && mLivePkFragment.isVisible()) {
            mLivePkFragment.dismiss();
        }
        // Needs the PK view, the PK data and a partner record; otherwise only an error is logged.
        if (null != mPKView && null != danchorPK && null != mCurLinkMicUser) {
            // The PK id from the start message replaces any earlier one, so closePK and
            // closePunishTime refer to this PK.
            mPkId = danchorPK.getPk_order();
            String nickName = SPUtils.getSharedStringData(mContext, "nickname");
            String remoteNickname = mCurLinkMicUser.getNickname();
            String remoteCid = mCurLinkMicUser.getCid();
            // Local name comes from preferences and remote name and cid from the current partner,
            // paired with this room's cid.
            mPKView.init(nickName, remoteNickname, mCid, remoteCid, danchorPK);
            mPKView.showView();
            // Registering this fragment makes PKView call back onPKStart, onFinishPK,
            // onFinishPunish and onPKOver.
            mPKView.setStatusListener(this);
            // pkReady is called only after init, showView and the listener are in place.
            mPKView.pkReady();
        } else {
            LogUtils.loge("Error");
        }
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        // The clock shows 00:00:00 until the countdown ends and the interval starts counting.
        mLivePushingTimeTv.setText("00:00:00");
        // The exit animation is loaded here and reused by every later countdown tick.
        mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.count_down_exit);
        mLivePushingCountDownTv.setText(String.valueOf(mCountDown));
        mLivePushingCountDownTv.startAnimation(mAnimation);
        // Posts the first LIVE_COUNT_DOWN one second later; each event then schedules the next
        // until the count reaches 1.
        mRxManager.add(Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mRxManager.post("LIVE_COUNT_DOWN", "");
                    }
                }));
    }
}
