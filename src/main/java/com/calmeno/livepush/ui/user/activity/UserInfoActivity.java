package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.GlideLoader;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonwidget.LoadingTipDialog;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.user.contract.UserInfoContract;
import com.calmeno.livepush.ui.user.model.UserInfoModel;
import com.calmeno.livepush.ui.user.presenter.UserInfoPresenter;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.livepush.widget.NoticeDialog;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 帐户信息: the avatar (tap to pick a new picture from the gallery and upload it), the account
 * name, the nickname (edited in place, saved with the keyboard's done key), the password (opens
 * ModifyPasswordActivity), the phone number, and logging out.
 */
public class UserInfoActivity extends BaseActivity<UserInfoPresenter, UserInfoModel> implements UserInfoContract.View {
    @BindView(R.id.user_info_title_bar)
    NormalTitleBar mUserInfoTitleBar;
    @BindView(R.id.user_info_avatar_iv)
    ImageView mUserInfoAvatarIv;
    @BindView(R.id.user_info_avatar_more_iv)
    ImageView mUserInfoAvatarMoreIv;
    @BindView(R.id.user_info_avatar_rl)
    RelativeLayout mUserInfoAvatarRl;
    @BindView(R.id.user_info_username_tv)
    TextView mUserInfoUsernameTv;
    @BindView(R.id.user_info_username_rl)
    RelativeLayout mUserInfoUsernameRl;
    @BindView(R.id.user_info_nickname_et)
    EditText mUserInfoNicknameEt;
    @BindView(R.id.user_info_nickname_rl)
    RelativeLayout mUserInfoNicknameRl;
    @BindView(R.id.user_info_password_rl)
    RelativeLayout mUserInfoPasswordRl;
    @BindView(R.id.user_info_phone_tv)
    TextView mUserInfoPhoneTv;
    @BindView(R.id.user_info_phone_rl)
    RelativeLayout mUserInfoPhoneRl;
    @BindView(R.id.user_info_exit_tv)
    TextView mUserInfoExitTv;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    private LoadingTipDialog mLoadingTipDialog;
    /** The live screen reloads its avatar once the new address is stored, not before. */
    private final SharedPreferences.OnSharedPreferenceChangeListener mAvatarStored = (preferences, key) -> {
        if ("avatar".equals(key)) {
            mRxManager.post("USER_UPDATE_AVATAR", "");
        }
    };

