/*
 * Shows the winners of one lottery draw in a dialog. newInstance stores a ChatMessageBean.Lottery
 * in the argument Bundle. onViewCreated reads it back and posts UPDATE_UI to mHandler after 100
 * ms. The handler then copies each winner's username into datas and sets a new adapter on the
 * list, or shows the no-winner text when the winner list is empty. Views are bound in onCreateView
 * and released in onDestroyView, which first drops any pending handler messages. The link to the
 * full list posts LOTTERY_RESULT_DIALOG_SHOW through mRxManager and then closes this dialog.
 */
package com.calmeno.livepush.ui.lottery.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aspsine.irecyclerview.IRecyclerView;
import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.Winners;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LotteryResultBean;
import com.calmeno.livepush.ui.lottery.adapter.LotteryResultInfoListAdapter;
import com.calmeno.websocket.connect.ChatMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：本期中奖信息的弹出框<br>
 */

public class LotteryResuleAlertFragment extends BaseDialogFragment {
    /**
     * 本期中奖信息弹框UI的Handler更新消息.
     */
    public static final int UPDATE_UI = 1;
    /**
     * The handler accepts UPDATE_UI_NOBLE but takes no action for it.
     */
    public static final int UPDATE_UI_NOBLE = 2;
    public boolean isVer = false;
    /**
     * Rows shown by the list adapter; each UPDATE_UI that carries winners appends its usernames to
     * this list.
     */
    List<LotteryResultBean.Winners> datas = new ArrayList<>();
    private LotteryResultInfoListAdapter lotteryResultInfoListAdapter;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.lottery_result_title)
    RelativeLayout lotteryResultTitle;
    @BindView(R.id.lottery_result_tv)
    TextView lotteryResultTv;
    @BindView(R.id.lottery_result_tip)
    TextView lotteryResultTip;
    @BindView(R.id.lottery_result_center_info)
    RelativeLayout lotteryResultCenterInfo;
    @BindView(R.id.noble_rl_center)
    RelativeLayout nobleRlCenter;
    @BindView(R.id.lottery_recyclerView)
    IRecyclerView lotteryRecyclerView;
    @BindView(R.id.goto_lottery_list_info)
    TextView gotoLotteryListInfo;
    @BindView(R.id.lottery_result_no_person)
    TextView lotteryResultNoPerson;
    Unbinder unbinder;
    LotteryResultBean.ResultInfoList resultBean;
    ChatMessageBean.Lottery lottery;
    private String access_token;
    private String uid;
    private String access_time;
    private String cid;
    private LotteryResultDialogFragment lotteryResultDialogFragment;
    /**
     * The handler runs on the looper of the thread that creates the fragment, and it ignores every
     * message until lottery has been read from the arguments.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (lottery != null) {
                switch (msg.what) {
                    case UPDATE_UI: {
                        // A null winner list leaves both views as the layout defines them.
                        if (null != lottery.getLottery().getWinners()) {
                            // With 0 winners the list is hidden and the no-person text is shown;
                            // with any other count the two views swap.
                            if (0 == lottery.getLottery().getWinners().size()) {
                                lotteryRecyclerView.setVisibility(View.GONE);
                                lotteryResultNoPerson.setVisibility(View.VISIBLE);
                            } else {
                                lotteryResultNoPerson.setVisibility(View.GONE);
                                lotteryRecyclerView.setVisibility(View.VISIBLE);
                                // Only the username is copied, so 3 winners add 3 rows with just a
                                // name set.
                                for (int i = 0; i < lottery.getLottery().getWinners().size(); i++) {
                                    Winners winners = lottery.getLottery().getWinners().get(i);
                                    LotteryResultBean.Winners winners1 = new LotteryResultBean.Winners();
                                    winners1.setUsername(winners.getUsername());
                                    datas.add(winners1);
                                }
                                // A fresh adapter over datas is set on every update, not updated
                                // in place.
                                lotteryRecyclerView.setAdapter(new LotteryResultInfoListAdapter(getContext(), datas));
                            }
                        }
                        break;
                    }
                    case UPDATE_UI_NOBLE:
                        break;
                }
            }
        }
    };

    /**
     * 创建实例并通过Bundle传递开奖信息
     */
    public static LotteryResuleAlertFragment newInstance(ChatMessageBean.Lottery lottery) {
        Bundle args = new Bundle();
        // This key must match the one read back in onViewCreated.
        args.putSerializable("LOTTERY_RESULT_BEAN", lottery);
        LotteryResuleAlertFragment fragment = new LotteryResuleAlertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.lottery_result_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Session values are read from shared preferences under these keys.
        uid = SPUtils.getSharedStringData(getContext(), "uid");
        access_token = SPUtils.getSharedStringData(getContext(), "Access_token");
        access_time = SPUtils.getSharedStringData(getContext(), "Expires_time");
        // The layout manager is set here so the list can draw as soon as the handler supplies an
        // adapter.
        lotteryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            lottery = (ChatMessageBean.Lottery) bundle.getSerializable("LOTTERY_RESULT_BEAN");
        }
        // The winners are filled 100 ms later on the handler, not inline, so the arguments and
        // bound views are both ready first.
        mHandler.sendEmptyMessageDelayed(UPDATE_UI, 100);
        // getDialog assumes the fragment is being shown as a dialog at this point.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages are removed before unbinding, so a delayed UPDATE_UI can never run
        // against views that are already null.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @OnClick({R.id.img_close, R.id.lottery_result_title, R.id.lottery_result_tv, R.id.goto_lottery_list_info,
            R.id.lottery_result_tip, R.id.lottery_result_center_info, R.id.lottery_recyclerView,
            R.id.lottery_result_no_person, R.id.noble_rl_center})
    public void onViewClicked(View view) {
        // Only the close image and the list link act; the other ids listed in @OnClick fall
        // through the switch.
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.goto_lottery_list_info:
                // Posts true under LOTTERY_RESULT_DIALOG_SHOW so that a subscriber of mRxManager
                // can open the full list after this dialog closes.
                mRxManager.post("LOTTERY_RESULT_DIALOG_SHOW", true);
                dismiss();
                break;
        }
    }


}
