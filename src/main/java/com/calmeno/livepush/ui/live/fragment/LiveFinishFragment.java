/*
 * Shows the end-of-stream summary dialog: avatar, nickname and stream duration, plus four counters
 * that start at "0" and are replaced once the server answers. initView reads the duration, the
 * pre-stream experience and subscriber counts, and the start time from the arguments, then calls
 * getPushCloseLiveInfo. That method asks LiveFinishPresenter for the close-stream info, and the
 * presenter reports back through returnPushStreamCloseInfo. The callback turns the server totals
 * into gains by subtracting the pre-stream values. The back view posts LIVE_FINISH_CLOSE on the
 * RxManager bus.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.common.commonutils.ImageLoaderUtils;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.TimeUtil;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LiveFinishBean;
import com.calmeno.livepush.ui.live.contract.LiveFinishContract;
import com.calmeno.livepush.ui.live.model.LiveFinishModel;
import com.calmeno.livepush.ui.live.presenter.LiveFinishPresenter;
import com.calmeno.livepush.utils.DaoUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 推流结束页
 */

public class LiveFinishFragment extends BaseDialogFragment<LiveFinishPresenter, LiveFinishModel> implements LiveFinishContract.View {


    @BindView(R.id.live_finish_avatar_iv)
    ImageView mLiveFinishAvatarIv;
    @BindView(R.id.live_finish_nickname_tv)
    TextView mLiveFinishNicknameTv;
    @BindView(R.id.live_finish_duration_tv)
    TextView mLiveFinishDurationTv;
    @BindView(R.id.live_finish_beans_num_tv)
    TextView mLiveFinishBeansNumTv;
    @BindView(R.id.live_finish_beans_ll)
    LinearLayout mLiveFinishBeansLl;
    @BindView(R.id.live_finish_gift_num_tv)
    TextView mLiveFinishGiftNumTv;
    @BindView(R.id.live_finish_gift_ll)
    LinearLayout mLiveFinishGiftLl;
    @BindView(R.id.live_finish_max_viewer_tv)
    TextView mLiveFinishMaxViewerTv;
    @BindView(R.id.live_finish_max_viewer_ll)
    LinearLayout mLiveFinishMaxViewerLl;
    @BindView(R.id.live_finish_subscribe_add_tv)
    TextView mLiveFinishSubscribeAddTv;
    @BindView(R.id.live_finish_subscribe_ll)
    LinearLayout mLiveFinishSubscribeLl;
    @BindView(R.id.live_finish_back_tv)
    TextView mLiveFinishBackTv;

    private Context mContext;
    private String mAvatarUrl;
    private String mNickname;
    private String mDuration;

    private String mBeanIncrease;
    private String mGiftIncrease;

    /**
     * Counts captured before streaming. The callback subtracts them from the server totals to get
     * this session's gains.
     */
    private int mPreExp;
    private int mPreSubscribe;
    /**
     * Start time as a string, defaulting to "0". It goes both into the signed parameter map and
     * directly to the presenter.
     */
    private String start_time;

    /**
     * Always sets non-null arguments, which initView's bundle reads depend on.
     */
    public static LiveFinishFragment getInstance(Bundle bundle) {
        LiveFinishFragment pushFragment = new LiveFinishFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        pushFragment.setArguments(bundle);
        return pushFragment;
    }

    @Override
    public void initPresenter() {
        // Connects this view and the model to the presenter. This must happen before
        // getPushCloseLiveInfo uses mPresenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_live_finish;
    }

