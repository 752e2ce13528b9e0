/*
 * Shows the profile screen of a streaming anchor account and lets the user edit the fan nickname,
 * the notice, the room preview, the muted users, the QQ groups and the microphone setting. At
 * start it reads the session values from shared preferences and fills the views from cached
 * values. It then asks the presenter for fresh user info, stream info and the current month's
 * history overview. The presenter answers through the return callbacks, which write to shared
 * preferences. updateUI reads only those preferences, so they are the state every path shares. Bus
 * events with string keys reload data or close the screen.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.common.commonwidget.LoadingTipDialog;
import com.calmeno.common.commonwidget.StatusBarCompat;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.AnchorStreamInfo;
import com.calmeno.livepush.bean.FanNickBean;
import com.calmeno.livepush.bean.HistoryOverviewBean;
import com.calmeno.livepush.bean.MicBaseBean;
import com.calmeno.livepush.ui.user.contract.ProfileContract;
import com.calmeno.livepush.ui.user.model.ProfileModel;
import com.calmeno.livepush.ui.user.presenter.ProfilePresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.widget.MineWaveView;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements ProfileContract.View so the presenter linked in initPresenter can hand its results
 * and failures back through the return and failed callbacks.
 */
public class ProfileActivity extends BaseActivity<ProfilePresenter, ProfileModel> implements ProfileContract.View {

    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.profile_back_iv)
    ImageView mProfileBackIv;
    @BindView(R.id.profile_message_iv)
    ImageView mProfileMessageIv;
    @BindView(R.id.profile_avatar_iv)
    ImageView mProfileAvatarIv;
    @BindView(R.id.profile_avatar_rl)
    RelativeLayout mProfileAvatarRl;
    @BindView(R.id.profile_head_rl)
    RelativeLayout mProfileHeadRl;
    @BindView(R.id.profile_wave_view)
    MineWaveView mProfileWaveView;
    @BindView(R.id.profile_username_tv)
    TextView mProfileUsernameTv;
    @BindView(R.id.profile_maobi_tv)
    TextView mProfileMaobiTv;
    @BindView(R.id.profile_maodou_tv)
    TextView mProfileMaodouTv;
    @BindView(R.id.profile_account_more_iv)
    ImageView mProfileAccountMoreIv;
    @BindView(R.id.profile_account_rl)
    RelativeLayout mProfileAccountRl;
    @BindView(R.id.profile_earnings_tv)
    TextView mProfileEarningsTv;
    @BindView(R.id.profile_earnings_iv)
    ImageView mProfileEarningsIv;
    @BindView(R.id.profile_earnings_rl)
    RelativeLayout mProfileEarningsRl;
    @BindView(R.id.profile_history_tv)
    TextView mProfileHistoryTv;
    @BindView(R.id.profile_history_iv)
    ImageView mProfileHistoryIv;
    @BindView(R.id.profile_history_rl)
    RelativeLayout mProfileHistoryRl;
    @BindView(R.id.profile_room_manager_tv)
    TextView mProfileRoomManagerTv;
    @BindView(R.id.profile_room_manager_iv)
    ImageView mProfileRoomManagerIv;
    @BindView(R.id.profile_room_manager_rl)
    RelativeLayout mProfileRoomManagerRl;
    @BindView(R.id.profile_room_number_tv)
    TextView mProfileRoomNumberTv;
    @BindView(R.id.profile_room_number_iv)
    ImageView mProfileRoomNumberIv;
    @BindView(R.id.profile_subscribe_tv)
    TextView mProfileSubscribeTv;
    @BindView(R.id.profile_subscribe_iv)
    ImageView mProfileSubscribeIv;
    @BindView(R.id.profile_exp_tv)
    TextView mProfileExpTv;
    @BindView(R.id.profile_exp_iv)
    ImageView mProfileExpIv;
    @BindView(R.id.profile_fans_tv)
    EditText mProfileFansTv;
    @BindView(R.id.profile_fans_iv)
    ImageView mProfileFansIv;
    @BindView(R.id.profile_username_rl)
    RelativeLayout mProfileUsernameRl;
    @BindView(R.id.profile_room_number_rl)
    RelativeLayout mProfileRoomNumberRl;
    @BindView(R.id.profile_subscribe_rl)
    RelativeLayout mProfileSubscribeRl;
    @BindView(R.id.profile_exp_rl)
    RelativeLayout mProfileExpRl;
    @BindView(R.id.profile_fans_rl)
    RelativeLayout mProfileFansRl;
    @BindView(R.id.profile_fans_title_tv)
    TextView mProfileFansTitleTv;
    @BindView(R.id.profile_exp_title_tv)
    TextView mProfileExpTitleTv;
    @BindView(R.id.profile_subscribe_title_tv)
    TextView mProfileSubscribeTitleTv;
    @BindView(R.id.profile_room_number_title_tv)
    TextView mProfileRoomNumberTitleTv;
    @BindView(R.id.profile_room_manager_title_tv)
    TextView mProfileRoomManagerTitleTv;
    @BindView(R.id.profile_history_title_tv)
    TextView mProfileHistoryTitleTv;
    @BindView(R.id.profile_room_manager_more_iv)
    ImageView mProfileRoomManagerMoreIv;
    @BindView(R.id.profile_history_more_iv)
    ImageView mProfileHistoryMoreIv;
    @BindView(R.id.profile_room_number_more_iv)
    ImageView mProfileRoomNumberMoreIv;
    @BindView(R.id.profile_fans_more_iv)
    ImageView mProfileFansMoreIv;
    @BindView(R.id.profile_subscribe_more_iv)
    ImageView mProfileSubscribeMoreIv;
    @BindView(R.id.setting_mic_tv)
    TextView settingMicTv;
    @BindView(R.id.setting_check_mic_rl)
    RelativeLayout settingCheckMicRl;
    @BindView(R.id.profile_exp_more_iv)
    ImageView mProfileExpMoreIv;

    /**
     * Built anew by showLoading only when no dialog is showing. stopLoading dismisses it but keeps
     * the reference.
     */
    private LoadingTipDialog mLoadingTipDialog;
    /**
     * Request code used when the notice, mute and QQ-group editors are opened for a result.
     */
    private static final int REQUEST = 1000;

    //mic
    private static final List<String> mic_switch = new ArrayList();
    /**
     * Status last sent from the picker: 1 for open, -1 for closed, and 0 before any choice.
     */
    private int is_mic_open = 0;
    /**
     * Parameters that setMicStatus signs with DaoUtil.getToken. Each call replaces the map.
     */
    private Map<String, String> map;

    /**
     * Session values read once in initData and used to sign the stream-info request.
     */
    private String uid;
    private String expires_time;
    private String access_token;
    /**
     * Last stream info that came with data, or null until such a reply arrives. The notice,
     * advance, mute and QQ-group clicks read it.
     */
    AnchorStreamInfo anchorStreamInfo;

    public static void startAction(Context mContext, @Nullable Bundle bundle) {
        Intent intent = new Intent(mContext, ProfileActivity.class);
        // A null bundle is swapped for an empty one, so putExtras always gets a Bundle.
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model. The presenter calls made in initData go
        // through it.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarCompat.setTransparentStatus(this);
        // The transparent status bar and these layout flags let the content draw under the status
        // and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        initData();
    }

    /**
     * Order matters here. The session values come first because getAnchorStreamInfos signs with
     * uid and the token. updateUI then shows cached values before any network reply. Listeners are
     * registered next, and the fresh loads go last.
     */
    private void initData() {
        uid = SPUtils.getSharedStringData(mContext, "uid");
        expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        access_token = SPUtils.getSharedStringData(mContext, "Access_token");

        getAnchorStreamInfos(); // 获取公告和房间简介
        updateUI();
        initEvent();
        mPresenter.getUserInfo();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so the third month has MONTH 2 and is sent as "3".
        mPresenter.getHistoryOverview(String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH) + 1));
    }

    private void initEvent() {
        // Handles only the Done key. Empty text shows a toast and returns true, which consumes the
        // action so editing stays open. Otherwise false is returned and the editor's default Done
        // behaviour runs.
        mProfileFansTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //当按了完成键时.
                    if (TextUtils.isEmpty(mProfileFansTv.getText())) {
                        showShortToast("粉丝昵称不能为空");
                        isHandled = true;
                    } else {
                        // The trimmed text is written back so the field shows exactly what will be
                        // sent.
                        mProfileFansTv.setText(mProfileFansTv.getText()
                                .toString().trim());
                        // 延迟500ms
                        mProfileFansTv.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                mPresenter.setFansNickname(mProfileFansTv.getText()
                                        .toString().trim());
                            }
                        }, 500);

                    }
                }
                return isHandled;
            }
        });

        // A user-info update reloads from the server, and the result reaches the views through
        // returnUserInfo and updateUI.
        mRxManager.on("USER_UPDATE_INFO", new Consumer<Object>() {

            @Override
            public void accept(Object o) {
                mPresenter.getUserInfo();

            }
        });

        // A logout anywhere in the app closes this screen.
        mRxManager.on("USER_LOGOUT", new Consumer<Object>() {

            @Override
            public void accept(Object o) {
                finish();
            }
        });

        // A nickname change only redraws from preferences, with no network call.
        mRxManager.on("USER_UPDATE_NICKNAME", new Consumer<Object>() {

            @Override
            public void accept(Object o) {
                updateUI();
            }
        });

        // Changes to the anchor info reload the stream info, so the editors receive current
        // values.
        mRxManager.on("UP_ANCHOR_INFO", new Consumer<Object>() {

            @Override
            public void accept(Object o) {
                getAnchorStreamInfos();
            }
        });

    }

    /**
     * Reads only shared preferences, so it shows whatever returnUserInfo or another writer stored
     * last. It is safe to call repeatedly.
     */
    private void updateUI() {
        String avatarUrl = SPUtils.getSharedStringData(mContext, "avatar");

        // If the avatar URL fails to load, the default head icon is shown instead.
        Glide.with(mContext)
                .load(avatarUrl)
                .error(R.drawable.default_head_icon)
                .into(mProfileAvatarIv);
        mProfileUsernameTv.setText(SPUtils.getSharedStringData(mContext, "nickname"));
        // money_one must hold a decimal string for parseDouble. The "#0.00" pattern keeps two
        // decimals and at least one integer digit, so 0.5 is shown as "0.50" and 3.456 as "3.46".
        double current_money = Double.parseDouble(SPUtils.getSharedStringData(mContext, "money_one"));
        DecimalFormat df = new DecimalFormat("#0.00");
        mProfileMaobiTv.setText(String.format(getString(R.string.profile_coin), df.format(current_money)));
        mProfileMaodouTv.setText(String.format(getString(R.string.profile_beans), SPUtils.getSharedStringData(mContext, "money_two")));
        mProfileRoomNumberTv.setText(SPUtils.getSharedStringData(mContext, "rid"));
        mProfileSubscribeTv.setText(SPUtils.getSharedStringData(mContext, "Anchor_Subscriber_count"));
        mProfileExpTv.setText(SPUtils.getSharedStringData(mContext, "Anchor_experience"));
        mProfileFansTv.setText(SPUtils.getSharedStringData(mContext, "Anchor_fannick"));

        // The shared static list is cleared before it is refilled, so repeated updateUI calls keep
        // exactly two entries.
        mic_switch.clear();
        mic_switch.add("开启");
        mic_switch.add("关闭");
        // The mic row appears only when LIVE_MIC_STATUS_CLOSE is 0 and LIVE_MIC_PLAT_STATUS is 1,
        // and is GONE otherwise. Inside, a LIVE_MIC_OPEN of 1 shows "开启" and any other value, such
        // as -1 or 0, shows "关闭".
        if (SPUtils.getSharedIntData(mContext, "LIVE_MIC_STATUS_CLOSE") == 0
                && SPUtils.getSharedIntData(mContext, "LIVE_MIC_PLAT_STATUS") == 1) {
            settingCheckMicRl.setVisibility(View.VISIBLE);
            if (SPUtils.getSharedIntData(mContext, "LIVE_MIC_OPEN") == 1) {
                settingMicTv.setText("开启");
            } else {
                settingMicTv.setText("关闭");
            }
        } else {
            settingCheckMicRl.setVisibility(View.GONE);
        }

    }

    /**
     * A null reply or one without data changes nothing. Otherwise each field is copied into
     * preferences and updateUI redraws from them.
     */
    @Override
    public void returnUserInfo(UserInfoData userInfos) {
        if (userInfos != null && userInfos.getData() != null) {
            // The appended "" turns non-string values into text, because these keys are stored as
            // strings.
            SPUtils.setSharedStringData(mContext, "uid", userInfos.getData().getUid() + "");
            SPUtils.setSharedStringData(mContext, "gid", userInfos.getData().getGid());
            SPUtils.setSharedStringData(mContext, "id", userInfos.getData().getId());
            SPUtils.setSharedStringData(mContext, "avatar", userInfos.getData().getAvatar());
            SPUtils.setSharedStringData(mContext, "phone", userInfos.getData().getMobile());
            SPUtils.setSharedStringData(mContext, "nickname", userInfos.getData().getUsername());
            SPUtils.setSharedStringData(mContext, "name", userInfos.getData().getName());
            SPUtils.setSharedStringData(mContext, "Anchor_channel_img", userInfos.getData().getChannelImg());
            SPUtils.setSharedStringData(mContext, "Anchor_room_id", userInfos.getData().getRoom_number());
            // The room number is stored under two keys. updateUI reads "rid".
            SPUtils.setSharedStringData(mContext, "rid", userInfos.getData().getRoom_number());
            SPUtils.setSharedStringData(mContext, "Anchor_stream_address", userInfos.getData().getStream_address());
            SPUtils.setSharedStringData(mContext, "Anchor_channel", userInfos.getData().getChannel());
            SPUtils.setSharedStringData(mContext, "Anchor_Subscriber_count", userInfos.getData().getSubscriber_count() + "");
            SPUtils.setSharedStringData(mContext, "Anchor_experience", userInfos.getData().getAnchor_experience() + "");
            SPUtils.setSharedStringData(mContext, "Anchor_fannick", userInfos.getData().getFansName() + "");
            SPUtils.setSharedStringData(mContext, "LIVE_CATEGORY_NAME", userInfos.getData().getCname());
            SPUtils.setSharedStringData(mContext, "LIVE_CATEGORY_GID", userInfos.getData().getGid());
            SPUtils.setSharedIntData(mContext, "Ye", userInfos.getData().getYe());
            SPUtils.setSharedIntData(mContext, "poor", userInfos.getData().getPoor());
            SPUtils.setSharedIntData(mContext, "is_entertainment",userInfos.getData().getIs_entertainment());
            SPUtils.setSharedIntData(mContext, "Ye", userInfos.getData().getYe());
            SPUtils.setSharedIntData(mContext, "poor", userInfos.getData().getPoor());
            SPUtils.setSharedStringData(mContext, "money_one", userInfos.getData().getMoney_one());
            SPUtils.setSharedStringData(mContext, "money_two", userInfos.getData().getMoney_two());
            updateUI();
        }
    }

    /**
     * The TreeMap keeps its keys sorted for signing, and only uid is signed here. This map is
     * local and separate from the field that setMicStatus uses. The reply arrives in
     * returnAnchorStreamInfo.
     */
    private void getAnchorStreamInfos() {
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        mPresenter.getAnchorStreamInfo(uid, "androidLive", access_token, expires_time,
                DaoUtil.getInstance().getCurrentTime(), DaoUtil.getInstance().getToken(mContext, map));
    }

    @Override
    public void returnFansNickname(FanNickBean baseBean) {
        // Only code 200 counts as success. On success the trimmed text becomes the cached nickname
        // that onBackPressedSupport restores later.
        if (baseBean != null && baseBean.getCode() == 200) {

            SPUtils.setSharedStringData(mContext, "Anchor_fannick", mProfileFansTv.getText().toString().trim());
            // Moving focus to the row ends editing, because onBackPressedSupport treats the
            // field's focus as "still editing".
            mProfileFansRl.requestFocus();
            showShortToast("修改成功！");
        } else {
            // On failure the server message is shown if there is one, and editing reopens so the
            // user can try again.
            if (baseBean != null && !TextUtils.isEmpty(baseBean.getMessage())) {
                showErrorTip(baseBean.getMessage());
            }
            editFansName();
        }
    }

    @Override
    public void setFansNickNameFailed(String message) {
        // A failed request shows its message and reopens the field for another try.
        showShortToast(message);
        editFansName();
    }

    @Override
    public void returnHistoryOverview(HistoryOverviewBean overviewBean) {
        // The valid-day count is shown only when the reply carries data.
        if (overviewBean.getData() != null) {
            mProfileHistoryTv.setText(String.format(getString(R.string.profile_valid_days), overviewBean.getAllDay()));
        }
    }

    @Override
    public void showLoading(String title) {
        // A new dialog is built only when none is showing, so overlapping calls don't stack two
        // dialogs.
        if (mLoadingTipDialog == null || !mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog = new LoadingTipDialog(mContext, null);
            mLoadingTipDialog.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mLoadingTipDialog != null && mLoadingTipDialog.isShowing())
            mLoadingTipDialog.dismiss();
    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    /**
     * Shared by every click case and overwritten by each one.
     */
    Intent intent;

    @OnClick({R.id.anchor_notice_rl, R.id.mute_rl, R.id.profile_account_rl, R.id.profile_back_iv, R.id.profile_earnings_rl, R.id.profile_fans_rl, R.id.profile_history_rl, R.id.profile_message_iv, R.id.profile_room_manager_rl, R.id.qq_fans_rl, R.id.room_advance_rl, R.id.setting_check_mic_rl, R.id.profile_room_number_rl, R.id.profile_subscribe_rl, R.id.profile_exp_rl})
    public void onViewClicked(View view) {
        // Every click except the fan row hides the keyboard. The fan row needs the keyboard open
        // for editing.
        if (view.getId() != R.id.profile_fans_rl) {
            hideKeyboard();
        }
        switch (view.getId()) {
            case R.id.anchor_notice_rl:
                // Without loaded stream info, the notice editor opens with no current text and no
                // limit.
                intent = new Intent(ProfileActivity.this, EditAnchorInfoActivity.class);
                intent.putExtra("action", "anchor_notice");
                if (anchorStreamInfo != null) {
                    // anchorStreamInfo is only kept with its data, so getData() needs no check.
                    intent.putExtra("msg", anchorStreamInfo.getData().getNotice());
                    intent.putExtra("noticeLimit", anchorStreamInfo.getData().getNoticeLimit());
                }
                startActivityForResult(intent, REQUEST);
                break;
            case R.id.room_advance_rl:
                // The preview editor opens without a request code, so it returns no result here.
                intent = new Intent(ProfileActivity.this, EditAnchorInfoActivity.class);
                intent.putExtra("action", "room_advance");
                if (anchorStreamInfo != null) {
                    intent.putExtra("msg", anchorStreamInfo.getData().getAdvance());
                    intent.putExtra("advanceLimit", anchorStreamInfo.getData().getAdvanceLimit());
                }
                startActivity(intent);
                break;
            case R.id.mute_rl:
                // Only this editor needs the stream id, so without loaded info a toast appears
                // instead of the screen.
                intent = new Intent(ProfileActivity.this, EditAnchorInfoActivity.class);
                intent.putExtra("action", "mute_rl");
                if (anchorStreamInfo != null) {
                    intent.putExtra("cid", anchorStreamInfo.getData().getId());
                    startActivityForResult(intent, REQUEST);
                } else {
                    showShortToast("anchorStreamInfo is null");
                }
                break;
            case R.id.qq_fans_rl:
                intent = new Intent(ProfileActivity.this, EditAnchorInfoActivity.class);
                intent.putExtra("action", "qq_fans");
                // The groups are passed only when the count is positive. Otherwise the editor
                // opens with no list.
                if (anchorStreamInfo != null && anchorStreamInfo.getData() != null && anchorStreamInfo.getData().getQq_count() > 0) {
                    // The cast to ArrayList picks the Serializable overload of putExtra.
                    intent.putExtra("list", (ArrayList) anchorStreamInfo.getData().getQq_groups());
                }
                startActivityForResult(intent, REQUEST);
                break;
            case R.id.profile_account_rl:
                goToUserInfo();
                break;
            case R.id.profile_back_iv:
                finish();
                break;
            case R.id.profile_earnings_rl:
                goToEarnings();
                break;
            case R.id.profile_fans_rl:
                editFansName();
                break;
            case R.id.profile_history_rl:
                goToHistory();
                break;
            case R.id.profile_message_iv:
                goToMessage();
                break;
            case R.id.profile_room_manager_rl:
                goToRoomManager();
                break;
            case R.id.setting_check_mic_rl:
                showMic();
                break;
        }
    }

    // 设置麦
    public void setMicStatus(int status) {
        // Signs acceptStatus and uid in key order. A status of -1 is sent as the string "-1".
        map = new TreeMap<>();
        map.put("acceptStatus", status + "");
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        mPresenter.setMicConnect(status, SPUtils.getSharedStringData(mContext, "uid"), DaoUtil.getInstance()
                .getToken(mContext, map), DaoUtil.getInstance().getCurrentTime());
    }

    // 麦克风开关
    public void showMic() {
        // Shows a picker over mic_switch. Picking index 0 sends 1 and index 1 sends -1. The label
        // changes at once, before the server replies.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // 返回的分别是三个级别的选中位置
                        String tx = mic_switch.get(options1);
                        is_mic_open = options1 == 0 ? 1 : -1;
                        setMicStatus(is_mic_open);
                        settingMicTv.setText(tx);
                    }
                }).setSubCalSize(14).setSubmitColor(0xFF333333).setCancelColor(0xFF333333)
                .setCancelText("取消").setSubmitText("确认").setTextColorCenter(Color.BLACK).build();
        pvOptions.setPicker(mic_switch);
        pvOptions.show();
    }

    // 房间管理
    private void goToRoomManager() {
        // Passes the "id" that returnUserInfo stored.
        RoomManagerSetting.startAction(mContext, SPUtils.getSharedStringData(mContext, "id"));
    }


    // 粉丝昵称
    private void editFansName() {
        // Focuses the field, puts the cursor after the last character and raises the keyboard.
        // This is used both for a first edit and after a failed save.
        mProfileFansTv.requestFocus();
        mProfileFansTv.setSelection(mProfileFansTv.getText().length());
        showKeyboard();
    }

    // 开播历史
    private void goToHistory() {
        HistoryActivity.startAction(mContext, null);
    }

    // 我的收益
    private void goToEarnings() {
        EarningsActivity.startAction(mContext, null);
    }

    // 帐户信息
    private void goToUserInfo() {
        UserInfoActivity.startAction(mContext, null);
    }

    // 消息
    private void goToMessage() {
        MessageActivity.startAction(mContext);
    }

    @Override
    protected void onResume() {
        // The wave animation runs only while the screen is in the foreground.
        super.onResume();
        if (mProfileWaveView != null) {
            mProfileWaveView.startAnim();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mProfileWaveView != null) {
            // Stopping here pairs with the start in onResume, so the animation doesn't run while
            // the screen is paused.
            mProfileWaveView.stopAnim();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // While the fan field has focus, back cancels the edit. It puts back the cached nickname
        // and moves focus away. Otherwise it goes back as normal.
        if (mProfileFansTv.isFocused()) {
            mProfileFansTv.setText(SPUtils.getSharedStringData(mContext, "Anchor_fannick"));
            mProfileFansRl.requestFocus();
        } else {
            super.onBackPressedSupport();
        }
    }

    // 打开输入法
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard state, so it shows the keyboard only when the
        // keyboard is hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 关闭输入法
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Using the decor view's window token hides the keyboard whichever view has focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    // 麦克风
    @Override
    public void returnMicConnect(MicBaseBean baseBean) {
        // Success here is the string code "100". The status is stored so that the next updateUI
        // shows a matching label. A 1 stays 1, and any other value is stored as -1.
        if (baseBean != null && baseBean.getCode().equals("100")) {
            is_mic_open = is_mic_open == 1 ? 1 : -1;
            SPUtils.setSharedIntData(mContext, "LIVE_MIC_OPEN", is_mic_open);
            ToastUitl.showShort(baseBean.getMessage());
        }
    }

    @Override
    public void returnAnchorStreamInfo(AnchorStreamInfo anchorStreamInfo) {
        // A null reply, or one without data, keeps the last stream info, so the editors can still
        // use the values loaded earlier.
        if (anchorStreamInfo != null && anchorStreamInfo.getData() != null) {
            this.anchorStreamInfo = anchorStreamInfo;
        }
    }
}
