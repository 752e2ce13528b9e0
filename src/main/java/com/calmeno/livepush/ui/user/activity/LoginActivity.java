/*
 * Runs the streamer login screen. It signs a user in by account and password, through QQ, or
 * automatically from an incoming bundle or saved preferences. It then fetches the user profile
 * and, if the account is a ready anchor, opens LivePusherActivity and finishes. Requests go two
 * ways: the private doLogin and getUserInfo call UserUtil with inline listeners, while the
 * presenter path answers through the UserContract.View callbacks returnLoginResult,
 * returnQQLoginBean and returnUserInfo. Both paths share the mUid, mAccessToken and mExpiresTime
 * fields and the SharedPreferences keys LOGINED, uid, Access_token and Expires_time. initView must
 * run before any login, because it creates userUtil.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.LogUtils;
import com.calmeno.common.commonutils.NetWorkUtils;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.common.commonwidget.CleanableEditText;
import com.calmeno.common.security.Base64;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.QQLoginBean;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.ApiUtils;
import com.calmeno.livepush.api.BundleKey;
import com.calmeno.livepush.app.LivePushApplication;
import com.calmeno.livepush.ui.active.ActiveActivity;
import com.calmeno.livepush.ui.live.activity.LivePusherActivity;
import com.calmeno.livepush.ui.user.contract.UserContract;
import com.calmeno.livepush.ui.user.model.UserModel;
import com.calmeno.livepush.ui.user.presenter.UserPresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.EncodingConfigUtils;
import com.calmeno.livepush.utils.QQLoginUtils;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.livepush.widget.KeyboardLayout;
import com.calmeno.livepush.widget.NoticeDialog;
import com.calmeno.livepush.widget.UpdateCheckDialog;
import com.calmeno.user.UserUtil;
import com.calmeno.user.listener.UserInfoDataListener;
import com.calmeno.user.listener.UserLoginListener;
import com.calmeno.user.listener.UserThrowableListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity<UserPresenter, UserModel>
        implements UserContract.View,UserThrowableListener {


    /**
     * ButterKnife binds these views by their layout ids, so they can be used from initView on.
     */
    @BindView(R.id.user_et)
    CleanableEditText mUserEt;
    @BindView(R.id.password_et)
    CleanableEditText mPasswordEt;
    @BindView(R.id.other)
    TextView mOther;
    @BindView(R.id.qq_login_iv)
    ImageView mQqLoginIv;
    @BindView(R.id.find_password_tv)
    TextView mFindPasswordTv;
    @BindView(R.id.state_tv)
    TextView mStateTv;
    @BindView(R.id.rootView)
    KeyboardLayout mRootView;
    @BindView(R.id.login_head_view)
    View mLoginHeadView;
    @BindView(R.id.login_tv)
    TextView mLoginTv;
    @BindView(R.id.login_sv)
    ScrollView mLoginSv;
    @BindView(R.id.login_content_ll)
    LinearLayout mLoginContentLl;
    private UpdateCheckDialog mUpdateCheckDialog;
    /**
     * Both fields start at 0, so the first click and the first back press always pass the time
     * checks in onViewClicked and outBack.
     */
    private long mExitTime,mClickTime;
    private QMUITipDialog mTipDialog;
    private QQLoginUtils mQQLoginUtils;
    /**
     * Request codes for startActivityForResult, checked in onActivityResult; they differ from the
     * two QQ request codes handled there.
     */
    public static final int REQUEST_AUTH = 0x12;
    public static final int REQUEST_REGISTER = 0x13;
    /**
     * Screen Y of the login button's bottom edge, filled once by the global layout listener in
     * initView.
     */
    private int btnY = 0;
    /**
     * Session triple shared by every login path: autoLogin, doLogin, returnLoginResult,
     * returnQQLoginBean and onActivityResult set these fields, and getUserInfo and the not-anchor
     * dialogs read them.
     */
    private String mUid;
    private String mExpiresTime;
    private String mAccessToken;
    /**
     * Created in initView and cleared in onDestroy; doLogin and getUserInfo dereference it, so
     * they must not run before initView.
     */
    private UserUtil userUtil;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback on mHandler drops the 500 ms and 1000 ms runnables that
        // autoLogin may still have pending, so they cannot call doLogin or getUserInfo after the
        // screen is destroyed.
        userUtil.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 启动用户登录界面
     *
     * @param mContext Context
     */
    public static void startAction(Context mContext) {
        // Adds no extras, so autoLogin falls back to the saved-preferences branch or the update
        // check.
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and model; the presenter callbacks below
        // (returnLoginResult, returnUserInfo, returnVersionUpdataState) arrive through this link.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        //点击界面后 软键盘收起
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(LoginActivity.this);
                // Returning false leaves the touch unhandled here, so child views such as the edit
                // texts still receive it.
                return false;
            }
        });
        //添加下划线
        mStateTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mStateTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);   //抗锯齿
        // The listener runs on the first layout pass, when the button has a real position and
        // height, and then removes itself, so btnY is computed only once. Example: a top of 900
        // and a height of 120 give btnY = 1020.
        mLoginTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取 "登录"按钮所在布局的Y坐标
                int[] location = new int[2];
                mLoginTv.getLocationOnScreen(location);
                btnY = location[1] + mLoginTv.getHeight();
                //移除布局变化监听
                mLoginTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //软键盘收起
        mLoginSv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //点击隐藏键盘
                Utils.hideKeyboard(LoginActivity.this);
                // Returning true marks the touch as handled by this listener.
                return true;
            }
        });
        // Must come before autoLogin, which can lead to doLogin or getUserInfo, both of which call
        // userUtil.
        userUtil=new UserUtil(this,this);

        //如果为空，重新刷新
        if(TextUtils.isEmpty(ApiUtils.getInstance().getHuomaoStr())){
            // Refreshes the shared ApiUtils string when it is empty, before autoLogin can start
            // requests.
            ApiUtils.getInstance().refreshHuomaoStr();
        }

        // Runs the same entry logic as onNewIntent, so a fresh launch and a reused instance pick a
        // login path the same way.
        autoLogin(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is being reused, so the new intent's bundle is processed again instead of
        // the one it was first started with.
        autoLogin(intent);
    }

    /**
     * Picks one of three startup paths in order: an incoming bundle with uid, token and expiry
     * (profile fetch only); a saved LOGINED flag (re-login with stored credentials, or a profile
     * fetch with stored tokens); otherwise a one-time update check. Each login path shows the
     * loading dialog first and posts its request 1000 ms later on mHandler.
     */
    private void autoLogin(Intent intent) {
        //发送退出登录消息
        mRxManager.post("USER_LOGOUT", "");

        // The extras are read from a nested Bundle stored under the key "Bundle", not from the
        // intent's top-level extras.
        Bundle bundle = intent.getBundleExtra("Bundle");

        if (bundle != null) {
            mUid = bundle.getString("uid");
            mAccessToken = bundle.getString("Access_token");
            mExpiresTime = bundle.getString("Expires_time");
            String username = bundle.getString("name");
            // All three values must be non-empty; if any is missing, the code falls through to the
            // saved-login checks below.
            if (!TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(mAccessToken) && !TextUtils.isEmpty(mExpiresTime)) {
                //清空本地保存的账号密码
                SPUtils.setSharedStringData(mContext, BundleKey.LOGIN_ACCOUNT_B64, "");
                SPUtils.setSharedStringData(mContext, BundleKey.LOGIN_PASSWORD_B64, "");
                LogUtils.loge("Login:Account:" + SPUtils.getSharedStringData(mContext, BundleKey.LOGIN_ACCOUNT_B64));
                LogUtils.loge("Login:PASSWORD:" + SPUtils.getSharedStringData(mContext, BundleKey.LOGIN_PASSWORD_B64));
                mUserEt.setText(username);
                // The real password is never shown on this path, only a fixed mask, because login
                // uses the token instead.
                mPasswordEt.setText("********");
                showLoading(getString(R.string.loading));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getUserInfo();
                    }
                }, 1000);

                // Stops the method here so the saved-credential branch below cannot also schedule
                // a login.
                return;
            }
        }

        //判断是否已经登陆过（如果登陆过使用本地用户、密码自动登陆）
        boolean  logined=SPUtils.getSharedBooleanData(mContext,"LOGINED",false);
        if (logined) {
            LogUtils.loge("Login:Account:" + SPUtils.getSharedStringData(mContext, BundleKey.LOGIN_ACCOUNT_B64));
            // A non-empty stored account means credentials from an earlier password login exist,
            // so the account is re-submitted through doLogin; otherwise the saved token triple is
            // used directly.
            if(!(TextUtils.isEmpty(SPUtils.getSharedStringData(mContext, BundleKey.LOGIN_ACCOUNT_B64)))){
                // Both stored values were written as Base64 of the trimmed text in doLogin or
                // returnLoginResult and are decoded back into the input fields.
                String username = Base64.decode(SPUtils.getSharedStringData(mContext, BundleKey.LOGIN_ACCOUNT_B64).getBytes());
                String password = Base64.decode(SPUtils.getSharedStringData(mContext, BundleKey.LOGIN_PASSWORD_B64).getBytes());
                mUserEt.setText(username);
                mPasswordEt.setText(password);
                showLoading(getString(R.string.loading));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doLogin();
                    }
                }, 1000);
            }else{
                String username = SPUtils.getSharedStringData(mContext, "name");
                mUserEt.setText(username);
                mPasswordEt.setText("********");
                mUid =  SPUtils.getSharedStringData(mContext, "uid");
                mAccessToken = SPUtils.getSharedStringData(mContext, "Access_token");
                mExpiresTime = SPUtils.getSharedStringData(mContext, "Expires_time");
                // With no stored uid, nothing is scheduled and the user must log in by hand.
                if (!TextUtils.isEmpty(mUid)) {
                    showLoading(getString(R.string.loading));

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getUserInfo();
                        }
                    }, 1000);
                }
            }

        } else {
            // The application-level flag keeps the update check to at most once per process, even
            // when the activity is recreated or gets a new intent.
            if (!LivePushApplication.getApplication().isHasShownUpdate()) {//没有显示过更新，进行更新判断
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getToken with a null map signs a request that has no extra parameters.
                        mPresenter.checkUpdate(DaoUtil.getInstance().getToken(LoginActivity.this, null), DaoUtil.getInstance().getCurrentTime());
                    }
                }, 500);
            }
        }
    }

    /**
     * 登录信息校验后,执行登录操作
     */
    private void doLogin() {
        showLoading(getString(R.string.loading));
        // Sends the trimmed account, the MD5 of the trimmed password, the current time and the
        // fixed source "androidLive". The token is computed over the same account and MD5 hash, so
        // the MD5 is computed twice from identical input.
        userUtil.doLogin(getTokenid(mUserEt.getText().toString().trim(), Utils.encodeByMD5(mPasswordEt.getText().toString().trim())),Utils.encodeByMD5(mPasswordEt.getText().toString().trim()),mUserEt.getText().toString().trim(),DaoUtil.getInstance().getCurrentTime(),"androidLive", new UserLoginListener() {
            @Override
            public void returnLoginResult(LoginBean loginBean) {
                // Only status 1 counts as success; any other status shows the server message in
                // the fail dialog.
                if (loginBean.getStatus() == 1) {//成功
                    stopLoading();
                    LivePushApplication.setLoginBean(loginBean);
                    //存储本地账号密码
                    SPUtils.setSharedStringData(mContext, BundleKey.LOGIN_ACCOUNT_B64,
                            Base64.encode(mUserEt.getText().toString().trim().getBytes()));
                    // Stores the raw trimmed password text in Base64, not its MD5, so autoLogin
                    // can fill the field and call doLogin again later.
                    SPUtils.setSharedStringData(mContext, BundleKey.LOGIN_PASSWORD_B64,
                            Base64.encode(mPasswordEt.getText().toString().trim().getBytes()));

                    // Unlike returnLoginResult, this path keeps the session only in the fields and
                    // does not write uid or the tokens to preferences.
                    mUid = "" + loginBean.getUid();
                    mExpiresTime = "" + loginBean.getExpires_time();
                    mAccessToken = "" + loginBean.getAccess_token();
                    getUserInfo();
                } else {
                    showFailDialog(loginBean.getMessage());
                }
            }
        });
    }

    /**
     * Profile fetch through UserUtil. Its callback decides the outcome: a failed status clears
     * LOGINED; an empty mobile asks the user to bind a phone; an empty stream address offers
     * anchor authentication; otherwise it saves the session time data and opens
     * LivePusherActivity.
     */
    private void getUserInfo(){
        userUtil.getUserInfo("androidLive", DaoUtil.getInstance().getmp_token(mContext),getUserInfoTokenid(mUid), mUid, DaoUtil.getInstance().getCurrentTime(), mExpiresTime, mAccessToken, new UserInfoDataListener() {
            @Override
            public void returnUserInfo(UserInfoData userInfos) {
                // Dismisses the loading dialog first, so every branch below starts without it.
                stopLoading();
                if (userInfos.getStatus() != 1) {//登陆失败
                    SPUtils.setSharedBooleanData(LoginActivity.this,"LOGINED", false);
                    showFailDialog(userInfos.getMessage());
                } else {
                    // Only an exactly empty mobile string triggers the toast; a null data object
                    // skips this check and the stream address check too, so the success branch is
                    // reached.
                    if (userInfos.getData() != null && "".equals(userInfos.getData().getMobile())) {
                        ToastUitl.showShort("您还未绑定手机号，请先绑定手机号");
                    } else {
                        if (userInfos.getData() != null && "".equals(userInfos.getData().getStream_address())) {// 需要认证
                            NoticeDialog noticeDialog = new NoticeDialog(LoginActivity.this, null, getString(R.string.not_anchor), new NoticeDialog.OnDialogListener() {
                                @Override
                                public void clickPositive() {
                                    Bundle data = new Bundle();
                                    data.putString("uid", mUid);
                                    data.putString("Access_token", mAccessToken);
                                    data.putString("Expires_time", mExpiresTime);
                                    Intent intent = new Intent(LoginActivity.this, AuthenticationActivity.class);
                                    if (data != null) {
                                        intent.putExtras(data);
                                    }
                                    // Started for a result, so a RESULT_OK return goes to
                                    // onActivityResult's REQUEST_AUTH branch, which calls login()
                                    // with the current fields.
                                    startActivityForResult(intent, REQUEST_AUTH);
                                }

                                @Override
                                public void clickCancel() {

                                }
                            });
                            noticeDialog.show();
                        } else {
                            SPUtils.setSharedBooleanData(LoginActivity.this,"LOGINED", true);
                            LivePushApplication.setUserInfo(userInfos.getData());
                            //零时记录当前系统时间.
                            SPUtils.setSharedIntData(mContext, "servers_current_system_time", Integer.parseInt(DaoUtil.getInstance().getCurrentTime()));
                            //计算当前系统时间与服务器时间差，并记录
                            int diff_time = ((userInfos.getTimeStamp() - 10) - Integer.parseInt(DaoUtil.getInstance().getCurrentTime()));//容错处理，小10秒;
                            //零时记录服务器时间
                            SPUtils.setSharedIntData(LoginActivity.this, "servers_start_api_time", userInfos.getTimeStamp());
                            //记录时间差
                            SPUtils.setSharedIntData(LoginActivity.this, "SERVER_CURRENT_AND_SYSTEM_TIME", diff_time);
                            Intent intent = new Intent(LoginActivity.this, LivePusherActivity.class);
                            intent.putExtra("EncodingConfig",EncodingConfigUtils.buildEncodingConfig(LoginActivity.this));
                            startActivity(intent);
                            // Finishing removes the login screen from the back stack once the
                            // pusher screen has started.
                            finish();
                        }
                    }

                }
            }
        });
    }

    @Override
    public void returnLoginResult(LoginBean loginBean) {
        if (loginBean.getStatus() == 1) {//成功
            LivePushApplication.setLoginBean(loginBean);
            //存储本地账号密码
            SPUtils.setSharedStringData(mContext, BundleKey.LOGIN_ACCOUNT_B64,
                    Base64.encode(mUserEt.getText().toString().trim().getBytes()));
            SPUtils.setSharedStringData(mContext, BundleKey.LOGIN_PASSWORD_B64,
                    Base64.encode(mPasswordEt.getText().toString().trim().getBytes()));

            SPUtils.setSharedStringData(mContext, "uid", "" + loginBean.getUid());
            SPUtils.setSharedStringData(mContext, "Access_token", loginBean.getAccess_token());
            SPUtils.setSharedStringData(mContext, "Expires_time", "" + loginBean.getExpires_time());

            mUid = "" + loginBean.getUid();
            mExpiresTime = "" + loginBean.getExpires_time();
            mAccessToken = "" + loginBean.getAccess_token();
            // Continues through the presenter, so the answer arrives in returnUserInfo rather than
            // in the private getUserInfo listener.
            mPresenter.getUserInfo(DaoUtil.getInstance().getmp_token(mContext), getUserInfoTokenid(mUid), mUid, DaoUtil.getInstance().getCurrentTime(), mExpiresTime, mAccessToken);
        } else {
            showFailDialog(loginBean.getMessage());
        }
    }

    /**
     * Builds the signature for the profile request from uid and mp_openid. The TreeMap keeps keys
     * in sorted order (mp_openid before uid) when DaoUtil.getToken reads the map.
     */
    public String getUserInfoTokenid(String uid) {
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("mp_openid", DaoUtil.getInstance().getmp_token(mContext));
        String strTokenId = DaoUtil.getInstance().getToken(mContext, map);
        return strTokenId;
    }

    /**
     * Signs the login request over username and the already hashed password; the TreeMap orders
     * the keys as passwd then username.
     */
    public String getTokenid(String userPhone,String pwd) {
        Map<String, String> map = new TreeMap<>();
        map.put("username", userPhone);
        map.put("passwd", pwd);
        String strTokenId = DaoUtil.getInstance().getToken(mContext, map);
        return strTokenId;
    }

    @Override
    public void returnQQLoginBean(QQLoginBean qqLoginBean) {
        // A null bean is ignored silently; a bean with an empty or null uid shows its message as a
        // toast.
        if (qqLoginBean != null) {
            if (qqLoginBean.getUid() != null && !"".equals(qqLoginBean.getUid())) {
                // Kept in the fields too: the not-anchor branch of returnUserInfo hands them on.
                String uid = mUid = qqLoginBean.getUid();
                String access_token = mAccessToken = qqLoginBean.getAccess_token();
                String expires_time = mExpiresTime = qqLoginBean.getExpires_time();

                SPUtils.setSharedStringData(mContext, "uid", "" + qqLoginBean.getUid());
                SPUtils.setSharedStringData(mContext, "Access_token", qqLoginBean.getAccess_token());
                SPUtils.setSharedStringData(mContext, "Expires_time", "" + qqLoginBean.getExpires_time());

                // The local copies hold the same values as the fields just set, and the result
                // arrives in returnUserInfo.
                mPresenter.getUserInfo(DaoUtil.getInstance().getmp_token(mContext), getUserInfoTokenid(uid), uid, DaoUtil.getInstance().getCurrentTime(), expires_time, access_token);
            } else {
                Utils.showToast(mContext, qqLoginBean.getMessage());
            }
        }
    }

    @Override
    public void returnUserInfo(UserInfoData userInfos) {
        if (userInfos.getStatus() != 1) {//登陆失败
            SPUtils.setSharedBooleanData(LoginActivity.this,"LOGINED", false);
            showFailDialog(userInfos.getMessage());
        } else {
            if (userInfos.getData() != null && "".equals(userInfos.getData().getMobile())) {
                ToastUitl.showShort("您还未绑定手机号，请先绑定手机号");
            } else if (userInfos.getData() != null && "".equals(userInfos.getData().getStream_address())) {// 需要认证
                NoticeDialog noticeDialog = new NoticeDialog(LoginActivity.this, null, getString(R.string.not_anchor), new NoticeDialog.OnDialogListener() {
                    @Override
                    public void clickPositive() {
                        Bundle data = new Bundle();
                        data.putString("uid", mUid);
                        data.putString("Access_token", mAccessToken);
                        data.putString("Expires_time", mExpiresTime);
                        // Opens authentication through AuthenticationActivity.startAction with the
                        // session bundle, not through startActivityForResult as the private
                        // getUserInfo path does.
                        AuthenticationActivity.startAction(LoginActivity.this, data);
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                noticeDialog.show();
            } else {
                // Profile values go into separate preference keys that other screens can read; the
                // room number is written under both Anchor_room_id and rid.
                SPUtils.setSharedStringData(LoginActivity.this, "uid", "" + userInfos.getData().getUid());
                SPUtils.setSharedStringData(LoginActivity.this, "gid", userInfos.getData().getGid());
                SPUtils.setSharedStringData(LoginActivity.this, "id", userInfos.getData().getId());
                SPUtils.setSharedStringData(LoginActivity.this, "cid", userInfos.getData().getId());
                SPUtils.setSharedStringData(LoginActivity.this, "avatar", userInfos.getData().getAvatar());
                SPUtils.setSharedStringData(LoginActivity.this, "phone", userInfos.getData().getMobile());
                SPUtils.setSharedStringData(LoginActivity.this, "nickname", userInfos.getData().getUsername());
                SPUtils.setSharedStringData(LoginActivity.this, "name", userInfos.getData().getName());
                SPUtils.setSharedStringData(LoginActivity.this, "Anchor_channel_img", userInfos.getData().getChannelImg());
                SPUtils.setSharedStringData(LoginActivity.this, "Anchor_room_id", userInfos.getData().getRoom_number());
                SPUtils.setSharedStringData(LoginActivity.this, "rid", userInfos.getData().getRoom_number());
                SPUtils.setSharedStringData(LoginActivity.this, "Anchor_stream_address", userInfos.getData().getStream_address());
                SPUtils.setSharedStringData(LoginActivity.this, "Anchor_channel", userInfos.getData().getChannel());
                SPUtils.setSharedStringData(LoginActivity.this, "Anchor_Subscriber_count", "" + userInfos.getData().getSubscriber_count());
                SPUtils.setSharedStringData(LoginActivity.this, "Anchor_experience", "" + userInfos.getData().getAnchor_experience());
                SPUtils.setSharedStringData(LoginActivity.this, "Anchor_fannick", "" + userInfos.getData().getFansName());
                SPUtils.setSharedStringData(LoginActivity.this, "LIVE_CATEGORY_NAME", userInfos.getData().getCname());
                SPUtils.setSharedStringData(LoginActivity.this, "LIVE_CATEGORY_GID", userInfos.getData().getGid());
                SPUtils.setSharedIntData(LoginActivity.this, "Ye", userInfos.getData().getYe());
                SPUtils.setSharedIntData(LoginActivity.this, "poor", userInfos.getData().getPoor());
                SPUtils.setSharedIntData(LoginActivity.this, "is_entertainment", userInfos.getData().getIs_entertainment());
                SPUtils.setSharedIntData(LoginActivity.this, "Ye", userInfos.getData().getYe());
                SPUtils.setSharedIntData(LoginActivity.this, "poor", userInfos.getData().getPoor());
                SPUtils.setSharedStringData(LoginActivity.this, "money_one", userInfos.getData().getMoney_one());
                SPUtils.setSharedStringData(LoginActivity.this, "money_two", userInfos.getData().getMoney_two());
                // LOGINED is set only after the profile is stored, so the next autoLogin sees the
                // flag together with saved data.
                SPUtils.setSharedBooleanData(LoginActivity.this,"LOGINED", true);
                LivePushApplication.setUserInfo(userInfos.getData());
                //零时记录当前系统时间.
                SPUtils.setSharedIntData(mContext, "servers_current_system_time", Integer.parseInt(DaoUtil.getInstance().getCurrentTime()));
                //计算当前系统时间与服务器时间差，并记录
                int diff_time = ((userInfos.getTimeStamp() - 10) - Integer.parseInt(DaoUtil.getInstance().getCurrentTime()));//容错处理，小10秒;
                //零时记录服务器时间
                SPUtils.setSharedIntData(LoginActivity.this, "servers_start_api_time", userInfos.getTimeStamp());
                //记录时间差
                SPUtils.setSharedIntData(LoginActivity.this, "SERVER_CURRENT_AND_SYSTEM_TIME", diff_time);
                Intent intent = new Intent(LoginActivity.this, LivePusherActivity.class);
                intent.putExtra("EncodingConfig",EncodingConfigUtils.buildEncodingConfig(LoginActivity.this));
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    public void returnVersionUpdataState(UpdateBean updateBean) {
        // Marked as shown before the status is checked, so even a failed check is not repeated in
        // this process.
        LivePushApplication.getApplication().setHasShownUpdate(true);
        if (updateBean.getStatus() == 1) {
            // A dialog appears only when the installed version code is strictly lower than the
            // server code; an equal code shows nothing.
            if (Utils.getVersionCode(this) < updateBean.getData().getCode()) {//有新版本
                //记录最新版本code值
                SPUtils.setSharedIntData(mContext, "LATEST_VERSION_CODE", updateBean.getData().getCode());
                //显示版本更新信息
                updateCheckDialog(updateBean);
            }
        }
    }

    /**
     * 显示版本更新信息提示框
     */
    private void updateCheckDialog(UpdateBean updateBean) {
        // Repeats the status and version checks, so a direct call with an old or failed bean shows
        // nothing.
        if (updateBean != null && updateBean.getStatus() == 1) {
            if (updateBean.getStatus() == 1) {//有新版本更新
                if (Utils.getVersionCode(this) < updateBean.getData().getCode()) {//有新版本更新
                    // The dialog is built once and reused, keeping the UpdateBean from its first
                    // creation.
                    if (null == mUpdateCheckDialog) {
                        mUpdateCheckDialog = new UpdateCheckDialog(this, R.style.DialogStyle, updateBean);
                    }
                    mUpdateCheckDialog.show();
                }
            }
        }
    }

    @Override
    public void showLoading(String title) {
        // A new loading dialog is created only when none is showing, so repeated calls from
        // autoLogin and doLogin do not stack dialogs.
        if (mTipDialog == null || !mTipDialog.isShowing()) {
            mTipDialog = new QMUITipDialog.Builder(this)
                    .setTipWord(title)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            mTipDialog.show();
        }
    }

    @Override
    public void stopLoading() {
        cancelDialog();
    }

    public void cancelDialog() {
        // Dismisses whatever dialog mTipDialog holds at the time of the call, whether it is the
        // loading dialog or a fail tip.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

    private void delayCancelDialog() {
        // Added to mRxManager so the 1500 ms timer is tracked with the activity's other
        // subscriptions.
        mRxManager.add(Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        cancelDialog();
                    }
                }));
    }

    @Override
    public void showErrorTip(String msg) {
        // The current dialog is closed before the field is replaced, so the old dialog is not left
        // on screen without a reference.
        cancelDialog();
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        mTipDialog.show();
        // The fail tip closes on its own after 1500 ms.
        delayCancelDialog();
    }

    @OnClick({R.id.register_tv, R.id.state_tv, R.id.qq_login_iv, R.id.login_tv, R.id.find_password_tv})
    public void onViewClicked(View view) {
        //防止连续点击
        if (System.currentTimeMillis() - mClickTime < 800) {
            return;
        }
        mClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.register_tv://注册
                register();
                break;
            case R.id.state_tv://用户协议
                showState();
                break;
            case R.id.qq_login_iv://QQ登录
                qqLogin();
                break;
            case R.id.login_tv://登录
                login();
                break;
            case R.id.find_password_tv://找回密码
                findPassword();
                break;
        }
    }

    private void showState() {
        Bundle bundle_action = new Bundle();
        // Loads a bundled asset page through ActiveActivity, with the share option hidden.
        bundle_action.putString("weburl", "file:///android_asset/hmState.htm");
        bundle_action.putString("activename", "用户协议");
        bundle_action.putString("isShowShare", "hidden");
        Utils.startActivity(this, ActiveActivity.class, bundle_action);
    }

    private void qqLogin() {
        // The helper is built once with the presenter, so QQ results reach returnQQLoginBean; each
        // tap starts the QQ flow again.
        if (mQQLoginUtils == null) {
            mQQLoginUtils = new QQLoginUtils(this, mPresenter);
            mQQLoginUtils.initQQLogin();
        } else {
            mQQLoginUtils.initQQLogin();
        }
    }

    private void login() {
        // Checks run in order and stop at the first failure: empty account, empty password, then
        // no network; only then is doLogin called.
        if (TextUtils.isEmpty(mUserEt.getText())) {
            mUserEt.requestFocus();
            showFailDialog(getString(R.string.username_not_allow_null));
        } else if (TextUtils.isEmpty(mPasswordEt.getText())) {
            mPasswordEt.requestFocus();
            showFailDialog(getString(R.string.password_not_allow_null));
        } else if (!NetWorkUtils.isNetConnected(getApplicationContext())) {
            showFailDialog(getString(R.string.network_not_connected));
        } else {
            //登录
            doLogin();
        }
    }

    private void findPassword() {
        ForgetPassActivity.startAction(this);
    }

    private void register() {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        // On RESULT_OK, onActivityResult reads the session and credentials from preferences and
        // fetches the profile.
        startActivityForResult(intent, REQUEST_REGISTER);
    }

    private void showFailDialog(String msg) {
        // Closes any loading dialog before showing the fail tip, which delayCancelDialog closes
        // after 1500 ms.
        cancelDialog();
        mTipDialog = new QMUITipDialog.Builder(this)
                .setTipWord(msg)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .create();
        mTipDialog.show();
        delayCancelDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //QQ登录回调
        if (requestCode == 11101 || requestCode == 10102) {
            try {
                // Results with these request codes go to the QQ helper. If qqLogin() has not run
                // yet, mQQLoginUtils is null and the exception is caught and printed.
                mQQLoginUtils.onActivityResultData(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_REGISTER) {
                // Reads the session and the Base64 credentials from preferences, so it relies on
                // values already stored under these keys.
                mUid = SPUtils.getSharedStringData(mContext, "uid");
                mExpiresTime = SPUtils.getSharedStringData(mContext, "Expires_time");
                mAccessToken = SPUtils.getSharedStringData(mContext, "Access_token");
                String username = Base64.decode(SPUtils.getSharedStringData(mContext, BundleKey.LOGIN_ACCOUNT_B64).getBytes());
                String password = Base64.decode(SPUtils.getSharedStringData(mContext, BundleKey.LOGIN_PASSWORD_B64).getBytes());
                mUserEt.setText(username);
                mPasswordEt.setText(password);
                showLoading("请稍后");//在页面显示出来加载的菊花。
                // Posted on mUserEt rather than mHandler, so onDestroy's
                // removeCallbacksAndMessages does not cancel it.
                mUserEt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getUserInfo();
                    }
                }, 500);

            }
            if (requestCode == REQUEST_AUTH) {//认证
                // Re-runs the full account and password login with whatever the fields hold after
                // authentication.
                login();
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        outBack();
    }

    /**
     * 退出程序操作
     */
    private void outBack() {
        // Needs two back presses within 2000 ms to finish. Example: a press at 5000 shows the
        // toast and sets mExitTime; a press at 6500 finishes, while one at 7200 only shows the
        // toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onUserError(String msg) {
        // Called by UserUtil on request errors; it closes the loading dialog so the screen is
        // usable, then shows the message as a toast.
        stopLoading();
        ToastUitl.showShort(msg);
    }
}
