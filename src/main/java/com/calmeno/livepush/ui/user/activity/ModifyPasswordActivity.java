/*
 * Lets the signed-in user change their password. The submit click checks the three fields,
 * disables the button and shows a loading dialog, then after 600 ms calls upDataPwd. upDataPwd
 * reads the stored credentials, builds a signed request and sends it through UserUtil. On success
 * a tip dialog appears, the new password is stored Base64-encoded under LOGIN_PASSWORD_B64, and
 * the screen closes a second later; errors arrive in onUserError. userUtil is created in initView
 * and cleared in onDestroy.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.common.commonwidget.CleanableEditText;
import com.calmeno.common.commonwidget.LoadingTipDialog;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.common.security.Base64;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.huomao.bean.UpdatePasswordBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.BundleKey;
import com.calmeno.livepush.ui.user.contract.ModifyPasswordContract;
import com.calmeno.livepush.ui.user.model.ModifyPasswordModel;
import com.calmeno.livepush.ui.user.presenter.ModifyPasswordPresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.user.UserUtil;
import com.calmeno.user.listener.UserThrowableListener;
import com.calmeno.user.listener.UserUtilListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.TreeMap;

public class ModifyPasswordActivity extends BaseActivity<ModifyPasswordPresenter, ModifyPasswordModel> implements ModifyPasswordContract.View, UserThrowableListener {


    @BindView(R.id.modify_password_title_bar)
    NormalTitleBar mModifyPasswordTitleBar;
    @BindView(R.id.modify_password_old_et)
    CleanableEditText mModifyPasswordOldEt;
    @BindView(R.id.modify_password_new_et)
    CleanableEditText mModifyPasswordNewEt;
    @BindView(R.id.modify_password_affirm_et)
    CleanableEditText mModifyPasswordAffirmEt;
    @BindView(R.id.modify_password_submit_tv)
    TextView mModifyPasswordSubmitTv;
    /**
     * Replaced with a new dialog only when no dialog is currently showing.
     */
    private LoadingTipDialog mLoadingTipDialog;
    private UserUtil userUtil;

    /**
     * A null bundle is replaced by an empty one, so putExtras always receives a Bundle.
     */
    public static void startAction(Context mContext, @Nullable Bundle bundle) {
        Intent intent = new Intent(mContext, ModifyPasswordActivity.class);
        intent.putExtras(null == bundle ? new Bundle() : bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mModifyPasswordTitleBar.setTitleText(R.string.modify_password);
        mModifyPasswordTitleBar.setRightImagVisibility(false);
        mModifyPasswordTitleBar.setRightTitleVisibility(false);
        mModifyPasswordTitleBar.setLeftImagSrc(R.drawable.ic_back);
        mRxManager.on("USER_LOGOUT", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //接收到退出登录的广播，关闭页面。
                finish();
            }
        });
        // The activity is passed in as the UserThrowableListener, so request failures reach
        // onUserError.
        userUtil = new UserUtil(this, this);
    }

    @Override
    public void showLoading(String title) {
        // A new dialog is built only when none is visible, so repeated calls never stack dialogs.
        if (null == mLoadingTipDialog || !mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog = new LoadingTipDialog(mContext, title);
            mLoadingTipDialog.show();
        }
    }

    @Override
    public void stopLoading() {
        if (null != mLoadingTipDialog && mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog.dismiss();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // An empty or null message is dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    @OnClick(R.id.modify_password_submit_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_password_submit_tv:
                submitModify();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: old, new, then confirm for emptiness, then new and confirm for equality
     * after trimming. The first failure shows a toast and focuses its field. Example: new "abc "
     * and confirm "abc" both trim to "abc" and pass; the emptiness check uses the raw text, so a
     * field of only spaces passes it.
     */
    private void submitModify() {
        if (TextUtils.isEmpty(mModifyPasswordOldEt.getText())) {
            showShortToast("密码不能为空");
            mModifyPasswordOldEt.requestFocus();
        } else if (TextUtils.isEmpty(mModifyPasswordNewEt.getText())) {
            showShortToast("密码不能为空");
            mModifyPasswordNewEt.requestFocus();
        } else if (TextUtils.isEmpty(mModifyPasswordAffirmEt.getText())) {
            showShortToast("密码不能为空");
            mModifyPasswordAffirmEt.requestFocus();
        } else if (!mModifyPasswordNewEt.getText().toString().trim().equals(mModifyPasswordAffirmEt.getText().toString().trim())) {
            showShortToast("两次输入的密码必须一致");
            mModifyPasswordAffirmEt.requestFocus();
        } else {
            // Disabled so taps during the delay cannot queue more requests; the runnable turns it
            // back on just before sending.
            mModifyPasswordSubmitTv.setEnabled(false);
            showLoading("正在修改");
            mModifyPasswordSubmitTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mModifyPasswordSubmitTv.setEnabled(true);
                    // The arguments go in as confirm, new, old, matching upDataPwd's (password,
                    // new_password, old_password). The fields are read when the runnable runs, 600
                    // ms after the tap.
                    upDataPwd(mModifyPasswordAffirmEt.getText().toString().trim(), mModifyPasswordNewEt.getText().toString().trim(), mModifyPasswordOldEt.getText().toString().trim());
                }
            }, 600);
        }
    }

    private void upDataPwd(String password, String new_password, String old_password) {
        String access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        String expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        String uid = SPUtils.getSharedStringData(mContext, "uid");
        String mp_token = DaoUtil.getInstance().getmp_token(mContext);
        String time = DaoUtil.getInstance().getCurrentTime();
        // The TreeMap gives the token a sorted key order; old_pwd is MD5-encoded both here and in
        // the request, so the two agree.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("old_pwd", Utils.encodeByMD5(old_password));
        map.put("new_pwd", new_password);
        map.put("confirm_pwd", password);
        map.put("mp_openid", mp_token);
        String token = DaoUtil.getInstance().getToken(mContext, map);

        userUtil.upDatePwd("androidLive", access_token, password, expires_time, mp_token, new_password,
                Utils.encodeByMD5(old_password), "androidLive", time, token, uid, new UserUtilListener() {
                    @Override
                    public void onSuccess(ReturnBean returnBean) {
                        stopLoading();
                        final QMUITipDialog qmuiTipDialog = new QMUITipDialog.Builder(mContext)
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                                .setTipWord("修改成功！")
                                .create();
                        qmuiTipDialog.show();
                        // The new password is read again from its field rather than taken from the
                        // arguments.
                        SPUtils.setSharedStringData(mContext, BundleKey.LOGIN_PASSWORD_B64, Base64.encode(mModifyPasswordNewEt.getText().toString().trim().getBytes()));
                        mModifyPasswordSubmitTv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // finish runs only if the dialog is still showing when the second
                                // has passed; otherwise the screen stays open.
                                if (qmuiTipDialog.isShowing()) {
                                    qmuiTipDialog.dismiss();
                                    finish();
                                }
                            }
                        }, 1000);
                    }
                });
    }

    // 成功的回调模块
    @Override
    public void returnUpdatePwd(UpdatePasswordBean updatePasswordBean) {
        // Same success handling as onSuccess in upDataPwd, except the loading dialog is not
        // stopped here.
        final QMUITipDialog qmuiTipDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord("修改成功！")
                .create();
        qmuiTipDialog.show();
        SPUtils.setSharedStringData(mContext, BundleKey.LOGIN_PASSWORD_B64, Base64.encode(mModifyPasswordNewEt.getText().toString().trim().getBytes()));
        mModifyPasswordSubmitTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (qmuiTipDialog.isShowing()) {
                    qmuiTipDialog.dismiss();
                    finish();
                }
            }
        }, 1000);
    }

    @Override
    public void onUserError(String msg) {
        // Hides the loading dialog before the toast; the submit button was already enabled again
        // before the request was sent.
        stopLoading();
        ToastUitl.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown has finished.
        userUtil.clear();
    }
}
