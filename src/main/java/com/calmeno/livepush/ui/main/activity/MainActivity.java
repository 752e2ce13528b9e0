/*
 * Main screen that hosts the screen-sharing fragment and reacts to results from MainPresenter.
 * initView adds or reuses the fragment, asks the presenter for the chat port and user info,
 * listens for USER_LOGOUT to close itself, and posts SCREEN_BEGIN; onDestroy posts SCREEN_END. The
 * presenter drives the other callbacks. These show an update dialog when a newer version code is
 * offered, and lead back to LoginActivity in two ways: a timed failure tip, or a notice dialog the
 * user confirms.
 */
package com.calmeno.livepush.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonwidget.StatusBarCompat;
import com.calmeno.huomao.bean.ImPort;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.main.contract.MainContract;
import com.calmeno.livepush.ui.main.fragment.ScreenMainFragment;
import com.calmeno.livepush.ui.main.model.MainModel;
import com.calmeno.livepush.ui.main.presenter.MainPresenter;
import com.calmeno.livepush.ui.user.activity.LoginActivity;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.livepush.widget.NoticeDialog;
import com.calmeno.livepush.widget.UpdateCheckDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity<MainPresenter, MainModel> implements MainContract.View {

    @BindView(R.id.main_content_fl)
    FrameLayout mMainContentFl;
    //屏幕共享
    ScreenMainFragment mScreenMainFragment;
    private QMUITipDialog mTipDialog;
    private UpdateCheckDialog mUpdateCheckDialog;
    private boolean mCheckUpdate = true;

    /**
     * A null bundle is replaced by an empty one, so callers can start this screen without extras.
     */
    public static void startAction(Context mContext, @Nullable Bundle bundle) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A saved state means the activity is being recreated, not freshly launched, so the
        // update-check flag is turned off. It is set before super.onCreate so it is already false
        // for anything that runs during that call.
        if (savedInstanceState != null) {
            mCheckUpdate = false;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        StatusBarCompat.setWhiteStatus(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After recreation the FragmentManager has already restored the fragment in this
        // container, so it is reused here instead of a second one being added.
        mScreenMainFragment = (ScreenMainFragment) fragmentManager.findFragmentById(R.id.main_content_fl);
        if (mScreenMainFragment == null) {
            mScreenMainFragment = new ScreenMainFragment();
        }
        if (mScreenMainFragment.isAdded()) {
            fragmentTransaction.show(mScreenMainFragment);
        } else {
            fragmentTransaction.add(R.id.main_content_fl, mScreenMainFragment).commit();
        }
        initData();
        initEvent();
        // SCREEN_BEGIN is posted only after the data requests and the logout listener are set up;
        // it pairs with SCREEN_END in onDestroy.
        mRxManager.post("SCREEN_BEGIN", "");
    }


    private void initEvent() {
        mRxManager.on("USER_LOGOUT", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                finish();
            }
        });

    }

    private void initData() {
        //获取用户信息
        mPresenter.getChatRoomPort();
        mPresenter.getUserInfo();
    }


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
    public void returnChatRoomPort(ImPort port) {

    }


    @Override
    public void returnVersionUpdataState(UpdateBean updateBean) {

        // Nothing happens unless the status is 1 and the server's version code is above the
        // installed one. For example, with 12 installed, an offer of 13 shows the dialog and an
        // offer of 12 does not. The dialog is built once with the first bean and reused on later
        // calls.
        if (updateBean == null || updateBean.getStatus() != 1) {
            return;
        }
        if (updateBean.getStatus() == 1 && Utils.getVersionCode(this) < updateBean.getData().getCode()) {
            if (mUpdateCheckDialog == null) {
                mUpdateCheckDialog = new UpdateCheckDialog(this, R.style.DialogStyle, updateBean);
            }
            mUpdateCheckDialog.show();
        }
    }

    @Override
    public void returnUserInfo(UserInfoData userInfos) {
    }

    /**
     * Does nothing when no tip has been created or the tip is already hidden, so the timers and
     * reLogin can call it at any point.
     */
    public void cancelDialog() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

    /**
     * Dismisses the current tip 1500 ms from now; mRxManager holds the timer subscription along
     * with the others.
     */
    private void delayCancelDialog() {
        mRxManager.add(Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        cancelDialog();
                    }
                }));
    }

    @Override
    public void reLogin(String message) {
        // Any earlier tip is dismissed first, so the failure tip replaces it instead of stacking
        // on top.
        cancelDialog();

        // The tip shows the message; after 1500 ms the app moves to login and this screen closes.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(message)
                .create();
        mTipDialog.show();
        mRxManager.add(Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        cancelDialog();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                }));
    }

    @Override
    public void showNoticeDialog(String string) {
        // Confirming opens LoginActivity with CHECK_UPDATE set to false and closes this screen;
        // the cancel callback does nothing here.
        NoticeDialog noticeDialog = new NoticeDialog(mContext, null, string, new NoticeDialog.OnDialogListener() {
            @Override
            public void clickPositive() {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("CHECK_UPDATE", false);
                startActivity(intent);
                finish();
            }

            @Override
            public void clickCancel() {
            }
        });
        noticeDialog.show();
    }


    @Override
    protected void onDestroy() {
        // Tells the listeners of SCREEN_BEGIN that this screen is going away, before the base
        // class's own teardown.
        mRxManager.post("SCREEN_END", "");
        super.onDestroy();
    }
}
