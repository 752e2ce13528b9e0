/*
 * Runs an anchor's pre-live screen and live session. It keeps a camera preview running through
 * TXLivePusher and lets the anchor set cover, title, category, definition, camera, beauty and
 * orientation. It then starts either a phone push or a screen-capture push. Starting is a chain of
 * presenter requests: each return* callback calls the next step, ending in startPublishRtmp plus
 * the pushing overlay, or in PushingServiceActivity for screen capture. mCurStatus gates the start
 * button, SPUtils preferences carry settings between steps and screens, and fragments talk to this
 * activity through the mRxManager string events registered in initEvent.
 */
package com.calmeno.livepush.ui.live.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calmeno.common.commonutils.GlideLoader;
import com.calmeno.common.commonutils.LogUtils;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.common.commonwidget.LoadingTipDialog;
import com.calmeno.common.commonwidget.StatusBarCompat;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.ImPort;
import com.calmeno.huomao.bean.PlayerInfo;
import com.calmeno.huomao.bean.ShareInfoBean;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.BaseResponse;
import com.calmeno.livepush.api.NetWorkUtils;
import com.calmeno.livepush.app.ConfigEntry;
import com.calmeno.livepush.app.LivePushApplication;
import com.calmeno.livepush.bean.AnchorStreamInfo;
import com.calmeno.livepush.bean.BeautifulBeanInfo;
import com.calmeno.livepush.bean.ChangeKindBean;
import com.calmeno.livepush.bean.InitiateMicBean;
import com.calmeno.livepush.bean.LiveCloseBean;
import com.calmeno.livepush.bean.LivePushBean;
import com.calmeno.livepush.bean.LiveUpdateNameBean;
import com.calmeno.livepush.bean.LivepushMicBean;
import com.calmeno.livepush.bean.MicSwitchBean;
import com.calmeno.livepush.bean.ResponseInitMicBean;
import com.calmeno.livepush.ui.active.ActiveActivity;
import com.calmeno.livepush.ui.live.contract.LivePushActivityContract;
import com.calmeno.livepush.ui.live.fragment.LiveBeautyFragment;
import com.calmeno.livepush.ui.live.fragment.LiveCategoryFragment;
import com.calmeno.livepush.ui.live.fragment.LiveErrorFragment;
import com.calmeno.livepush.ui.live.fragment.LiveFinishFragment;
import com.calmeno.livepush.ui.live.fragment.LiveMicListFragment;
import com.calmeno.livepush.ui.live.fragment.LivePushingFragment;
import com.calmeno.livepush.ui.live.model.LivePushModel;
import com.calmeno.livepush.ui.live.presenter.LivePushPresenter;
import com.calmeno.livepush.ui.main.activity.MainActivity;
import com.calmeno.livepush.ui.screen.activity.PushingServiceActivity;
import com.calmeno.livepush.ui.user.activity.ProfileActivity;
import com.calmeno.livepush.ui.user.activity.SettingActivity;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.PermissionChecker;
import com.calmeno.livepush.utils.ShareUtils;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.livepush.widget.DefinitionPopup;
import com.calmeno.livepush.widget.NoticeDialog;
import com.calmeno.livepush.widget.UpdateCheckDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LivePusherActivity extends LivePusherBaseActivity<LivePushPresenter, LivePushModel>
        implements LivePushActivityContract.View, ITXLivePushListener {
    private static final String TAG = "LivePusherActivity";
    private static final int IDLE = 0;      //空闲
    private static final int PREPARING = 1; //准备中
    private static final int PUSHING = 2;   //直播中
    /**
     * Moves from IDLE to PREPARING in prepareLive and to PUSHING in showPushingFragment. Failure
     * paths, close events and error tips set it back to IDLE so the start button works again.
     */
    private int mCurStatus;

    /**
     * Time of the last accepted click in onViewClicked; any click less than 800 ms after it is
     * dropped.
     */
    private long mClickTime;                //控制点击快慢

    /**
     * Request code passed when startRecord opens the overlay-permission settings page.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    @BindView(R.id.live_pusher_et_roomName)
    EditText mLivePusherEtRoomName;
    @BindView(R.id.live_pusher_upload_iv)
    ImageView mLivePusherUploadIv;
    @BindView(R.id.live_pusher_upload_tv)
    TextView mLivePusherUploadTv;
    @BindView(R.id.live_pusher_upload_rl)
    RelativeLayout mLivePusherUploadRl;
    @BindView(R.id.live_pusher_roomCover)
    ImageView mLivePusherRoomCover;
    @BindView(R.id.live_pusher_live_category_tv)
    TextView mLivePusherLiveCategoryTv;
    @BindView(R.id.live_pusher_live_tag_tv)
    TextView mLivePusherLiveTagTv;
    @BindView(R.id.live_pusher_definition_tv)
    TextView mLivePusherDefinitionTv;
    @BindView(R.id.live_pusher_camera_tv)
    TextView mLivePusherCameraTv;
    @BindView(R.id.live_pusher_beauty_tv)
    TextView mLivePusherBeautyTv;
    @BindView(R.id.live_pusher_orientation_tv)
    TextView mLivePusherOrientationTv;
    @BindView(R.id.live_pusher_setting_tv)
    TextView mLivePusherSettingTv;
    @BindView(R.id.live_pusher_settings_ll)
    LinearLayout mLivePusherSettingsLl;
    @BindView(R.id.live_pusher_divider_view)
    View mLivePusherDividerView;
    @BindView(R.id.live_type_normal_ll)
    RelativeLayout mLiveTypeNormalLl;
    @BindView(R.id.live_type_game_ll)
    RelativeLayout mLiveTypeGameLl;
    @BindView(R.id.live_pusher_type_ll)
    LinearLayout mLivePusherTypeLl;
    @BindView(R.id.btn_startlive)
    Button mBtnStartlive;
    @BindView(R.id.live_pusher_avatar_iv)
    ImageView mLivePusherAvatarIv;
    @BindView(R.id.live_pusher_upload_cv)
    CardView mLivePusherUploadCv;

    @BindView(R.id.layer_livepush)
    RelativeLayout mLayerLivepush; //整个父布局

    /**
     * Screens placed in the live_pushing_fragment container (error, finish, pushing) or shown as
     * dialogs (beauty, mic list). The error, finish and beauty show methods check isAdded or
     * isVisible before making a new instance.
     */
    LiveErrorFragment mLiveErrorFragment;
    LiveFinishFragment mLiveFinishFragment;
    LivePushingFragment mLivePushingFragment;
    LiveBeautyFragment mLiveBeautyFragment;
    LiveMicListFragment liveMicListFragment;

    Bitmap livepush_pauseimg;              //暂停推流时显示的图片
    private LoadingTipDialog mLoadingTipDialog;
    private NoticeDialog mNoticeDialog;
    private QMUITipDialog mTipDialog;
    String mStream;                        //录屏推流地址

    /**
     * Local path of the cover last picked in the gallery; the upload callbacks save it as
     * Anchor_channel_img when the server reports success.
     */
    public String phone_path;
    @BindView(R.id.ll_live_share)
    LinearLayout mLlLiveShare;
    @BindView(R.id.wechat_share)
    ImageView mWechatShare;
    @BindView(R.id.monent_share)
    ImageView mMonentShare;
    @BindView(R.id.qq_share)
    ImageView mQqShare;
    @BindView(R.id.qqzone_share)
    ImageView mQqzoneShare;
    @BindView(R.id.sina_share)
    ImageView mSinaShare;
    @BindView(R.id.tv_page_standard)
    TextView mTvPageStandard;

    /**
     * Cover bitmap encoded by Utils.bitmap2String; an empty value makes onSuccess skip the upload.
     */
    String bitmap2Str = "";
    private GalleryConfig galleryConfig;
    private IHandlerCallBack iHandlerCallBack;
    /**
     * Selection list handed to the gallery config; onSuccess clears it on each pick.
     */
    private ArrayList<String> path = new ArrayList<>();

    /**
     * Credentials read from preferences once in initView and sent with most presenter requests.
     */
    private String access_token;
    private String expires_time;
    private String screenType = "1"; //手机竖屏直播为2，横屏及录屏为1

    /**
     * Push address taken from the TX entry of the stream list; startPublishRtmp cuts it at the
     * first ### before use.
     */
    private String rtmpUrl;
    /**
     * Subscriber count and anchor experience at the start of a push (from returnUserInfo), plus
     * the push start time in seconds; showLiveFinishFragment hands all three to the finish screen.
     */
    private int currentSubscribe;
    private int currentXianNeng;
    private long start_time;

    private PlayerInfo mPlayerInfo;        //播放器信息

    /**
     * Parameter map shared by getBeginConnecting and the gallery upload; each use replaces it with
     * a new TreeMap before filling it.
     */
    private Map<String, String> map;
    private ShareUtils mShareUtils;        //分享工具类

    private ShareInfoBean mShareInfoBean;  //直播分享信息
    private boolean isLivePush = true;     //默认选择为手机直播
    //最近一次请求权限的时间
    private long lastRequestTime;
    /**
     * Set only by a confirmed double back press; onDestroy then ends the process with
     * System.exit(0).
     */
    private boolean mManualExit;
    /**
     * Time of the back press that showed the exit hint; a second press within 2000 ms of it exits.
     */
    private long mExitTime;
    private boolean firstResume = true;

    /**
     * Opens this activity from any context; a null bundle is replaced by an empty one so putExtras
     * always gets a value.
     */
    public static void startAction(Context mContext, @Nullable Bundle bundle) {
        Intent intent = new Intent(mContext, LivePusherActivity.class);
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        mContext.startActivity(intent);
    }

    /**
     * Resumes the preview view, and resumes the pusher only once a push has started
     * (mVideoPublish). setTagTV reapplies the category labels from preferences every time the
     * screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mLiveTXVideo != null) {
            mLiveTXVideo.onResume();
        }
        if (mVideoPublish && mLivePusher != null) {
            mLivePusher.resumePusher();
        }
        setTagTV();
    }

    /**
     * Pauses the view and, while a push is live, the pusher; onStop repeats both steps.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mLiveTXVideo != null) {
            mLiveTXVideo.onPause();
        }
        if (mVideoPublish && mLivePusher != null) {
            mLivePusher.pausePusher();
        }
    }

    /**
     * Same steps as onPause; both run on the way to the background, so a live pusher gets
     * pausePusher twice.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mLiveTXVideo != null) {
            mLiveTXVideo.onPause();
        }
        if (mVideoPublish && mLivePusher != null) {
            mLivePusher.pausePusher();
        }
    }

    /**
     * Tears the push down before releasing the view. It then removes the call-state listener added
     * in initTxLivepush by listening with LISTEN_NONE.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPublishRtmp();
        if (mLiveTXVideo != null) {
            mLiveTXVideo.onDestroy();
        }
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(listener, PhoneStateListener.LISTEN_NONE);
        //手动退出才调用退出
        if (mManualExit) {
            System.exit(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_pusher;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Created first because onRequestPermissionsResult and startRecord both use it.
        mPermissionChecker = new PermissionChecker(this);
        StatusBarCompat.setTransparentStatus(this);
        Utils.checkPublishPermission(this);
        expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        // Reset before initTxLivepush reads this key, so the pause image chosen at start-up is the
        // portrait one.
        SPUtils.setSharedIntData(this, "Anchor_Playing_V_or_H", 0); //默认竖屏直播

        // Must be found before initTxLivepush, which starts the camera preview into this view.
        mLiveTXVideo = (TXCloudVideoView) findViewById(R.id.live_pusher_camear_video);

        Glide.with(mContext)
                .load(SPUtils.getSharedStringData(mContext, "avatar"))
                .dontAnimate()
                .error(R.drawable.default_head_icon)
                .into(mLivePusherAvatarIv);

        SPUtils.setSharedBooleanData(mContext, "livepush_mPortrait", mPortrait);
        // With true, the reply only caches mic settings and the category; pushing starts only when
        // the start flow repeats the request with false.
        getAnchorStreamInfos(true); //获取推流地址
        getTotalMicStatus();        //获取连麦开关状态
        getLiveInfo();              //获取直播间信息
        initTXlivePlayer();

        initTxLivepush();           // 创建推流对象
        initBaseLiveMicEvent();
        initEvent();
        initListener();

        initUis();
        initGallery();

        mPresenter.getChatRoomPort(); //获取聊天室端口号

        // Checked once per process; returnVersionUpdataState sets the flag whether or not an
        // update exists.
        if (!LivePushApplication.getApplication().isHasShownUpdate()) {
            mPresenter.checkUpdate(); //请求APP版本更新
        }
        mPresenter.requestShareInfo(); //请求直播分享信息
        mLiveTypeNormalLl.setSelected(true); //设置选中直播
    }

    /**
     * Builds the pusher and its config, picks the pause image from the stored orientation,
     * registers the call-state listener, and starts the preview with the stored beauty levels.
     */
    public void initTxLivepush() {
        mLivePusher = new TXLivePusher(this);
        mLivePushConfig = new TXLivePushConfig();
        //*触摸对焦
        mLivePushConfig.setTouchFocus(false);
        mLivePusher.setConfig(mLivePushConfig);

        //*设置曝光补偿
        mLivePusher.setExposureCompensation(0.6f);
        if (SPUtils.getSharedIntData(mContext, "Anchor_Playing_V_or_H") == 1) {
            livepush_pauseimg = BitmapFactory.decodeResource(getResources(), R.drawable.ic_live_afk_land);
        } else {
            livepush_pauseimg = BitmapFactory.decodeResource(getResources(), R.drawable.ic_live_pusher_afk_bg);
        }
        //*设置暂停推流时的图片
        mLivePushConfig.setPauseImg(livepush_pauseimg);

        TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        // Registered here and removed in onDestroy; the listener pauses and resumes pushing around
        // phone calls.
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

        //*美颜
        if (SPUtils.getSharedBooleanData(mContext, "BEAUTY_ON")) {
            // Stored levels run 0..100 and are scaled to 0..9 with integer arithmetic before ceil.
            // So 55 gives 55*9/100 = 4, and 100 gives 9.
            mLivePusher.setBeautyFilter(mBeautyStyle,
                    (int) Math.ceil((SPUtils.getSharedIntData(this, "BEAUTY_BUFFING") * 9) / 100),
                    (int) Math.ceil((SPUtils.getSharedIntData(this, "BEAUTY_WHITNING") * 9) / 100),
                    (int) Math.ceil((SPUtils.getSharedIntData(this, "BEAUTY_RUDDY") * 9) / 100));
        } else {
            mLivePusher.setBeautyFilter(mBeautyStyle, 0, 0, 0);
        }
        //*开始摄像头预览
        mLivePusher.startCameraPreview(mLiveTXVideo);

    }

    /**
     * 初始化 txlivePlayer
     */
    public void initTXlivePlayer() {
        mLivePlayer = new TXLivePlayer(mContext);
        mLivePlayConfig = new TXLivePlayConfig();
        // 开启/关闭硬解码（true表示开启硬件解码，false表示关闭硬件解码）
        mLivePlayer.enableHardwareDecode(true);
        // 设置播放器渲染模式：(int) 0:RENDER_MODE_FULL_FILL_SCREEN,1:RENDER_MODE_ADJUST_RESOLUTION
        mLivePlayer.setRenderMode(0);
        mLivePlayer.setConfig(mLivePlayConfig);
    }

    /**
     * 发起连麦请求
     */
    public void beginConnectingMic(LivepushMicBean.DataBean livepushMicBean, String is_cancle) {
        // The viewer's uid becomes sub_uid in getBeginConnecting; the LIVE_SEND_MIC_ANCHOR handler
        // passes "0" here.
        getBeginConnecting("" + livepushMicBean.getUid(), is_cancle); //是否结束连线
    }

    public void initListener() {
    }

    /**
     * Subscribes to the string events shared with the fragments, covering the mic-link, error,
     * finish, beauty, category and screen-capture flows. An event name changed here must also
     * change on the posting side.
     */
    @SuppressLint("CheckResult")
    private void initEvent() {
        mRxManager.on("USER_LOGOUT", (Consumer<Object>) o -> finish());

        mRxManager.on("USER_UPDATE_AVATAR", (Consumer<Object>) o ->
                Glide.with(mContext)
                        .load(SPUtils.getSharedStringData(mContext, "avatar"))
                        .into(mLivePusherAvatarIv));

        //美颜设置
        mRxManager.on("LIVE_PUSH_BEAUTIFUL", (Consumer<BeautifulBeanInfo>) beautifulBeanInfo ->
                updateBeautiful(beautifulBeanInfo.is_open(), beautifulBeanInfo.getBeautifulevel(),
                        beautifulBeanInfo.getWhiten(), beautifulBeanInfo.getRedden()));

        //退出
        mRxManager.on("LIVE_PUSHING_FINISH", (Consumer<Integer>) duration ->
                showLiveFinishFragment(duration));

        //关闭推流结果界面
        mRxManager.on("LIVE_FINISH_CLOSE", (Consumer<Object>) o -> {
            // Closing the result screen returns to IDLE and stops any pull before the setup layer
            // comes back.
            mCurStatus = IDLE;
            stopPlay();
            closeLiveFinishFragment();
        });

        //切换摄像头
        mRxManager.on("LIVE_SWITCH_CAMERA", (Consumer<Object>) o -> setOnSwitchCamera());

        //闪光灯
        mRxManager.on("LIVE_FLASH_LIGHT", (Consumer<Boolean>) lightning -> {
            // The flash request is applied only while the back camera is active.
            if (!mFrontCamera)
                mLivePusher.turnOnFlashLight(lightning);
        });

        //连麦功能
        mRxManager.on("LIVE_MIC_MESSAGE", (Consumer<LivepushMicBean>) miclist -> {
            // A new list fragment is made for every message and kept in liveMicListFragment, which
            // later handlers dismiss or mark.
            liveMicListFragment = new LiveMicListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LivepushMicBeans", miclist);
            liveMicListFragment.setArguments(bundle);
            liveMicListFragment.show(getSupportFragmentManager(), "LiveMicListFragment");
        });

        // Keeps the chosen viewer so retrunBeginConnectingMic can forward it, then asks the server
        // to start the link.
        mRxManager.on("LIVE_SEND_MIC_ANCHOR", (Consumer<LivepushMicBean.DataBean>) livepushmicbean ->{
            if (livepushmicbean != null){
                livePushMicInfo = livepushmicbean;
                beginConnectingMic(livepushmicbean,"0"); //开始连接
            }
        });
        // Plays the stream URL from the response, reports success (0) to the UI and closes the
        // list if it exists.
        mRxManager.on("LIVE_SUB_AGREE_MIC", (Consumer<ResponseInitMicBean>) initiateMicBean -> {
            onBtnPlay(initiateMicBean.getData().getStreamUrl()); //观众开始推流
            mRxManager.post("LIVE_MIC_SUCCESS_UPDATE_UI", 0);
            if (liveMicListFragment != null) {
                liveMicListFragment.dismiss();
            }

        });
        // With 0 the link goes ahead: the anchor pulls remote_player, which
        // retrunBeginConnectingMic saved, and the UI gets 0. With 1 the UI only gets 1. Other
        // values are ignored.
        mRxManager.on("LIVE_MIC_AGREEN_OR_NOT", (Consumer<Integer>) integer -> {
            switch (integer) {
                case 0:
                    onBtnPlay(remote_player);//主播开始拉流
                    mRxManager.post("LIVE_MIC_SUCCESS_UPDATE_UI", 0);

                    if (liveMicListFragment != null) {
                        liveMicListFragment.dismiss();
                    }
                    break;
                case 1:
                    mRxManager.post("LIVE_MIC_SUCCESS_UPDATE_UI", 1);
                    break;
            }
        });
        // Ending a link stops the pull and reports 1 to the UI.
        mRxManager.on("LIVE_MICING_CANCLE_CON", (Consumer<Boolean>) o -> {
            stopPlay();
            mRxManager.post("LIVE_MIC_SUCCESS_UPDATE_UI", 1);
        });
        // Expects liveMicListFragment to have been made by LIVE_MIC_MESSAGE; 0 shows the tab dot
        // and 1 hides it.
        mRxManager.on("LIVE_MIC_APPLY_SHOW_DOT", (Consumer<Integer>) integer -> {
            switch (integer) {
                case 0:
                    liveMicListFragment.showTabsDot();
                    break;
                case 1:
                    liveMicListFragment.hideTabsDot();
                    break;
            }
        });

        //请求分享信息
        mRxManager.on("LIVE_REQUEST_SHARE_INFO", (Consumer<Object>) o ->
                mPresenter.requestShareInfo());

        //直播出错或者连麦出错
        mRxManager.on("LIVE_PUSHING_ERROR", (Consumer<Object>) o -> {
            // Posted by onPushEvent on the fatal push codes; the pull stops and the error screen
            // takes the container.
            stopPlay();
            mCurStatus = IDLE;
            showLiveErrorFragment(); //显示出错界面
        });

        //隐藏美颜
        mRxManager.on("LIVE_BEAUTY_DISMISS", (Consumer<Object>) o -> {
            //关闭美颜
            if (mLivePushingFragment == null || !mLivePushingFragment.isAdded()) {
                // The setup layer comes back only while no pushing overlay is added.
                mLayerLivepush.setVisibility(View.VISIBLE);
            }
        });

        //切换分类
        mRxManager.on("LIVE_CHANGE_CATEGORY", (Consumer<Object>) o -> setTagTV());

        //关闭出错界面
        mRxManager.on("LIVE_ERROR_CLOSE", (Consumer<Object>) o ->{
            mCurStatus = IDLE;
            closeLiveErrorFragment();});

        //录屏开始
        mRxManager.on("SCREEN_BEGIN", (Consumer<Object>) o -> {
            // Screen capture frees the camera: the preview stops while capture runs and restarts
            // into the same view when it ends.
            if (mLivePusher != null) {
                mLivePusher.stopCameraPreview(true);
            }
        });

        //录屏结束
        mRxManager.on("SCREEN_END", (Consumer<Object>) o -> {
            if (mLivePusher != null) {
                mLivePusher.startCameraPreview(mLiveTXVideo);
            }
        });

        //开启美颜
        mRxManager.on("LIVE_SHOW_BEAUTY", (Consumer<Object>) o -> showBeauty());

        //关闭美颜
        mRxManager.on("LIVE_HIDE_BEAUTY", (Consumer<Object>) o -> hideBeauty());
    }

    /**
     * Forwards the result to PermissionChecker, then restarts the preview for every result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mLivePusher != null) {
            mLivePusher.startCameraPreview(mLiveTXVideo);
        }
    }

    /**
     * 初始化控件配置
     */
    public void initUis() {
        // The stored definition defaults to 1. Stored 0, 1 and any other value map to levels 2, 1
        // and 0 of mCurrentVideoResolution, which setQuality reads.
        int definition = SPUtils.getSharedIntData(mContext, "Anchor_Qing_xi_du", 1);
        mLivePusherDefinitionTv.setText(definition == 0 ? getString(R.string.definition_super)
                : definition == 1 ? getString(R.string.definition_high) : getString(R.string.definition_normal));
        mCurrentVideoResolution = definition == 0 ? 2 //*超清
                : definition == 1 ? 1 //*高清
                : 0; //*标清

        // Prefills the saved room name, so startPlayer sees no change unless the anchor edits the
        // field.
        if (!SPUtils.getSharedStringData(mContext, "Anchor_channel").equals("")) {
            mLivePusherEtRoomName.setText(SPUtils.getSharedStringData(mContext, "Anchor_channel"));
        }
        // With a saved cover, the image loads from that path and the upload icon hides; otherwise
        // the upload prompt shows.
        if (!"".equals(SPUtils.getSharedStringData(this, "Anchor_channel_img"))) {
            Glide.with(mContext)
                    .load(SPUtils.getSharedStringData(mContext, "Anchor_channel_img"))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mLivePusherRoomCover); //*加载封面

            mLivePusherUploadIv.setVisibility(View.GONE);
            mLivePusherUploadTv.setText("修改封面");
        } else {
            mLivePusherUploadIv.setVisibility(View.VISIBLE);
            mLivePusherUploadTv.setText("上传封面");
        }
    }

    /**
     * 设置直播分类
     */
    public void setTagTV() {
        // is_entertainment 1 forces category gid "32" and fixed texts, with the tag chosen by
        // Anchor_Playing_V_or_H (1 is landscape). Other values show the stored category name.
        if (SPUtils.getSharedIntData(mContext, "is_entertainment") == 1) {
            SPUtils.setSharedStringData(mContext, "LIVE_CATEGORY_GID", "32");
            mLivePusherLiveCategoryTv.setText("娱乐星秀");
            if (SPUtils.getSharedIntData(mContext, "Anchor_Playing_V_or_H") == 1) { //横屏
                mLivePusherLiveTagTv.setText("星秀");
            } else {
                mLivePusherLiveTagTv.setText("颜值");
            }
        } else {
            Log.d(TAG, "setTagTV: "+SPUtils.getSharedStringData(mContext, "LIVE_CATEGORY_NAME"));
            mLivePusherLiveCategoryTv.setText(SPUtils.getSharedStringData(mContext, "LIVE_CATEGORY_NAME"));
            mLivePusherLiveTagTv.setText("户外");
        }

    }

    /**
     * @param duration 推流时间
     */
    private void showLiveFinishFragment(Integer duration) {
        // A call while the finish screen is already added only sets IDLE.
        mCurStatus = IDLE;
        if (mLiveFinishFragment == null || !mLiveFinishFragment.isAdded()) {
            // Stops pushing, any mic link and the pull, but leaves the camera preview running.
            stopPreviewRtmp();
            Bundle bundle = new Bundle();
            bundle.putInt("LIVE_DURATION", duration);
            bundle.putInt("LIVE_PRE_EXPERIENCE", currentXianNeng);
            bundle.putInt("LIVE_PRE_SUBSCRIBE", currentSubscribe);
            // start_time is in seconds since the epoch and is passed as a string.
            bundle.putString("LIVE_START_TIME", start_time + "");
            mLiveFinishFragment = LiveFinishFragment.getInstance(bundle);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // replace removes whatever is in the container, including the pushing overlay.
            transaction.replace(R.id.live_pushing_fragment, mLiveFinishFragment);
            transaction.commit();
        }
    }

    /**
     * 关闭推流结果页面
     */
    private void closeLiveFinishFragment() {
        mCurStatus = IDLE;
        if (mLiveFinishFragment != null && mLiveFinishFragment.isAdded()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(mLiveFinishFragment);
            transaction.commit();
        }
        mLayerLivepush.setVisibility(View.VISIBLE);
    }

    /**
     * 显示 直播出错的界面。
     */
    private void showLiveErrorFragment() {
        mCurStatus = IDLE;
        if (mLiveErrorFragment == null || !mLiveErrorFragment.isAdded()) {
            Bundle bundle = new Bundle();
            mLiveErrorFragment = LiveErrorFragment.getInstance(bundle);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.live_pushing_fragment, mLiveErrorFragment);
            transaction.commit();
        }
    }

    /**
     * 关闭直播出错页面
     */
    private void closeLiveErrorFragment() {
        mCurStatus = IDLE;
        if (mLiveErrorFragment != null && mLiveErrorFragment.isAdded()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(mLiveErrorFragment);
            transaction.commit();
        }
        // The setup layer returns 300 ms after the removal is committed rather than at once.
        mLayerLivepush.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayerLivepush.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    @OnClick({R.id.live_type_normal_ll, R.id.live_type_game_ll, R.id.live_pusher_upload_rl, R.id.live_pusher_live_category_tv,
            R.id.live_pusher_definition_tv, R.id.live_pusher_camera_tv, R.id.live_pusher_beauty_tv,
            R.id.live_pusher_orientation_tv, R.id.live_pusher_setting_tv, R.id.btn_startlive, R.id.live_pusher_avatar_iv,
            R.id.wechat_share, R.id.sina_share, R.id.monent_share, R.id.qq_share, R.id.qqzone_share,
            R.id.tv_page_standard, R.id.live_pusher_upload_iv
    })
    public void onViewClicked(View view) {
        //*为了防止连点
        if (System.currentTimeMillis() - mClickTime < 800) {
            return;
        }
        // Timing is measured from the last accepted click: a click at 1000 ms is taken, one at
        // 1500 ms is dropped, and one at 1900 ms is taken (900 ms after 1000).
        mClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.live_type_normal_ll: //*正常推流
                setLivePusher();
                break;
            case R.id.live_type_game_ll: //*游戏推流
                setScreenCapture();
                break;
            case R.id.live_pusher_upload_rl: //*上传封面
                selectImageView();
                break;
            case R.id.live_pusher_upload_iv: //*更换封面
                selectImageView();
                break;
            case R.id.live_pusher_live_category_tv: //*选择游戏分类
                changeLiveCategory();
                break;
            case R.id.live_pusher_definition_tv: //*展示清晰度等级
                showHDPW();
                break;

            case R.id.live_pusher_camera_tv: //*摄像头切换
                setOnSwitchCamera();
                break;

            case R.id.live_pusher_beauty_tv: //*美颜等级
                showBeauty();
                break;

            case R.id.live_pusher_orientation_tv: //*切换横竖屏
                setOnChangeHorPort();
                break;

            case R.id.live_pusher_setting_tv: //*设置
                goToSetting();
                break;

            case R.id.live_pusher_avatar_iv: //*用户头像
                goToProfile();
                break;
            case R.id.btn_startlive: //*开始直播
                // isLivePush picks the flow: phone push goes through prepareLive, screen capture
                // through startRecord, and both reach startPlayer.
                if (isLivePush) {
                    prepareLive();   //手机直播
                } else {
                    startRecord();  //录屏直播
                }
                break;
            //分享
            case R.id.wechat_share: //*微信分享
                // Share channels are numbered 1 to 5 in the order of these cases and passed to
                // ShareUtils.share.
                share(1);
                break;
            case R.id.monent_share: //*朋友圈分享
                share(2);
                break;
            case R.id.qq_share: //QQ分享
                share(3);
                break;
            case R.id.qqzone_share: //qq空间分享
                share(4);
                break;
            case R.id.sina_share: //sina分享
                share(5);
                break;
            case R.id.tv_page_standard: //*封面规范
                showLiveRegulation();
                break;
        }
    }

    /**
     * 手机直播
     */
    @SuppressLint("SetTextI18n")
    private void setLivePusher() {
        // Marks the normal tab and shows its first child, shows the cover and camera controls, and
        // restarts the preview that setScreenCapture stopped.
        isLivePush = true;
        mLiveTypeNormalLl.setSelected(true);
        mLiveTypeNormalLl.getChildAt(0).setVisibility(View.VISIBLE);
        mLiveTypeGameLl.setSelected(false);
        mLiveTypeGameLl.getChildAt(0).setVisibility(View.GONE);
        //*显示封面及相机相关按钮
        mLivePusherUploadCv.setVisibility(View.VISIBLE);
        mLivePusherBeautyTv.setVisibility(View.VISIBLE);
        mLivePusherOrientationTv.setVisibility(View.VISIBLE);
        mLivePusherCameraTv.setVisibility(View.VISIBLE);

        mLivePusher.startCameraPreview(mLiveTXVideo);

    }

    /**
     * 游戏推流
     */
    @SuppressLint("SetTextI18n")
    private void setScreenCapture() {
        // Marks the game tab, hides the cover card and camera controls, and stops the camera
        // preview.
        isLivePush = false;
        mLiveTypeNormalLl.setSelected(false);
        mLiveTypeNormalLl.getChildAt(0).setVisibility(View.GONE);

        mLiveTypeGameLl.setSelected(true);
        mLiveTypeGameLl.getChildAt(0).setVisibility(View.VISIBLE);
        //*隐藏封面及相机相关按钮
        mLivePusherUploadCv.setVisibility(View.INVISIBLE);
        mLivePusherBeautyTv.setVisibility(View.GONE);
        mLivePusherOrientationTv.setVisibility(View.GONE);
        mLivePusherCameraTv.setVisibility(View.GONE);

        mLivePusher.stopCameraPreview(true);
        // The screen-capture settings (size, quality, codec) open over this screen.
        goToScreenCapture();
    }

    private void goToScreenCapture() {
        MainActivity.startAction(mContext, null);
    }

    // 美颜页面设置，根据fragment的生命周期进行设置。
    private void showBeauty() {
        // A new beauty fragment is shown only when none is visible, and the setup layer is hidden
        // behind it.
        if (mLiveBeautyFragment == null || !mLiveBeautyFragment.isVisible()) {
            mLayerLivepush.setVisibility(View.INVISIBLE);
            mLiveBeautyFragment = new LiveBeautyFragment();
            mLiveBeautyFragment.show(getSupportFragmentManager(), "LiveBeautyFragment");
        }
    }

    //隐藏美颜页面
    private void hideBeauty() {
        // The setup layer comes back only outside PUSHING; onBackPressedSupport calls this first
        // on every back press.
        if (mCurStatus != PUSHING)
            mLayerLivepush.setVisibility(View.VISIBLE);
    }

    //跳转到直播分类
    private void changeLiveCategory() {
        // Only anchors with is_entertainment 0 can pick a category. The picker goes on the back
        // stack, so the next back press pops it first.
        if (SPUtils.getSharedIntData(this, "is_entertainment") == 0) {
            Bundle bundle = new Bundle();
            LiveCategoryFragment mLiveCategoryFragment = LiveCategoryFragment.getInstance(bundle);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.dialog_push_bottom_in, R.anim.dialog_push_bottom_out);
            transaction.add(R.id.live_pushing_fragment, mLiveCategoryFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * 显示直播悬浮窗
     */
    private void showPushingFragment() {
        // Clears the loading dialog first. A call while already PUSHING with an overlay returns
        // without adding another.
        stopLoading();
        if (mLivePushingFragment != null && mCurStatus == PUSHING)
            return;
        mCurStatus = PUSHING;
        mLayerLivepush.setVisibility(View.GONE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("LIVE_FRONT_CAMERA", mFrontCamera);
        // Player and share info stay null until their requests return, and the overlay gets
        // whatever is cached at this moment.
        bundle.putSerializable("PLAYER_INFO", mPlayerInfo);
        //将分享数据传递给 直播浮层
        bundle.putSerializable("SHARE_INFO", mShareInfoBean);
        mLivePushingFragment = LivePushingFragment.getInstance(bundle);
        transaction.add(R.id.live_pushing_fragment, mLivePushingFragment);
        transaction.commit();
    }

    /**
     * 分享，分享信息为空时先请求分享信息
     */
    private void share(int type) {
        // Without share info the tap only requests it. returnShareInfo caches the reply, and the
        // anchor has to tap again to share.
        if (mShareInfoBean == null) {
            mPresenter.requestShareInfo();
        } else {
            if (mShareUtils == null) {
                mShareUtils = new ShareUtils(mContext);
            }
            // roomNumber is "/" plus the room number, or empty before player info arrives, and is
            // appended to the same base address in every link field.
            String roomNumber = "";
            if (mPlayerInfo != null) {
                roomNumber = "/" + mPlayerInfo.getRoom_number();
            }
            mShareUtils.setText(mShareInfoBean.getData().getContent());
            mShareUtils.setSite("http://www.site.example" + roomNumber);
            mShareUtils.setTitle(mShareInfoBean.getData().getTitle());
            mShareUtils.setTitleUrl("http://www.site.example" + roomNumber);
            mShareUtils.setSiteUrl("http://www.site.example" + roomNumber);
            mShareUtils.setImageUrl(mShareInfoBean.getData().getImage());
            mShareUtils.setUrl("http://www.site.example" + roomNumber);
            mShareUtils.share(type);
        }
    }

    /**
     * 封面规则
     */
    private void showLiveRegulation() {
        // Opens the cover rules page in ActiveActivity with its share button hidden.
        Bundle bundle_action = new Bundle();
        bundle_action.putString("weburl", "http://www.site.example/mobile/mobAnn");
        bundle_action.putString("activename", "封面规范");
        bundle_action.putString("isShowShare", "hidden");
        Utils.startActivity(this, ActiveActivity.class, bundle_action);
    }

    /**
     * 请求直播间主播信息
     */
    private void getLiveInfo() {
        // The signature comes from getChannelDetailTokenid; the reply arrives in
        // returnPlayerInfoData.
        String token = getChannelDetailTokenid();
        mPresenter.getPlayerInfoRequest(Utils.getRefreshNowTime(mContext),
                SPUtils.getSharedStringData(mContext, "id"), access_token,
                expires_time, DaoUtil.getInstance().getmp_token(mContext),
                DaoUtil.getInstance().getCurrentTime(), token, SPUtils.getSharedStringData(mContext, "uid"));
    }

    /**
     * 获取主播是否允许连麦
     */
    private void getTotalMicStatus() {
        // Signs only the uid; returnMicStatus stores the reply as LIVE_MIC_STATUS_CLOSE.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        String token = DaoUtil.getInstance().getToken(mContext, map);
        mPresenter.getMicOpenStatus(access_token, expires_time,
                DaoUtil.getInstance().getCurrentTime(), token, SPUtils.getSharedStringData(mContext, "uid"));
    }

    /**
     * Read by returnAnchorStreamInfo: true marks the start-up fetch, which must not start pushing.
     */
    private boolean getAnchor_Info_is_First = false;

    /**
     * 获取我的推流地址
     */
    private void getAnchorStreamInfos(boolean is_first) {
        // Stored before the request so the reply can tell the start-up fetch from the start-live
        // fetch; requestAnchorStreamInfo sends the same request without touching the flag.
        getAnchor_Info_is_First = is_first;
        Map<String, String> map = new TreeMap<String, String>();
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        String token = DaoUtil.getInstance().getToken(mContext, map);
        mPresenter.getAnchorStreamInfo(SPUtils.getSharedStringData(mContext, "uid"), "androidLive",
                access_token, expires_time, DaoUtil.getInstance().getCurrentTime(), token);
    }

    /**
     * 获取多人连接推流
     *
     * @param us_uid
     */
    public void getBeginConnecting(String us_uid, String is_cancel) {
        // Overwrites the shared map field. The signed keys are uid, sub_uid and is_cancel in
        // TreeMap order, and the reply arrives in retrunBeginConnectingMic.
        map = new TreeMap<String, String>();
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        map.put("sub_uid", us_uid);
        map.put("is_cancel", is_cancel);

        String token = DaoUtil.getInstance().getToken(mContext, map);
        mPresenter.getBeginConnectingMic(SPUtils.getSharedStringData(mContext, "uid"),
                us_uid, "androidLive",
                DaoUtil.getInstance().getCurrentTime(), token, is_cancel);
    }

    /**
     * 获取直播间
     *
     * @return token
     */
    public String getChannelDetailTokenid() {
        // TreeMap iterates the keys in sorted order (cid, mp_openid, now_time, post_data, uid)
        // when DaoUtil.getToken reads them.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("cid", SPUtils.getSharedStringData(mContext, "id"));
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        map.put("mp_openid", DaoUtil.getInstance().getmp_token(mContext));
        map.put("post_data", "1");
        map.put("now_time", Utils.getRefreshNowTime(this) + "");
        return DaoUtil.getInstance().getToken(mContext, map);
    }

    /**
     * ------------------------------      基本设置       -------------------------------
     */

    /**
     * 设置
     */
    private void goToSetting() {
        SettingActivity.startAction(mContext, null);
    }

    /**
     * 个人中心
     */
    private void goToProfile() {
        ProfileActivity.startAction(mContext, null);
    }

    /**
     * Back is handled in priority order. First a back-stack entry such as the category picker is
     * popped, then the pushing overlay is asked to close, then the error or finish screen is
     * closed. Only then does the two-press exit run.
     */
    @Override
    public void onBackPressedSupport() {
        hideBeauty();
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else if (mLivePushingFragment != null && mLivePushingFragment.isAdded()) {
            mRxManager.post("LIVE_PUSHING_INTENT_CLOSE", "");
        } else if (mLiveErrorFragment != null && mLiveErrorFragment.isAdded()) {
            mRxManager.post("LIVE_ERROR_CLOSE", "");
        } else if (mLiveFinishFragment != null && mLiveFinishFragment.isAdded()) {
            mRxManager.post("LIVE_FINISH_CLOSE", "");
        } else if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            mManualExit = true;
            finish();
        }
    }

    /**
     * 美颜
     */
    public void updateBeautiful(boolean toggle, int beautyleve, int whiten, int redden) {
        // Applies the beauty fragment's levels at once but stores only the on/off flag. The 0..100
        // levels scale as in initTxLivepush, so 30 gives 270/100 = 2.
        if (toggle) {
            mLivePusher.setBeautyFilter(mBeautyStyle, (int) Math.ceil((beautyleve * 9) / 100), (int) Math.ceil((whiten * 9) / 100), (int) Math.ceil((redden * 9) / 100));
        } else {
            mLivePusher.setBeautyFilter(mBeautyStyle, 0, 0, 0);
        }
        SPUtils.setSharedBooleanData(this, "BEAUTY_ON", toggle);
    }

    /**
     * 开始直播，同时将当前摄像头的图像传入后台
     */
    private boolean startPublishRtmp() {
        // Returns true once startPusher has been called and false when the address is rejected.
        // returnAnchorStreamInfo stores the result in mVideoPublish, which gates pause and resume.
        boolean result = false;

        String inputUrl = rtmpUrl;
        if (!TextUtils.isEmpty(inputUrl)) {
            // Only the part before the first ### is kept: "a###b" becomes "a". A string with no
            // ### stays whole.
            String[] url = inputUrl.split("###");
            if (url.length > 0) {
                rtmpUrl = url[0];
            }
        }

        // The prefix check ignores case and surrounding spaces. An empty address or another scheme
        // shows a toast and returns false without pushing.
        if (TextUtils.isEmpty(rtmpUrl) || !rtmpUrl.trim().toLowerCase().startsWith("rtmp://")) {
            Toast.makeText(getApplicationContext(), "推流地址不合法，目前支持rtmp推流!", Toast.LENGTH_SHORT).show();
            return result;
        }

        int customModeType = 0;

        mLivePushConfig.setCustomModeType(customModeType);

        // From here on this activity receives push events and network status; stopPublishRtmp
        // clears the listener.
        mLivePusher.setPushListener(this);
        // Mirroring follows the camera: on for the front camera, off for the back one.
        mLivePusher.setMirror(mFrontCamera);

        // setQuality writes the resolution into the config before setConfig applies it below.
        setQuality();
        mLivePushConfig.setPauseFlag(3);

        // With mVideoSrc 1 the config is applied as it is; any other source also gets the camera
        // side and the stored beauty levels.
        if (mVideoSrc != 1) {
            mLivePushConfig.setFrontCamera(mFrontCamera);
            // As with setBeautyFilter on the pusher, the stored 0..100 levels are scaled to 0..9
            // before they go into the config.
            mLivePushConfig.setBeautyFilter((SPUtils.getSharedIntData(this, "BEAUTY_BUFFING") * 9) / 100,
                    (SPUtils.getSharedIntData(this, "BEAUTY_WHITNING") * 9) / 100, (SPUtils.getSharedIntData(this, "BEAUTY_RUDDY") * 9) / 100);
            mLivePusher.setConfig(mLivePushConfig);
        } else {
            mLivePusher.setConfig(mLivePushConfig);
        }
        mLivePusher.startPusher(rtmpUrl.trim());
        // Seconds since the epoch, later shown on the finish screen.
        start_time = System.currentTimeMillis() / 1000;
        // Fetches the anchor's current subscriber count and experience; returnUserInfo keeps them
        // as the baseline for the finish screen.
        mPresenter.getUserInfo(DaoUtil.getInstance().getmp_token(mContext), getUserInfoTokenid(SPUtils.getSharedStringData(this, "uid")),
                SPUtils.getSharedStringData(this, "uid"), DaoUtil.getInstance().getCurrentTime(), expires_time, access_token);

        result = true;
        return result;
    }

    /**
     * Reacts to pusher event codes. -1301 stops the push. -1307, -1308 and -1309 also post
     * LIVE_PUSHING_ERROR so the error screen appears. The other listed codes change encoding, log,
     * warn or stop the pull.
     */
    @Override
    public void onPushEvent(int event, Bundle param) {
        param.getString("EVT_MSG");
        if (event < 0 && event == -1301) {
            stopPreviewRtmp();
        }

        if (event == -1307) {
            mRxManager.post("LIVE_PUSHING_ERROR", "");
            stopPreviewRtmp();
        } else if (event == 1103) {
            // Turns hardware acceleration off in the config, reapplies it and records that
            // hardware encoding is off.
            mLivePushConfig.setHardwareAcceleration(0);
            mLivePusher.setConfig(mLivePushConfig);
            this.mHWVideoEncode = false;
        } else if (event == -1309) {
            mRxManager.post("LIVE_PUSHING_ERROR", "");
            stopPreviewRtmp();
        } else if (event == -1308) {
            mRxManager.post("LIVE_PUSHING_ERROR", "");
            stopPreviewRtmp();
        } else if (event == 1006) {
            Log.d(TAG, "change bitrate to" + param.getInt("EVT_PARAM1"));
        } else if (event == 1101) {
            // Each occurrence adds to mNetBusyCount and shows the weak-network toast again.
            mNetBusyCount++;
            showShortToast("您当前的网络状况不佳，推荐您离 WiFi 近一点，尽量不要让 WiFi 穿墙");
            Log.d(TAG, "net busy. count=" + mNetBusyCount);
        } else if (event == 1008) {
            int encType = param.getInt("EVT_PARAM1");
            // EVT_PARAM1 carries the encoder type; 1 marks hardware encoding.
            mHWVideoEncode = (encType == 1 ? true : false);
        } else if (event == 1002) {//start success
        } else if (event == 2004) {
            findViewById(R.id.loadingImageView).setVisibility(View.GONE);
        } else if (event == -2301 || event == 2006) {
            // Either of these two codes only stops the pull.
            stopPlay();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        // Forwards the video bitrate of each status report to the LIVE_VIDEO_BITRATE subscribers.
        int videoBitrate = bundle.getInt("VIDEO_BITRATE");
        mRxManager.post("LIVE_VIDEO_BITRATE", videoBitrate);
    }

    /**
     * Ends the push and any mic link but keeps the camera preview, unlike stopPublishRtmp.
     */
    private void stopPreviewRtmp() {
        mLivePusher.stopPusher();
        //连麦停
        mRxManager.post("LIVE_MIC_ERROR_CANCLE_MIC", true);
        stopPlay();
    }

    /**
     * 停止视频直播
     */
    private void stopPublishRtmp() {
        // Full teardown used by onDestroy. It resets the status and mVideoPublish; stops the pull,
        // preview, screen capture and push; drops the listener; hides the view; and clears the
        // pause image.
        mCurStatus = IDLE;
        mVideoPublish = false;
        stopPlay(); //停止拉流
        mLivePusher.stopCameraPreview(true);
        mLivePusher.stopScreenCapture();
        mLivePusher.setPushListener(null);
        mLivePusher.stopPusher();
        mLiveTXVideo.setVisibility(View.GONE);
        if (mLivePushConfig != null)
            mLivePushConfig.setPauseImg(null);
    }

    /**
     * Copies the mic-link settings from the stream reply into preferences; a null reply writes
     * nothing.
     */
    public void setMicAuth(AnchorStreamInfo anchorStreamInfo) {
        if (anchorStreamInfo != null) {
            SPUtils.setSharedIntData(mContext, "LIVE_MIC_AUTH", anchorStreamInfo.getData().getConmicInfo().getCon_mic_auth());
            SPUtils.setSharedIntData(mContext, "LIVE_MIC_OPEN", anchorStreamInfo.getData().getConmicInfo().getIs_open_conmic());
            SPUtils.setSharedIntData(mContext, "LIVE_MIC_PLAT_STATUS", anchorStreamInfo.getData().getConmicInfo().getConmicPlatStatus());
            SPUtils.setSharedStringData(mContext, "LIVE_MIC_START_TIME", anchorStreamInfo.getData().getConmicInfo().getStartTime());
            SPUtils.setSharedStringData(mContext, "LIVE_MIC_END_TIME", anchorStreamInfo.getData().getConmicInfo().getEndTime());

        }
    }

    /**
     * A new dialog is made only when none is showing, so a repeated call keeps the first title.
     */
    @Override
    public void showLoading(String title) {
        if (mLoadingTipDialog == null || !mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog = new LoadingTipDialog(mContext, title);
            mLoadingTipDialog.show();
        }
    }

    @Override
    public void stopLoading() {
        // Every call re-enables the start button that requestAnchorStreamInfo disables.
        mBtnStartlive.setEnabled(true);
        if (mLoadingTipDialog != null && mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog.dismiss();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
        // Any error tip resets to IDLE, because prepareLive ignores taps in any other status.
        mCurStatus = IDLE;
    }

    /**
     * 直播过程用户的用户信息接口
     *
     * @param userInfos
     */
    @Override
    public void returnUserInfo(UserInfoData userInfos) {
        // Baseline read by showLiveFinishFragment; a null reply keeps the previous values.
        if (userInfos != null) {
            currentSubscribe = userInfos.getData().getSubscriber_count();
            currentXianNeng = userInfos.getData().getAnchor_experience();
        }
    }

    @Override
    public void returnChangeKing(ChangeKindBean changeKindBean) {
    }

    @Override
    public void returnChannelRoom(LiveUpdateNameBean baseBean) {
        // 设置房间名称成功
        if (baseBean != null) {
            // Status 1 means the name was saved. It is stored as Anchor_channel and startPlayer
            // runs again; this time the name matches, so it moves on to getPushingStream.
            if (baseBean.getStatus() == 1) {
                SPUtils.setSharedStringData(mContext, "Anchor_channel", mLivePusherEtRoomName.getText().toString().trim());
                startPlayer();
            } else { //*设置失败

                stopLoading();
                mCurStatus = IDLE;
                ToastUitl.showShort(baseBean.getMessage());
            }
        } else {
            stopLoading();
            mCurStatus = IDLE;
        }
    }

    /**
     * --------------------------- GalleryPick 相关操作-----------------------------------------
     */

    @Override
    public void returnUploadHead(BaseBean data) {
        // Code "100" is success: the picked path becomes the saved cover and loadCover shows it.
        // Other codes show the server message.
        if ("100".equals(data.getCode())) {
            SPUtils.setSharedStringData(this, "Anchor_channel_img", phone_path);
            loadCover();
        } else {
            Utils.showToast(this, data.getMessage());
        }
    }

    @Override
    public void returnuploadEntertainmentHead(BaseBean data) {
        // Same handling as returnUploadHead, for the other upload request.
        if ("100".equals(data.getCode())) {
            SPUtils.setSharedStringData(this, "Anchor_channel_img", phone_path);
            loadCover();
        } else {
            Utils.showToast(this, data.getMessage());
        }
    }

    @Override
    public void returnChannlName(LivePushBean baseBean) {
        if (baseBean != null) {
            // Once title and category are set, phone push fetches the stream list with false so
            // the reply starts pushing; screen capture fetches it through requestAnchorStreamInfo.
            if (baseBean.getStatus() == 1) {
                if (isLivePush) {
                    getAnchorStreamInfos(false);//手机直播
                } else {
                    requestAnchorStreamInfo();//录屏直播
                }
            } else {
                stopLoading();
                mCurStatus = IDLE;
                Utils.showToastShort(this, baseBean.getMessage());
            }
        } else {
            // A null reply resets the status without closing the loading dialog.
            mCurStatus = IDLE;
        }
    }

    @Override
    public void returnPlayerInfoData(PlayerInfo playerInfo) {
        if (playerInfo != null) {
            // Cached for share links and the pushing overlay, and broadcast to listeners that are
            // already shown.
            mPlayerInfo = playerInfo;
            //将PlayerInfo传输过去
            mRxManager.post("LIVE_RETURN_PLAYER_INFO", playerInfo);
        }
    }

    //获取手机推流地址后处理
    @Override
    public void returnAnchorStreamInfo(AnchorStreamInfo anchorStreamInfo) {
        // Handles both the start-up fetch and the start-live fetch by scanning the stream list for
        // the entry named TX.
        if (anchorStreamInfo != null) {
            if ("100".equals(anchorStreamInfo.getCode())) {
                for (int i = 0; i < anchorStreamInfo.getData().getStreamList().size(); i++) {
                    if (isLivePush) {
                        // In phone mode the TX entry sets rtmpUrl and the mic settings, and starts
                        // pushing unless this is the start-up fetch. Every entry with another name
                        // stops loading and sets IDLE.
                        if (anchorStreamInfo.getData().getStreamList().get(i).getName().equals("TX")) {

                            rtmpUrl = anchorStreamInfo.getData().getStreamList().get(i).getStream();

                            if (!getAnchor_Info_is_First) {
                                mVideoPublish = startPublishRtmp(); // 开始直播，同时将当前摄像头的图像传入后台
                                showPushingFragment();
                            }
                            setMicAuth(anchorStreamInfo);
                        } else {
                            stopLoading();
                            mCurStatus = IDLE;
                        }
                    } else { //录屏直播
                        // In screen-capture mode the TX entry is kept in mStream and room setting
                        // runs. The early return skips the category writes below.
                        if (anchorStreamInfo.getData().getStreamList().get(i).getName().equals("TX")) {
                            mStream = anchorStreamInfo.getData().getStreamList().get(i).getStream();
                            requestRoomSetting(); //房间设置成功之后才能开播
                            return;
                        }
                    }
                }
                // Reached in phone mode, and in screen-capture mode when no TX entry exists. It
                // stores the lottery flag and the category that setTagTV and getPushingStream
                // read.
                SPUtils.setSharedBooleanData(mContext, "LOTTERY_ANCHOR_STATUS", anchorStreamInfo.getData().isPower());
                SPUtils.setSharedStringData(mContext, "LIVE_CATEGORY_NAME", anchorStreamInfo.getData().getCname());
                SPUtils.setSharedStringData(mContext, "LIVE_CATEGORY_GID", "" + anchorStreamInfo.getData().getGid());
                mLivePusherLiveCategoryTv.setText(anchorStreamInfo.getData().getCname());

            } else {
                stopLoading();
                mCurStatus = IDLE;
            }
        } else {
            stopLoading();
            mCurStatus = IDLE;
        }
    }

    @Override
    public void returnChatRoomPort(ImPort port) {

    }

    //获取的分享数据
    @Override
    public void returnShareInfo(ShareInfoBean shareInfoBean) {
        if (shareInfoBean != null) {
            // Cached for sharing and the pushing overlay, and broadcast as LIVE_RETURN_SHARE_INFO.
            mShareInfoBean = shareInfoBean;
            mRxManager.post("LIVE_RETURN_SHARE_INFO", shareInfoBean);
        }
    }

    /**
     * Stream pulled once the viewer accepts a link; set by retrunBeginConnectingMic and played by
     * the LIVE_MIC_AGREEN_OR_NOT handler.
     */
    private String remote_player = "";
    /**
     * Viewer picked in the mic list, forwarded with LIVE_SNED_MIC_ANCHOR_WAITING.
     */
    LivepushMicBean.DataBean livePushMicInfo;

    /**
     * 返回发起连麦的数据
     *
     * @param initiateMicBean
     */
    @Override
    public void retrunBeginConnectingMic(InitiateMicBean initiateMicBean) {
        // Any non-null reply shows the server message and dismisses the list, so the list must
        // already exist. Code "100" also saves remote_player, sets LIVE_MIC_MAIN to true and posts
        // the waiting event.
        if (initiateMicBean != null) {
            ToastUitl.showShort(initiateMicBean.getMessage());
            if (initiateMicBean.getCode().equals("100")) {
                Log.v("DevLog", "remote_palyer is value : " + initiateMicBean.getData().getStreamUrl());
                remote_player = initiateMicBean.getData().getStreamUrl();
                SPUtils.setSharedBooleanData(mContext, "LIVE_MIC_MAIN", true);
                mRxManager.post("LIVE_SNED_MIC_ANCHOR_WAITING", livePushMicInfo); //拉流
            } else if (initiateMicBean.getCode().equals("102")) {

            }
            liveMicListFragment.dismiss();
        }
    }

    /**
     * 请求APP版本更新检测
     *
     * @param updateBean
     */
    @Override
    public void returnVersionUpdataState(UpdateBean updateBean) {
        // Set before the null check, so a failed check also counts as shown.
        LivePushApplication.getApplication().setHasShownUpdate(true);
        if (updateBean != null) {
            //有新版本
            if (updateBean.getStatus() == 1 && updateBean.getStatus() == 1 && Utils.getVersionCode(mContext) < updateBean.getData().getCode()) {
                // Shown only for status 1 with a server version code above the installed one, for
                // example installed 12 and server 13.
                UpdateCheckDialog mUpdateCheckDialog = new UpdateCheckDialog(mContext, R.style.DialogStyle, updateBean); //普通的更新
                mUpdateCheckDialog.show();
            }
        }
    }

    /**
     * 获取连麦开关状态后处理
     *
     * @param micSwitchBean
     */
    @Override
    public void returnMicStatus(MicSwitchBean micSwitchBean) {
        // A failed or null reply stores 1, the closed value.
        if (micSwitchBean != null) {
            if ("100".equals(micSwitchBean.getCode())) {
                SPUtils.setSharedIntData(mContext, "LIVE_MIC_STATUS_CLOSE", micSwitchBean.getData().getConmicClose()); //1为关闭连麦
            } else {
                SPUtils.setSharedIntData(mContext, "LIVE_MIC_STATUS_CLOSE", 1); //1为关闭连麦
            }
        } else {
            SPUtils.setSharedIntData(mContext, "LIVE_MIC_STATUS_CLOSE", 1); //1为关闭连麦
        }


    }

    /**
     * ---------------------------   横竖屏幕切换    ----------------------------------------------------------
     */
    protected boolean isActivityCanRotation() {
        // 读取自动旋转设置，但始终不随设备旋转
        Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        return false;

    }

    protected void onActivityRotation() {
        // Maps display rotation to the pusher's home orientation: 0 gives 1, 90 gives 0, 270 gives
        // 2, and 180 keeps the default 1. The preview is then stopped and started again with the
        // new config.
        int mobileRotation = this.getWindowManager().getDefaultDisplay()
                .getRotation();
        int pushRotation = 1;
        switch (mobileRotation) {
            case Surface.ROTATION_0:// home键在底部
                pushRotation = 1;
                break;
            case Surface.ROTATION_90:// home键在左边
                pushRotation = 0;
                break;
            case Surface.ROTATION_270:// home键在右边
                pushRotation = 2;
                break;
        }
        mLivePusher.setRenderRotation(0);
        mLivePushConfig.setHomeOrientation(pushRotation);
        mLivePusher.setConfig(mLivePushConfig);
        mLivePusher.stopCameraPreview(true);
        mLivePusher.startCameraPreview(mLiveTXVideo);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Pusher orientation is updated before the framework handles the change. Landscape hides
        // the cover card and type tabs and swaps the orientation icon; portrait restores them.
        onActivityRotation();
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            mLivePusherUploadCv.setVisibility(View.GONE);
            mLivePusherTypeLl.setVisibility(View.GONE);
            mLivePusherOrientationTv.setBackgroundResource(R.drawable.ic_live_pusher_orientation_landscape);
        } else { // 竖屏
            mLivePusherUploadCv.setVisibility(View.VISIBLE);
            mLivePusherTypeLl.setVisibility(View.VISIBLE);
            mLivePusherOrientationTv.setBackgroundResource(R.drawable.ic_live_pusher_orientation_portrait);
        }
    }

    /**
     * Watches the system auto-rotate setting between startObserver and stopObserver.
     * isActivityCanRotation returns false, so onChange takes the else branch and sets the pusher
     * to portrait.
     */
    public class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        public RotationObserver(Handler handler) {
            super(handler);
            mResolver = getContentResolver();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (isActivityCanRotation()) {
                onActivityRotation();
            } else {
                mPortrait = true;
                mLivePushConfig.setHomeOrientation(1);
                mLivePusher.setRenderRotation(0);
                mLivePusher.setConfig(mLivePushConfig);
            }

        }

        public void startObserver() {
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }

    }

    /**
     * ---------------------------   前后摄像设置    ----------------------------------------------------------
     */

    /**
     * 设置 前后摄像头
     */
    public void setOnSwitchCamera() {
        // The flag flips before the pusher switches. The config records the new side for its next
        // setConfig, and LIVE_FRONT_CAMERA reports it to subscribers.
        mFrontCamera = !mFrontCamera;
        mLivePusher.switchCamera();

        // 将mFrontCamera参数更新到TXLivePushConfig并设置给mLivePusher
        mLivePushConfig.setFrontCamera(mFrontCamera);
        //发送通知，前后置摄像头切换
        mRxManager.post("LIVE_FRONT_CAMERA", mFrontCamera);

        // Both branches pass the flag itself: mirroring is on for the front camera and off for the
        // back one.
        if (mFrontCamera) {
            mLivePusher.setMirror(mFrontCamera); //前置摄像头需要镜像
        } else {
            mLivePusher.setMirror(mFrontCamera);
        }
    }

    /**
     * --------------------------- 横竖屏幕切换设置    ----------------------------------------------------------
     */

    public void setOnChangeHorPort() {
        // Toggles phone push between portrait and landscape and stores the side, which
        // initTxLivepush, setTagTV and getPushingStream read later.
        mPortrait = !mPortrait;
        // These two run before Anchor_Playing_V_or_H is updated below, so setTagTV reads the value
        // from before the toggle.
        setTagTV();
        setQuality();
        int renderRotation;
        //是竖屏
        if (mPortrait) {
            mLivePushConfig.setHomeOrientation(1);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            renderRotation = 0;
            SPUtils.setSharedIntData(this, "Anchor_Playing_V_or_H", 0);

        } else { //横屏
            // Landscape renders the preview at 270 with home orientation 0; portrait uses 0 and 1.
            mLivePushConfig.setHomeOrientation(0);
            renderRotation = 270;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            SPUtils.setSharedIntData(this, "Anchor_Playing_V_or_H", 1);

        }

        mLivePusher.setRenderRotation(renderRotation);
        mLivePusher.setConfig(mLivePushConfig);
        SPUtils.setSharedBooleanData(mContext, "livepush_mPortrait", mPortrait);
    }


    /**
     * 获取用户信息的签名
     */
    public String getUserInfoTokenid(String uid) {
        // Signs uid and openid, the same two values getUserInfo sends.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("uid", uid);
        map.put("mp_openid", DaoUtil.getInstance().getmp_token(mContext));
        return DaoUtil.getInstance().getToken(mContext, map);
    }

    /**
     * ---------------------------清晰度设置----------------------------------------------------------
     */
    public void setQuality() {
        // Levels 0, 1 and 2 pick config resolution 0, 1 and 2, or 3, 4 and 5 when
        // screenCaptureLandscape is set, and the level is stored as VIDEO_SIZE_INDEX. Any other
        // level changes nothing.
        switch (mCurrentVideoResolution) {
            //标清
            case 0:
                if (screenCaptureLandscape) {
                    mLivePushConfig.setVideoResolution(3);
                } else {
                    mLivePushConfig.setVideoResolution(0);
                }
                SPUtils.setSharedIntData(this, ConfigEntry.VIDEO_SIZE_INDEX, 0);
                break;
            //高清
            case 1:
                if (screenCaptureLandscape) {
                    mLivePushConfig.setVideoResolution(4);
                } else {
                    mLivePushConfig.setVideoResolution(1);
                }
                SPUtils.setSharedIntData(this, ConfigEntry.VIDEO_SIZE_INDEX, 1);
                break;
            //超清
            case 2:
                if (screenCaptureLandscape) {
                    mLivePushConfig.setVideoResolution(5);
                } else {
                    mLivePushConfig.setVideoResolution(2);
                }
                SPUtils.setSharedIntData(this, ConfigEntry.VIDEO_SIZE_INDEX, 2);
                break;
        }
    }

    /**
     * Kept so a second tap on the definition label closes the open popup instead of opening
     * another.
     */
    DefinitionPopup definitionPopup;

    /**
     * 显示高清、标清、超清
     */

    private void showHDPW() {
        if (definitionPopup != null && definitionPopup.isShowing()) {
            definitionPopup.dismiss();
        } else {
            definitionPopup = new DefinitionPopup(mContext, new DefinitionPopup.DefinitionListener() {
                @Override
                public void onChangeDefinition(String definition, int index) {
                    mLivePusherDefinitionTv.setText(definition);
                    // The popup index runs opposite to the level: index 0 is level 2 and index 2
                    // is level 0, the same order as the stored definition in initUis.
                    mCurrentVideoResolution = index == 0 ? 2
                            : index == 1 ? 1
                            : 0;
                    setQuality();
                }
            });
            definitionPopup.showAsDropDown(mLivePusherDefinitionTv, -40, -10);
        }
    }

    /**
     * 设置房间名称
     */
    public void setChannelRoom() {
        // Signs uid and mp_token and sends the trimmed room name; returnChannelRoom continues the
        // start flow.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        map.put("mp_token", DaoUtil.getInstance().getmp_token(mContext));
        mPresenter.setChannelRoom(access_token, mLivePusherEtRoomName.getText().toString().trim(), expires_time, DaoUtil.getInstance().getmp_token(mContext),
                "androidLive", DaoUtil.getInstance().getToken(mContext, map),
                DaoUtil.getInstance().getCurrentTime(), SPUtils.getSharedStringData(mContext, "uid"));
    }

    /**
     * 设置房间标题和分类
     */
    public void getPushingStream() {
        // Sends the category gid with type "2" and the screen type; the reply goes to
        // returnChannlName, which fetches the push address.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("cid", SPUtils.getSharedStringData(mContext, "id"));
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        map.put("mp_openid", DaoUtil.getInstance().getmp_token(mContext));
        map.put("type", "2");
        map.put("gid", SPUtils.getSharedStringData(mContext, "LIVE_CATEGORY_GID"));

        if (isLivePush) {
            // Portrait phone push (Anchor_Playing_V_or_H not 1) sends "2"; landscape and screen
            // capture send "1".
            if (SPUtils.getSharedIntData(mContext, "Anchor_Playing_V_or_H") != 1) {
                map.put("screenType", "2");
                screenType = "2";
            } else {
                map.put("screenType", "1");
                screenType = "1";
            }
        } else { //录屏
            map.put("screenType", "1");
            screenType = "1";
        }

        mPresenter.getChannlName(SPUtils.getSharedStringData(mContext, "id"), SPUtils.getSharedStringData(mContext, "LIVE_CATEGORY_GID"), "2",
                screenType, access_token, expires_time, DaoUtil.getInstance().getmp_token(mContext),
                "androidLive", DaoUtil.getInstance().getToken(mContext, map),
                DaoUtil.getInstance().getCurrentTime(), SPUtils.getSharedStringData(this, "uid"));
    }

    /**
     * Step shared by both start flows. An edited room name is saved first through setChannelRoom;
     * otherwise title and category are sent at once if a category gid is stored.
     */
    public void startPlayer() {
        if (!mLivePusherEtRoomName.getText().toString().trim().equals(SPUtils.getSharedStringData(mContext, "Anchor_channel"))) {
            showLoading(null);
            setChannelRoom();
        } else {//*房间名称未修改时，已选分类则直接设置房间标题和分类
            if (!SPUtils.getSharedStringData(mContext, "LIVE_CATEGORY_GID").equals("")) {
                showLoading(null);
                getPushingStream();
            } else {
                // Without a category the start is refused and the status returns to IDLE.
                mCurStatus = IDLE;
                ToastUitl.showShort("请选择分类!");
            }
        }
    }

    /**
     * 手机直播 准备推流
     */
    public void prepareLive() {
        // Ignored unless IDLE, so taps during the request chain start nothing.
        if (mCurStatus != IDLE) {
            return;
        }

        mCurStatus = PREPARING;

        if (!NetWorkUtils.isNetConnected(mContext)) {
            showShortToast("当前无网络，请检查网络后重试~");
            mCurStatus = IDLE;
            return;
        }
        // On mobile data the start waits for the notice dialog: positive continues and cancel
        // resets to IDLE. If a dialog is already showing, none is added and the status stays
        // PREPARING.
        if (NetWorkUtils.is3gConnected(mContext)) {
            if (mNoticeDialog == null || !mNoticeDialog.isShowing()) {
                mNoticeDialog = new NoticeDialog(mContext, null, getString(R.string.pushing_in_mobile_network_notice),
                        new NoticeDialog.OnDialogListener() {
                            @Override
                            public void clickPositive() {
                                startPlayer();
                            }

                            @Override
                            public void clickCancel() {
                                mCurStatus = IDLE;
                            }
                        });
                mNoticeDialog.show();
            }
        } else {
            startPlayer();
        }
    }

    /**
     * 录屏直播
     */
    public void startRecord() {
        // Screen capture needs API 21; below that only a notice is shown.
        if (Build.VERSION.SDK_INT < 21) {

            NoticeDialog noticeDialog = new NoticeDialog(this, null, getString(R.string.os_version_too_low),
                    new NoticeDialog.OnDialogListener() {
                @Override
                public void clickPositive() {

                }

                @Override
                public void clickCancel() {

                }
            });
            noticeDialog.show();
            return;
        }

        // From API 23 the overlay permission comes first. Without it the settings page opens and
        // this call ends, so the anchor taps start again after granting.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!android.provider.Settings.canDrawOverlays(this)) {
                showShortToast(R.string.no_overlay_permission);
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                try {
                    startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                } catch (Exception e) {
                }
                return;
            }
        }

        // PermissionChecker is consulted only from API 23; a refusal ends the call with a toast.
        boolean isPermissionOK = true;
        if (Build.VERSION.SDK_INT >= 23) {
            isPermissionOK = mPermissionChecker.checkPermission();
        }

        if (!isPermissionOK) {

            showShortToast(R.string.please_granted_permission);
            return;
        }

        if (!NetWorkUtils.isNetConnected(this)) {
            showShortToast(R.string.network_not_available);
            return;
        }

        // Unlike prepareLive, this flow never changes mCurStatus, and cancel does nothing.
        if (NetWorkUtils.is3gConnected(this)) {
            NoticeDialog noticeDialog = new NoticeDialog(this, null, getString(R.string.pushing_in_mobile_network_notice),
                    new NoticeDialog.OnDialogListener() {
                @Override
                public void clickPositive() {
                    startPlayer();
                }

                @Override
                public void clickCancel() {

                }
            });
            noticeDialog.show();
        } else {
            startPlayer();
        }
    }

    /**
     * 请求录屏直播的推流地址
     */
    private void requestAnchorStreamInfo() {
        // Disables the start button while the chain runs; stopLoading or returnRoomSettingResult
        // turn it back on. getAnchor_Info_is_First is left as it is, and only phone mode reads it.
        showLoading("请稍候");
        mBtnStartlive.setEnabled(false);
        Map<String, String> map = new TreeMap<String, String>();
        String uid = SPUtils.getSharedStringData(mContext, "uid");
        map.put("uid", uid);
        String token = DaoUtil.getInstance().getToken(mContext, map);
        String time = DaoUtil.getInstance().getCurrentTime();
        mPresenter.getAnchorStreamInfo(SPUtils.getSharedStringData(mContext, "uid"), "androidLive",
                access_token, expires_time, time, token);
    }

    /*
     * ----------------------------------------录屏直播推流------------------------------------
     * */

    /**
     * 请求房间设置
     */
    private void requestRoomSetting() {
        // Uses the stored Anchor_stream_address, not mStream, and keeps the part before the first
        // "?k=": "abc?k=xyz" gives "abc". An address without "?k=" is used whole.
        String pushName = SPUtils.getSharedStringData(this, "Anchor_stream_address");
        String[] strings = pushName.split("\\?k=");
        String url = strings[0];
        LogUtils.loge("pushName" + url);

        Map<String, String> map = new TreeMap<String, String>();
        map.put("stream", url);

        mPresenter.getRoomSettingResult("androidLive", url, DaoUtil.getInstance().getToken(this, map),
                DaoUtil.getInstance().getCurrentTime());
    }

    /**
     * 房间设置结果处理
     *
     * @param baseResponse
     */
    @Override
    public void returnRoomSettingResult(BaseResponse baseResponse) {
        // Button and dialog are reset before the result is checked; only success opens the
        // streaming screen.
        mBtnStartlive.setEnabled(true);
        stopLoading();
        if (baseResponse != null) {
            if (baseResponse.success()) { //*设置成功
                launchStreaming();
            } else { //*设置失败
                showShortToast(baseResponse.getMsg());
            }
        } else {
            showShortToast("网络出错了，请稍后再尝试~");
        }

    }

    @Override
    public void returnSetLiveCloseStream(LiveCloseBean liveCloseBean) {

    }

    public void launchStreaming() {
        // Passes mStream to PushingServiceActivity as INPUT_TEXT; an empty stream shows a toast
        // instead.
        if (TextUtils.isEmpty(mStream)) {
            showShortToast("未获取到有效推流线路，请稍后再尝试~");
        } else {
            Intent intent = new Intent(mContext, PushingServiceActivity.class);
            intent.putExtra("INPUT_TEXT", mStream);
            startActivity(intent);
        }
    }

    // gallerypick 配置

    public void selectImageView() {
        // Opens the gallery only after initPermissions has set hasPermission. Otherwise it asks
        // for permissions, and the anchor taps again.
        if (hasPermission) {
            initGalleryConfig();
            GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
        } else {
            initPermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8 reruns the permission check; other codes are only passed to super.
        if (requestCode == 8) {
            initPermissions();
        }
    }

    private void initGallery() {
        // Builds the pick callback, which initGalleryConfig attaches, so this must run before the
        // first pick, as initView ensures.
        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.i("DevLog", "onStart: 开启");
            }

            @Override
            public void onSuccess(List<String> photoList) {
                path.clear();
                // Only the first path is used.
                phone_path = photoList.get(0);
                // Entertainment covers are scaled to 640x640 and others to 640x360, matching the
                // crop sizes in initGalleryConfig.
                if (SPUtils.getSharedIntData(mContext, "is_entertainment") == 1) { //*娱乐
                    bitmap2Str = Utils.bitmap2String(convertToBitmap(photoList.get(0), 640, 640));
                } else {
                    bitmap2Str = Utils.bitmap2String(convertToBitmap(photoList.get(0), 640, 360));
                }
                if (!"".equals(bitmap2Str)) {
                    map = new TreeMap<String, String>();
                    map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
                    map.put("mp_openid", DaoUtil.getInstance().getmp_token(mContext));
                    // With is_entertainment 1 the cover goes through uploadHead, otherwise through
                    // uploadEntertainmentHead; the signature covers uid and openid.
                    if (SPUtils.getSharedIntData(mContext, "is_entertainment") == 1) {
                        mPresenter.uploadHead(SPUtils.getSharedStringData(mContext, "uid"), access_token, expires_time, bitmap2Str,
                                DaoUtil.getInstance().getmp_token(mContext), DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime());
                    } else {
                        mPresenter.uploadEntertainmentHead(SPUtils.getSharedStringData(mContext, "uid"), access_token, expires_time, bitmap2Str,
                                DaoUtil.getInstance().getmp_token(mContext), DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime());
                    }
                }
            }

            @Override
            public void onCancel() {
                Log.i("DevLog", "onCancel: 取消");
            }

            @Override
            public void onFinish() {
                Log.i("DevLog", "onFinish: 结束");
            }

            @Override
            public void onError() {
                Log.i("DevLog", "onError: 出错");
            }
        };
    }

    private void initGalleryConfig() {

        // Anchors with is_entertainment 1 crop 1:1 at up to 640x640; all others crop 16:9 at up to
        // 640x360.
        float ratioX = 1, ratioY = 1;
        int maxWidth = 640, maxHeight = 640;

        if (SPUtils.getSharedIntData(mContext, "is_entertainment") != 1) {
            ratioX = 16;
            ratioY = 9;
            maxWidth = 640;
            maxHeight = 360;
        }

        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideLoader())
                .iHandlerCallBack(iHandlerCallBack)
                .provider("com.calmeno.livepush.downloadfileprovider") // provider (必填)
                .pathList(path)
                .multiSelect(false)
                .multiSelect(false, 9)
                .maxSize(9)
                .crop(true) // 快捷开启裁剪功能，仅当单选 或直接开启相机时有效
                .crop(true, ratioX, ratioY, maxWidth, maxHeight) // 配置裁剪功能的参数
                .isShowCamera(false)
                .filePath("/Gallery/Pictures")
                .build();
    }

    /**
     * Created in initView and used by startRecord and onRequestPermissionsResult.
     */
    private PermissionChecker mPermissionChecker;
    /**
     * Request code for every runtime request in initPermissions; onActivityResult also reacts to
     * it.
     */
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;
    /**
     * Set by initPermissions once camera and audio are granted, or on any system below API 23.
     */
    private boolean hasPermission;

    /**
     * Returns true only when nothing needs asking. Storage is checked on its own, then camera and
     * audio in a chain, so one call asks for at most one of those two. hasPermission is set once
     * camera and audio are granted, whatever the storage state.
     */
    private boolean initPermissions() {
        boolean result = false;
        lastRequestTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.i("DevLog", "需要授权 ");
                // After an earlier refusal only a toast points to settings; no request is made.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_SHORT).show();
                    Log.i("DevLog", "拒绝过了");
                } else {
                    Log.i("DevLog", "进行授权");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_REQUEST_READ_CONTACTS);
                }
            }
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA)) {
                    Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的相机授权。", Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            PERMISSIONS_REQUEST_READ_CONTACTS);
                }
            } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.RECORD_AUDIO)) {
                    Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的录音授权。", Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                            PERMISSIONS_REQUEST_READ_CONTACTS);
                }
            } else {
                hasPermission = true;
                result = true;
            }
        } else {
            hasPermission = true;
            result = true;
        }
        return result;
    }

    /**
     * 压缩图片
     *
     * @param path
     * @param w
     * @param h
     * @return
     */
    public Bitmap convertToBitmap(String path, int w, int h) {
        // Decodes in two passes: the first reads only the size, the second decodes with a sample
        // size from the larger ratio. For example, 1920x1080 into 640x360 gives ratios 3 and 3 and
        // a sample size of 3 for the decode, and createScaledBitmap then brings the result to
        // 640x360.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // 设置色彩模式。ARGB_8888，ALPHA_8，RGB_555.....保真->质量

        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(path, opts);//BitmapFactory解析文件得到图片宽高
        int width = opts.outWidth;
        int height = opts.outHeight;
        float scaleWidth = 0.f, scaleHeight = 0.f;
        // An image no larger than w x h keeps both ratios at 0, so the sample size is 0; it is
        // decoded at full size and then enlarged to w x h.
        if (width > w || height > h) {

            scaleWidth = ((float) width) / w;
            scaleHeight = ((float) height) / h;
        }
        opts.inJustDecodeBounds = false;
        float scale = Math.max(scaleWidth, scaleHeight);//宽、高中压缩比大的按其压缩
        // The cast drops the fraction: ratios 2.7 and 1.5 give a sample size of 2.
        opts.inSampleSize = (int) scale;
        // The decoded bitmap is passed to createScaledBitmap, which returns a new w x h bitmap; a
        // file that does not decode gives null, which bitmap2String encodes as "".
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true); //压缩成一个新的图片
    }

    /**
     * Shows the picked cover from phone_path and re-encodes it at the mode's size into bitmap2Str.
     */
    public void loadCover() {
        mLivePusherUploadIv.setVisibility(View.GONE);
        mLivePusherUploadTv.setVisibility(View.VISIBLE);
        mLivePusherUploadTv.setText("修改封面");
        if (SPUtils.getSharedIntData(mContext, "is_entertainment") == 1) {
            Glide.with(mContext).load(phone_path).fitCenter().into(mLivePusherRoomCover);
            bitmap2Str = Utils.bitmap2String(convertToBitmap(phone_path, 640, 640));
        } else {
            Glide.with(mContext).load(phone_path).fitCenter().into(mLivePusherRoomCover);
            bitmap2Str = Utils.bitmap2String(convertToBitmap(phone_path, 640, 360));
        }
    }

    /**
     * ---------------------------------- 来电状态处理----------------------------------------
     **/
    final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Calls affect only a phone push that is currently pushing: ringing and off-hook pause
            // it, and idle resumes it.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:  //空闲状态
                    if (isLivePush && mLivePusher != null && mLivePusher.isPushing()) {
                        mLivePusher.resumePusher();
                    }
                    // 空闲状态  -> 恢复推流
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:  //摘机状态
                    if (isLivePush && mLivePusher != null && mLivePusher.isPushing()) {
                        // 摘机状态 -> 暂停推流
                        mLivePusher.pausePusher();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING: //  响铃状态
                    if (isLivePush && mLivePusher != null && mLivePusher.isPushing()) {
                        // 响铃状态 -> 暂停推流
                        mLivePusher.pausePusher();
                    }
                    break;
            }
        }
    };

}