    public static void startAction(Context mContext, @Nullable Bundle bundle) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        // A null bundle becomes an empty one, so the started screen always gets extras.
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mUserInfoTitleBar.setTitleText("帐户信息");
        mUserInfoTitleBar.setLeftImagSrc(R.drawable.ic_back);
        mUserInfoTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(UserInfoActivity.this);
                finish();
            }
        });
        // Falls back to the default head icon when the stored avatar address cannot be loaded.
        Glide.with(mContext).load(SPUtils.getSharedStringData(mContext, "avatar"))
                .error(R.drawable.default_head_icon).into(mUserInfoAvatarIv);
        mUserInfoUsernameTv.setText(SPUtils.getSharedStringData(mContext, "name"));
        mUserInfoNicknameEt.setText(SPUtils.getSharedStringData(mContext, "nickname"));
        mUserInfoPhoneTv.setText(SPUtils.getSharedStringData(mContext, "phone"));
        // Registered here and unregistered in onDestroy; the two must stay paired.
        SPUtils.getPreferences(mContext).registerOnSharedPreferenceChangeListener(mAvatarStored);
        mUserInfoNicknameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so they get the default handling.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                String nickname = mUserInfoNicknameEt.getText().toString().trim();
                // An empty nickname only shows a toast; an unchanged one sends nothing. Either way
                // the done key is consumed.
                if (TextUtils.isEmpty(nickname)) {
                    showShortToast("昵称不能为空");
                } else if (!nickname.equals(SPUtils.getSharedStringData(mContext, "nickname"))) {
                    Utils.hideKeyboard(UserInfoActivity.this);
                    mPresenter.setNickName(nickname);
                }
                return true;
            }
        });
        // Logging out from any screen, this one included, closes this screen.
        mRxManager.on("USER_LOGOUT", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                finish();
            }
        });
    }

    @OnClick({R.id.user_info_avatar_rl, R.id.user_info_username_rl, R.id.user_info_nickname_rl, R.id.user_info_password_rl,
            R.id.user_info_phone_rl, R.id.user_info_exit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_avatar_rl:
                // Single pick, cropped square to 640 x 640, with no camera option.
                GalleryPick.getInstance().setGalleryConfig(new GalleryConfig.Builder()
                        .imageLoader(new GlideLoader())
                        .iHandlerCallBack(new IHandlerCallBack() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(List<String> photoList) {
                                // The picked picture is shown at once, before the upload answers;
                                // only the first path is used since multiSelect is off.
                                Glide.with(mContext).load(photoList.get(0)).into(mUserInfoAvatarIv);
                                mPresenter.uploadHead(photoList.get(0));
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onError() {
                            }
                        })
                        .provider("com.calmeno.livepush.downloadfileprovider")
                        .multiSelect(false)
                        .crop(true, 1, 1, 640, 640)
                        .isShowCamera(false)
                        .filePath("/Gallery/Pictures")
                        .build()).open(this);
                break;
            case R.id.user_info_nickname_rl:
                mUserInfoNicknameEt.requestFocus();
                mUserInfoNicknameEt.setSelection(mUserInfoNicknameEt.getText().length());
                break;
            case R.id.user_info_password_rl:
                ModifyPasswordActivity.startAction(mContext, null);
                break;
            case R.id.user_info_exit_tv:
                new NoticeDialog(mContext, null, "确定要退出登录吗？", new NoticeDialog.OnDialogListener() {
                    @Override
                    public void clickPositive() {
                        logout();
                    }

                    @Override
                    public void clickCancel() {
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Ends the session: the next start does not log in again, every screen listening for
     * USER_LOGOUT closes, and the login screen opens.
     */
    private void logout() {
        // Cleared first so the next start does not log in automatically.
        SPUtils.setSharedBooleanData(mContext, "LOGINED", false);
        // Posted before the login screen opens, so screens listening for USER_LOGOUT close, this
        // one included.
        mRxManager.post("USER_LOGOUT", "");
        startActivity(LoginActivity.class);
        finish();
    }

    /**
     * A new avatar: the profile screen reloads the user's data and stores its new address.
     */
    @Override
    public void returnUploadHead(BaseBean baseBean) {
        showShortToast(baseBean.getMessage());
        // Status 1 is success; on any other status only the message is shown.
        if (baseBean.getStatus() == 1) {
            mRxManager.post("USER_UPDATE_INFO", "");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no avatar change reaches a destroyed screen.
        SPUtils.getPreferences(mContext).unregisterOnSharedPreferenceChangeListener(mAvatarStored);
        super.onDestroy();
    }

    @Override
    public void returnSetNickName(BaseBean baseBean) {
        showShortToast(baseBean.getMessage());
        if (baseBean.getStatus() == 1) {
            // Stored so the done key's unchanged-check compares against the accepted name.
            SPUtils.setSharedStringData(mContext, "nickname", mUserInfoNicknameEt.getText().toString().trim());
            mUserInfoNicknameEt.clearFocus();
            mRxManager.post("USER_UPDATE_NICKNAME", "");
        } else {
            // On failure the field goes back to the last accepted nickname.
            mUserInfoNicknameEt.setText(SPUtils.getSharedStringData(mContext, "nickname"));
        }
    }

    @Override
    public void showLoading(String title) {
        // At most one loading dialog at a time; a new one is made only when none is showing.
        if (mLoadingTipDialog == null || !mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog = new LoadingTipDialog(mContext, title);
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
        // Empty error messages are not shown.
        if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }
}
