/*
 * Drives a two-sided PK contest overlay through five phases: a 3-2-1 intro, a timed scoring phase,
 * a short clearing pause, a punishment phase, and removal. Either init method inflates the layout
 * once and loads names, the gift rule, times and fan totals. One takes a fresh PK message; the
 * other restores a running match from server data. A showView variant then attaches the content.
 * All timing runs through delayed messages on mHandler, which share mTime and mCurStatus:
 * COUNT_DOWN leads to onStartPk, TIMER at zero leads to onClearingPK or onFinishPunish,
 * DELAY_PUNISH calls pkFinish, and DISMISS calls punishFinish. pkProgress moves the
 * local-versus-remote bar as fan totals arrive, updateUI redraws icons for the current phase, and
 * PKStatusListener reports phase changes to the host.
 */
package com.calmeno.livepush.widget;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeno.common.commonutils.LogUtils;
import com.calmeno.common.commonutils.TimeUtil;
import com.calmeno.huomao.bean.ConmicInfoBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.websocket.connect.ChatMessageBean;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * PK逻辑显示View
 */
public class PKView extends FrameLayout {
    /**
     * Kept for inflating the layout, loading animators and animations, reading screen metrics and
     * orientation, and comparing the host package name.
     */
    private Context mContext;
    /**
     * Intro countdown animation, loaded in pkReady and restarted on every COUNT_DOWN tick, so
     * COUNT_DOWN expects pkReady to have run first.
     */
    private Animation mAnimation;
    /**
     * Inflated once by initView and null until an init method runs; every show method dereferences
     * it, so an init call must come before any show call.
     */
    private FrameLayout mContentView;
    private TextView mPkViewLocalTv;
    private ProgressBar mPkViewProgressbar;
    private TextView mPkViewRemoteTv;
    private TextView mPkViewTimeTv;
    private TextView mPkViewLocalFansTv;
    private TextView mPkViewRemoteFansTv;
    private TextView mPkViewLocalNicknameTv;
    private TextView mPkViewRemoteNicknameTv;
    private TextView mPkViewRuleTv;
    private ImageView mPkViewStatusIv;
    private ImageView mPkViewLocalResultIv;
    private ImageView mPkViewRemoteResultIv;
    private ImageView mPkViewClearingIv;
    /**
     * The 3-2-1 label; pkReady makes it visible, and COUNT_DOWN_OVER hides it one second after it
     * reads GO.
     */
    private TextView mPkViewCountDownTv;
    /**
     * Confetti layer created in initView; showView() and showViewCenter() add it before the
     * content, so it is drawn beneath the content.
     */
    private KonfettiView mKonfettiView;
    // 打榜时间，惩罚时间，当前倒计时
    private int mPKTime, mPunishTime, mTime;
    /**
     * What codes for mHandler: TIMER ticks the scoring or punishment clock, COUNT_DOWN ticks the
     * intro, COUNT_DOWN_OVER hides the intro label, DELAY_PUNISH moves from clearing into
     * punishment, DISMISS ends the match, and DISMISS_PK_RESULT hides the result icons.
     */
    private static final int TIMER = 1;
    private static final int DISMISS = 2;
    private static final int COUNT_DOWN = 3;
    private static final int DELAY_PUNISH = 4;
    private static final int DISMISS_PK_RESULT = 5;
    private static final int COUNT_DOWN_OVER = 6;
    /**
     * The gift type is compared only against BEANS and ALL; any other value, SINGLE included,
     * takes the else branch that names the gift.
     */
    private static final String GIFT_TYPE_BEANS = "1";
    private static final String GIFT_TYPE_ALL = "2";
    private static final String GIFT_TYPE_SINGLE = "3";

    // 本地cid，昵称
    private String mLocalCid, mLocalNickname;
    // 要PK的对方的cid，昵称
    private String mRemoteCid, mRemoteNickname;
    /**
     * Per-side fan totals; mSunFans is their sum and the divisor for mProgress.
     */
    private long mLocalFans, mRemoteFans, mSunFans;
    private String mGiftType, mGiftName, mGiftImg;
    // PK顺序
    private String mPkOrder;
    private String mGfitId;
    /**
     * Local share of all fans as a whole percent from 0 to 100, and 50 when both totals are zero;
     * above 50 the local side leads, below 50 the remote side leads.
     */
    private int mProgress;

    /**
     * May stay null; every call site checks for null before invoking a callback.
     */
    private PKStatusListener mStatusListener;
    /**
     * 是否是pk发起者，只有发起者才回调onFinishPK和onFinishPunish
     */
    private boolean mInitiative = true;