    @Override
    protected void initView() {
        mContext = getActivity();
        // Non-null when the fragment was created through getInstance.
        Bundle bundle = getArguments();


        mAvatarUrl = SPUtils.getSharedStringData(mContext, "avatar");
        mNickname = SPUtils.getSharedStringData(mContext, "nickname");
        // LIVE_DURATION (0 if absent) is formatted by TimeUtil.FormatMiss and inserted into the
        // live_duration format string.
        mDuration = String.format(getString(R.string.live_duration), TimeUtil.FormatMiss(bundle.getInt("LIVE_DURATION", 0)));
        mPreExp = bundle.getInt("LIVE_PRE_EXPERIENCE", 0);
        mPreSubscribe = bundle.getInt("LIVE_PRE_SUBSCRIBE", 0);
        start_time = bundle.getString("LIVE_START_TIME", "0");

        //用户头像
        ImageLoaderUtils.displayRound(getContext(), mLiveFinishAvatarIv, mAvatarUrl);
        //用户昵称
        mLiveFinishNicknameTv.setText(mNickname);
        //直播时长
        mLiveFinishDurationTv.setText(mDuration);
        //映豆数量
        mLiveFinishBeansNumTv.setText("0");
        //礼物收入
        mLiveFinishGiftNumTv.setText("0");
        //最高在线人数
        mLiveFinishMaxViewerTv.setText("0");
        //订阅数量
        mLiveFinishSubscribeAddTv.setText("0");
        //获取基本信息
        getPushCloseLiveInfo();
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


    public void getPushCloseLiveInfo() {
        // TreeMap keeps keys sorted, so the map handed to getToken iterates in key order no matter
        // how entries were added.
        Map<String, String> args = new TreeMap<>();
        args.put("cid", SPUtils.getSharedStringData(mContext, "id"));
        args.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        args.put("mp_openid", DaoUtil.getInstance().getmp_token(mContext));
        args.put("startTime", start_time);
        args.put("access_token", SPUtils.getSharedStringData(getContext(), "Access_token"));
        args.put("expires_time", SPUtils.getSharedStringData(getContext(), "Expires_time"));
        args.put("refer", "androidLive");
        args.put("mp_openid", DaoUtil.getInstance().getmp_token(mContext));


        // The token argument is derived from args, so every entry must be in the map before this
        // call.
        mPresenter.getPushStreamCloseInfo(SPUtils.getSharedStringData(mContext, "id"),
                DaoUtil.getInstance().getToken(mContext, args),
                DaoUtil.getInstance().getmp_token(mContext),
                SPUtils.getSharedStringData(mContext, "uid"),
                DaoUtil.getInstance().getCurrentTime(),
                start_time,
                SPUtils.getSharedStringData(getContext(), "Expires_time"),
                SPUtils.getSharedStringData(getContext(), "Access_token")
        );
    }

    @OnClick(R.id.live_finish_back_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.live_finish_back_tv:
                // Closing goes through the bus: an empty payload under LIVE_FINISH_CLOSE, handled
                // by whoever subscribes to that name.
                mRxManager.post("LIVE_FINISH_CLOSE", "");
                break;
        }
    }

    @Override
    public void returnPushStreamCloseInfo(LiveFinishBean liveStreamInfo) {
        // Only a non-null response with code "100" updates the counters. Any other result leaves
        // the "0" placeholders in place.
        if (liveStreamInfo != null && liveStreamInfo.getCode().equals("100")) {
            // Example: a server experience of 1250 against mPreExp 1000 shows 250. This gain is
            // not clamped, so it can display a negative number.
            int beanIncrease = liveStreamInfo.getData().getExperience() - mPreExp;
            //映豆数量
            mLiveFinishBeansNumTv.setText("" + beanIncrease);
            //礼物收入
            double giftIncrease = liveStreamInfo.getData().getMoneyAdd();
            // Shown as the server's double value, e.g. 12.5 or 0.0, rather than as a difference
            // from a pre-stream value.
            mLiveFinishGiftNumTv.setText("" + giftIncrease);
            //订阅数量
            int subscribeIncrease = liveStreamInfo.getData().getSubs_count() - mPreSubscribe;
            // A drop is shown as 0: 40 subscribers now against 45 before gives -5, which displays
            // "0".
            mLiveFinishSubscribeAddTv.setText(subscribeIncrease < 0 ? "0" : "" + subscribeIncrease);
            //最高在线人数
            mLiveFinishMaxViewerTv.setText("" + liveStreamInfo.getData().getViews());
        }
    }
}
