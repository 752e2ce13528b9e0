/*
 * Shows a floating overlay window that holds the live-stream chat feed over other apps, together
 * with a draggable logo and a function panel. The window has three display states: logo only, a
 * single-line ticker of the newest message, and a tabbed multi-list view of all, chat and gift
 * messages. The state is read from SharedPreferences when the window is built and written back in
 * dismiss(). The three message lists belong to the caller and are only read here; showMessage()
 * refreshes the adapters and scrolls or animates the views. Mute and pause taps go out through
 * DanmakuListener, and push status updates come in through a Handler that swaps the logo image.
 */
package com.calmeno.livepush.ui.screen.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.calmeno.common.commonutils.LogUtils;
import com.calmeno.common.commonutils.MarqueeView;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.screen.activity.PushingServiceActivity;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.message.MessageAdapter;

import java.util.List;

/**
 * 弹幕窗口（悬浮）
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class DanmakuWindow implements View.OnClickListener, ViewSwitcher.ViewFactory, MessageAdapter.OnChatMessageListener {

    /**
     * SharedPreferences key under which dismiss() stores the display state's int value and
     * initView() reads it back, defaulting to the single-line state.
     */
    public static final String DANMAKU_STATE = "DANMAKU_STATE";
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * 窗口管理器
     */
    private WindowManager mWindowManager;
    /**
     * 布局参数
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * 屏幕的度量标准，比如屏幕宽高等
     */
    private DisplayMetrics mDisplayMetrics;
    /**
     * 加载的View
     */
    private View mContentView;
    /**
     * 回调接口对象
     */
    private DanmakuListener mDanmakuListener;
    /**
     * logo
     */
    private RelativeLayout mLogoRl;
    private ImageView mLogoIv;
    /**
     * 单条弹幕
     */
    private RelativeLayout mSingleRl;
    /**
     * 多条弹幕
     */
    private RelativeLayout mMultiRl;
    /**
     * Ticker for the single-line state; its two child views come from makeView(), and each new
     * message is written into the hidden child before showNext() animates it in.
     */
    private TextSwitcher mSingleTv;
    // 展开或收起多条弹幕
    private ImageView mDropDownIv;
    private ImageView mPullUpIv;
    // 多个弹幕
    private ListView mMultiAllLv;
    private ListView mMultiChatLv;
    private ListView mMultiGiftLv;
    private RadioButton mMultiAllRb;
    private RadioButton mMultiChatRb;
    private RadioButton mMultiGiftRb;
    // 功能区
    private LinearLayout mFuncLl; // 功能区
    private LinearLayout mBackAppLl; // 返回应用区
    private LinearLayout mMuteLl; // 静音区
    private LinearLayout mPauseLl; // 暂停推送区
    private LinearLayout mDanmakuLl; // 弹幕开关区
    private LinearLayout mCopywritingLl; // 文案区
    private ImageView mBackAppIv;
    private ImageView mMuteIv;
    private ImageView mPauseIv;
    private ImageView mDanmakuIv;
    private ImageView mCopywritingIv;
    private TextView mBackAppTv;
    private TextView mMuteTv;
    private TextView mPauseTv;
    private TextView mDanmakuTv;
    private TextView mCopywritingTv;
    // 其他属性
    private boolean mPushing; // 推送状态
    private boolean mFuncShow; // 功能区是否显示
    private boolean mIsShowing; // 弹幕窗口是否显示
    /**
     * The three auto-scroll flags say whether the matching list was resting on its last row when
     * scrolling last stopped; showMessage() only scrolls a list to the new message while its flag
     * is true.
     */
    private boolean mIsAllAutoScroll = true; // 多条弹幕自动滚动到底部
    private boolean mIsChatAutoScroll = true;
    private boolean mIsGiftAutoScroll = true;
    /**
     * Time of the last accepted click, in milliseconds since the epoch, used by onClick() to drop
     * repeated taps.
     */
    private long mClickTime;
    /**
     * These lists are the same objects the constructor received; new messages must already be
     * appended to them before showMessage() is called, because the ticker reads the last entry of
     * mAllList.
     */
    private List<ChatMessageBean> mAllList;
    private List<ChatMessageBean> mChatList;
    private List<ChatMessageBean> mGiftList;
    private MessageAdapter mAllAdapter;
    private MessageAdapter mChatAdapter;
    private MessageAdapter mGiftAdapter;
    /**
     * Popup opened by tapping a message; it is created on the first tap, reused after that, and
     * dismissed by any touch on the window.
     */
    private RoomManagerPop pop;

    private DanmakuState mDanmakuState;
    /**
     * State to return to when the danmaku switch turns the window back on from the logo state; it
     * starts as single, so a window restored in the logo state reopens as single.
     */
    private DanmakuState mPreState = DanmakuState.STATE_SINGLE;

    /**
     * The order matters: the window manager and display metrics come first, the layout params then
     * read the status bar height, and initView() last inflates the views and restores the saved
     * state.
     */
    public DanmakuWindow(Context context, List<ChatMessageBean> all, List<ChatMessageBean> chat, List<ChatMessageBean> gift) {
        this.mContext = context;
        this.mAllList = all;
        this.mChatList = chat;
        this.mGiftList = gift;
        initWindowManager();
        initLayoutParams();
        initView(mContext);
    }

    private void initView(Context context) {
        // Maps the stored int back onto the enum by comparing it with each state's getValue().
        int danmakuState = SPUtils.getSharedIntData(context, DANMAKU_STATE, DanmakuState.STATE_SINGLE.getValue());
        if (DanmakuState.STATE_LOGO.getValue() == danmakuState) {
            mDanmakuState = DanmakuState.STATE_LOGO;
        } else if (DanmakuState.STATE_SINGLE.getValue() == danmakuState) {
            mDanmakuState = DanmakuState.STATE_SINGLE;
        } else if (DanmakuState.STATE_MULTI.getValue() == danmakuState) {
            mDanmakuState = DanmakuState.STATE_MULTI;
        }
        // Inflated without a parent, because the window's size and position come from
        // mLayoutParams when it is added to the WindowManager.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_danmaku, null);
        mLogoRl = (RelativeLayout) mContentView.findViewById(R.id.logo_rl);
        mLogoIv = (ImageView) mContentView.findViewById(R.id.logo_iv);
        mSingleRl = (RelativeLayout) mContentView.findViewById(R.id.single_rl);
        mMultiRl = (RelativeLayout) mContentView.findViewById(R.id.multi_rl);
        mSingleTv = (TextSwitcher) mContentView.findViewById(R.id.single_tv);
        // The factory has to be set before any showNext() call, since the switcher builds its two
        // TextViews through makeView().
        mSingleTv.setFactory(this);
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
        mSingleTv.setInAnimation(in);
        mSingleTv.setOutAnimation(out);
        mDropDownIv = (ImageView) mContentView.findViewById(R.id.drop_down_iv);
        mPullUpIv = (ImageView) mContentView.findViewById(R.id.pull_up_iv);
        mMultiAllLv = (ListView) mContentView.findViewById(R.id.multi_all_lv);
        mMultiChatLv = (ListView) mContentView.findViewById(R.id.multi_chat_lv);
        mMultiGiftLv = (ListView) mContentView.findViewById(R.id.multi_gift_lv);
        mMultiAllRb = (RadioButton) mContentView.findViewById(R.id.multi_all_rb);
        mMultiChatRb = (RadioButton) mContentView.findViewById(R.id.multi_chat_rb);
        mMultiGiftRb = (RadioButton) mContentView.findViewById(R.id.multi_gift_rb);
        mFuncLl = (LinearLayout) mContentView.findViewById(R.id.func_ll);
        mBackAppLl = (LinearLayout) mContentView.findViewById(R.id.back_app_ll);
        mMuteLl = (LinearLayout) mContentView.findViewById(R.id.mute_ll);
        mPauseLl = (LinearLayout) mContentView.findViewById(R.id.pause_ll);
        mDanmakuLl = (LinearLayout) mContentView.findViewById(R.id.danmaku_ll);
        mCopywritingLl = (LinearLayout) mContentView.findViewById(R.id.copywriting_ll);
        mBackAppIv = (ImageView) mContentView.findViewById(R.id.back_app_iv);
        mMuteIv = (ImageView) mContentView.findViewById(R.id.mute_iv);
        mPauseIv = (ImageView) mContentView.findViewById(R.id.pause_iv);
        mDanmakuIv = (ImageView) mContentView.findViewById(R.id.danmaku_iv);
        mCopywritingIv = (ImageView) mContentView.findViewById(R.id.copywriting_iv);
        mBackAppTv = (TextView) mContentView.findViewById(R.id.back_app_tv);
        mMuteTv = (TextView) mContentView.findViewById(R.id.mute_tv);
        mPauseTv = (TextView) mContentView.findViewById(R.id.pause_tv);
        mDanmakuTv = (TextView) mContentView.findViewById(R.id.danmaku_tv);
        mCopywritingTv = (TextView) mContentView.findViewById(R.id.copywriting_tv);

        mLogoRl.setOnClickListener(this);
        mDropDownIv.setOnClickListener(this);
        mPullUpIv.setOnClickListener(this);
        mMultiAllRb.setText(R.string.multi_all);
        mMultiChatRb.setText(R.string.multi_chat);
        mMultiGiftRb.setText(R.string.multi_gift);
        // The all tab starts checked, so only the all list is visible and the chat and gift lists
        // start out INVISIBLE.
        mMultiAllRb.setChecked(true);
        mMultiChatLv.setVisibility(View.INVISIBLE);
        mMultiGiftLv.setVisibility(View.INVISIBLE);
        mFuncLl.setVisibility(View.GONE);
        mBackAppLl.setOnClickListener(this);
        mMuteLl.setOnClickListener(this);
        mPauseLl.setOnClickListener(this);
        mDanmakuLl.setOnClickListener(this);
        mCopywritingLl.setOnClickListener(this);
        // The switch label describes the action a tap will take, so it offers to turn danmaku on
        // only when the window starts in the logo state.
        if (mDanmakuState == DanmakuState.STATE_LOGO) {
            mDanmakuTv.setText(R.string.danmaku_on);
        } else {
            mDanmakuTv.setText(R.string.danmaku_off);
        }
        // These listeners fire for both the checked and the unchecked button; each one shows or
        // hides its list, jumps to the list's last row and re-enables auto-scroll, so a tab always
        // opens at its newest message.
        mMultiAllRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mMultiAllLv.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
                mMultiAllLv.setSelection(mAllList.size() - 1);
                mIsAllAutoScroll = true;
            }
        });
        mMultiChatRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mMultiChatLv.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
                mMultiChatLv.setSelection(mChatList.size() - 1);
                mIsChatAutoScroll = true;
            }
        });
        mMultiGiftRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mMultiGiftLv.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
                mMultiGiftLv.setSelection(mGiftList.size() - 1);
                mIsGiftAutoScroll = true;
            }
        });

        switch (mDanmakuState) {
            case STATE_LOGO:
                mSingleRl.setVisibility(View.GONE);
                mMultiRl.setVisibility(View.GONE);
                break;
            case STATE_SINGLE:
                mSingleRl.setVisibility(View.VISIBLE);
                mMultiRl.setVisibility(View.GONE);
                break;
            case STATE_MULTI:
                mSingleRl.setVisibility(View.GONE);
                mMultiRl.setVisibility(View.VISIBLE);
                break;
        }

        // Only the logo area moves the window; dragging anywhere else leaves it in place.
        mLogoRl.setOnTouchListener(new WindowTouchListener());

        // All three adapters get the same uid and extra arguments and call back into
        // OnChatMessageClick() when a message is tapped.
        String uid = SPUtils.getSharedStringData(mContext, "uid");
        mAllAdapter = new MessageAdapter(context, mAllList, 4, uid);
        mMultiAllLv.setAdapter(mAllAdapter);
        mAllAdapter.setMessageListener(this);
        mChatAdapter = new MessageAdapter(context, mChatList, 4, uid);
        mMultiChatLv.setAdapter(mChatAdapter);
        mChatAdapter.setMessageListener(this);
        mGiftAdapter = new MessageAdapter(context, mGiftList, 4, uid);
        mMultiGiftLv.setAdapter(mGiftAdapter);
        mGiftAdapter.setMessageListener(this);

        // When scrolling stops, auto-scroll turns back on only if the last visible position equals
        // count minus one; for example, with 20 rows and the last visible row at 17 it stays off
        // until the user scrolls back to the bottom.
        mMultiAllLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if (mMultiAllLv.getLastVisiblePosition() == (mMultiAllLv.getCount() - 1)) {
                            mIsAllAutoScroll = true;
                        } else {
                            mIsAllAutoScroll = false;
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        mMultiChatLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if (mMultiChatLv.getLastVisiblePosition() == (mMultiChatLv.getCount() - 1)) {
                            mIsChatAutoScroll = true;
                        } else {
                            mIsChatAutoScroll = false;
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

        mMultiGiftLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if (mMultiGiftLv.getLastVisiblePosition() == (mMultiGiftLv.getCount() - 1)) {
                            mIsGiftAutoScroll = true;
                        } else {
                            mIsGiftAutoScroll = false;
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        // Any touch on the window closes the user popup; returning false lets the touch still
        // reach the views underneath.
        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (pop != null) {
                    pop.dismiss();
                }
                return false;
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Normally already set by initWindowManager(); the lazy branch falls back to the context
     * passed to the constructor.
     */
    public WindowManager getWindowManager() {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * The first call creates the params and then runs initLayoutParams(), which calls this getter
     * again and now gets the new object back.
     */
    public WindowManager.LayoutParams getLayoutParams() {
        if (mLayoutParams == null) {
            mLayoutParams = new WindowManager.LayoutParams();
            initLayoutParams();
        }
        return mLayoutParams;
    }

    public DisplayMetrics getDisplayMetrics() {
        if (mDisplayMetrics == null) {
            mDisplayMetrics = getContext().getResources().getDisplayMetrics();
        }
        return mDisplayMetrics;
    }

    public View getContentView() {
        return mContentView;
    }

    public DanmakuListener getDanmakuListener() {
        return mDanmakuListener;
    }

    public void setDanmakuListener(DanmakuListener danmakuListener) {
        this.mDanmakuListener = danmakuListener;
    }

    /**
     * 初始化windowManager
     */
    private void initWindowManager() {
        // The application context is used so the overlay's window manager does not depend on the
        // lifetime of an activity, and the real display metrics are filled in here.
        mWindowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
    }

    /**
     * 初始化布局
     */
    private void initLayoutParams() {
        // 定义是否触摸的类型
        getLayoutParams().flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // The flags OR-ed in above keep the screen on, leave key focus to the app underneath and
        // pass touches outside the window through to it, while still reporting them as outside
        // touches.
        getLayoutParams().dimAmount = 0.2f;

        // 定义加载的View的类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, third-party overlays must use TYPE_APPLICATION_OVERLAY; older
            // releases use TYPE_SYSTEM_ALERT. Both need the overlay permission granted before
            // addView().
            getLayoutParams().type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            getLayoutParams().type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // 定义View的高和宽
        getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Wrap-content size lets the window grow and shrink as it switches between the logo, the
        // single line and the multi-list.
        getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;

        // 定义View出现的位置
        getLayoutParams().gravity = Gravity.LEFT | Gravity.TOP;

        // 定义Format
        getLayoutParams().format = PixelFormat.RGBA_8888;

        getLayoutParams().alpha = 1f;

        // 计算，通过减去屏幕顶部状态栏高度获取实际View距离顶部的距离
        offsetX = 0;
        // offsetY equals the status bar height and is subtracted from raw screen coordinates in
        // updateLocation(), so a drag lines up with the window's coordinate space.
        offsetY = getStatusBarHeight(getContext());

        // 初始化View出现的位置
        getLayoutParams().x = 0;
        // The window therefore starts at the left edge, one status-bar height below the top.
        getLayoutParams().y = (int) offsetY;
    }

    /**
     * 获取手机顶部状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        // Returns 0 when the platform has no status_bar_height dimen, and in that case no offset
        // is applied.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 更新View的位置
     *
     * @param offset 是否减去窗口偏移量
     */
    private void updateLocation(float x, float y, boolean offset) {
        // Does nothing before the content view exists; otherwise it writes the new x and y into
        // the shared params and pushes them to the window.
        if (getContentView() != null) {
            if (offset) {
                getLayoutParams().x = (int) (x - offsetX);
                getLayoutParams().y = (int) (y - offsetY);
            } else {
                getLayoutParams().x = (int) x;
                getLayoutParams().y = (int) y;
            }
            // This call needs the view to be attached already, which only happens after
            // showDanmaku() has added it.
            getWindowManager().updateViewLayout(mContentView, getLayoutParams());
        }
    }

    public void showDanmaku() {
        // Adds the view only the first time it is shown, and refreshes the state views on every
        // call so the content catches up with messages that showMessage() skipped while the window
        // was hidden.
        if (getContentView() != null && !isShowing()) {
            getWindowManager().addView(getContentView(), getLayoutParams());
            mIsShowing = true;
            updateStateView();
        } else if (getContentView() != null && isShowing()) {
            mIsShowing = true;
            updateStateView();
        }
    }

    public void updateStateView() {
        // Applies mDanmakuState to the visibility of the single and multi areas and reloads their
        // content; nothing is reloaded while the lists are empty.
        switch (mDanmakuState) {
            case STATE_LOGO:
                mSingleRl.setVisibility(View.GONE);
                mMultiRl.setVisibility(View.GONE);
                break;
            case STATE_SINGLE:
                mSingleRl.setVisibility(View.VISIBLE);
                mMultiRl.setVisibility(View.GONE);
                if (mAllList != null && !mAllList.isEmpty()) {
                    // Writes the newest message from the all list into the hidden child, then
                    // swaps it in with the push-up animations.
                    TextView nextView = (TextView) mSingleTv.getNextView();
                    mAllAdapter.handleMessage(nextView, mAllList.get(mAllList.size() - 1));
                    mSingleTv.showNext();
                }
                break;
            case STATE_MULTI:
                mSingleRl.setVisibility(View.GONE);
                mMultiRl.setVisibility(View.VISIBLE);
                if (mAllList != null && !mAllList.isEmpty()) {
                    mAllAdapter.notifyDataSetChanged();
                    mMultiAllLv.setSelection(mAllList.size() - 1);
                }
                if (mChatList != null && !mChatList.isEmpty()) {
                    mChatAdapter.notifyDataSetChanged();
                    mMultiChatLv.setSelection(mChatList.size() - 1);
                }
                if (mGiftList != null && !mGiftList.isEmpty()) {
                    mGiftAdapter.notifyDataSetChanged();
                    mMultiGiftLv.setSelection(mGiftList.size() - 1);
                }
                break;
        }
    }

    public void dismiss() {
        // The state is saved before the view is removed, so the next window opens in the same
        // state; removing pending handler messages stops queued logo updates from reaching a
        // detached view.
        SPUtils.setSharedIntData(mContext, DANMAKU_STATE, mDanmakuState.getValue());
        mHandler.removeCallbacksAndMessages(null);
        if (getContentView() != null && isShowing()) {
            getWindowManager().removeView(getContentView());
            mIsShowing = false;
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void onClick(View v) {
        // Taps that come less than 500 ms after the last accepted tap are ignored. For example,
        // with accepted taps at 1000 ms, a tap at 1300 is dropped and one at 1600 is handled.
        if (System.currentTimeMillis() - mClickTime < 500) {
            return;
        }
        mClickTime = System.currentTimeMillis();

        switch (v.getId()) {
            case R.id.logo_rl:
                toggleFunctionArea();
                break;
            case R.id.drop_down_iv: // 下拉，展开全部弹幕
                toggleMulti();
                break;
            case R.id.pull_up_iv: // 上拉，缩小全部弹幕至一条显示
                toggleMulti();
                break;
            case R.id.back_app_ll: // 返回应用
                backToApp();
                break;
            case R.id.mute_ll:
                toggleMute();
                break;
            case R.id.pause_ll: // 暂停推送
                togglePauseImagePushing();
                break;
            case R.id.danmaku_ll: // 弹幕开关
                toggleDanmakuDisplay();
                break;
            case R.id.copywriting_ll: // 文案提词
                setCopywringting();
                break;
        }
    }

    /**
     * Switches between single and multi; in the logo state it leaves the state unchanged and only
     * refreshes the views.
     */
    private void toggleMulti() {
        if (mDanmakuState == DanmakuState.STATE_SINGLE) {
            mDanmakuState = DanmakuState.STATE_MULTI;
        } else if (mDanmakuState == DanmakuState.STATE_MULTI) {
            mDanmakuState = DanmakuState.STATE_SINGLE;
        }
        updateStateView();
    }

    // 功能区切换显示和隐藏
    private void toggleFunctionArea() {
        // Only shows or hides the panel; the display state is not changed.
        mFuncShow = !mFuncShow;
        mFuncLl.setVisibility(mFuncShow ? View.VISIBLE : View.GONE);
    }

    // 返回应用
    private void backToApp() {
        // NEW_TASK is needed to start an activity from a context outside an activity, such as this
        // overlay's.
        Intent intent = new Intent(mContext, PushingServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity is started through a one-shot PendingIntent; if that is cancelled, it falls
        // back to a direct startActivity().
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            mContext.startActivity(intent);
        }
    }

    // 静音
    private void toggleMute() {
        if (mDanmakuListener != null) {
            mDanmakuListener.onMuteClick();
        }
    }

    private void togglePauseImagePushing() {
        if (mDanmakuListener != null) {
            mDanmakuListener.onPauseClick();
        }
    }

    // 显示或隐藏弹幕
    private void toggleDanmakuDisplay() {
        // Going to the logo state saves the current state, and turning back on restores it; for
        // example, multi → logo → multi, while single → logo → single.
        if (mDanmakuState == DanmakuState.STATE_LOGO) {
            mDanmakuState = mPreState;
        } else if (mDanmakuState == DanmakuState.STATE_SINGLE) {
            mPreState = DanmakuState.STATE_SINGLE;
            mDanmakuState = DanmakuState.STATE_LOGO;
        } else if (mDanmakuState == DanmakuState.STATE_MULTI) {
            mPreState = DanmakuState.STATE_MULTI;
            mDanmakuState = DanmakuState.STATE_LOGO;
        }
        updateStateView();
        // The label and icon are set after the state changes, so the label always offers the
        // opposite of the current state.
        if (mDanmakuState == DanmakuState.STATE_LOGO) {
            mDanmakuTv.setText(R.string.danmaku_on);
            mDanmakuIv.setImageResource(R.drawable.ic_floating_danmaku_off);
        } else {
            mDanmakuTv.setText(R.string.danmaku_off);
            mDanmakuIv.setImageResource(R.drawable.ic_floating_danmaku_on);
        }
    }

    // 打开文案提词
    private void setCopywringting() {
        // Same launch path as backToApp(), with an extra that asks the activity to open its
        // copywriting screen.
        Intent intent = new Intent(mContext, PushingServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SHOW_COPYWRITING_FRAGMENT", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            mContext.startActivity(intent);
        }
    }

    public void showMessage(ChatMessageBean message, int type) {
        // Messages that arrive while the window is hidden are ignored here; the lists still hold
        // them, and showDanmaku() shows them later through updateStateView().
        if (message == null || !mIsShowing) {
            return;
        }
        LogUtils.loge("Type:" + type + message.toString());
        mAllAdapter.notifyDataSetChanged();
        // Type 1 refreshes the chat adapter and type 2 the gift adapter; the all adapter is
        // refreshed for every type.
        if (type == 1) {
            mChatAdapter.notifyDataSetChanged();
        } else if (type == 2) {
            mGiftAdapter.notifyDataSetChanged();
        }
        // The ticker always shows the last entry of mAllList, not the message argument, so that
        // entry must already be added.
        if (mDanmakuState == DanmakuState.STATE_SINGLE) {
            TextView nextView = (TextView) mSingleTv.getNextView();
            mAllAdapter.handleMessage(nextView, mAllList.get(mAllList.size() - 1));
            mSingleTv.showNext();
        }
        // In the multi state each list follows a new message only while its auto-scroll flag is
        // set; a user reading older rows is not pulled down.
        if (mDanmakuState == DanmakuState.STATE_MULTI) {
            if (type == 1) {
                if (mIsChatAutoScroll) {
                    mMultiChatLv.smoothScrollToPosition(mChatList.size() - 1);
                }
            } else if (type == 2) {
                if (mIsGiftAutoScroll) {
                    mMultiGiftLv.smoothScrollToPosition(mGiftList.size() - 1);
                }
            }
            if (mIsAllAutoScroll) {
                mMultiAllLv.smoothScrollToPosition(mAllList.size() - 1);
            }
        }
    }

    @Override
    public View makeView() {
        TextView tv = new MarqueeView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(Color.WHITE);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp);
        return tv;
    }

    /**
     * Message what codes 1, 2 and 3 select the connecting, online and offline logo images; the
     * push callbacks below post them here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 推流服务器连接中
                    if (mLogoIv != null) {
                        mLogoIv.setImageResource(R.drawable.ic_floating_logo_connecting);
                    }
                    break;
                case 2: // 推流
                    if (mLogoIv != null) {
                        mLogoIv.setImageResource(R.drawable.ic_floating_logo_online);
                    }
                    break;
                case 3: // 推流服务器未连接
                    if (mLogoIv != null) {
                        mLogoIv.setImageResource(R.drawable.ic_floating_logo_offline);
                    }
                    break;
            }
        }
    };

    public void onPushConnecting() {
        mPushing = false;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Posts the online image only on the change from not-pushing to pushing, so repeated calls
     * while pushing send nothing; the connecting and disconnect callbacks reset mPushing so the
     * next call posts again.
     */
    public void onPushing() {
        if (!mPushing) {
            mPushing = true;
            mHandler.sendEmptyMessage(2);
        }
    }

    public void onPushDisconnect() {
        mPushing = false;
        mHandler.sendEmptyMessage(3);
    }

    public void updateMute(boolean isMute) {
        if (mMuteIv != null) {
            mMuteIv.setImageResource(isMute ? R.drawable.ic_floating_mute_true : R.drawable.ic_floating_mute_false);
        }
    }

    public void updatePausePushing(boolean isPause) {
        if (mPauseIv != null) {
            mPauseIv.setImageResource(isPause ? R.drawable.ic_floating_pause_pushing : R.drawable.ic_floating_pause_pushing);
        }
    }

    /**
     * 自定义Listener
     */
    public interface DanmakuListener {
        /**
         * Receives the mute and pause taps from the function panel; the mute and pause icons
         * themselves change only through updateMute() and updatePausePushing().
         */
        void onMuteClick();

        void onPauseClick();
    }

    /**
     * 窗口位置
     */
    private float offsetX;
    /**
     * Subtracted from raw touch coordinates when the window is dragged; offsetX is 0 and offsetY
     * is the status bar height.
     */
    private float offsetY;
    /**
     * 按下时触摸点在View内的位置
     */
    private float downX;
    /**
     * Position of the finger inside the logo view at ACTION_DOWN, kept so the window keeps the
     * same grab point while it moves.
     */
    private float downY;

    /**
     * 窗口触摸监听器
     */
    class WindowTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are screen-based, so they stay correct while the window itself moves
            // under the finger.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            // The window's new top-left corner is the finger position minus the grab point. For
            // example, raw y 500, downY 20 and a 60 px status bar give cY 480 and a layout y of
            // 420 after updateLocation().
            int cX = (int) (x - downX);
            int cY = (int) (y - downY);
            if (pop != null) {
                pop.dismiss();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    getLayoutParams().alpha = 1f;
                    getWindowManager().updateViewLayout(getContentView(), getLayoutParams());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The move case is the only one that changes the position; down and up only
                    // set alpha and push the params again.
                    updateLocation(cX, cY, true);
                    break;
                case MotionEvent.ACTION_UP:
                    getLayoutParams().alpha = 1f;
                    getWindowManager().updateViewLayout(getContentView(), getLayoutParams());
                    break;
            }
            // Returning false lets the logo's click listener still receive the touch, so a tap
            // still toggles the function panel.
            return false;
        }
    }

    // 点击消息
    @Override
    public void OnChatMessageClick(ChatMessageBean messageBean, View view) {
        // Handles the three listed message codes only; each casts getMethod() to its own payload
        // type to read the sender's name and the is_fg flag.
        String user_name = "";
        if ("100001".equals(messageBean.getCode())  // 弹幕消息
                || "300005".equals(messageBean.getCode())
                || "300001".equals(messageBean.getCode())) {    // 礼物消息
            if ("100001".equals(messageBean.getCode())) {
                ChatMessageBean.Speak speak = (ChatMessageBean.Speak) messageBean.getMethod();
                user_name = speak.getUser().getName();
                if (speak.getExtend() != null && speak.getExtend().getIs_fg() == 1) {
                    is_fg = 1;
                } else {
                    is_fg = 0;
                }
            } else if ("300005".equals(messageBean.getCode())) {
                ChatMessageBean.Beans beans = (ChatMessageBean.Beans) messageBean.getMethod();
                user_name = beans.getUser().getName();
                if (beans.getExtend() != null && beans.getExtend().getIs_fg() == 1) {
                    is_fg = 1;
                } else {
                    is_fg = 0;
                }
            } else if ("300001".equals(messageBean.getCode())) {
                ChatMessageBean.Gift gift = (ChatMessageBean.Gift) messageBean.getMethod();
                user_name = gift.getUser().getName();
                if (gift.getExtend() != null && gift.getExtend().getIs_fg() == 1) {
                    is_fg = 1;
                } else {
                    is_fg = 0;
                }
            }
            // With an empty name no popup is opened; taps on other message codes also leave
            // user_name empty and do nothing.
            if (!"".equals(user_name)) {
                int location_x, location_y;
                int[] locations = new int[2];
                view.getLocationOnScreen(locations);
                int textSize = 0;
                TextView textView = new TextView(mContext);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                if (is_fg == 1) {
                    textSize = (int) textView.getPaint().measureText(user_name + "房管/n");
                } else {
                    textSize = (int) textView.getPaint().measureText(user_name + "/n");
                }
                // The popup is placed to the right of the measured name text. For example, a row
                // at screen position (40, 300) with a measured width of 90 px puts it at (130,
                // 300). Extra label text is added to the measured string when is_fg is 1.
                location_x = locations[0] + textSize;
                location_y = locations[1];
                // An existing popup is dismissed and moved instead of being recreated, so at most
                // one exists per window.
                if (pop != null) {
                    pop.dismiss();
                    pop.setLocation(location_x, location_y, is_fg);
                } else {
                    pop = new RoomManagerPop(mContext, location_x, location_y, is_fg);
                }
                pop.setUserName(user_name);
                pop.showPop();
            }
        }
    }

    /**
     * Set on each handled message tap from the tapped message and passed to the popup; it is 1
     * only when the payload's extend is present and its is_fg is 1.
     */
    private int is_fg;
}
