/*
 * Runs the live screen-streaming screen. It binds to PushingService, which does the pushing, and
 * gets the service's status and room messages back through the listener callbacks. onMessage sorts
 * incoming messages by code and posts them to PushingHandler, so the chat and gift lists change on
 * the activity's thread; some messages also become overlay animations. A lottery panel is built
 * from the platform gift list fetched through the presenter. Its two tab fragments supply a
 * settings map that passes through a confirm dialog, becomes JSON and is sent, after which the
 * lottery status is fetched again to drive the countdown. pushingService stays null until the
 * binding connects, so most calls on it check for null first.
 */
package com.calmeno.livepush.ui.screen.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.calmeno.animator.SilkyAnimationManager;
import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.base.BaseFragmentAdapter;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.TimeUtil;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.common.commonwidget.StatusBarCompat;
import com.calmeno.common.countdown.CountdownView;
import com.calmeno.huomao.bean.GiftBeans;
import com.calmeno.huomao.bean.PlayerInfo;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.BaseLotteryBean;
import com.calmeno.livepush.bean.LotteryGiftBean;
import com.calmeno.livepush.bean.LotteryStatusBean;
import com.calmeno.livepush.service.PushingService;
import com.calmeno.livepush.ui.lottery.fragment.CustomizeFragment;
import com.calmeno.livepush.ui.lottery.fragment.LotteryOpeningAlertFragment;
import com.calmeno.livepush.ui.lottery.fragment.LotteryResuleAlertFragment;
import com.calmeno.livepush.ui.lottery.fragment.LotteryResultDialogFragment;
import com.calmeno.livepush.ui.lottery.fragment.PlatformGiftFragment;
import com.calmeno.livepush.ui.lottery.popupwindow.LotteryCommitDialog;
import com.calmeno.livepush.ui.lottery.popupwindow.LotteryReturnDialog;
import com.calmeno.livepush.ui.screen.contract.PushingContract;
import com.calmeno.livepush.ui.screen.fragment.CopywritingFragment;
import com.calmeno.livepush.ui.screen.fragment.RankDialogFragment;
import com.calmeno.livepush.ui.screen.model.PushingModel;
import com.calmeno.livepush.ui.screen.presenter.PushingPresenter;
import com.calmeno.livepush.ui.screen.widget.BlockPopupWindow;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.livepush.widget.NoticeDialog;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.message.MessageAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the view of the pushing presenter contract, the status listener registered on the
 * bound service, and the confirm listener of LotteryCommitDialog, so results from all three arrive
 * as callbacks on this one object.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PushingServiceActivity extends BaseActivity<PushingPresenter, PushingModel>
        implements PushingContract.View, PushingService.PushingStatusListener, LotteryCommitDialog.OnCommitClickListener {

    /**
     * Handler message codes. They share one what-space with CHAT_SCROLL_CODE and GIFT_SCROLL_CODE,
     * so all four values must stay distinct.
     */
    private static final int MESSAGE_CHAT = 1;
    private static final int MESSAGE_GIFT = 2;
    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.pushing_close_iv)
    ImageView mPushingCloseIv;
    @BindView(R.id.pushing_block_iv)
    ImageView mPushingBlockIv;
    @BindView(R.id.pushing_danmaku_cb)
    CheckBox mPushingDanmakuCb;
    @BindView(R.id.pushing_rank_iv)
    ImageView mPushingRankIv;
    @BindView(R.id.pushing_chat_fl)
    RelativeLayout mPushingChatFl;
    @BindView(R.id.pushing_chat_title_tv)
    TextView mPushingChatTitleTv;
    @BindView(R.id.pushing_chat_lv)
    ListView mPushingChatLv;
    @BindView(R.id.pushing_gift_rl)
    RelativeLayout mPushingGiftRl;
    @BindView(R.id.pushing_gift_title_tv)
    TextView mPushingGiftTitleTv;
    @BindView(R.id.pushing_gift_lv)
    ListView mPushingGiftLv;
    @BindView(R.id.pushing_anim_rl)
    RelativeLayout mPushingAnimRl;
    @BindView(R.id.pushing_camera_iv)
    ImageView mPushingCameraIv;
    @BindView(R.id.pushing_camera_switch_iv)
    ImageView mPushingCameraSwitchIv;
    @BindView(R.id.pushing_hover_fl)
    FrameLayout mPushingHoverFl;
    /**
     * Reset and commit act on whichever lottery tab fragments exist; lottery_type and viewPager
     * keep the selected tab and page in step.
     */
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.lottery_type)
    RadioGroup lottery_type;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Backing lists for the two MessageAdapters. Only PushingHandler changes them, and it caps
     * each at 150 entries by dropping index 0, which a LinkedList removes without shifting.
     */
    private List<ChatMessageBean> mChatList = new LinkedList<>();
    private List<ChatMessageBean> mGiftList = new LinkedList<>();
    /**
     * Non-null only while the service is bound. stopPushing clears it, so the second caller of
     * stopPushing (close dialog, then onDestroy) does not unbind twice.
     */
    private ServiceConnection connection;
    /**
     * Block switches loaded from preferences in initUI and rewritten by the block popup, which
     * also forwards them to the service.
     */
    private boolean mBlockChat;
    private boolean mBlockGift;
    private boolean mBlockSystem;
    /**
     * Created on the activity's thread, so every list and adapter change posted through it runs
     * there.
     */
    private Handler mHandler = new PushingHandler(this);
    /**
     * Set in onServiceConnected and null before that.
     */
    private PushingService pushingService;
    private MessageAdapter mChatAdapter;
    private MessageAdapter mGiftAdapter;
    private SilkyAnimationManager silkyAnimationManager;
    /**
     * Stream value taken from the launching intent and passed to the service as PUSHING_STREAM.
     */
    private String stream;
    /**
     * Used to drop 300002 gift messages whose channel cid differs from this room.
     */
    private String mCid;
    /**
     * True while the list should follow new rows. The scroll listeners set it false when the user
     * stops away from the last row.
     */
    private boolean mIsChatAutoScroll = true;
    private boolean mIsGiftAutoScroll = true;
    /**
     * Camera state that showFloating and the camera buttons read to decide which service overload
     * and which facing to use.
     */
    private boolean mCameraPreview;
    private boolean mFrontCamera = true;
    /**
     * Time of the last accepted click, used by onViewClicked to ignore taps that come too close
     * together.
     */
    private long mClickTime;
    private CopywritingFragment mCopywritingFragment;
    /**
     * Raised in onResume and lowered in onStop. handleAnimation queues overlay animations only
     * while it is true.
     */
    private boolean isForeground = false;
    /**
     * mStartTime is taken when pushing starts; mDuration is how long it has run, recomputed each
     * time the close dialog is used.
     */
    private long mDuration;
    protected long mStartTime;

    /**
     * Delayed messages that bring a list the user scrolled away from back to its newest row after
     * 6000 ms.
     */
    private static final int CHAT_SCROLL_CODE = 19;
    private static final int GIFT_SCROLL_CODE = 20;

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity alive.
     * Each case reads the activity again through the reference.
     */
    private static class PushingHandler extends Handler {
        private WeakReference<PushingServiceActivity> weakReference;

        public PushingHandler(PushingServiceActivity activity) {
            weakReference = new WeakReference<PushingServiceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message when the activity is gone or the gift list view is not bound.
            if (weakReference.get() == null || weakReference.get().mPushingGiftLv == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_CHAT:
                    ChatMessageBean messageBean = (ChatMessageBean) msg.obj;
                    // Keeps at most 150 rows. At 150 the oldest is removed first (149) and the new
                    // one is added (150 again).
                    if (weakReference.get().mChatList.size() >= 150) {
                        weakReference.get().mChatList.remove(0);
                    }
                    weakReference.get().mChatList.add(messageBean);
                    // Notifies the adapter before scrolling, so the new last index is a valid row
                    // when smoothScrollToPosition targets it.
                    weakReference.get().mChatAdapter.notifyDataSetChanged();
                    if (weakReference.get().mIsChatAutoScroll && weakReference.get().mPushingChatLv != null) {
                        weakReference.get().mPushingChatLv.smoothScrollToPosition(weakReference.get().mChatList.size() - 1);
                    }
                    break;
                case MESSAGE_GIFT:

                    ChatMessageBean giftMessageBean = (ChatMessageBean) msg.obj;
                    if (weakReference.get().mGiftList.size() >= 150) {
                        weakReference.get().mGiftList.remove(0);
                    }
                    weakReference.get().mGiftList.add(giftMessageBean);
                    weakReference.get().mGiftAdapter.notifyDataSetChanged();
                    if (weakReference.get().mIsGiftAutoScroll && weakReference.get().mPushingGiftLv != null) {
                        weakReference.get().mPushingGiftLv.smoothScrollToPosition(weakReference.get().mGiftList.size() - 1);
                    }
                    break;
                case CHAT_SCROLL_CODE:
                    // Clears any duplicate pending scroll. It returns to the newest row only while
                    // auto-scroll is off. Once that scroll settles on the last row, the scroll
                    // listener can turn auto-scroll back on.
                    weakReference.get().mHandler.removeMessages(CHAT_SCROLL_CODE);
                    if (!weakReference.get().mIsChatAutoScroll && weakReference.get().mChatList != null && !weakReference.get().mChatList.isEmpty()) {
                        weakReference.get().mPushingChatLv.smoothScrollToPosition(weakReference.get().mChatList.size() - 1);
                    }
                    break;
                case GIFT_SCROLL_CODE:
                    weakReference.get().mHandler.removeMessages(GIFT_SCROLL_CODE);
                    if (!weakReference.get().mIsGiftAutoScroll && weakReference.get().mGiftList != null && !weakReference.get().mGiftList.isEmpty()) {
                        weakReference.get().mPushingGiftLv.smoothScrollToPosition(weakReference.get().mGiftList.size() - 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds first, then drops pending chat, gift and scroll messages so none runs against a
        // destroyed activity.
        stopPushing();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // Sets keep-screen-on as a side effect of supplying the layout, so the screen stays awake
        // for the whole stream.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_pushing;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The lottery gift request below is signed with a token that DaoUtil computes from the
        // sorted cid and uid map. Its answer comes back in returnFullPlatformGift or
        // returnFullPlatformGiftError.
        stream = getIntent().getStringExtra("INPUT_TEXT");
        mCid = SPUtils.getSharedStringData(mContext, "cid");
        String uid = SPUtils.getSharedStringData(this, "uid");
        SPUtils.getSharedStringData(this, "Anchor_room_id");
        String acces_token = SPUtils.getSharedStringData(this, "Access_token");
        String expert_time = SPUtils.getSharedStringData(this, "Expires_time");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("cid", mCid);
        map.put("uid", uid);
        mPresenter.getFullPlatformGift(mCid, uid, acces_token, expert_time, DaoUtil.getInstance().getToken(this, map), DaoUtil.getInstance().getCurrentTime());
        // initUI sets up the lists and binds the service. initEvent then subscribes to the bus
        // tags, and the lottery status is fetched last.
        initUI();
        initEvent();
        getLotteryStatus();
    }

    /**
     * Requests the current lottery state for the anchor's room. The token is built from uid and
     * room_number only, and the answer lands in returnLotteryStatus. It runs at start-up, on
     * LOTTERY_START and after a successful lottery request.
     */
    private void getLotteryStatus() {
        String uid = SPUtils.getSharedStringData(this, "uid");
        String room_number = SPUtils.getSharedStringData(this, "Anchor_room_id");
        String acces_token = SPUtils.getSharedStringData(this, "Access_token");
        String expert_time = SPUtils.getSharedStringData(this, "Expires_time");
        new TreeMap<>();
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("uid", uid);
        stringStringTreeMap.put("room_number", room_number);
        mPresenter.getLotteryStatus(uid, room_number, "androidLive", acces_token, expert_time,
                DaoUtil.getInstance().getToken(this, stringStringTreeMap), DaoUtil.getInstance().getCurrentTime());
    }

    /**
     * Registers the bus handlers by tag on mRxManager. The payload type each Consumer declares is
     * what the posting side must send.
     */
    private void initEvent() {
        // Counterpart of showCopywritingFragment, which hides the floating window. This shows it
        // again, passing the camera facing only while camera preview is on.
        mRxManager.on("HIDE_COPYWRITING_FRAGMENT", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (pushingService != null) {
                    if (mCameraPreview) {
                        pushingService.showFloating(true, mFrontCamera);
                    } else {
                        pushingService.showFloating(true);
                    }
                }
            }
        });
        // Drops the old result alert and dismisses a visible opening alert before showing the new
        // result. The ongoing state, countdown and icon are reset even when the payload is null.
        mRxManager.on("LOTTERY_RESULT_INFO", new Consumer<ChatMessageBean.Lottery>() {
            @Override
            public void accept(ChatMessageBean.Lottery lotteryGift) {
                if (lotteryGift != null) {
                    if (lotteryResuleAlertFragment != null) {
                        lotteryResuleAlertFragment = null;
                    }
                    if (lotteryOpeningAlertFragment != null && lotteryOpeningAlertFragment.isVisible()) {
                        lotteryOpeningAlertFragment.dismiss();
                    }
                    lotteryResuleAlertFragment = LotteryResuleAlertFragment.newInstance(lotteryGift);
                    lotteryResuleAlertFragment.show(getSupportFragmentManager(), lotteryResuleAlertFragment.getTag());
                    isLotteryOnGoing = false;
                }
                isLotteryOnGoing = false;
                lottery_time.setVisibility(View.GONE);
                lottery_icon.setBackgroundResource(R.drawable.lottery_icon_end);
            }
        });
        // A true payload opens the result dialog unless one is already visible, which avoids
        // stacking two copies.
        mRxManager.on("LOTTERY_RESULT_DIALOG_SHOW", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) { //是否开启抽奖结果页面弹出
                    if (lotteryResultDialogFragment == null || !lotteryResultDialogFragment.isVisible()) {
                        lotteryResultDialogFragment = new LotteryResultDialogFragment();
                        lotteryResultDialogFragment.show(getSupportFragmentManager(), "lotteryResultDialogFragment");
                    }
                }
            }
        });
        // The lottery payload is not used; the state is fetched again from the server instead.
        mRxManager.on("LOTTERY_START", new Consumer<ChatMessageBean.Lottery>() {
            @Override
            public void accept(ChatMessageBean.Lottery lottery) throws Exception {
                getLotteryStatus();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getBooleanExtra("SHOW_COPYWRITING_FRAGMENT", false)) {
            showCopywritingFragment();
        }
    }

    /**
     * Reuses one fragment and adds it only if it is not already added, so repeated requests do not
     * stack copies. The transaction goes on the back stack, so onBackPressedSupport pops it before
     * offering to close. The floating window is hidden while it shows, and CLEAR_WATERMARK is
     * posted.
     */
    private void showCopywritingFragment() {
        if (mCopywritingFragment == null) {
            mCopywritingFragment = new CopywritingFragment();
        }
        if (!mCopywritingFragment.isAdded()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.pushing_hover_fl, mCopywritingFragment, "CopywritingFragment").commit();
            if (pushingService != null) {
                if (mCameraPreview) {
                    pushingService.showFloating(false, mFrontCamera);
                } else {
                    pushingService.showFloating(false);
                }
            }
            mRxManager.post("CLEAR_WATERMARK", "");
        }
    }

    protected void initUI() {
        StatusBarCompat.setTransparentStatus(this);
        mBlockChat = SPUtils.getSharedBooleanData(mContext, "SCREEN_BLOCK_CHAT", false);
        mBlockGift = SPUtils.getSharedBooleanData(mContext, "SCREEN_BLOCK_GIFT", false);
        mBlockSystem = SPUtils.getSharedBooleanData(mContext, "SCREEN_BLOCK_SYSTEM", false);
        String uid = SPUtils.getSharedStringData(mContext, "uid");
        // Each adapter wraps the list that the handler changes, so notifyDataSetChanged there is
        // enough to refresh the view.
        mChatAdapter = new MessageAdapter(mContext, mChatList, 3, uid);
        mGiftAdapter = new MessageAdapter(mContext, mGiftList, 3, uid);
        mPushingChatLv.setAdapter(mChatAdapter);
        mPushingGiftLv.setAdapter(mGiftAdapter);

        // Toggles the service's floating window. Changes made before the service connects are
        // ignored.
        mPushingDanmakuCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (pushingService != null) {
                    pushingService.showFloating(b);
                }
            }
        });
        // State 0 is AbsListView.SCROLL_STATE_IDLE. Stopping on the last row turns auto-scroll on;
        // stopping elsewhere turns it off and schedules a single return to the bottom 6000 ms
        // later. Example: 40 rows with last visible 35 turns the flag off, and 6 s later the
        // handler scrolls to row 39.
        mPushingChatLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case 0:
                        if (mPushingChatLv.getLastVisiblePosition() == mPushingChatLv.getCount() - 1) {
                            mIsChatAutoScroll = true;
                        } else {
                            mIsChatAutoScroll = false;
                            mHandler.removeMessages(CHAT_SCROLL_CODE);
                            mHandler.sendEmptyMessageDelayed(CHAT_SCROLL_CODE, 6000);
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        // Same rule as the chat list, using GIFT_SCROLL_CODE and mIsGiftAutoScroll.
        mPushingGiftLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case 0:
                        if (mPushingGiftLv.getLastVisiblePosition() == mPushingGiftLv.getCount() - 1) {
                            mIsGiftAutoScroll = true;
                        } else {
                            mIsGiftAutoScroll = false;
                            mHandler.removeMessages(GIFT_SCROLL_CODE);
                            mHandler.sendEmptyMessageDelayed(GIFT_SCROLL_CODE, 6000);
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        // Animations are drawn in mPushingAnimRl over the surface, with the manager set to
        // landscape.
        silkyAnimationManager = new SilkyAnimationManager(mContext, mPushingAnimRl, mSurfaceView, false);
        silkyAnimationManager.onConfigurationChanged(Configuration.ORIENTATION_LANDSCAPE);
        // The start time is taken before binding, so the close dialog measures duration from here.
        mStartTime = System.currentTimeMillis();
        startPushing();
    }

    /**
     * Removes the two named gifts in place before building the tabs. i is stepped back after each
     * removal so the item that shifts into that index is still checked. Example: matches at 2 and
     * 3 give remove 2, i back to 1, then i=2 checks the former item 3.
     */
    private void initLottery(LotteryGiftBean giftBeans) {
        /*这是两个标签页面*/
        for (int i = 0; i < giftBeans.getData().size(); i++) {
            if ("仙豆".equals(giftBeans.getData().get(i).getName()) || "爱心".equals(giftBeans.getData().get(i).getName())) {
                giftBeans.getData().remove(i);
                i--;
            }
        }
        // Both tab fragments are built from the same filtered bean and appended to mFragmentList.
        // An existing adapter is detached from the pager and refilled rather than replaced.
        customizeFragment = CustomizeFragment.newInstance(giftBeans);
        platformGiftFragment = PlatformGiftFragment.newInstance(giftBeans);
        mFragmentList.add(customizeFragment);
        mFragmentList.add(platformGiftFragment);
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragmentList, titleList);
        } else {
            viewPager.setAdapter(null);
            fragmentAdapter.setFragments(getSupportFragmentManager(), mFragmentList, titleList);
        }

        // Keeps the radio group on the same index as the visible page. RadioGroup.check ignores an
        // already-checked id and setCurrentItem with the current page selects nothing new, so the
        // two listeners do not call each other endlessly.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                lottery_type.check(lottery_type.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(fragmentAdapter);
        // The first radio child means page 0 and type "cus"; any other child means page 1 and
        // "platform_gift". commitLottery sends this type.
        lottery_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (radioGroup.getChildAt(0).getId() == i) {
                    viewPager.setCurrentItem(0);
                    lotteryType = "cus";
                } else {
                    viewPager.setCurrentItem(1);
                    lotteryType = "platform_gift";
                }
            }
        });
        // Runs after the listener is set, so the default selection also sets lotteryType to "cus"
        // and shows page 0.
        lottery_type.check(lottery_type.getChildAt(0).getId());
    }

    /**
     * Guarded by connection so it can safely run from both the close dialog and onDestroy.
     */
    private void stopPushing() {
        if (connection != null) {
            unbindService(connection);
            connection = null;
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. Once connected, this activity is set as the
     * status listener before initPushing is called, so callbacks raised during initialisation have
     * a receiver.
     */
    private void startPushing() {
        Intent intent = new Intent(mContext, PushingService.class);
        intent.putExtra("PUSHING_STREAM", stream);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                PushingService.PushingBinder binder = (PushingService.PushingBinder) iBinder;
                pushingService = binder.getService();
                pushingService.setPushingStatusListener(PushingServiceActivity.this);
                pushingService.initPushing();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    @Override
    public void onPushEvent(int i, Bundle bundle) {
        Log.e("", "事件：Code:" + i + "\r\n" + bundle.toString());
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        Log.e("", "网络状态：" + bundle.toString());
    }

    @Override
    public void onMessage(ChatMessageBean messageBean) {
        if (messageBean == null) return;
        if ("300001".equals(messageBean.getCode()) || "300002".equals(messageBean.getCode()) || "300005".equals(messageBean.getCode())) {
            if ("300002".equals(messageBean.getCode())) {
                ChatMessageBean.Gift gift = (ChatMessageBean.Gift) messageBean.getMethod();
                if (!mCid.equals(gift.getChannel().getCid())) {
                    return;
                }
            }
            Message msg = mHandler.obtainMessage();
            msg.what = MESSAGE_GIFT;
            msg.obj = messageBean;
            mHandler.sendMessage(msg);
            handleAnimation(messageBean);
        } else if ("400001".equals(messageBean.getCode()) || "400011".equals(messageBean.getCode()) || "100001".equals(messageBean.getCode()) || "02".equals(messageBean.getCode()) || "03".equals(messageBean.getCode()) || "04".equals(messageBean.getCode()) || "000001".equals(messageBean.getCode()) || "900001".equals(messageBean.getCode())) {
            Message msg = mHandler.obtainMessage();
            msg.what = MESSAGE_CHAT;
            msg.obj = messageBean;
            mHandler.sendMessage(msg);
            if ("400011".equals(messageBean.getCode())) {
                handleAnimation(messageBean);
            }
        } else if ("800005".equals(messageBean.getCode()) || "800004".equals(messageBean.getCode())) {
            handleAnimation(messageBean);
            Message msg = mHandler.obtainMessage();
            msg.what = MESSAGE_GIFT;
            msg.obj = messageBean;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    /**
     * Queues overlay animations only while the screen is in the foreground. 300001 always adds a
     * normal entry plus the gift id when a screen effect is set. 300002 does the same in reverse
     * order, and only for this room's cid. 400011 animates noble joins above level 3, so level 4
     * plays and level 3 does not. 800004 and 800005 queue a noble-open animation for this cid.
     */
    private void handleAnimation(ChatMessageBean messageBean) {
        if (isForeground && messageBean != null) {
            switch (messageBean.getCode()) {
                case "300001":
                    ChatMessageBean.Gift messageGift = (ChatMessageBean.Gift) messageBean.getMethod();
                    if (silkyAnimationManager != null) {
                        silkyAnimationManager.addNormalToList(messageGift, false);
                        if (messageGift.getGift().getScreen_effect() != null) {
                            silkyAnimationManager.addGiftList(messageGift.getGift().getGift_id());
                        }
                    }
                    break;
                case "300002":
                    ChatMessageBean.Gift messageLink = (ChatMessageBean.Gift) messageBean.getMethod();
                    if (silkyAnimationManager != null && mCid.equals(messageLink.getChannel().getCid())) {
                        if (messageLink.getGift().getScreen_effect() != null) {
                            silkyAnimationManager.addGiftList(messageLink.getGift().getGift_id());
                        }
                        silkyAnimationManager.addNormalToList(messageLink, false);
                    }
                    break;
                case "400011":
                    ChatMessageBean.Join join = (ChatMessageBean.Join) messageBean.getMethod();
                    if (join.getExtend() != null && join.getExtend().getIs_noble() == 1 && join.getExtend().getNoble_info() != null) {
                        if (join.getExtend().getNoble_info().getLevel() > 3 && silkyAnimationManager != null) {
                            silkyAnimationManager.addNobleJoinToList(join, false);
                        }
                    }
                    break;
                case "800005":
                case "800004":
                    ChatMessageBean.Noble noble = (ChatMessageBean.Noble) messageBean.getMethod();
                    if (silkyAnimationManager != null) {
                        silkyAnimationManager.addNobleOpen(noble, false, mCid, null, 1);
                    }
                    break;
                case "400001":
                default:
                    break;
            }
        }
    }

    /**
     * Player and gift info callbacks from the contract that this screen does not use.
     */
    @Override
    public void returnPlayerInfoData(PlayerInfo data) {
    }

    @Override
    public void returnPlayerInfoError(String msg) {
    }

    @Override
    public void returnGiftsInfoData(GiftBeans giftBeanses) {
    }

    @Override
    public void returnFullPlatformGift(LotteryGiftBean giftBeans) {
        lottery.setVisibility(SPUtils.getSharedBooleanData(mContext, "LOTTERY_ANCHOR_STATUS") ? View.VISIBLE : View.GONE);
        if ("200".equals(giftBeans.getCode()) && giftBeans.getData() != null) {
            initLottery(giftBeans);
        } else {
            ToastUitl.show("获取礼物数据异常" + giftBeans.getMessage(), 1000);
        }
    }

    @Override
    public void returnFullPlatformGiftError() {
        // A failed gift request hides the lottery entry, since the tabs cannot be built.
        lottery.setVisibility(View.GONE);
    }

    @Override
    public void returnGiftsInfoDataError() {
    }

    @Override
    public void returnRequestLottery(BaseLotteryBean baseBean) {
        if (baseBean != null) {
            if (baseBean.getCode() == 6002 && "余额不足".equals(baseBean.getMessage().trim())) {
                if (lotteryCommitDialog != null) {
                    lotteryCommitDialog.dismiss();
                }
                if (lotteryReturnDialog == null) {
                    lotteryReturnDialog = new LotteryReturnDialog(this, R.style.DialogStyle);
                }
                lotteryReturnDialog.show();
            } else {
                ToastUitl.showLong(baseBean.getMessage());
                if (baseBean.getCode() == 200) {
                    if (lotteryCommitDialog != null) {
                        lotteryCommitDialog.dismiss();
                        lotteryViewHide();
                    }
                    getLotteryStatus(); //重新获取抽奖状态
                }
            }
        }
    }

    @Override
    public void returnRequestLotteryError(String msg) {
        ToastUitl.showLong(msg);
    }

    /**
     * Last status that reported "start". The opening alert shows it, and isLotteryOnGoing decides
     * whether the lottery button opens that alert or the setup panel.
     */
    private LotteryStatusBean lotteryStatusBean;
    boolean isLotteryOnGoing = false;

    @Override
    public void returnLotteryStatus(LotteryStatusBean lotteryStatusBean) {
        if (lotteryStatusBean.getData() != null && "start".equals(lotteryStatusBean.getData().getStatus())) {
            this.lotteryStatusBean = lotteryStatusBean;
            isLotteryOnGoing = true;
            lottery_icon.setBackgroundResource(R.drawable.lottery_icon_ongoing);
            lottery_time.setVisibility(View.VISIBLE);
            long time = lotteryStatusBean.getData().getOpen_time() - lotteryStatusBean.getData().getNow();
            lottery_time.start(time * 1000); // 开始倒计时
            lottery_time.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    isLotteryOnGoing = false;
                    lottery_time.setVisibility(View.GONE);
                    lottery_icon.setBackgroundResource(R.drawable.lottery_icon_end);
                }
            });
        } else {
            isLotteryOnGoing = false;
            lottery_icon.setBackgroundResource(R.drawable.lottery_icon_end);
            lottery_time.setVisibility(View.GONE);
        }
    }

    /**
     * Loading and error hooks of the contract, left without any effect on this screen.
     */
    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @OnClick({R.id.pushing_close_iv, R.id.pushing_rank_iv, R.id.pushing_block_iv, R.id.pushing_camera_iv,
            R.id.pushing_camera_switch_iv, R.id.reset, R.id.commit, R.id.lottery, R.id.lottery_record, R.id.lottery_rl})
    public void onViewClicked(View view) {
        if (System.currentTimeMillis() - mClickTime < 500) {
            return;
        }
        mClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.pushing_close_iv:
                showCloseDialog();
                break;
            case R.id.pushing_rank_iv:
                showRankDialog();
                break;
            case R.id.pushing_block_iv:
                showBlockPopup();
                break;
            case R.id.pushing_camera_iv:
                toggleCameraPreview();
                break;
            case R.id.pushing_camera_switch_iv:
                switchCameraPreview();
                break;
            // Resets whichever tab fragments have been built.
            case R.id.reset:
                if (platformGiftFragment != null) {
                    platformGiftFragment.reSet();
                }
                if (customizeFragment != null) {
                    customizeFragment.reSet();
                }
                break;
            // While a lottery runs, the opening alert shows the stored status; otherwise the setup
            // panel slides in.
            case R.id.lottery:
                if (isLotteryOnGoing) {
                    lotteryOpeningAlertFragment = LotteryOpeningAlertFragment.newInstance(lotteryStatusBean);
                    lotteryOpeningAlertFragment.show(getSupportFragmentManager(), "lotteryOpeningAlertFragment");
                } else {
                    lotteryViewShow();
                }
                break;
            // Takes the settings map from the tab that matches lotteryType. commitDialog shows
            // nothing for a null or empty map.
            case R.id.commit:
                if ("cus".equals(lotteryType)) {
                    if (customizeFragment != null) {
                        commitDialog(customizeFragment.returnSet());
                    }
                } else {
                    if (platformGiftFragment != null) {
                        commitDialog(platformGiftFragment.returnSet());
                    }
                }
                break;
            // Tapping the panel container closes the setup panel.
            case R.id.lottery_rl:
                lotteryViewHide();
                break;
            // Skips opening a second result dialog while one is already visible.
            case R.id.lottery_record:
                if (lotteryResultDialogFragment != null && lotteryResultDialogFragment.isVisible()) {
                    return;
                }
                lotteryResultDialogFragment = new LotteryResultDialogFragment();
                lotteryResultDialogFragment.show(getSupportFragmentManager(), "lotteryResultDialogFragment");
                break;
            default:
                break;
        }
    }

    /**
     * The in and out animations are attached before the visibility change, so that change plays
     * them.
     */
    private void lotteryViewShow() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.giftbox_in);
        lottery_rl.setAnimation(animation);
        lottery_rl.setVisibility(View.VISIBLE);
    }

    private void lotteryViewHide() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.giftbox_out);
        lottery_rl.setAnimation(animation);
        lottery_rl.setVisibility(View.GONE);
    }

    /**
     * Builds the request body from the confirmed map. Every value is turned into text with "" +,
     * so a missing key becomes the text "null". That is why type is rejected when it is "" or
     * "null". Barrage joins send content; other join types send needGiftId and needGiftNum. The
     * body holds room_number, type, premise, period, then the gift and join_method objects. The
     * token is signed over uid alone.
     */
    private void commitLottery(Map map) {
        if (map == null || map.size() <= 0) {
            ToastUitl.show("抽奖设置数据异常", 1000);
            return;
        }
        String uid = SPUtils.getSharedStringData(mContext, "uid");
        SPUtils.getSharedStringData(mContext, "cid");
        String access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        String expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        JsonObject lottery = new JsonObject();
        lottery.addProperty("room_number", SPUtils.getSharedStringData(mContext, "Anchor_room_id"));
        lottery.addProperty("type", lotteryType);
        lottery.addProperty("premise", "" + map.get("condition"));
        lottery.addProperty("period", "" + map.get("time"));
        JsonObject join_method = new JsonObject();
        String type = "" + map.get("type");
        if ("".equals(type) || "null".equals(type)) {
            ToastUitl.show("口令类型不能为空", 1000);
            return;
        }
        join_method.addProperty("type", type);
        if ("barrage".equals(type)) {
            join_method.addProperty("content", "" + map.get("content"));
        } else {
            join_method.addProperty("gift_id", "" + map.get("needGiftId"));
            join_method.addProperty("num", "" + map.get("needGiftNum"));
        }
        JsonObject gift = new JsonObject();
        gift.addProperty("num", "" + map.get("gift_num"));
        gift.addProperty("name", "" + map.get("gift_name"));
        gift.addProperty("gift_id", "" + map.get("gift_id"));
        gift.addProperty("receive", "" + map.get("receive"));
        lottery.add("gift", gift);
        lottery.add("join_method", join_method);
        Map<String, String> map1 = new TreeMap<>();
        map1.put("uid", uid);
        String token = DaoUtil.getInstance().getToken(mContext, map1);
        String time = DaoUtil.getInstance().getCurrentTime();
        mPresenter.requestLottery(lottery.toString(), access_token, expires_time, time, token, uid);
    }

    /**
     * Reuses one confirm dialog and swaps in the new map. Its confirm button calls back onCommit,
     * which sends the request.
     */
    private void commitDialog(Map map) {
        if (map != null && map.size() > 0) {
            if (lotteryCommitDialog == null) {
                lotteryCommitDialog = new LotteryCommitDialog(this, R.style.DialogStyle, map, this);
            } else {
                lotteryCommitDialog.setData(map);
            }
            lotteryCommitDialog.show();
        }
    }

    @Override
    public void onBackPressedSupport() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            showCloseDialog();
        }
    }

    /**
     * The duration is shown in whole seconds. Example: 3,725,400 ms becomes 3725 s for
     * TimeUtil.FormatHMS. On confirm, the service is unbound, the duration is shown again in a
     * toast, and the activity finishes after 1000 ms. The timer is kept in mRxManager.
     */
    private void showCloseDialog() {
        mDuration = System.currentTimeMillis() - mStartTime;
        NoticeDialog dialog = new NoticeDialog(mContext, null, String.format(getString(R.string.close_pushing_stream_with_time), TimeUtil.FormatHMS((int) (mDuration / 1000))), new NoticeDialog.OnDialogListener() {
            @Override
            public void clickPositive() {
                stopPushing();
                mDuration = System.currentTimeMillis() - mStartTime;
                showShortToast(String.format(getString(R.string.current_pushing_duration), TimeUtil.FormatHMS((int) (mDuration / 1000))));
                mRxManager.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                finish();
                            }
                        }));
            }

            @Override
            public void clickCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Opens the rank list for this room's cid.
     */
    private void showRankDialog() {
        RankDialogFragment.newInstance("vertical", "", mCid).show(getSupportFragmentManager(), "RankDialogFragment");
    }

    /**
     * The listener updates the flags, forwards them to the service when connected, and saves them,
     * so initUI restores them next launch.
     */
    private void showBlockPopup() {
        BlockPopupWindow blockPopupWindow = new BlockPopupWindow(mContext, new BlockPopupWindow.BlockListener() {
            @Override
            public void onBlockChanged(boolean blockChat, boolean blockGift, boolean blockSystem) {
                mBlockChat = blockChat;
                mBlockGift = blockGift;
                mBlockSystem = blockSystem;
                if (pushingService != null) {
                    pushingService.changeBlockStrategy(mBlockChat, mBlockGift, mBlockSystem);
                }
                SPUtils.setSharedBooleanData(mContext, "SCREEN_BLOCK_CHAT", mBlockChat);
                SPUtils.setSharedBooleanData(mContext, "SCREEN_BLOCK_GIFT", mBlockGift);
                SPUtils.setSharedBooleanData(mContext, "SCREEN_BLOCK_SYSTEM", mBlockSystem);
            }
        });
        // Centres the popup on the icon. Example: icon at x=100 with width 40 and popup width 200
        // gives 100 - 100 + 20 = 20. With Gravity.BOTTOM the y offset counts up from the window's
        // bottom edge, here the icon height plus 8 dp.
        int[] location = new int[2];
        mPushingBlockIv.getLocationInWindow(location);
        blockPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int offsetX = location[0] - blockPopupWindow.getContentView().getMeasuredWidth() / 2 + mPushingBlockIv.getWidth() / 2;
        int offsetY = mPushingBlockIv.getHeight() + Utils.dp2Px(mContext, 8);
        blockPopupWindow.showAtLocation(mPushingBlockIv, Gravity.BOTTOM | Gravity.LEFT, offsetX, offsetY);
    }

    /**
     * The flag flips first. With a connected service the preview opens or closes using the current
     * facing. Without one, the icons return to the closed look and a failure toast is shown.
     */
    private void toggleCameraPreview() {
        mCameraPreview = !mCameraPreview;
        if (pushingService != null) {
            if (mCameraPreview) {
                mPushingCameraIv.setImageResource(R.drawable.ic_screen_pushing_camera_close);
                mPushingCameraSwitchIv.setVisibility(View.VISIBLE);
                pushingService.openCameraPreview(mFrontCamera);
                ToastUitl.showShort("打开摄像头");
            } else {
                mPushingCameraIv.setImageResource(R.drawable.ic_screen_pushing_camera);
                mPushingCameraSwitchIv.setVisibility(View.GONE);
                pushingService.closeCameraPreview(mFrontCamera);
                ToastUitl.showShort("关闭摄像头");
            }
        } else {
            mPushingCameraIv.setImageResource(R.drawable.ic_screen_pushing_camera);
            mPushingCameraSwitchIv.setVisibility(View.GONE);
            Toast.makeText(mContext, getString(R.string.open_camera_failuer_pushing_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns preview on first when it is off, then flips the facing and passes the new facing to
     * the service.
     */
    private void switchCameraPreview() {
        if (!mCameraPreview) {
            toggleCameraPreview();
        }
        mFrontCamera = !mFrontCamera;
        mPushingCameraSwitchIv.setImageResource(mFrontCamera ? R.drawable.ic_screen_pushing_camera_switch : R.drawable.ic_screen_pushing_camera_switch);
        pushingService.switchCameraPreview(mFrontCamera);
        ToastUitl.showShort(mFrontCamera ? "切换为前置摄像头" : "切换为后置摄像头");
    }

    /*抽奖部分*/
    LotteryOpeningAlertFragment lotteryOpeningAlertFragment;
    /**
     * Dialogs are created once and reused by commitDialog and returnRequestLottery.
     */
    LotteryCommitDialog lotteryCommitDialog;
    LotteryReturnDialog lotteryReturnDialog;
    private LotteryResultDialogFragment lotteryResultDialogFragment;
    private CustomizeFragment customizeFragment;
    private PlatformGiftFragment platformGiftFragment;
    @BindView(R.id.lottery)
    RelativeLayout lottery;
    @BindView(R.id.lottery_icon)
    ImageView lottery_icon;
    @BindView(R.id.lottery_time)
    CountdownView lottery_time;
    @BindView(R.id.lottery_rl)
    RelativeLayout lottery_rl;
    /**
     * The tab list and adapter are filled by initLottery.
     */
    private BaseFragmentAdapter fragmentAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Matches the first radio child, which initLottery checks by default.
     */
    String lotteryType = "cus";

    @Override
    public void onCommit(Map map) {
        commitLottery(map);
    }

    /*抽奖结果弹出*/
    private LotteryResuleAlertFragment lotteryResuleAlertFragment;
}
