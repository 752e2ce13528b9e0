/*
 * System settings screen that shows update state, cache size and the mic time window, with rows
 * for clearing the cache, checking for updates, opening the about page and starting a contact
 * intent. initView fills the labels from shared preferences and then asks the presenter for the
 * cache size, which is shown when returnCacheSize is called. Clear and check actions show a
 * loading dialog and call the presenter after a short delay, and their results arrive in
 * returnClearResult and returnVersionUpdataState. The newest known version code is kept in the
 * LATEST_VERSION_CODE preference, which returnVersionUpdataState writes and initView reads on
 * later visits.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonwidget.LoadingTipDialog;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.user.contract.SettingContract;
import com.calmeno.livepush.ui.user.model.SettingModel;
import com.calmeno.livepush.ui.user.presenter.SettingPresenter;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.livepush.widget.UpdateCheckDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity<SettingPresenter, SettingModel> implements SettingContract.View {
    @BindView(R.id.setting_title_bar)
    NormalTitleBar mSettingTitleBar;
    @BindView(R.id.setting_channel_switch_iv)
    ImageView mSettingChannelSwitchIv;
    @BindView(R.id.setting_channel_switch_tv)
    TextView mSettingChannelSwitchTv;
    @BindView(R.id.setting_channel_tv)
    TextView mSettingChannelTv;
    @BindView(R.id.setting_channel_switch_more_iv)
    ImageView mSettingChannelSwitchMoreIv;
    @BindView(R.id.setting_channel_switch_rl)
    RelativeLayout mSettingChannelSwitchRl;
    @BindView(R.id.setting_clear_cache_iv)
    ImageView mSettingClearCacheIv;
    @BindView(R.id.setting_clear_cache_tv)
    TextView mSettingClearCacheTv;
    @BindView(R.id.setting_cache_tv)
    TextView mSettingCacheTv;
    @BindView(R.id.setting_clear_cache_more_iv)
    ImageView mSettingClearCacheMoreIv;
    @BindView(R.id.setting_clear_cache_rl)
    RelativeLayout mSettingClearCacheRl;
    @BindView(R.id.setting_check_update_iv)
    ImageView mSettingCheckUpdateIv;
    @BindView(R.id.setting_check_update_tv)
    TextView mSettingCheckUpdateTv;
    @BindView(R.id.setting_update_tv)
    TextView mSettingUpdateTv;
    @BindView(R.id.setting_update_indicator_iv)
    ImageView mSettingUpdateIndicatorIv;
    @BindView(R.id.setting_check_update_rl)
    RelativeLayout mSettingCheckUpdateRl;
    @BindView(R.id.setting_about_us_iv)
    ImageView mSettingAboutUsIv;
    @BindView(R.id.setting_about_tv)
    TextView mSettingAboutTv;
    @BindView(R.id.setting_about_us_tv)
    TextView mSettingAboutUsTv;
    @BindView(R.id.setting_about_us_more_tv)
    ImageView mSettingAboutUsMoreTv;
    @BindView(R.id.setting_about_us_rl)
    RelativeLayout mSettingAboutUsRl;
    private Map<String, String> map;
    private static final List<String> mic_switch = new ArrayList<>();

    /**
     * Built on the first result that reports a newer version, then reused for later ones.
     */
    private UpdateCheckDialog mUpdateCheckDialog;
    /**
     * 加载框
     */
    private LoadingTipDialog mLoadingTipDialog;
    @BindView(R.id.setting_mic_open_tv)
    TextView settingMicOpenTv;
    @BindView(R.id.setting_mic_open_ti)
    RelativeLayout settingMicOpenTi;

    /**
     * 跳转调用
     *
     * @param mContext
     * @param bundle
     */
    public static void startAction(Context mContext, @Nullable Bundle bundle) {
        // A null bundle is replaced with an empty one, so putExtras always gets an object.
        Intent intent = new Intent(mContext, SettingActivity.class);
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        mContext.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mSettingTitleBar.setTitleText(R.string.setting_system_setting);
        mSettingTitleBar.setRightImagVisibility(false);
        mSettingTitleBar.setRightTitleVisibility(false);
        mSettingTitleBar.setLeftImagSrc(R.drawable.ic_back);

        initEvent();

        mSettingTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A stored code above the installed one marks a newer release; for example, installed 12
        // and stored 13 shows the new-version text and indicator, while an equal or lower code
        // hides the indicator.
        if (Utils.getVersionCode(mContext) < SPUtils.getSharedIntData(mContext, "LATEST_VERSION_CODE")) {
            mSettingUpdateTv.setText(R.string.setting_new_version);
            mSettingUpdateIndicatorIv.setVisibility(View.VISIBLE);
        } else {
            mSettingUpdateIndicatorIv.setVisibility(View.GONE);
            mSettingUpdateTv.setText(R.string.setting_no_more_version);
        }


        //连麦功能读取本地的显示
        if (SPUtils.getSharedIntData(mContext, "LIVE_MIC_STATUS_CLOSE") == 0) {
            // The row is shown only when the stored value is 0; its text joins the saved start and
            // end times, so 20:00 and 22:00 give "连麦开启时间:20:00-22:00".
            settingMicOpenTi.setVisibility(View.VISIBLE);
            settingMicOpenTv.setText("连麦开启时间:" + SPUtils.getSharedStringData(mContext, "LIVE_MIC_START_TIME") + "-" + SPUtils.getSharedStringData(mContext, "LIVE_MIC_END_TIME"));
        } else {
            settingMicOpenTi.setVisibility(View.GONE);
        }

        // The cache size is requested last, after the labels are set; returnCacheSize puts the
        // answer into mSettingCacheTv.
        mPresenter.getCacheSize();

    }


    private void initEvent() {

        // Any USER_LOGOUT event closes this screen.
        mRxManager.on("USER_LOGOUT", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                finish();
            }
        });
    }

    @Override
    public void showLoading(String title) {
        // A new dialog is built only when none is showing, so a call while one is visible keeps
        // the old dialog and its title.
        if (mLoadingTipDialog == null || !mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog = new LoadingTipDialog(mContext, title);
            mLoadingTipDialog.show();
        }
    }

    @Override
    public void stopLoading() {
        // Does nothing when no dialog exists or when it is already closed.
        if (mLoadingTipDialog != null && mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog.dismiss();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    @Override
    public void returnVersionUpdataState(UpdateBean updateBean) {

        // The server's code is compared with the installed one; for example, installed 12 and
        // server 13 stores 13, marks the row and shows the dialog, while any other case only shows
        // a toast.
        if (Utils.getVersionCode(mContext) < updateBean.getData().getCode()) {
            SPUtils.setSharedIntData(mContext, "LATEST_VERSION_CODE", updateBean.getData().getCode());
            mSettingUpdateTv.setText(R.string.setting_new_version);
            mSettingUpdateIndicatorIv.setVisibility(View.VISIBLE);
            // The dialog keeps the update bean it was first built with; later results show that
            // same instance.
            if (mUpdateCheckDialog == null) {
                mUpdateCheckDialog = new UpdateCheckDialog(mContext, R.style.DialogStyle, updateBean);
            }
            mUpdateCheckDialog.show();
        } else {
            showShortToast("已经是最新版本了~");

        }

    }

    /**
     * 缓存的大小
     *
     * @param size
     */
    @Override
    public void returnCacheSize(String size) {
        mSettingCacheTv.setText(size);
    }

    /**
     * 清除缓存之后
     *
     * @param size
     */
    @Override
    public void returnClearResult(String size) {
        // The new size is shown first, then a success tip is shown and closed after 1000 ms if it
        // is still open.
        mSettingCacheTv.setText(size);
        final QMUITipDialog qmuiTipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("清理成功！")
                .create();
        qmuiTipDialog.show();
        // Posting on the cache label runs the dismiss on the main thread once the delay has
        // passed.
        mSettingCacheTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (qmuiTipDialog.isShowing()) {
                    qmuiTipDialog.dismiss();
                }
            }
        }, 1000);
    }


    /**
     * 事件响应
     *
     * @param view
     */
    @OnClick({R.id.setting_channel_switch_rl, R.id.setting_clear_cache_rl, R.id.setting_check_update_rl, R.id.setting_about_us_rl, R.id.connect_us_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_channel_switch_rl:
                switchChannel();
                break;
            case R.id.setting_clear_cache_rl:
                clearCache();
                break;
            case R.id.setting_check_update_rl:
                checkUpdate();
                break;
            case R.id.setting_about_us_rl:
                goToAboutUs();
                break;
            case R.id.connect_us_rl:
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=1234567890";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The intent starts only when Utils.isValidIntent accepts it; otherwise the tap
                // does nothing.
                if (Utils.isValidIntent(mContext, intent)) {
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The loading dialog appears at once, and the presenter call follows 600 ms later through
        // a runnable posted on the label.
        showLoading("检查更新");

        mSettingCheckUpdateTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.checkUpdate();
            }
        }, 600);

    }

    /**
     * 关于我们
     */
    private void goToAboutUs() {
        // No extras are passed; AboutActivity.startAction receives null.
        AboutActivity.startAction(mContext, null);
    }

    /**
     * 清理缓存
     */
    private void clearCache() {
        // Same pattern as checkUpdate: the dialog shows now and clearCache runs 800 ms later, with
        // the result arriving in returnClearResult.
        showLoading("正在清理");

        mSettingCacheTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.clearCache();
            }
        }, 800);

    }

    /**
     * 切换频道
     */
    private void switchChannel() {

    }

}
