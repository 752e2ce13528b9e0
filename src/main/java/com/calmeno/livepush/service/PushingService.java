/*
 * Runs a screen-capture live push as a bound foreground service. Binding supplies the push URL;
 * the client then calls initPushing, which builds a TXLivePusher from a stored quality preset,
 * starts pushing and screen capture, posts the notification, opens the IM connection and binds
 * DanmakuService as a floating window. Pusher events and IM messages go to an optional
 * PushingStatusListener and, filtered by block flags, through a Handler to the floating window.
 * Floating-window clicks toggle mute and pause, a phone-state listener pauses during calls, and Rx
 * events redraw or clear the watermark. Unbinding and destruction tear the pusher and helpers
 * down.
 */
package com.calmeno.livepush.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.calmeno.common.baserx.RxManager;
import com.calmeno.common.commonutils.ACache;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.ApiConstants;
import com.calmeno.livepush.app.ConfigEntry;
import com.calmeno.livepush.app.LivePushApplication;
import com.calmeno.livepush.bean.WatermarkText;
import com.calmeno.livepush.ui.screen.activity.PushingServiceActivity;
import com.calmeno.livepush.ui.screen.widget.StrokeTextView;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.websocket.IMManager;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.connect.MessageListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PushingService extends Service implements ITXLivePushListener, DanmakuService.FloatingListener, MessageListener {

    /**
     * 消息来源于聊天
     */
    private static final int MESSAGE_CHAT = 0x01;
    /**
     * 消息来源于礼物
     */
    private static final int MESSAGE_GIFT = 0x02;
    private static final int CAMERA_PREVIEW = 0x03;
    /**
     * Intent extra key holding the push URL; onBind reads it and initPushing later hands it to
     * startPusher and to the notification's activity intent.
     */
    public static final String PUSHING_STREAM = "PUSHING_STREAM";

    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    /**
     * Quality preset 0, 1 or 2 from preferences. It selects the encoder settings, the pause image
     * size and the watermark scale, so it must be read before any of those are built; any other
     * value leaves the encoder defaults and the 1280x720 target sizes.
     */
    private int mVideoSizeIndex;
    private boolean mMute = false;
    /**
     * User-driven pause state; onPauseClick copies it into the phone listener so a call never
     * resumes a stream the user paused.
     */
    private boolean mPausePushing = false;

    private Intent mFloatingIntent;
    /**
     * Stays null until the DanmakuService connection delivers it and is cleared on unbind, so each
     * method that forwards to the floating window checks it first.
     */
    private DanmakuService mFloatingService;
    private ServiceConnection mFloatingConnection;
    private ServiceConnection mIMConnection;
    private String mStreamUrl;

    /**
     * Channel id read from preferences in onBind; gift and noble messages for other channels are
     * dropped by comparing against it.
     */
    private String mCid;
    /**
     * The three block flags only decide whether a message reaches the floating window;
     * PushingStatusListener still receives every routed message.
     */
    private boolean mBlockChat;
    private boolean mBlockGift;
    private boolean mBlockSystem;
    /**
     * True while a watermark is applied; CLEAR_WATERMARK acts only when it is set.
     */
    private boolean mWatermark;
    private RxManager mRxManager;

    /**
     * Receives raw pusher events, network status and routed IM messages, on whatever thread the
     * pusher or IM layer calls back.
     */
    public interface PushingStatusListener {
        void onPushEvent(int code, Bundle bundle);

        void onNetStatus(Bundle bundle);

        void onMessage(ChatMessageBean messageBean);
    }

    /**
     * Only one listener is held; setting another replaces it and null stops forwarding.
     */
    private PushingStatusListener pushingStatusListener;

    /**
     * Returned from onBind so a client can reach this instance directly and call initPushing and
     * the other public methods.
     */
    public class PushingBinder extends Binder {

        public PushingService getService() {
            return PushingService.this;
        }

    }

    @Override
    public void onCreate() {
        Log.d("PushingService", "onCreate");
        super.onCreate();
        mRxManager = new RxManager();
    }

    /**
     * Stores the URL and channel id and registers the watermark events; nothing is pushed until
     * the client calls initPushing on the service taken from the binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("PushingService", "onBind");
        mStreamUrl = intent.getStringExtra(PUSHING_STREAM);
        mCid = SPUtils.getSharedStringData(this, "cid");
        initEvent();
        return new PushingBinder();
    }

    /**
     * If the system kills a started instance, it is recreated and the last start intent is
     * delivered again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("PushingService", "onStartCommand");
        return START_REDELIVER_INTENT;
    }

    /**
     * Stops IM and the floating window first, then detaches the listener before stopping so no
     * pusher events reach this service during teardown.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("PushingService", "onUnbind");
        unbindDanmakuService();
        if (mLivePusher != null) {
            mLivePusher.stopScreenCapture();
            mLivePusher.setPushListener(null);
            mLivePusher.stopPusher();
            mLivePusher = null;
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onLowMemory() {
        Log.d("PushingService", "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d("PushingService", "onRebind");
        super.onRebind(intent);
    }

    /**
     * Repeats the pusher teardown, guarded by the null check, for the case where onUnbind did not
     * run; also stops phone-state callbacks and removes the notification posted with the same id
     * in initPushing.
     */
    @Override
    public void onDestroy() {
        Log.d("PushingService", "onDestroy");
        super.onDestroy();
        if (mLivePusher != null) {
            mLivePusher.stopScreenCapture();
            mLivePusher.setPushListener(null);
            mLivePusher.stopPusher();
            mLivePusher = null;
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(123456);
    }

    public void setPushingStatusListener(PushingStatusListener pushingStatusListener) {
        this.pushingStatusListener = pushingStatusListener;
    }

    /**
     * Block flags are reloaded from preferences on every call, but the pusher, notification, IM
     * and phone listener are only created by the first call while mLivePusher is null, so repeated
     * calls do not restart the stream.
     */
    public void initPushing() {
        mBlockChat = SPUtils.getSharedBooleanData(this, "SCREEN_BLOCK_CHAT", false);
        mBlockGift = SPUtils.getSharedBooleanData(this, "SCREEN_BLOCK_GIFT", false);
        mBlockSystem = SPUtils.getSharedBooleanData(this, "SCREEN_BLOCK_SYSTEM", false);

        if (mLivePusher == null) {
            mLivePusher = new TXLivePusher(this);
            mLivePushConfig = new TXLivePushConfig();
            mVideoSizeIndex = SPUtils.getSharedIntData(this, ConfigEntry.VIDEO_SIZE_INDEX, ConfigEntry.VIDEO_SIZE_DEFAULT_INDEX);
            setPushingConfig();
            // getPauseBitmap and onCopywritingApply both scale by mVideoSizeIndex, so they run
            // after it is read; onCopywritingApply also needs mLivePusher and mLivePushConfig,
            // which exist by now.
            Bitmap bitmap = getPauseBitmap();
            mLivePushConfig.setPauseFlag(1);
            mLivePushConfig.setPauseImg(bitmap);

            // Watermarks saved earlier in ACache are reapplied here so a new session starts with
            // them.
            ArrayList<WatermarkText> watermarks = (ArrayList<WatermarkText>) ACache.get(getApplicationContext()).getAsObject("WATER_MARK");
            if (watermarks != null && !watermarks.isEmpty()) {
                mWatermark = true;
                onCopywritingApply(watermarks);
            }

            // The finished config is applied before startPusher so the stream begins with the
            // chosen preset, pause image and watermark.
            mLivePusher.setConfig(mLivePushConfig);
            mLivePusher.setPushListener(this);
            mLivePusher.startPusher(mStreamUrl);
            mLivePusher.startScreenCapture();

            Intent intent = new Intent(LivePushApplication.getContext(), PushingServiceActivity.class);
            intent.putExtra("INPUT_TEXT", mStreamUrl);
            PendingIntent notificationIntent = PendingIntent.getActivity(this, 0, intent, 0);
            // Tapping the notification opens PushingServiceActivity with the same push URL.
            Notification noti = new Notification.Builder(this)
                    .setContentTitle("示例录屏")
                    .setContentText("正在录屏中").setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(notificationIntent)
                    .build();
            // Running in the foreground keeps the service alive while capturing; the same id is
            // cancelled in onDestroy.
            startForeground(123456, noti);

            startIMService();
            // The listener holds the pusher only weakly, so it never keeps a released pusher
            // alive.
            mPhoneListener = new TXPhoneStateListener(mLivePusher);
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Created in initPushing; onDestroy uses it to stop call-state listening and onPauseClick
     * writes the user pause flag into it.
     */
    private PhoneStateListener mPhoneListener = null;

    /**
     * Pauses pushing when a call rings or is answered and resumes it when the line goes idle,
     * keeping pause and resume paired through mPausedByCall.
     */
    static class TXPhoneStateListener extends PhoneStateListener {

        /**
         * get() returns null once the pusher is gone, and every branch then does nothing.
         */
        WeakReference<TXLivePusher> mPusher;
        /**
         * Set only when this listener paused the stream, so idle resumes only what a call paused;
         * a ringing-then-offhook sequence pauses once.
         */
        private boolean mPausedByCall = false;
        /**
         * Volatile so the value written by onPauseClick is seen by the thread delivering
         * call-state callbacks.
         */
        volatile boolean mUserPaused = false;

        public TXPhoneStateListener(TXLivePusher pusher) {
            mPusher = new WeakReference<TXLivePusher>(pusher);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXLivePusher pusher = mPusher.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    //STATE_IDLE状态下处于直播暂停状态，允许恢复直播“，pause/resume的调用必须配对使用，否则会break protectedRun
                    if (pusher != null && pusher.isPushing() && mPausedByCall) {
                        mPausedByCall = false;
                        // Restores pause flag 1, the value initPushing set, replacing the flag 3
                        // used while the call paused the stream.
                        TXLivePushConfig config = pusher.getConfig();
                        config.setPauseFlag(1);
                        pusher.setConfig(config);
                        // A user pause made during the call is kept: the call flag is cleared but
                        // the stream stays paused.
                        if (!mUserPaused) {
                            pusher.resumePusher();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    //STATE_RINGING状态下处于观众可见的直播暂停状态，不允许恢复直播
                    if (pusher != null && pusher.isPushing() && !mPausedByCall && !mUserPaused) {
                        // Marked before pausing so a following offhook for the same call is
                        // skipped.
                        mPausedByCall = true;
                        TXLivePushConfig config = pusher.getConfig();
                        config.setPauseFlag(3);
                        pusher.setConfig(config);
                        pusher.pausePusher();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Same as ringing; an answered call that already rang was paused there and is
                    // skipped by the mPausedByCall check.
                    if (pusher != null && pusher.isPushing() && !mPausedByCall && !mUserPaused) {
                        mPausedByCall = true;
                        TXLivePushConfig config = pusher.getConfig();
                        config.setPauseFlag(3);
                        pusher.setConfig(config);
                        pusher.pausePusher();
                    }
                    break;
            }
        }
    }

    /**
     * Maps mVideoSizeIndex to a resolution, frame rate and bitrate range. Index 0 keeps a fixed
     * 1200 bitrate with auto adjust off and takes the false encoder branch; 1 and 2 let the
     * bitrate move between their minimum and maximum and take the true branch.
     */
    private void setPushingConfig() {
        boolean hWVideoEncode = false;
        // An index outside 0 to 2 matches no case, so resolution and bitrates keep the config
        // defaults while the false branch still selects 2 below.
        switch (mVideoSizeIndex) {
            case 0:
                mLivePushConfig.setVideoResolution(3);
                mLivePushConfig.setVideoFPS(20);
                mLivePushConfig.setVideoBitrate(1200);
                mLivePushConfig.setAutoAdjustBitrate(false);
                mLivePushConfig.setMinVideoBitrate(600);
                mLivePushConfig.setMaxVideoBitrate(2000);
                hWVideoEncode = false;
                break;
            case 1:
                mLivePushConfig.setVideoResolution(4);
                mLivePushConfig.setVideoFPS(20);
                mLivePushConfig.setVideoBitrate(2000);
                mLivePushConfig.setAutoAdjustBitrate(true);
                mLivePushConfig.setMinVideoBitrate(800);
                mLivePushConfig.setMaxVideoBitrate(2400);
                hWVideoEncode = true;
                break;
            case 2:
                mLivePushConfig.setVideoResolution(5);
                mLivePushConfig.setVideoFPS(24);
                mLivePushConfig.setVideoBitrate(2400);
                mLivePushConfig.setAutoAdjustBitrate(true);
                mLivePushConfig.setMinVideoBitrate(800);
                mLivePushConfig.setMaxVideoBitrate(3200);
                hWVideoEncode = true;
                break;
        }
        // 硬编码开关
        mLivePushConfig.setHardwareAcceleration(
                hWVideoEncode
                        ? 1
                        : 2);
        // Applied for every preset, including unmatched indexes.
        mLivePushConfig.setVideoEncodeGop(5);
    }

    /**
     * Registered once per bind; mRxManager.clear in onDestroy removes these subscriptions.
     */
    private void initEvent() {
        mRxManager.on("SAVE_WATERMARK", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Reads the list just saved to ACache; a null or empty list makes
                // getConfigWatermark return null and the watermark is removed.
                ArrayList<WatermarkText> watermarks = (ArrayList<WatermarkText>) ACache.get(getApplicationContext()).getAsObject("WATER_MARK");
                onCopywritingApply(watermarks);
            }
        });
        mRxManager.on("CLEAR_WATERMARK", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Skips the config update when no watermark is applied.
                if (mWatermark) {
                    onCopywritingApply(null);
                }
            }
        });
    }

    /**
     * This service is passed as the MessageListener, so IM traffic arrives in onMessageReceived;
     * the floating window is bound right after.
     */
    private void startIMService() {
        String cid = SPUtils.getSharedStringData(this, "cid");
        String uid = SPUtils.getSharedStringData(this, "uid");
        String url = SPUtils.getSharedStringData(this, "port");
        mIMConnection = IMManager.getInstance().startIMService(this, cid, uid, url, ApiConstants.HUOMAO_HOST, 3, this);
        bindDanmakuService();
    }

    /**
     * The connection is created and bound only once; later calls while it exists do nothing.
     */
    private void bindDanmakuService() {
        if (mFloatingIntent == null) {
            mFloatingIntent = new Intent(this, DanmakuService.class);
        }

        if (mFloatingConnection == null) {
            mFloatingConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    mFloatingService = ((DanmakuService.DanmakuBinder) service).getService();
                    mFloatingService.setFloatingListener(PushingService.this);
                    // The window shows as soon as the connection completes, so pushing starts with
                    // it visible.
                    mFloatingService.show();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            // BIND_AUTO_CREATE creates DanmakuService if it is not running.
            bindService(mFloatingIntent, mFloatingConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Also stops the IM service, so onUnbind ends both helpers with this one call.
     */
    private void unbindDanmakuService() {
        if (mIMConnection != null) {
            IMManager.getInstance().stopIMService(this, mIMConnection);
            mIMConnection = null;
        }
        if (mFloatingConnection != null) {
            unbindService(mFloatingConnection);
            mFloatingConnection = null;
        }
        // stopService is called after unbinding; mFloatingIntent is kept, so later calls reuse it.
        if (mFloatingIntent != null) {
            stopService(mFloatingIntent);
            mFloatingService = null;
        }
    }

    /**
     * The listener sees every event first; only four codes then change the floating window's push
     * state, and all others are forwarded only.
     */
    @Override
    public void onPushEvent(int event, Bundle bundle) {
        if (pushingStatusListener != null) pushingStatusListener.onPushEvent(event, bundle);
        String msg = bundle.getString("EVT_MSG");
        // -1307 and -1308 both mark the push as disconnected, while 1004 and 1002 both mark it as
        // pushing.
        if (event == -1307) {
            onPushDisconnect();
        } else if (event == 1004) {
            onPushing();
        } else if (event == 1002) {
            onPushing();
        } else if (event == -1308) {
            onPushDisconnect();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        if (pushingStatusListener != null) pushingStatusListener.onNetStatus(bundle);
    }

    /**
     * Forwards only when the floating window is connected, like onPushing and onPushDisconnect.
     */
    private void onPushConnecting() {
        if (mFloatingService != null) {
            mFloatingService.onPushConnecting();
        }
    }

    private void onPushing() {
        if (mFloatingService != null) {
            mFloatingService.onPushing();
        }
    }

    private void onPushDisconnect() {
        if (mFloatingService != null) {
            mFloatingService.onPushDisconnect();
        }
    }

    /**
     * Static with a weak reference so queued messages do not hold the service. The no-argument
     * Handler constructor binds it to the looper of the thread that creates the service, so
     * showMessage runs there whatever thread delivers IM callbacks.
     */
    private static class PushingHandler extends Handler {

        private WeakReference<PushingService> serviceWeakReference;

        public PushingHandler(PushingService service) {
            serviceWeakReference = new WeakReference<>(service);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_CHAT:
                    ChatMessageBean messageBean = (ChatMessageBean) msg.obj;
                    // msg.what is passed on as the display type, so chat and gift messages render
                    // differently.
                    if (serviceWeakReference.get().mFloatingService != null) {
                        serviceWeakReference.get().mFloatingService.showMessage(messageBean, MESSAGE_CHAT);
                    }
                    break;
                case MESSAGE_GIFT:
                    ChatMessageBean messageBean2 = (ChatMessageBean) msg.obj;
                    if (serviceWeakReference.get().mFloatingService != null) {
                        serviceWeakReference.get().mFloatingService.showMessage(messageBean2, MESSAGE_GIFT);
                    }
                    break;
            }
        }
    }

    private Handler mHandler = new PushingHandler(this);

    @Override
    public void onMessageReceived(ChatMessageBean message) {
        if (message != null) {
            Log.d("onMessageCode", "onMessageCode: " + message.getCode());
            // unknown or missing codes are ignored
            if (message.getCode() == null) {
                return;
            }
            // Cases are compared with String.equals semantics, so the code must match exactly,
            // including leading zeros.
            switch (message.getCode()) {
                case "000001":
                case "400001":
                case "400011":
                case "900001":
                    if (pushingStatusListener != null)
                        pushingStatusListener.onMessage(message);
                    // System codes are gated by mBlockSystem but still use the chat display type.
                    if (!mBlockSystem) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MESSAGE_CHAT;
                        msg.obj = message;
                        mHandler.sendMessage(msg);
                    }
                    break;
                case "100001":
                    if (pushingStatusListener != null)
                        pushingStatusListener.onMessage(message);
                    if (!mBlockChat) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MESSAGE_CHAT;
                        msg.obj = message;
                        mHandler.sendMessage(msg);
                    }
                    break;
                case "300001":
                case "300002":
                case "300005":
                    // Only 300002 carries a channel, and a gift for another channel is dropped
                    // before the listener sees it; 300001 and 300005 always pass.
                    if ("300002".equals(message.getCode())) {
                        ChatMessageBean.Gift gift = (ChatMessageBean.Gift) message.getMethod();
                        if (!mCid.equals(gift.getChannel().getCid())) return;
                    }
                    if (pushingStatusListener != null)
                        pushingStatusListener.onMessage(message);
                    if (!mBlockGift) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MESSAGE_GIFT;
                        msg.obj = message;
                        mHandler.sendMessage(msg);
                    }
                    break;
                case "02":
                case "03":
                case "04":
                    if (pushingStatusListener != null)
                        pushingStatusListener.onMessage(message);
                    // Shown regardless of any block flag.
                    Message msg = mHandler.obtainMessage();
                    msg.what = MESSAGE_CHAT;
                    msg.obj = message;
                    mHandler.sendMessage(msg);
                    break;
                case "800005":
                case "800004":
                    // Both the listener and the floating window are skipped when the noble message
                    // is for another channel; mBlockGift gates only the window.
                    ChatMessageBean.Noble noble = (ChatMessageBean.Noble) message.getMethod();
                    if (mCid.equals(noble.getCid())) {
                        if (pushingStatusListener != null)
                            pushingStatusListener.onMessage(message);
                        if (!mBlockGift) {
                            // Reuses the msg local declared in the 02 to 04 case, since all cases
                            // of a switch share one scope; it is assigned before use.
                            msg = mHandler.obtainMessage();
                            msg.what = MESSAGE_GIFT;
                            msg.obj = message;
                            mHandler.sendMessage(msg);
                        }
                    }
                    break;
                case "700002":
                    // Lottery results and starts bypass the listener and the floating window and
                    // go to Rx subscribers under these event names.
                    ChatMessageBean.Lottery lotteryResult = (ChatMessageBean.Lottery) message.getMethod();
                    mRxManager.post("LOTTERY_RESULT_INFO", lotteryResult);
                    break;
                case "700001":
                    ChatMessageBean.Lottery lottery = (ChatMessageBean.Lottery) message.getMethod();
                    mRxManager.post("LOTTERY_START", lottery);
                    break;
            }
        }
    }

    /**
     * The IM connection state callbacks take no action here.
     */
    @Override
    public void onIMConnected() {

    }

    @Override
    public void onIMDisconnect() {

    }

    @Override
    public void onIMConnecting() {

    }

    @Override
    public void onServiceConnection() {

    }

    /**
     * Has no effect until the floating window has connected.
     */
    public void showFloating(boolean show) {
        if (mFloatingService != null) {
            if (show) {
                mFloatingService.show();
            } else {
                mFloatingService.dismiss();
            }
        }
    }

    /**
     * Opens or stops the camera preview together with the window, passing which camera to open.
     */
    public void showFloating(boolean show, boolean frontCamera) {
        if (mFloatingService != null) {
            if (show) {
                mFloatingService.show();
                mFloatingService.showCameraPreview(frontCamera);
            } else {
                mFloatingService.dismiss();
                mFloatingService.stopCameraPreview();
            }
        }
    }

    /**
     * The flag flips even without a pusher, so the floating window is still told the new state
     * after the failure toast.
     */
    @Override
    public void onMuteClick() {
        mMute = !mMute;
        if (mLivePusher != null) {
            mLivePusher.setMute(mMute);
            ToastUitl.showShort(mMute ? R.string.current_is_mute_pushing : R.string.current_not_mute_pushing);
        } else {
            ToastUitl.showShort(R.string.set_mute_pushing_failure);
        }

        if (mFloatingService != null) {
            mFloatingService.setMute(mMute);
        }
    }

    /**
     * Toggles the user pause and copies it to the phone listener first, so a call that ends later
     * will not resume a stream the user paused.
     */
    @Override
    public void onPauseClick() {
        mPausePushing = !mPausePushing;
        if (mPhoneListener instanceof TXPhoneStateListener) {
            ((TXPhoneStateListener) mPhoneListener).mUserPaused = mPausePushing;
        }
        if (mLivePusher != null) {
            if (mPausePushing) {
                mLivePusher.pausePusher();
            } else {
                mLivePusher.resumePusher();
            }
            ToastUitl.showShort(mPausePushing ? R.string.current_is_pause_pushing : R.string.current_not_pause_pushing);
        } else {
            ToastUitl.showShort(R.string.set_pause_pushing_failure);
        }
        if (mFloatingService != null) {
            mFloatingService.setPausePushing(mPausePushing);
        }
    }

    /**
     * Watermarks are passed as one bitmap; a null bitmap from getConfigWatermark removes the
     * watermark from the config.
     */
    public void onCopywritingApply(ArrayList<WatermarkText> watermarks) { // 水印
        if (mLivePushConfig == null || mLivePusher == null) {
            return;
        }
        Bitmap bitmap = getConfigWatermark(watermarks);
        if (bitmap != null) {
            // Placed at the origin with a width ratio of 1, so the scaled bitmap fills the frame
            // width.
            mLivePushConfig.setWatermark(bitmap, 0f, 0f, 1f);
        } else {
            mLivePushConfig.setWatermark(null, 0, 0);
        }
        // Does nothing until initPushing has created mLivePusher and mLivePushConfig; the
        // SAVE_WATERMARK and CLEAR_WATERMARK events registered in onBind can arrive before that.
        mLivePusher.setConfig(mLivePushConfig);
    }

    /**
     * Renders each text as a StrokeTextView onto a screen-sized bitmap, then scales it to the
     * preset's video size, so positions given in screen pixels land proportionally in the frame.
     */
    public Bitmap getConfigWatermark(ArrayList<WatermarkText> watermarks) {
        int originWidth = Utils.getScreenWidth(this);
        int originHeight = Utils.getScreenHeight(this);
        // The bitmap is created at screen size; with no watermarks null is returned instead, so
        // onCopywritingApply removes the watermark.
        Bitmap bitmap = Bitmap.createBitmap(originWidth, originHeight, Bitmap.Config.ARGB_4444);

        if (watermarks != null && !watermarks.isEmpty()) {
            mWatermark = true;
            Canvas canvas = new Canvas(bitmap);
            int padding = Utils.dp2Px(this, 8.0f);
            int margin = Utils.dp2Px(this, 10.0f);

            // Each text is drawn at its own left and top; later entries draw over earlier ones
            // where they overlap.
            for (WatermarkText watermark : watermarks) {
                StrokeTextView textView = new StrokeTextView(this);
                textView.setTextColor(watermark.getTextColor());
                textView.setStrokeColor(watermark.getStrokeColor());
                textView.setTextSize(watermark.getTextSize());
                textView.setText(watermark.getText());
                // Vertical padding adds the margin, so each text gets 10 dp more space above and
                // below than at its sides.
                textView.setPadding(padding , padding + margin ,padding ,padding + margin);
                // A spec of 0 is UNSPECIFIED with no size limit, so each view measures to its text
                // plus padding.
                textView.measure(0, 0);
                textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                Bitmap tempBitmap = Bitmap.createBitmap(textView.getMeasuredWidth(), textView.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas1 = new Canvas(tempBitmap);
                textView.draw(canvas1);
                 canvas.drawBitmap(tempBitmap, watermark.getLeft(), watermark.getTop(), null);
                // The temporary bitmap is freed once copied onto the shared canvas.
                tempBitmap.recycle();
            }
        } else {
            mWatermark = false;
            return null;
        }

        // Default target for an index outside 0 to 2, the same as preset 2.
        int destWidth = 1280;
        int destHeight = 720;

        switch (mVideoSizeIndex) {
            case 0:
                destWidth = 640;
                destHeight = 360;
                break;
            case 1:
                destWidth = 960;
                destHeight = 540;
                break;
            case 2:
                destWidth = 1280;
                destHeight = 720;
                break;
        }

        // Example: a 1080x1920 screen with preset 1 gives scales 960/1080 = 0.889 and 540/1920 =
        // 0.281; width and height scale separately, so aspect ratio is not kept.
        float scaleWidth = destWidth * 1.0f / (originWidth * 1.0f);
        float scaleHeight = destHeight * 1.0f / (originHeight * 1.0f);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the drawable and scales it to the preset's video size to serve as the frame shown
     * while paused.
     */
    public Bitmap getPauseBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_live_afk_land);
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        int destWidth = 1280;
        int destHeight = 720;
        switch (mVideoSizeIndex) {
            case 0:
                destWidth = 640;
                destHeight = 360;
                break;
            case 1:
                destWidth = 960;
                destHeight = 540;
                break;
            case 2:
                destWidth = 1280;
                destHeight = 720;
                break;
        }
        // Example: with preset 0, a 1280x720 drawable gets 0.5 on both axes and becomes 640x360;
        // other sizes are stretched to the target independently per axis.
        float scaleWidth = destWidth * 1.0f / (originWidth * 1.0f);
        float scaleHeight = destHeight * 1.0f / (originHeight * 1.0f);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return newBitMap;
    }

    /**
     * Opens the camera preview in the floating window without changing its visibility, unlike
     * showFloating.
     */
    public void openCameraPreview(boolean frontCamera) {
        if (mFloatingService != null) {
            mFloatingService.showCameraPreview(frontCamera);
        }
    }

    public void closeCameraPreview(boolean frontCamera) {
        if (mFloatingService != null) {
            mFloatingService.stopCameraPreview();
        }
    }

    /**
     * Passes which camera to switch to to the floating window.
     */
    public void switchCameraPreview(boolean frontCamera) {
        if (mFloatingService != null) {
            mFloatingService.switchCameraPreview(frontCamera);
        }
    }

    /**
     * Updates only the in-memory flags used by onMessageReceived; the next initPushing call
     * reloads them from preferences.
     */
    public void changeBlockStrategy(boolean blockChat, boolean blockGift, boolean blockSystem) {
        mBlockChat = blockChat;
        mBlockGift = blockGift;
        mBlockSystem = blockSystem;
    }
}
