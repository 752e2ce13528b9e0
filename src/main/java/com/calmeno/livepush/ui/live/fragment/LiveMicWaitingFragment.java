/*
 * Shows a waiting dialog while a mic-link request to another anchor is pending, with both avatars
 * and a 30-second countdown. The countdown is a chain of one-second Rx timers, each posting
 * LIVE_MIC_WAITING_TIME on the shared mRxManager bus. The listener registered in initEvent
 * decrements mCountDown, redraws the label and schedules the next timer. When the count runs out
 * and no LIVE_MIC_AGREEN_OR_NOT event has set is_connect_mic, a Handler message shows a toast,
 * posts LIVE_MIC_BUTTON_CANCLE with the remote anchor bean and dismisses. The cancel button posts
 * the same event but does not dismiss the dialog itself.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.common.commonutils.GlideCircleTransfromUtil;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LivepushMicBean;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Description: 连麦主播等待小窗口
 */

public class LiveMicWaitingFragment extends BaseDialogFragment {
    @BindView(R.id.livepush_mic_local_avator)
    ImageView livepushMicLocalAvator;
    @BindView(R.id.livepush_mic_local_nickName)
    TextView livepushMicLocalNickName;
    @BindView(R.id.local_mic_rl)
    RelativeLayout localMicRl;
    @BindView(R.id.livepush_mic_remote_avator)
    ImageView livepushMicRemoteAvator;
    @BindView(R.id.livepush_mic_remote_nickName)
    TextView livepushMicRemoteNickName;
    @BindView(R.id.cancle_live_mic)
    Button cancleLiveMic;
    @BindView(R.id.avloading_view)
    AVLoadingIndicatorView avloadingView;
    @BindView(R.id.live_send_mic_time_tv)
    TextView liveSendMicTimeTv;
    /**
     * The remote anchor being called, read from the arguments. It is the payload of every
     * LIVE_MIC_BUTTON_CANCLE post and stays null if no arguments were given.
     */
    public LivepushMicBean.DataBean livepushbean;
    /**
     * Message codes for the handler below: UPDATE_UI fills in avatars and names, and
     * SHOW_LAST_TOAST ends the wait after the timeout.
     */
    public static final int UPDATE_UI = 0x01;
    public static final int SHOW_LAST_TOAST = 0x02;
    /**
     * Seconds left before giving up; the label starts at "00:30" and the first tick shows "00:29".
     */
    public int mCountDown = 30;
    /**
     * Set to true by a LIVE_MIC_AGREEN_OR_NOT value of 0 and to false by 1. It is read only when
     * the count runs out; if it is true then, the dialog stays open instead of auto-cancelling.
     */
    public boolean is_connect_mic = false;
    /**
     * Runs delayed UI work. Its pending messages are removed in onDestroyView, so a queued timeout
     * cannot toast or dismiss after the view is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_UI:
                    updateUI();
                    break;
                case SHOW_LAST_TOAST:
                    ToastUitl.showShort(getString(R.string.live_mic_other_unanswered));
                    mRxManager.post("LIVE_MIC_BUTTON_CANCLE", livepushbean);
                    dismiss();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_live_mic_wating;
    }

    @Override
    protected void initView() {
        //对窗口内容进行设置
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int mOrientation = getResources().getConfiguration().orientation;
        // Any non-portrait orientation docks the dialog to the right edge at full height, with a
        // slide-from-right animation and a fullscreen window with a transparent status bar.
        // Portrait docks it to the bottom at content height.
        if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
            lp.gravity = Gravity.RIGHT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.dialog_right_right_anim; // 添加动画
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            rootView.setSystemUiVisibility(1280);
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.dialog_bottom_bottom_anim; // 添加动画
        }

        // The attributes object is only a copy of the settings, so the changes take effect once it
        // is written back here.
        window.setAttributes(lp);
        // Bus listeners are registered before initTimer schedules the first tick, so the
        // LIVE_MIC_WAITING_TIME post one second later has a receiver.
        initEvent();
        Bundle bundle = getArguments();
        // Without arguments, livepushbean stays null and UPDATE_UI is never sent. The avatars and
        // names then stay as the layout defines them.
        if (bundle != null) {
            livepushbean = (LivepushMicBean.DataBean) bundle.getSerializable("LivepushMicBean");
            // The 100 ms delay runs the image loading after initView has returned.
            handler.sendEmptyMessageDelayed(UPDATE_UI, 100);
        }
        initTimer();
        avloadingView.show();
        // Outside touches are ignored and the back key is consumed below. The dialog therefore
        // closes only through the timeout path or through code outside this class.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes both the down and the up event of the back key, so back never reaches
                // the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false; //默认返回 false
            }
        });
    }

    /**
     * Shows the full 30 seconds and schedules only the first tick. Each later tick is scheduled by
     * the LIVE_MIC_WAITING_TIME listener, so one timer is pending at a time.
     */
    private void initTimer() {
        liveSendMicTimeTv.setText("00:30");
        mRxManager.add(Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        mRxManager.post("LIVE_MIC_WAITING_TIME", "");
                    }
                }));
    }

    private void initEvent() {
        mRxManager.on("LIVE_MIC_WAITING_TIME", new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Ticks at 1 s through 29 s take mCountDown from 30 down to 1 and show 00:29
                // through 00:01. The tick at 30 s finds 1, skips this branch and starts the 1.5 s
                // timeout, so the dialog closes about 31.5 s after opening.
                if (mCountDown > 1) {
                    mCountDown--;
                    // Values below 10 get a leading zero; for example, 9 is shown as 00:09.
                    if (mCountDown >= 10) {
                        liveSendMicTimeTv.setText("00:" + mCountDown);
                    } else {
                        liveSendMicTimeTv.setText("00:0" + mCountDown);
                    }
                    mRxManager.add(Observable.timer(1, TimeUnit.SECONDS)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(@NonNull Long aLong) throws Exception {
                                    mRxManager.post("LIVE_MIC_WAITING_TIME", "");
                                }
                            }));
                } else {
                    // If the other side has agreed, nothing more happens. The label stays at 00:01
                    // and no further timer is scheduled.
                    if (is_connect_mic != true) {
                        handler.sendEmptyMessageDelayed(SHOW_LAST_TOAST, 1500);
                    }
                }
            }
        });
        // Integers other than 0 and 1 leave the flag unchanged. A 1 arriving after a 0 but before
        // the last tick turns the timeout back on.
        mRxManager.on("LIVE_MIC_AGREEN_OR_NOT", new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                switch (integer) {
                    case 0:
                        is_connect_mic = true;
                        break;
                    case 1:
                        is_connect_mic = false;
                        break;
                }
            }
        });
    }

    /**
     * Does nothing while livepushbean is null. Otherwise it loads the remote avatar from the bean
     * and the local one from the saved "avatar" preference, both cropped to circles and falling
     * back to the default head icon. Names come from the bean and from the saved "nickname".
     */
    public void updateUI() {
        if (livepushbean != null) {
            Glide.with(getActivity()).load(livepushbean.getHeadimg()).dontAnimate()
                    .transform(new GlideCircleTransfromUtil(getActivity()))
                    .error(R.drawable.default_head_icon)
                    .into(livepushMicRemoteAvator);
            Glide.with(getActivity()).load(SPUtils.getSharedStringData(getActivity(), "avatar")).dontAnimate()
                    .transform(new GlideCircleTransfromUtil(getActivity()))
                    .error(R.drawable.default_head_icon)
                    .into(livepushMicLocalAvator);
            livepushMicRemoteNickName.setText(livepushbean.getNickname());
            livepushMicLocalNickName.setText(SPUtils.getSharedStringData(getActivity(), "nickname") + "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields and the cancel click to the root view that the base class
        // inflated from getLayoutResource.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.cancle_live_mic)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_live_mic:
                mRxManager.post("LIVE_MIC_BUTTON_CANCLE", livepushbean);
                break;
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        if (avloadingView != null) {
            avloadingView = null;
        }
    }
}
