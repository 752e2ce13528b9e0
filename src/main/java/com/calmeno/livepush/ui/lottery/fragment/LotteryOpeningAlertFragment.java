/*
 * Dialog that shows the details of a lottery in progress from a LotteryStatusBean passed through
 * newInstance. onCreateView binds the views first; then onViewCreated reads the bean and posts
 * UPDATE_UI with a 100 ms delay to mHandler, which fills in the prize, winner count, range and
 * join rule. In barrage mode the join rule shows the required message; otherwise it shows the
 * required gift count and loads the gift image. onDestroy removes pending messages and
 * onDestroyView releases the view bindings.
 */
package com.calmeno.livepush.ui.lottery.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.ApiConstants;
import com.calmeno.livepush.bean.LotteryStatusBean;

/**
 * 开通抽奖Alert
 */

public class LotteryOpeningAlertFragment extends BaseDialogFragment {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.lottery_gitf_name)
    TextView lotteryGitfName;
    @BindView(R.id.lottery_gitf_range)
    TextView lotteryGitfRange;
    @BindView(R.id.lottery_person_sum)
    TextView lotteryPersonSum;
    @BindView(R.id.lottery_result_gift_iv)
    ImageView lotteryResultGiftIv;
    @BindView(R.id.lottery_gitf_condition)
    TextView lotteryGitfCondition;
    @BindView(R.id.join_type)
    TextView join_type;

    /**
     * Returned by the bind in onCreateView and used in onDestroyView to clear the view fields.
     */
    Unbinder unbinder;

    @BindView(R.id.lottery_result_center_info)
    LinearLayout lotteryResultCenterInfo;
    @BindView(R.id.lottery_result_title)
    RelativeLayout lotteryResultTitle;
    @BindView(R.id.noble_rl_center)
    RelativeLayout nobleRlCenter;
    /**
     * Login values read from shared preferences in initView.
     */
    private String uid;
    private String access_token;
    private String access_time;

    LotteryStatusBean lotteryStatusBean;
    public boolean isVer=false;

    /**
     * Message codes for mHandler; handleMessage acts on UPDATE_UI and ignores every other code.
     */
    public final static int UPDATE_UI = 1;
    public final static int UPDATE_UI_NOBLE = 2;

    public static LotteryOpeningAlertFragment newInstance(LotteryStatusBean data) {
        Bundle argz = new Bundle();
        argz.putSerializable("lotteryStatus", data);
        LotteryOpeningAlertFragment fragment = new LotteryOpeningAlertFragment();
        fragment.setArguments(argz);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.lottery_opening_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Each value is read by key from shared preferences and stored as the string returned.
        uid = SPUtils.getSharedStringData(getContext(), "uid");
        access_token = SPUtils.getSharedStringData(getContext(), "Access_token");
        access_time = SPUtils.getSharedStringData(getContext(), "Expires_time");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The message is posted only when a bean was passed, so handleMessage can dereference
            // lotteryStatusBean without a null check.
            lotteryStatusBean = (LotteryStatusBean) bundle.getSerializable("lotteryStatus");
            if (lotteryStatusBean != null) {
                // The 100 ms delay makes the text update run on a later pass of the main loop,
                // after the views bound in onCreateView are in place.
                mHandler.sendEmptyMessageDelayed(UPDATE_UI, 100);
            }
        }
        // Lets the dialog window resize when the soft keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment, and UPDATE_UI runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_UI:
                    lotteryGitfName.setText(lotteryStatusBean.getData().getGift().getName());
                    lotteryPersonSum.setText(lotteryStatusBean.getData().getGift().getNum());
                    lotteryGitfRange.setText(lotteryStatusBean.getData().getPremise().getName());
                    if ("barrage".equals(lotteryStatusBean.getData().getJoin_method().getType())) {
                        join_type.setText("发送如下弹幕即可参与");
                        lotteryGitfCondition.setText(lotteryStatusBean.getData().getJoin_method().getContent());
                    }else{
                        join_type.setText("赠送如下礼物即可参与");
                        // Shows the required count after "x ", e.g. a count of 3 gives "x 3".
                        lotteryGitfCondition.setText("x "+lotteryStatusBean.getData().getJoin_method().getNum());
                        // The image URL is the API host constant followed by the gift's image
                        // path; a failed load shows the default lottery icon.
                        Glide.with(getContext()).load(ApiConstants.HUOMAO_HOST + lotteryStatusBean.getData().getJoin_method().getGift_info().getImg()).error(R.drawable.lottery_defult_icon).centerCrop().into(lotteryResultGiftIv);
                    }

                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a still-pending UPDATE_UI so it cannot run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.img_close, R.id.noble_rl_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // The close icon dismisses the dialog.
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here, after the base class inflates the view, so the fields are set
        // before onViewCreated posts the update.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
