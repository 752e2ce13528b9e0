/*
 * Dialog for beauty settings: one master switch and three seek bars for whitening, buffing and
 * ruddiness. initView places the window at the bottom in portrait or on the right in landscape,
 * then loads the saved switch state and levels from SPUtils into the controls. Each switch toggle
 * or seek bar change updates the levels held in memory and calls updateEffect, which fills one
 * shared BeautifulBeanInfo and posts it under "LIVE_PUSH_BEAUTIFUL". The switch state is saved on
 * every toggle, but the three levels are saved only in onDismiss.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.BeautifulBeanInfo;
import com.suke.widget.SwitchButton;

/**
 * description：美颜设置页面
 */
public class LiveBeautyFragment extends BaseDialogFragment implements SeekBar.OnSeekBarChangeListener {


    @BindView(R.id.live_beauty_beauty_sbtn)
    SwitchButton mLiveBeautyBeautySbtn;
    @BindView(R.id.live_beauty_reset_tv)
    TextView mLiveBeautyResetTv;
    @BindView(R.id.live_beauty_whitening_seek)
    SeekBar mLiveBeautyWhiteningSeek;
    @BindView(R.id.live_beauty_buffing_seek)
    SeekBar mLiveBeautyBuffingSeek;
    @BindView(R.id.live_beauty_ruddy_seek)
    SeekBar mLiveBeautyRuddySeek;

    /**
     * 默认美白值
     */
    private int mDefaultWhitning = 34;
    /**
     * 默认磨皮值
     */
    private int mDefaultBuffing = 67;
    /**
     * 默认红润值
     */
    private int mDefaultRuddy = 24;
    /**
     * 美白值
     */
    private int mWhitning;
    /**
     * 磨皮值
     */
    private int mBuffing;
    /**
     * 红润值
     */
    private int mRuddy;
    /**
     * Mirrors the master switch: it enables the seek bars, allows reset, and is sent as the open
     * flag in every update.
     */
    private boolean mBeautyOn;
    /**
     * Created once in initView and reused for every post, so each update sends the same object
     * with its fields overwritten.
     */
    private BeautifulBeanInfo mBeautifulBeanInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_live_beauty;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 竖屏 , 使用底部伸出动画
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.dialog_bottom_bottom_anim;
        } else { //横屏 , 使用右启弹出动画
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Width is set only in landscape; in portrait the window keeps whatever width its
            // params already held.
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.dialog_right_right_anim;

            // 横屏 全屏显示,隐藏状态栏
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(Color.TRANSPARENT);
                
            }
            // rootView comes from the base class; these flags let the content lay out behind the
            // hidden status bar while keeping stable insets.
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
       }
        // Edits to layoutParams take effect only once they are set back on the window here.
        window.setAttributes(layoutParams);
        mBeautifulBeanInfo = new BeautifulBeanInfo();
        mBeautyOn = SPUtils.getSharedBooleanData(getContext(), "BEAUTY_ON");
        // Each level falls back to its default (34, 67 or 24) when no value has been saved yet.
        mWhitning = SPUtils.getSharedIntData(getContext(), "BEAUTY_WHITNING", mDefaultWhitning);
        mBuffing = SPUtils.getSharedIntData(getContext(), "BEAUTY_BUFFING", mDefaultBuffing);
        mRuddy = SPUtils.getSharedIntData(getContext(), "BEAUTY_RUDDY", mDefaultRuddy);
        mLiveBeautyBeautySbtn.setChecked(mBeautyOn);
        // Progress is set before the listeners are attached at 156, so these calls do not reach
        // onProgressChanged; the updateEffect call below then sends the loaded values once.
        mLiveBeautyWhiteningSeek.setProgress(mWhitning);
        mLiveBeautyBuffingSeek.setProgress(mBuffing);
        mLiveBeautyRuddySeek.setProgress(mRuddy);
        // The seek bars can be used only while beauty is on.
        mLiveBeautyWhiteningSeek.setEnabled(mBeautyOn);
        mLiveBeautyBuffingSeek.setEnabled(mBeautyOn);
        mLiveBeautyRuddySeek.setEnabled(mBeautyOn);
        mLiveBeautyWhiteningSeek.setOnSeekBarChangeListener(this);
        mLiveBeautyBuffingSeek.setOnSeekBarChangeListener(this);
        mLiveBeautyRuddySeek.setOnSeekBarChangeListener(this);
        // 更新美颜设置
        updateEffect();
        // 美颜总开关
        mLiveBeautyBeautySbtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mBeautyOn = isChecked;
                mLiveBeautyWhiteningSeek.setEnabled(isChecked);
                mLiveBeautyBuffingSeek.setEnabled(isChecked);
                mLiveBeautyRuddySeek.setEnabled(isChecked);
                // The switch state is saved right away, unlike the three levels, which wait for
                // onDismiss.
                SPUtils.setSharedBooleanData(getContext(), "BEAUTY_ON", mBeautyOn);
                // 更新美颜设置
                updateEffect();
            }
        });

    }

    @OnClick({R.id.live_beauty_reset_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_beauty_reset_tv:
                // 重置默认值
                resetParams();
                break;
        }
    }

    /**
     * 重置参数为默认值
     */
    private void resetParams() {
        // When beauty is off the seek bars are disabled, and reset only shows a toast without
        // changing any level.
        if (!mBeautyOn) {
            ToastUitl.showShort("请开启美颜后尝试");
        } else {
            // The listeners are attached at this point, so each bar whose value changes calls
            // onProgressChanged. A full reset therefore posts up to three updates, one per bar
            // that moved.
            mLiveBeautyWhiteningSeek.setProgress(mDefaultWhitning);
            mLiveBeautyBuffingSeek.setProgress(mDefaultBuffing);
            mLiveBeautyRuddySeek.setProgress(mDefaultRuddy);
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // One listener serves all three bars by matching the view id. User drags and programmatic
        // setProgress (fromUser false) take the same path.
        switch (seekBar.getId()) {
            case R.id.live_beauty_whitening_seek: // 美白
                mWhitning = progress;
                break;
            case R.id.live_beauty_buffing_seek: // 磨皮
                mBuffing = progress;
                break;
            case R.id.live_beauty_ruddy_seek: // 红润
                mRuddy = progress;
                break;
        }
        // An update is posted on every progress step, so a single drag across the bar can send
        // many updates.
        updateEffect();
    }

    /**
     * 更新美颜设置
     */
    private void updateEffect() {
        // The levels are still sent when beauty is off, with the open flag set to false.
        mBeautifulBeanInfo.setIs_open(mBeautyOn);
        mBeautifulBeanInfo.setBeautifulevel(mBuffing);
        mBeautifulBeanInfo.setRedden(mRuddy);
        mBeautifulBeanInfo.setWhiten(mWhitning);
        mRxManager.post("LIVE_PUSH_BEAUTIFUL", mBeautifulBeanInfo);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The three levels are written to SPUtils only here. "LIVE_BEAUTY_DISMISS" is then posted with
     * an empty string before the base dismiss runs.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // 保存美白,磨皮,红润的参数
        SPUtils.setSharedIntData(getContext(), "BEAUTY_WHITNING", mWhitning);
        SPUtils.setSharedIntData(getContext(), "BEAUTY_BUFFING", mBuffing);
        SPUtils.setSharedIntData(getContext(), "BEAUTY_RUDDY", mRuddy);
        mRxManager.post("LIVE_BEAUTY_DISMISS", "");
        super.onDismiss(dialog);

    }
}