    /**
     * Current phase, null until an init method sets it; it decides what updateUI draws, what TIMER
     * does at zero, and whether pkProgress accepts fans.
     */
    private PKStatus mCurStatus;

    public PKView(@NonNull Context context) {
        this(context, null);
    }

    public PKView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout transition animates every addView and removeAllViews on this view, which includes
     * the show methods and the OVER teardown in updateUI.
     */
    public PKView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimator(LayoutTransition.APPEARING, AnimatorInflater.loadAnimator(mContext, R.animator.right_in));
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, AnimatorInflater.loadAnimator(mContext, R.animator.right_out));
        setLayoutTransition(layoutTransition);
    }

    /**
     * Set true by pkReady and cleared by punishFinish, pkExit or going GONE; the restore init does
     * not set it.
     */
    private boolean mPKing;

    public boolean isPKing() {
        return mPKing;
    }

    public void setPKing(boolean PKing) {
        mPKing = PKing;
    }

    public boolean isInitiative() {
        return mInitiative;
    }

    public void setInitiative(boolean initiative) {
        mInitiative = initiative;
    }

    public void setStatusListener(PKStatusListener statusListener) {
        mStatusListener = statusListener;
    }

    /**
     * In this class, pkReady calls onPKStart and onClearingPK calls onFinishPK, both
     * initiator-gated where noted. onFinishPunish fires from onFinishPunish, and onPKOver fires
     * from punishFinish and pkExit.
     */
    public interface PKStatusListener {
        /**
         * 准备PK，开始倒计时
         */
        void onPKStart();

        void onPKSuccess();//pk结果处理

        void onPKDogfall();//PK平局

        /**
         * PK结束
         */
        void onPKOver();

        /**
         * 打榜时间结束
         */
        void onFinishPK();

        /**
         * PK惩罚倒计时结束
         */
        void onFinishPunish();
    }


    /**
     * The restore init maps server status "0" to "3" onto RESPONDING, GOING, PUNISHING and OVER.
     * updateUI has cases only for CLEARING, PUNISHING and OVER.
     */
    public enum PKStatus {
        RESPONDING, READY, GOING, CLEARING, PUNISHING, OVER
    }

    /**
     * Runs its body only the first time, so later init calls reuse the same views and keep
     * whatever state the last match left in them. The confetti view is created here but attached
     * only by a show method.
     */
    private void initView() {
        if (mContentView == null) {
            mContentView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.view_pk_view, null);
            mPkViewLocalTv = (TextView) mContentView.findViewById(R.id.pk_view_local_tv);
            mPkViewProgressbar = (ProgressBar) mContentView.findViewById(R.id.pk_view_progressbar);
            mPkViewLocalFansTv = (TextView) mContentView.findViewById(R.id.pk_view_local_fans_tv);
            mPkViewRemoteFansTv = (TextView) mContentView.findViewById(R.id.pk_view_remote_fans_tv);

            mPkViewRemoteTv = (TextView) mContentView.findViewById(R.id.pk_view_remote_tv);
            mPkViewTimeTv = (TextView) mContentView.findViewById(R.id.pk_view_time_tv);

            mPkViewLocalNicknameTv = (TextView) mContentView.findViewById(R.id.pk_view_local_nickname_tv);
            mPkViewRemoteNicknameTv = (TextView) mContentView.findViewById(R.id.pk_view_remote_nickname_tv);

            mPkViewStatusIv = (ImageView) mContentView.findViewById(R.id.pk_view_status_iv);
            mPkViewLocalResultIv = (ImageView) mContentView.findViewById(R.id.pk_view_local_result_iv);
            mPkViewRemoteResultIv = (ImageView) mContentView.findViewById(R.id.pk_view_remote_result_iv);
            mPkViewClearingIv = (ImageView) mContentView.findViewById(R.id.pk_view_clearing_iv);
            mPkViewRuleTv = (TextView) mContentView.findViewById(R.id.pk_view_rule_tv);
            mPkViewCountDownTv = (TextView) mContentView.findViewById(R.id.pk_view_countdown_tv);

            mKonfettiView = new KonfettiView(mContext);
        }

    }

    /**
     * 根据PK消息初始化一场新的PK
     */
    public void init(String localNickname, String remoteNickname, String localCid, String remoteCid, ChatMessageBean.conMicPK.anchorPK pkInfo) {
        // Requires pkInfo and its gift info to be non-null. Both time strings must be decimal
        // integers, or Integer.parseInt throws NumberFormatException before any label is set.
        initView();

        mLocalNickname = localNickname;
        mLocalCid = localCid;
        mRemoteNickname = remoteNickname;
        mRemoteCid = remoteCid;
        mGiftType = pkInfo.getType();
        mGiftName = pkInfo.getGiftInfo().getName();
        mGiftImg = pkInfo.getGiftInfo().getImg();
        mPkOrder = pkInfo.getPk_order();
        mPunishTime = Integer.parseInt(pkInfo.getPunishTime());
        mPKTime = Integer.parseInt(pkInfo.getTime());
        // Totals reset and the bar starts at 50, so a fresh match shows an even split until
        // pkProgress reports fans.
        mTime = 0;
        mSunFans = 0;
        mRemoteFans = 0;
        mLocalFans = 0;
        mProgress = 50;

        // READY lets pkProgress accept fan updates during the intro, before scoring starts.
        mCurStatus = PKStatus.READY;

        mPkViewLocalNicknameTv.setText(mLocalNickname);
        mPkViewLocalFansTv.setText(String.valueOf(mLocalFans));
        mPkViewRemoteNicknameTv.setText(mRemoteNickname);
        mPkViewRemoteFansTv.setText(String.valueOf(mRemoteFans));
        mPkViewProgressbar.setProgress(mProgress);
        // The clock shows the full scoring length while it waits for pkReady.
        mPkViewTimeTv.setText(TimeUtil.FormatMS(mPKTime));
        mPkViewStatusIv.setImageResource(R.drawable.ic_live_link_mic_pking);

        mPkViewLocalResultIv.setVisibility(View.GONE);
        mPkViewRemoteResultIv.setVisibility(View.GONE);
        mPkViewClearingIv.setVisibility(View.GONE);

        // pk规则/条件
        if (GIFT_TYPE_BEANS.equals(mGiftType)) {
            mPkViewRuleTv.setText("PK条件: 赠送" + mGiftName + "支持主播");
        } else if (GIFT_TYPE_ALL.equals(mGiftType)) {
            // Only type "2" leaves the gift name out of the rule text; "1" and every other value
            // produce the same named-gift text.
            mPkViewRuleTv.setText("PK条件: 赠送礼物支持主播");
        } else {
            mPkViewRuleTv.setText("PK条件: 赠送" + mGiftName + "支持主播");
        }
        LogUtils.loge("WebsocketTime:PKTime:" + mPKTime + "PunishTime:" + mPunishTime + "系统：" + System.currentTimeMillis() / 1000);
    }


    /**
     * PK双方已经在PK中了，根据接口返回的双方信息恢复PK状态
     * data.current : 当前用户
     * data.other : 当前PK对手
     */
    public void init(String cid, ConmicInfoBean conmicInfoBean) {
        // Restores a running match from server data. No intro is played, and for statuses "1" and
        // "2" the clock is resumed directly from the server timestamps.
        initView();

        ConmicInfoBean.DataBean.CurrentBean currentBean = conmicInfoBean.getData().getCurrent();
        ConmicInfoBean.DataBean.OtherBean otherBean = conmicInfoBean.getData().getOther();
        // When cid matches the other bean's other_cid, the current bean's nickname becomes local.
        // Each side's cid is taken from the opposite bean's other_cid; otherwise the roles swap.
        if (cid.equals(otherBean.getOther_cid())) {
            mLocalNickname = currentBean.getNickname();
            mLocalCid = otherBean.getOther_cid();
            mRemoteNickname = otherBean.getNickname();
            mRemoteCid = currentBean.getOther_cid();
        } else {
            mLocalNickname = otherBean.getNickname();
            mLocalCid = currentBean.getOther_cid();
            mRemoteNickname = currentBean.getNickname();
            mRemoteCid = otherBean.getOther_cid();
        }

        // Gift info, order and times always come from the current bean, whichever side is local.
        mGiftType = String.valueOf(conmicInfoBean.getData().getCurrent().getType());
        mGiftName = currentBean.getGiftInfo().getName();
        mGiftImg = currentBean.getGiftInfo().getImg();
        mPkOrder = currentBean.getPk_order();
        // String.valueOf followed by parseInt accepts whatever numeric type the bean returns. Text
        // that is not an int throws NumberFormatException.
        mPunishTime = Integer.parseInt(String.valueOf(currentBean.getPunishTime()));
        mPKTime = Integer.parseInt(String.valueOf(currentBean.getTime()));
        mTime = 0;

        if (cid.equals(otherBean.getOther_cid())) {
            mLocalFans = currentBean.getFans();
            mRemoteFans = otherBean.getFans();
        } else {
            mLocalFans = otherBean.getFans();
            mRemoteFans = currentBean.getFans();
        }
        mSunFans = mLocalFans + mRemoteFans;
        // Same truncated percentage as pkProgress; for example, 40 local and 60 remote gives 4000
        // / 100 = 40.
        if (mSunFans != 0) {
            mProgress = (int) (mLocalFans * 100 / mSunFans);
        } else {
            mProgress = 50;
        }

        mPkViewLocalNicknameTv.setText(mLocalNickname);
        mPkViewLocalFansTv.setText(String.valueOf(mLocalFans));
        mPkViewRemoteNicknameTv.setText(mRemoteNickname);
        mPkViewRemoteFansTv.setText(String.valueOf(mRemoteFans));
        mPkViewProgressbar.setProgress(mProgress);
        mPkViewStatusIv.setImageResource(R.drawable.ic_live_link_mic_pking);

        mPkViewLocalResultIv.setVisibility(View.GONE);
        mPkViewRemoteResultIv.setVisibility(View.GONE);
        mPkViewClearingIv.setVisibility(View.GONE);

        // pk规则/条件
        if (GIFT_TYPE_BEANS.equals(mGiftType)) {
            mPkViewRuleTv.setText("PK条件: 赠送" + mGiftName + "支持主播");
        } else if (GIFT_TYPE_ALL.equals(mGiftType)) {
            mPkViewRuleTv.setText("PK条件: 赠送礼物支持主播");
        } else {
            mPkViewRuleTv.setText("PK条件: 赠送" + mGiftName + "支持主播");
        }
        // status -> 0:待响应 1:pk中 2:惩罚中 3:over
        long serverTime = conmicInfoBean.getTimeStamp();
        // These stamps are added to mPKTime and mPunishTime below and counted down once per
        // second, so they must be in seconds like those times.
        long updateTime = conmicInfoBean.getData().getCurrent().getUpdateTime();
        LogUtils.loge("接口Time:" + "server:" + serverTime + "updateTime:" + updateTime
                + "PKTime:" + mPKTime + "PunishTime:" + mPunishTime + "系统：" + System.currentTimeMillis() / 1000);

        // A status string outside "0" to "3" matches no case, so mCurStatus stays unchanged and no
        // clock starts.
        switch (currentBean.getStatus()) {
            case "0":
                mCurStatus = PKStatus.RESPONDING;
                updateUI();
                break;
            case "1":
                mCurStatus = PKStatus.GOING;
                // 按服务器时间推算剩余时间，额外加3秒
                mTime = (int) (mPKTime + updateTime - serverTime + 3);
                // Worked example: mPKTime 300, updateTime 1000 and serverTime 1100 give 300 + 1000
                // − 1100 + 3 = 203 seconds left. A past-due value clamps to 0, and the first TIMER
                // tick then goes straight to onClearingPK.
                if (mTime < 0) mTime = 0;
                mPkViewStatusIv.setImageResource(R.drawable.ic_live_link_mic_pking);
                pkProgress();
                // Clearing pending messages first keeps a repeated restore from running two clock
                // chains at once.
                mHandler.removeCallbacksAndMessages(null);
                mPkViewTimeTv.setText(TimeUtil.FormatMS(mTime));
                mHandler.sendEmptyMessageDelayed(TIMER, 1000);
                break;
            case "2":
                mPkViewStatusIv.setImageResource(R.drawable.ic_live_link_mic_punishment);
                pkProgress();
                mCurStatus = PKStatus.PUNISHING;
                // Punishment ends mPunishTime after scoring ends, so both lengths are added; for
                // example, 300 + 1000 + 60 − 1350 + 3 = 13 seconds. updateUI is not called here,
                // so no win, fail or draw icons appear on this path.
                mTime = (int) (mPKTime + updateTime + mPunishTime - serverTime + 3);
                if (mTime < 0) mTime = 0;
                mHandler.removeCallbacksAndMessages(null);
                mPkViewTimeTv.setText(TimeUtil.FormatMS(mTime));
                mHandler.sendEmptyMessageDelayed(TIMER, 1000);
                // Shown only when the host package name matches; an exact 50 shows no toast.
                if ("com.calmeno.mobile".equals(mContext.getPackageName())) {
                    if (mProgress > 50) {
                        Toast.makeText(mContext, "送个小礼物犒劳主播", Toast.LENGTH_SHORT).show();
                    } else if (mProgress < 50) {
                        Toast.makeText(mContext, "送个小礼物安慰主播受伤的心灵", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case "3":
                // updateUI removes the content if it is attached; otherwise it returns at its
                // guard.
                mCurStatus = PKStatus.OVER;
                updateUI();
                break;
        }
    }

    /**
     * Portrait places the content relative to endY, and landscape centres it. The confetti layer
     * is not added here.
     */
    public void showView(int startY, int endY) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // The content is added fully transparent; the appearing transition (R.animator.right_in)
        // fades it in.
        mContentView.setAlpha(0.0f);
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            // Measuring with 0 specs (UNSPECIFIED) makes the children report their natural heights
            // before the view is attached.
            mContentView.measure(0, 0);
            int commonY = mPkViewRuleTv.getMeasuredHeight() + (mPkViewProgressbar.getMeasuredHeight() / 2);
            LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            if ("com.calmeno.mobile".equals(mContext.getPackageName())) {
                // Gravity BOTTOM plus this margin puts the content's bottom edge at endY + commonY
                // when this view's bottom is the screen's bottom; for example, screen 1920, endY
                // 800 and commonY 60 give a margin of 1060 and a bottom edge at 860. This package
                // variant also subtracts the status bar height.
                layoutParams.bottomMargin = Utils.getScreenHeight(mContext) - Utils.getStatusBarHeight(mContext) - endY - commonY;
            } else {
                layoutParams.bottomMargin = Utils.getScreenHeight(mContext) - endY - commonY;
            }
            addView(mContentView, layoutParams);
        } else {
            // Landscape ignores endY and centres the content vertically.
            addView(mContentView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /**
     * Same placement as showView(int, int), but it adds the confetti layer and derives endY from
     * screen size instead of taking it as an argument.
     */
    public void showView() {
        LogUtils.loge("showView");
        if (getChildCount() > 0) {
            removeAllViews();
        }
        mContentView.setAlpha(0.0f);
        addView(mKonfettiView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Integer arithmetic: for a 1920 × 1080 screen, 1920 × 9 / 32 = 540 and 1080 × 9 / 16 =
        // 607, so endY is 1147.
        int endY = Utils.getScreenHeight(mContext) * 9 / 32 + Utils.getScreenWidth(mContext) * 9 / 16;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            mContentView.measure(0, 0);
            int commonY = mPkViewRuleTv.getMeasuredHeight() + (mPkViewProgressbar.getMeasuredHeight() / 2);
            LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            if ("com.calmeno.mobile".equals(mContext.getPackageName())) {
                layoutParams.bottomMargin = Utils.getScreenHeight(mContext) - Utils.getStatusBarHeight(mContext) - endY - commonY;
            } else {
                layoutParams.bottomMargin = Utils.getScreenHeight(mContext) - endY - commonY;
            }
            addView(mContentView, layoutParams);
        } else {
            addView(mContentView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /**
     * Confetti fills the view and the content is centred, whatever the orientation.
     */
    public void showViewCenter() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        mContentView.setAlpha(0.0f);
        addView(mKonfettiView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mContentView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * PK 倒计时
     */
    private Handler mHandler = new Handler() {
        // Created on the constructing thread's looper, so every tick runs there and can touch
        // views directly. Most phase changes clear pending messages before posting their own.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN:
                    // Starting from pkReady's 3, the ticks show 2, then 1, then GO at 0. GO starts
                    // scoring and schedules the label's removal a second later, and the guard ends
                    // the chain once mTime is 0.
                    if (mTime > 0) {
                        mTime--;

                        // Clearing first makes the exit animation replay from its start on each
                        // number.
                        mPkViewCountDownTv.clearAnimation();
                        mPkViewCountDownTv.setText(mTime == 0 ? "GO" : String.valueOf(mTime));
                        mPkViewCountDownTv.startAnimation(mAnimation);

                        if (mTime == 0) {//开始pk
                            onStartPk();
                            mHandler.sendEmptyMessageDelayed(COUNT_DOWN_OVER, 1000);
                        } else {
                            mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                        }
                        LogUtils.loge("准备PK，倒计时：" + mTime);
                    }
                    break;
                case TIMER:
                    // Decrements and reposts each second. The tick that reaches 0 only displays
                    // it, and the next tick ends the phase, so a phase lasts its length plus one
                    // second. At 0 in any other status, nothing is reposted and the clock stops.
                    if (mTime > 0) {
                        mTime--;
                        mPkViewTimeTv.setText(TimeUtil.FormatMS(mTime));
                        mHandler.sendEmptyMessageDelayed(TIMER, 1000);
                    } else if (mTime == 0) {
                        // onClearingPK switches to CLEARING, so the PUNISHING check below cannot
                        // also fire on the same tick.
                        if (mCurStatus == PKStatus.GOING) { //双人PK打榜时间到，开始结算
                            onClearingPK();
                        }
                        if (mCurStatus == PKStatus.PUNISHING) { //惩罚时间结束
                            onFinishPunish();
                        }
                    }
                    break;
                case COUNT_DOWN_OVER:
                    mPkViewCountDownTv.clearAnimation();
                    mPkViewCountDownTv.setVisibility(GONE);
                    LogUtils.loge("准备PK，倒计时结束" + mTime);
                    break;
                case DISMISS:
                    punishFinish();
                    break;
                case DELAY_PUNISH:
                    LogUtils.loge("DELAY_PUNISH");
                    // Passes the current totals for both sides, so pkFinish maps them back onto
                    // themselves and enters punishment with the score as it stood when scoring
                    // ended.
                    pkFinish(mLocalCid, String.valueOf(mLocalFans), mRemoteCid, String.valueOf(mRemoteFans));
                    break;
                case DISMISS_PK_RESULT:
                    mPkViewLocalResultIv.setVisibility(GONE);
                    mPkViewRemoteResultIv.setVisibility(GONE);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 更新UI
     */
    private void updateUI() {
        // Returns until the content exists and this view has a child, which means after a show
        // call. READY, GOING and RESPONDING have no case and change nothing.
        if (mContentView == null || getChildCount() < 1) return;
        switch (mCurStatus) {
            case CLEARING:
                mPkViewLocalResultIv.setVisibility(GONE);
                mPkViewRemoteResultIv.setVisibility(GONE);
                mPkViewClearingIv.setVisibility(VISIBLE);
                break;
            case PUNISHING:
                // Whenever this case runs, it resets the clock to the full punishment length.
                mTime = mPunishTime;
                mPkViewClearingIv.setVisibility(GONE);
                mPkViewStatusIv.setImageResource(R.drawable.ic_live_link_mic_punishment);

                mPkViewLocalResultIv.setVisibility(VISIBLE);
                mPkViewRemoteResultIv.setVisibility(VISIBLE);
                // The two icons mirror each other: progress 70 gives local win and remote fail, 30
                // the reverse, and exactly 50 a draw on both. Because the share is truncated, 101
                // vs 100 fans gives 50 and also shows as a draw.
                if (mProgress > 50) {
                    mPkViewLocalResultIv.setImageResource(R.drawable.ic_live_link_mic_win);
                } else if (mProgress < 50) {
                    mPkViewLocalResultIv.setImageResource(R.drawable.ic_live_link_mic_fail);
                } else {
                    mPkViewLocalResultIv.setImageResource(R.drawable.ic_live_link_mic_dogfall);
                }
                if (mProgress < 50) {
                    mPkViewRemoteResultIv.setImageResource(R.drawable.ic_live_link_mic_win);
                } else if (mProgress > 50) {
                    mPkViewRemoteResultIv.setImageResource(R.drawable.ic_live_link_mic_fail);
                } else {
                    mPkViewRemoteResultIv.setImageResource(R.drawable.ic_live_link_mic_dogfall);
                }

                if (mContext.getPackageName().equals("com.calmeno.mobile")) {
                    if (mProgress > 50) {
                        Toast.makeText(mContext, "送个小礼物犒劳主播", Toast.LENGTH_SHORT).show();
                    } else if (mProgress < 50) {
                        Toast.makeText(mContext, "送个小礼物安慰主播受伤的心灵", Toast.LENGTH_SHORT).show();
                    }
                }

                // Confetti plays for a local lead and also for an exact 50.
                if (mProgress >= 50) {
                    pkSuccess();
                }

                break;
            case OVER:
                mPkViewStatusIv.setImageResource(R.drawable.ic_live_link_mic_pking);
                mPkViewLocalResultIv.setVisibility(GONE);
                mPkViewRemoteResultIv.setVisibility(GONE);
                mPkViewClearingIv.setVisibility(GONE);
                // Removing the children runs the DISAPPEARING animator from the constructor. Later
                // updateUI calls return early until a show method re-adds the content.
                removeAllViews();
                break;
        }
    }

    private void onStartPk() {
        // Drops any pending TIMER, so scoring runs one clock from the full mPKTime. updateUI has
        // no GOING case, so the icons stay as init set them.
        mHandler.removeMessages(TIMER);
        mCurStatus = PKStatus.GOING;
        mTime = mPKTime;
        mPkViewTimeTv.setText(TimeUtil.FormatMS(mTime));
        if (mContentView != null) {
            mHandler.sendEmptyMessageDelayed(TIMER, 1000);
        }
        updateUI();
        LogUtils.loge("开始PK，倒计时：" + mTime);
    }


    /**
     * PK打榜结束(双方一战)
     */
    private void onClearingPK() {
        // Cancels every pending message, COUNT_DOWN_OVER included, and shows the clearing image.
        // CLEARING also makes pkProgress ignore further fans. Both sides move to punishment
        // through DELAY_PUNISH; only the initiating side reports onFinishPK.
        mHandler.removeCallbacksAndMessages(null);
        mTime = 0;
        mPkViewTimeTv.setText(String.valueOf(mTime));
        mCurStatus = PKStatus.CLEARING;
        updateUI();
        //延迟5秒进入惩罚阶段
        mHandler.sendEmptyMessageDelayed(DELAY_PUNISH, 5 * 1000);
        if (mStatusListener != null && isInitiative()) mStatusListener.onFinishPK();
    }

    /**
     * Pk惩罚时间结束
     */
    private void onFinishPunish() {
        // Reached when the punishment clock hits 0. It cancels ticks, notifies an initiating host,
        // then leaves the view up 1.5 s before DISMISS calls punishFinish.
        mHandler.removeCallbacksAndMessages(null);
        if (mStatusListener != null && isInitiative()) mStatusListener.onFinishPunish();
        mHandler.sendEmptyMessageDelayed(DISMISS, 1500);
    }

    /**
     * 准备PK
     */
    public void pkReady() {
        // Call after an init and a show method: mPkViewCountDownTv is used without a null check,
        // and the COUNT_DOWN post depends on mContentView. onPKStart is reported on every side,
        // not only the initiator.
        mPKing = true;
        mCurStatus = PKStatus.READY;
        updateUI();

        // The first COUNT_DOWN tick, one second later, turns 3 into 2.
        mTime = 3;
        mPkViewCountDownTv.setVisibility(VISIBLE);
        mPkViewCountDownTv.setText(String.valueOf(mTime));
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.count_down_exit);
        mPkViewCountDownTv.startAnimation(mAnimation);
        if (mContentView != null) {
            mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
        }
        LogUtils.loge("准备PK，倒计时！");
        if (mStatusListener != null) {
            mStatusListener.onPKStart();
        }
    }


    /**
     * 当pk中有成员增加礼物的时候，回调
     */
    public void pkProgress(String cid, String fans) {
        //准备阶段和pk开始阶段都可以增加礼物
        if (mCurStatus == PKStatus.READY || mCurStatus == PKStatus.GOING) {
            // Accepted only in READY or GOING, and mLocalCid must already be set by an init
            // method. A cid matching neither side changes no total but still recomputes the bar.
            boolean isLocal = mLocalCid.equals(cid);
            long newFans;
            try {
                // fans carries a side's new total, which replaces the stored value rather than
                // being added. Text that fails to parse keeps the old total.
                newFans = Long.parseLong(fans);
            } catch (Exception e) {
                LogUtils.loge("PK进度增加错误");
                if (isLocal) {
                    newFans = mLocalFans;
                } else {
                    newFans = mRemoteFans;
                }
            }
            if (isLocal) {
                mLocalFans = newFans;
            } else if (mRemoteCid.equals(cid)) {
                mRemoteFans = newFans;
            }
            // For example, local 30 and remote 70 gives 3000 / 100 = 30, while 1 vs 2 gives 33
            // after truncation.
            mSunFans = mLocalFans + mRemoteFans;
            if (mSunFans != 0) {
                mProgress = (int) (mLocalFans * 100 / mSunFans);
            } else {
                mProgress = 50;
            }
            if (mPkViewProgressbar != null) {
                mPkViewProgressbar.setProgress(mProgress);
            }
            if (mPkViewLocalFansTv != null) {
                mPkViewLocalFansTv.setText(String.valueOf(mLocalFans));
            }
            if (mPkViewRemoteFansTv != null) {
                mPkViewRemoteFansTv.setText(String.valueOf(mRemoteFans));
            }
        }
    }

    /**
     * 只是用与初始化时渲染进度
     */
    private void pkProgress() {
        // Recomputes the bar and labels from the stored totals without changing them; the restore
        // path uses it for GOING and PUNISHING.
        mSunFans = mLocalFans + mRemoteFans;
        if (mSunFans != 0) {
            mProgress = (int) (mLocalFans * 100 / mSunFans);
        } else {
            mProgress = 50;
        }
        if (mPkViewProgressbar != null) {
            mPkViewProgressbar.setProgress(mProgress);
        }
        if (mPkViewLocalFansTv != null) {
            mPkViewLocalFansTv.setText(String.valueOf(mLocalFans));
        }
        if (mPkViewRemoteFansTv != null) {
            mPkViewRemoteFansTv.setText(String.valueOf(mRemoteFans));
        }
    }

    /**
     * PK状态切换
     */
    public void pkGoing(PKStatus pkStatus, Object... args) {
        // updateUI draws for the status held before this call; the new status is seen by the next
        // updateUI call or TIMER tick.
        updateUI();
        mCurStatus = pkStatus;
    }

    /**
     * 双方一战 PK结束之后更新真实数据
     *
     * @param mainCid
     * @param mainFans
     * @param subCid
     * @param subFans
     **/
    public void pkFinish(String mainCid, String mainFans, String subCid, String subFans) {
        //进入惩罚时间
        mHandler.removeCallbacksAndMessages(null);
        // Status changes and all ticks stop even if the early return below is taken, so a call
        // before the layout exists leaves no clock running.
        mCurStatus = PKStatus.PUNISHING;
        if (mContentView == null || mContentView.getChildCount() <= 0) return;

        // mainCid decides which side is which: a local match keeps main as local, a remote match
        // swaps them, and no match keeps the stored totals. Integer.parseInt throws
        // NumberFormatException on text that is not an int.
        if (mLocalCid.equals(mainCid)) {
            mLocalFans = Integer.parseInt(mainFans);
            mRemoteFans = Integer.parseInt(subFans);
        } else if (mRemoteCid.equals(mainCid)) {
            mLocalFans = Integer.parseInt(subFans);
            mRemoteFans = Integer.parseInt(mainFans);
        }
        mTime = mPunishTime;
        mPkViewTimeTv.setText(TimeUtil.FormatMS(mTime));
        mSunFans = mLocalFans + mRemoteFans;
        LogUtils.loge("main:" + mainFans + "other:" + subFans + "sum:" + mSunFans);
        mProgress = mSunFans != 0 ? (int) (mLocalFans * 100 / mSunFans) : 50;
        mPkViewProgressbar.setProgress(mProgress);

        updateUI();
        // TIMER starts the punishment clock; the win, fail and draw icons are hidden after 3 s
        // while the clock keeps running.
        mHandler.sendEmptyMessageDelayed(TIMER, 1000);
        mHandler.sendEmptyMessageDelayed(DISMISS_PK_RESULT, 3 * 1000);
    }

    /**
     * Pk惩罚后隐藏
     */
    public void punishFinish() {
        // Also reached through DISMISS. OVER makes updateUI remove the content if attached, and
        // onPKOver fires either way.
        mHandler.removeCallbacksAndMessages(null);
        mPKing = false;
        mCurStatus = PKStatus.OVER;
        if (mContentView != null && mContentView.getChildCount() > 0) {
            updateUI();
        }
        if (mStatusListener != null) {
            mStatusListener.onPKOver();
        }
    }


    /**
     * 主动退出PK
     */
    public void pkExit() {
        // Same teardown as punishFinish, plus stopping the countdown animation, so it can end a
        // match from any phase, even mid-intro.
        mPKing = false;
        mHandler.removeCallbacksAndMessages(null);
        mCurStatus = PKStatus.OVER;
        if (mPkViewCountDownTv != null) {
            mPkViewCountDownTv.clearAnimation();
        }
        if (mContentView != null && mContentView.getChildCount() > 0) {
            updateUI();
        }
        if (mStatusListener != null) {
            mStatusListener.onPKOver();
        }
    }

    /**
     * changedView may be this view or an ancestor. Going GONE stops every clock and clears mPKing
     * but leaves mCurStatus and the content in place, so showing the view again does not resume
     * timing; INVISIBLE keeps the clocks running.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (visibility == GONE) {
            mPKing = false;
            if (mPkViewCountDownTv != null) {
                mPkViewCountDownTv.clearAnimation();
            }
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    private void pkSuccess() {
        mKonfettiView.build()
                .addColors(Color.RED, Color.YELLOW, Color.BLUE, Color.parseColor("#03aad7"))
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(8, 5f))
                .setPosition(-50f, mKonfettiView.getWidth() + 50f, -50f, -50f)
                .stream(100, 5000L);
    }

    /**
     * Builds the same confetti burst as pkSuccess with identical settings; updateUI calls
     * pkSuccess for an exact 50 as well.
     */
    private void onPKDogfall() {
        mKonfettiView.build()
                .addColors(Color.RED, Color.YELLOW, Color.BLUE, Color.parseColor("#03aad7"))
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(8, 5f))
                .setPosition(-50f, mKonfettiView.getWidth() + 50f, -50f, -50f)
                .stream(100, 5000L);
    }

}
