/*
 * Runs the bottom dialog where the streamer sets up and sends a PK challenge to another room. The
 * user picks a duration (5, 10, 15 or typed minutes) and a gift rule; the start button checks them
 * and, after a short delay, asks the presenter to send the request, whose reply in returnPkStatus
 * switches to a ten-second waiting view. The flags mWaiting and mStartPk link these steps, and
 * events on mRxManager close the dialog when the other side accepts or rejects or the live or mic
 * session ends. A layout listener tracks the soft keyboard so blank-area taps know whether to hide
 * it or close.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.common.commonutils.LogUtils;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.TimeUtil;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.common.commonwidget.CircleImageView;
import com.calmeno.common.commonwidget.LoadingTipDialog;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LivePkBean;
import com.calmeno.livepush.bean.LivePkGiftBean;
import com.calmeno.livepush.ui.live.contract.LivePkContract;
import com.calmeno.livepush.ui.live.model.LivePkModel;
import com.calmeno.livepush.ui.live.presenter.LivePkPresenter;
import com.calmeno.livepush.widget.GiftSelectPopup;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LivePkFragment extends BaseDialogFragment<LivePkPresenter, LivePkModel> implements LivePkContract.View {
    @BindView(R.id.live_pk_local_avatar_iv)
    CircleImageView mLivePkLocalAvatarIv;
    @BindView(R.id.live_pk_local_ll)
    LinearLayout mLivePkLocalLl;
    @BindView(R.id.live_pk_local_nickname_tv)
    TextView mLivePkLocalNicknameTv;
    @BindView(R.id.live_pk_duration_10_ll)
    LinearLayout mLivePkDuration10Ll;
    @BindView(R.id.live_pk_duration_5_ll)
    LinearLayout mLivePkDuration5Ll;
    @BindView(R.id.live_pk_duration_15_ll)
    LinearLayout mLivePkDuration15Ll;
    @BindView(R.id.live_pk_duration_optional_et)
    EditText mLivePkDurationOptionalEt;
    @BindView(R.id.live_pk_duration_optional_ll)
    LinearLayout mLivePkDurationOptionalLl;
    @BindView(R.id.live_pk_remote_avatar_iv)
    CircleImageView mLivePkRemoteAvatarIv;
    @BindView(R.id.live_pk_remote_ll)
    LinearLayout mLivePkRemoteLl;
    @BindView(R.id.live_pk_remote_nickname_tv)
    TextView mLivePkRemoteNicknameTv;
    @BindView(R.id.live_pk_cancel_btn)
    Button mLivePkCancelBtn;
    @BindView(R.id.live_pk_waiting_time_tv)
    TextView mLivePkWaitingTimeTv;
    @BindView(R.id.live_pk_waiting_ll)
    LinearLayout mLivePkWaitingLl;
    @BindView(R.id.live_pk_start_btn)
    Button mLivePkStartBtn;
    @BindView(R.id.live_pk_setting_ll)
    LinearLayout mLivePkSettingLl;
    @BindView(R.id.live_pk_rules_beans_ll)
    LinearLayout mLivePkRulesBeansLl;
    @BindView(R.id.live_pk_rules_all_gift_ll)
    LinearLayout mLivePkRulesAllGiftLl;
    @BindView(R.id.live_pk_rules_optional_gift_ll)
    LinearLayout mLivePkRulesOptionalGiftLl;
    @BindView(R.id.live_pk_rules_optional_gift_tv)
    TextView mLivePkRulesOptionalGiftTv;
    @BindView(R.id.live_pk_loading_ll)
    LinearLayout mLivePkLoadingLl;
    @BindView(R.id.live_pk_loading_view)
    AVLoadingIndicatorView mLivePkLoadingView;

    /**
     * Seconds left in the waiting countdown; startWaiting resets it to 10 and each tick takes one
     * off.
     */
    private int mWaitingTime = 10; //等待准备时长
    /**
     * True from a successful start request until timeout; while set, the back key is swallowed.
     */
    private boolean mWaiting; //等待对方接受pk
    /**
     * Set only just before the start request is sent and cleared by startWaiting, so
     * returnPkStatus acts on the reply to that request alone.
     */
    private boolean mStartPk; //是否开始PK
    /**
     * True while the layout listener believes the soft keyboard is up; clickSpace uses it to hide
     * the keyboard instead of closing.
     */
    private boolean mInputStatus; //输入状态
    private String mRemoteAvatarUrl;//聊天对方头像
    private String mRemoteNickName;//聊天对方昵称
    /**
     * Minutes sent with the request; preparePk accepts only 1 to 60.
     */
    private int mPkDuration;//PK时长
    private String mRemoteUid;//远端UID
    private String mRemoteCid;//远程
    /**
     * Rule code sent to the server: 1 for the beans rule, 2 for all gifts, 3 for one chosen gift
     * (see setGift).
     */
    private int mPkGiftType;//PK送礼类型
    /**
     * Last visible window height in pixels, 0 until the first layout pass; it only changes on a
     * jump above 200.
     */
    private int mRootViewVisibleHeight; //可见区域
    private Context mContext;
    private LoadingTipDialog mLoadingTipDialog;
    /**
     * Gifts offered for the chosen-gift rule, filled by returnPkGiftList; an empty list makes
     * showGiftPopup ask for it again.
     */
    private List<LivePkGiftBean.SameGift> mSameGiftList = new ArrayList<>();
    private GiftSelectPopup mGiftSelectPopup;
    /**
     * Id of the gift picked in the popup; 0 means none picked, which preparePk rejects for rule 3.
     */
    private int mOptionalGiftId;
    /**
     * Position of the picked gift in mSameGiftList, -1 before any pick; passed to the popup so it
     * can mark the current choice.
     */
    private int mOptionalGiftIndex = -1;

    /**
     * Second argument of beginPK: "1" sends a cancel, "0" (below) sends a start.
     */
    private final String IS_CANCEL_PK_YES = "1"; //是-取消PK
    private final String IS_CANCEL_PK_NO = "0";//否-开始PK

    public static LivePkFragment getInstance(Bundle bundle) {
        LivePkFragment livePkFragment = new LivePkFragment();
        // A null bundle becomes an empty one so getArguments in initView is never null; missing
        // keys then just read as null strings.
        livePkFragment.setArguments(bundle == null ? new Bundle() : bundle);
        return livePkFragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_live_pk;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        //获取PK对象页面数据
        mContext = getActivity();
        Bundle bundle = getArguments();
        // The uid is the target of beginPK, while the cid is used to fetch the gift list.
        mRemoteUid = bundle.getString("LIVE_PK_REMOTE_UID");
        mRemoteCid = bundle.getString("LIVE_PK_REMOTE_CID");
        mRemoteAvatarUrl = bundle.getString("LIVE_PK_REMOTE_AVATAR");
        mRemoteNickName = bundle.getString("LIVE_PK_REMOTE_NICKNAME");
        //设置窗口属性
        Window window = getDialog().getWindow();
        // The dialog window sits at the bottom, fills the height and pans rather than resizes when
        // the keyboard opens, which keeps the visible frame change the listener below measures.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.windowAnimations = R.style.dialog_bottom_bottom_anim;

        // Defaults must be set before the listeners, so the 5 minute and beans options start
        // selected with matching field values.
        initData();
        initEvent();

        // Fetches the gift list now so it is usually ready when the chosen-gift rule is tapped.
        mPresenter.getPKSameGift(mRemoteCid);
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //获取当前根视图在屏幕上显示的大小
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.height();
                        // The first pass only records a baseline; with nothing to compare it
                        // cannot tell whether the keyboard is up.
                        if (mRootViewVisibleHeight == 0) {
                            mRootViewVisibleHeight = visibleHeight;
                            return;
                        }
                        //根视图显示高度没有变化，可以不用处理
                        if (mRootViewVisibleHeight == visibleHeight) {
                            return;
                        }

                        //根视图显示高度变小超过200，可以看看弹出输入法
                        if (mRootViewVisibleHeight - visibleHeight > 200) {
                            mRootViewVisibleHeight = visibleHeight;
                            mInputStatus = true;
                            return;
                        }
                        //根视图显示高度变大超过200，可以看看输入法隐藏
                        if (visibleHeight - mRootViewVisibleHeight > 200) {
                            mRootViewVisibleHeight = visibleHeight;
                            mInputStatus = false;
                            return;
                        }
                    }
                });
    }

    private void initData() {
        mLivePkWaitingLl.setVisibility(View.GONE);
        mLivePkDuration5Ll.setSelected(true);
        mLivePkRulesBeansLl.setSelected(true);
        mPkDuration = 5;
        mPkGiftType = 1;
    }

    private void initEvent() {
        //对方接受PK邀请
        mRxManager.on("LIVE_PK_REMOTE_RECEIVED", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ToastUitl.showShort("开始PK");
                dismiss();
            }
        });
        //对方拒绝PK邀请
        mRxManager.on("LIVE_PK_REMOTE_REJECT", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ToastUitl.showShort("对方已拒绝PK~");
                dismiss();
            }
        });
        //直播失败关闭
        mRxManager.on("LIVE_ERROR_CLOSE", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        //连麦结束
        mRxManager.on("LIVE_MIC_FINISH", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        //键盘操作完成
        mLivePkDurationOptionalEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done key is checked. Empty or out-of-range text returns true, consuming
                // the action so the keyboard stays open for a fix; e.g. 75 shows the range toast.
                // A valid value is stored and false lets the default Done handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(mLivePkDurationOptionalEt.getText())) {
                        ToastUitl.showShort("PK时长不能为空");
                    } else {
                        int duration = Integer.parseInt(mLivePkDurationOptionalEt.getText().toString().trim());
                        if (duration > 60 || duration < 1) {
                            ToastUitl.showShort("PK时长应该在1~60分钟之间");
                        } else {
                            mPkDuration = duration;
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        //监听输入框焦点
        mLivePkDurationOptionalEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the input selects the typed-duration option, and outside touches stop
                // closing the dialog while typing; losing focus turns that back on.
                if (hasFocus) {
                    setDuration(-1);
                    getDialog().setCanceledOnTouchOutside(false);
                } else {
                    getDialog().setCanceledOnTouchOutside(true);
                }
            }
        });
        //处理返回事件 如果等待对方响应 需要提前cancel
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // While waiting for the other side, back is consumed so the dialog can only be
                // closed through the cancel path, which tells the server first.
                if (keyCode == KeyEvent.KEYCODE_BACK && mWaiting) {
                    ToastUitl.showShort("请先取消PK");
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.live_pk_start_btn,
            R.id.live_pk_space,
            R.id.live_pk_rules_beans_ll,
            R.id.live_pk_rules_all_gift_ll,
            R.id.live_pk_rules_optional_gift_ll,
            R.id.live_pk_duration_5_ll,
            R.id.live_pk_duration_10_ll,
            R.id.live_pk_duration_15_ll,
            R.id.live_pk_duration_optional_et,
            R.id.live_pk_cancel_btn,
            R.id.live_pk_duration_optional_ll
    })
    public void onViewClicked(View view) {
        //非等待状态 且不点击输入框时 输入框失去焦点
        if ((!mWaiting && view.getId() != R.id.live_pk_duration_optional_et)
                || view.getId() != R.id.live_pk_duration_optional_ll) {
            mLivePkDurationOptionalLl.requestFocus();
        }
        // Each duration and rule view maps to an index for setDuration or setGift, which do the
        // selection and field updates.
        switch (view.getId()) {
            //时长时长
            case R.id.live_pk_duration_optional_et:
            case R.id.live_pk_duration_optional_ll:
                setDuration(-1);
                break;
            case R.id.live_pk_duration_5_ll:
                setDuration(0);
                break;
            case R.id.live_pk_duration_10_ll:
                setDuration(1);
                break;
            case R.id.live_pk_duration_15_ll:
                setDuration(2);
                break;

            case R.id.live_pk_cancel_btn://取消pk
                cancelPk();
                break;
            //发起PK
            case R.id.live_pk_start_btn:
                preparePk();
                break;
            //PK设置
            case R.id.live_pk_rules_beans_ll:
                setGift(0);
                break;
            case R.id.live_pk_rules_all_gift_ll:
                setGift(1);
                break;
            case R.id.live_pk_rules_optional_gift_ll:
                setGift(-1);
                break;
            //空白占位
            case R.id.live_pk_space:
                clickSpace();
                break;
            default:
                break;
        }
    }

    private void clickSpace() {
        //判断输入状态
        if (mLivePkSettingLl.getVisibility() == View.VISIBLE) {
            if (mInputStatus) {
                hideKeyboard();
            } else {
                dismiss();
            }
        }
    }

    private void preparePk() {
        // With the typed option selected, the text is parsed here, since Done may never have been
        // pressed; empty or non-numeric text gives an exception, a toast and no request.
        if (mLivePkDurationOptionalLl.isSelected()) {
            try {
                mPkDuration = Integer.parseInt(mLivePkDurationOptionalEt.getText().toString().trim());
            } catch (Exception e) {
                ToastUitl.showShort("PK时长不正确，请重新填写时长");
                return;
            }
        }
        //是否否定PK方式
        if (mPkDuration > 60) {
            ToastUitl.showShort("最多仅可PK60分钟");
        } else if (mPkDuration < 1) {
            ToastUitl.showShort("最少PK1分钟");
        } else if (mPkGiftType == 3 && mOptionalGiftId == 0) {
            ToastUitl.showShort("PK规则不正确，请重新选择");
        } else {
            // Fills both sides of the waiting view now, from stored local profile values and the
            // remote data in the arguments.
            Glide.with(mContext).load(SPUtils.getSharedStringData(mContext, "avatar"))
                    .into(mLivePkLocalAvatarIv);
            mLivePkLocalNicknameTv.setText(SPUtils.getSharedStringData(mContext, "nickname"));
            Glide.with(mContext).load(mRemoteAvatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(mLivePkRemoteAvatarIv);
            mLivePkRemoteNicknameTv.setText(mRemoteNickName);
            showLoading("");
            // The request goes out after 300 ms on the main thread; mStartPk is set just before it
            // so the reply is handled. The subscription is held by mRxManager.
            mRxManager.add(Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            mStartPk = true;
                            mPresenter.beginPK(mRemoteUid, IS_CANCEL_PK_NO, String.valueOf(mPkDuration),
                                    String.valueOf(mPkGiftType), String.valueOf(mOptionalGiftId));
                        }
                    }));
        }
    }

    private void startWaiting() {
        //进入等待模式
        mLivePkSettingLl.setVisibility(View.GONE);
        mLivePkWaitingLl.setVisibility(View.VISIBLE);
        //开始倒数
        mWaiting = true;
        // Clearing mStartPk here means later replies, such as to a cancel request, do not restart
        // the wait.
        mStartPk = false;
        getDialog().setCanceledOnTouchOutside(false);
        mWaitingTime = 10;
        mLivePkWaitingTimeTv.setText(TimeUtil.FormatMS(mWaitingTime));
        // interval emits 0, 1, 2 and so on each second; takeUntil passes the item that meets the
        // test and then stops, so ticks 0 to 9 arrive, ten in all. The count goes 10 to 9 on tick
        // 0 and reaches 0 on tick 9, about ten seconds in, which calls waitingTimeOut.
        mRxManager.add(Observable.interval(1, TimeUnit.SECONDS).takeUntil(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                return aLong >= 9L;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The null check skips updates if the view bindings are already gone.
                        if (mLivePkWaitingTimeTv != null) {
                            mWaitingTime--;
                            mLivePkWaitingTimeTv.setText(TimeUtil.FormatMS(mWaitingTime));
                            if (mWaitingTime == 0) {
                                waitingTimeOut();
                            }
                        }
                    }
                }));
    }

    private void waitingTimeOut() {
        // Cleared before cancelPk so the back key works again while the cancel closes the dialog.
        mWaiting = false;
        cancelPk();
    }

    private void setGift(int type) {
        // Index to rule code: 0 gives 1 (beans), 1 gives 2 (all gifts), -1 gives 3 (chosen gift).
        // Only one rule view stays selected, and only rule 3 opens the gift popup.
        switch (type) {
            case 0:
                mPkGiftType = 1;
                mLivePkRulesBeansLl.setSelected(true);
                mLivePkRulesAllGiftLl.setSelected(false);
                mLivePkRulesOptionalGiftLl.setSelected(false);
                break;
            case 1:
                mPkGiftType = 2;
                mLivePkRulesBeansLl.setSelected(false);
                mLivePkRulesAllGiftLl.setSelected(true);
                mLivePkRulesOptionalGiftLl.setSelected(false);
                break;
            case -1:
                mPkGiftType = 3;
                mLivePkRulesBeansLl.setSelected(false);
                mLivePkRulesAllGiftLl.setSelected(false);
                mLivePkRulesOptionalGiftLl.setSelected(true);
                //指定礼物
                showGiftPopup();
                break;
            default:
                break;
        }
    }

    private void showGiftPopup() {
        // With no gift list yet it only re-requests it and shows nothing; the user taps again once
        // returnPkGiftList has filled it.
        if (mSameGiftList == null || mSameGiftList.isEmpty()) {
            mPresenter.getPKSameGift(mRemoteCid);
        } else {
            // A new popup is built only when none is showing, so repeated taps do not stack
            // popups.
            if (mGiftSelectPopup == null || !mGiftSelectPopup.isShowing()) {
                mGiftSelectPopup = new GiftSelectPopup(mContext, mSameGiftList, mOptionalGiftIndex,
                        new GiftSelectPopup.GiftSelectionListener() {
                            @Override
                            public void onSelectedGift(int index) {
                                mOptionalGiftIndex = index;
                                // Id and name come from the same list entry the popup index points
                                // to; the id is what beginPK sends for rule 3.
                                mOptionalGiftId = mSameGiftList.get(index).getId();
                                mLivePkRulesOptionalGiftTv.setText(mSameGiftList.get(index).getName());
                            }
                        });
                int[] temp = new int[2];
                Point screen = new Point();
                screen.y = getDialog().getWindow().getDecorView().getHeight();
                screen.x = getDialog().getWindow().getDecorView().getWidth();
                mLivePkRulesOptionalGiftLl.getLocationInWindow(temp);
                LogUtils.loge("TEMP_X:" + temp[0] + "Y:" + temp[1]);
                LogUtils.loge("SCREEN_X:" + screen.x + "Y:" + screen.y);
                // With BOTTOM and LEFT gravity, x counts from the left and y up from the bottom.
                // Example: a 1080 by 1920 decor view and the rule view at (600, 1500) give offsets
                // 500 and 440.
                mGiftSelectPopup.showAtLocation(getView(), Gravity.BOTTOM | Gravity.LEFT
                        , (screen.x - temp[0]) + 20, (screen.y - temp[1]) + 20);
            }
        }
    }

    private void setDuration(int duration) {
        // Index to minutes: 0 gives 5, 1 gives 10, 2 gives 15. Each preset hides the keyboard,
        // selects only its own view and moves focus to the optional container so the input drops
        // focus. -1 opens the keyboard and selects the typed option; the value is read later from
        // the text.
        switch (duration) {
            case 0:
                hideKeyboard();
                mPkDuration = 5;
                mLivePkDuration5Ll.setSelected(true);
                mLivePkDuration10Ll.setSelected(false);
                mLivePkDuration15Ll.setSelected(false);
                mLivePkDurationOptionalLl.setSelected(false);
                mLivePkDurationOptionalEt.setSelected(false);
                mLivePkDurationOptionalLl.requestFocus();
                break;
            case 1:
                hideKeyboard();
                mPkDuration = 10;
                mLivePkDuration5Ll.setSelected(false);
                mLivePkDuration10Ll.setSelected(true);
                mLivePkDuration15Ll.setSelected(false);
                mLivePkDurationOptionalLl.setSelected(false);
                mLivePkDurationOptionalEt.setSelected(false);
                mLivePkDurationOptionalLl.requestFocus();
                break;
            case 2:
                hideKeyboard();
                mPkDuration = 15;
                mLivePkDuration5Ll.setSelected(false);
                mLivePkDuration10Ll.setSelected(false);
                mLivePkDuration15Ll.setSelected(true);
                mLivePkDurationOptionalLl.setSelected(false);
                mLivePkDurationOptionalEt.setSelected(false);
                mLivePkDurationOptionalLl.requestFocus();
                break;
            case -1:
                showKeyboard();
                mLivePkDurationOptionalEt.requestFocus(); //输入框获取焦点
                // Cursor goes to the end so typing adds to any earlier value.
                mLivePkDurationOptionalEt.setSelection(mLivePkDurationOptionalEt.getText()
                        .length());  //光标置于最后
                mLivePkDurationOptionalEt.setSelected(true);
                mLivePkDuration5Ll.setSelected(false);
                mLivePkDuration10Ll.setSelected(false);
                mLivePkDuration15Ll.setSelected(false);
                mLivePkDurationOptionalLl.setSelected(true);
                break;
            default:
                break;
        }
    }

    private void showDurationDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle("PK时长")
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setPlaceholder("请输入PK时长")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if (!TextUtils.isEmpty(text)) {
                            int duration = Integer.parseInt(text.toString().trim());
                            if (duration > 60 || duration < 1) {
                                ToastUitl.showShort("PK时长应该在1~60分钟之间");
                            } else {
                                mLivePkDurationOptionalEt.setText(text);
                                mPkDuration = duration;
                                dialog.dismiss();
                            }
                        } else {
                            ToastUitl.showShort("PK时长不能为空");
                        }
                    }
                });
        builder.show();
    }

    private void cancelPk() {
        // Sends the cancel request with the current settings, then closes after 500 ms whatever
        // the reply; as mStartPk is false by then, returnPkStatus ignores that reply.
        showLoading("");
        //通知取消PK，稍后关闭弹窗
        mPresenter.beginPK(mRemoteUid, IS_CANCEL_PK_YES, String.valueOf(mPkDuration),
                String.valueOf(mPkGiftType), String.valueOf(mOptionalGiftId));
        mRxManager.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                stopLoading();
                                dismiss();
                            }
                        }));
    }

    private void cancelAndDismiss() {
        showLoading("");
        mRxManager.add(Observable.timer(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        stopLoading();
                        dismiss();
                    }
                }));
    }

    @Override
    public void showLoading(String message) {
        // The message is not used; a new loading dialog is made only when none is showing, so
        // repeated calls do not stack them.
        if (mLoadingTipDialog == null || !mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog = new LoadingTipDialog(mContext, null);
            mLoadingTipDialog.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mLoadingTipDialog != null && mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog.dismiss();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }

    @Override
    public void dismiss() {
        stopLoading();
        super.dismiss();
    }



    @Override
    public void returnPkStatus(LivePkBean livePkBean) {
        // A failed or null reply shows the server message, or a default text when there is none;
        // success moves to the waiting view.
        if (mStartPk) {
            if (livePkBean == null || !livePkBean.isStatus()) {
                String msg = livePkBean == null || TextUtils.isEmpty(livePkBean.getMessage())
                        ? "发起PK失败" : livePkBean.getMessage();
                ToastUitl.showShort(msg);
            } else {
                startWaiting();
            }
        }
    }

    @Override
    public void returnPkGiftList(LivePkGiftBean livePkGiftBean) {
        // A failed or empty reply keeps the previous list instead of wiping it.
        if (livePkGiftBean != null && livePkGiftBean.isStatus() && livePkGiftBean.getData() != null) {
            mSameGiftList = livePkGiftBean.getData();
        }
    }

    /**
     * 调用此方法显示键盘
     */
    public void showKeyboard() {
        // 显示软键盘
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the keyboard for the duration input; showing it with flag 0 asks for an explicit
        // show.
        imm.showSoftInput(mLivePkDurationOptionalEt, 0);
    }

    /**
     * 调用此方法可隐藏键盘
     */
    public void hideKeyboard() {
        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            LogUtils.loge("隐藏hideKeyboard");
            // Hides by the input's window token, which closes the keyboard whichever view opened
            // it.
            imm.hideSoftInputFromWindow(mLivePkDurationOptionalEt.getWindowToken(), 0); //隐藏键盘
        }

    }

}
