/*
 * Lets the streaming anchor browse and search other anchors to link mics with, and sends the link
 * requests. initView builds the adapter over a shared list, loads the first candidates through the
 * presenter and wires the keyboard search action; the search button does the same on click.
 * Presenter callbacks then fill the list: returnLivepushMic hands the first results to the
 * adapter, and erturnSearchAnchorInfo refills the list with converted search hits in display type
 * 3. A LIVE_SEND_SUB_INFO event on mRxManager, which is also given to the adapter, starts a link
 * request. Each request builds a fresh sorted parameter map from which its token is derived.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseFragment;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.huomao.bean.NobleBean;
import com.calmeno.huomao.bean.NobleByInfo;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.GuardListBean;
import com.calmeno.livepush.bean.InitiateMicBean;
import com.calmeno.livepush.bean.LivePkBean;
import com.calmeno.livepush.bean.LivepushMicBean;
import com.calmeno.livepush.bean.MicConCloseBean;
import com.calmeno.livepush.bean.MicSearchAnchorInfo;
import com.calmeno.livepush.bean.ResponseInitMicBean;
import com.calmeno.livepush.ui.live.adapter.LivePushMicAdapter;
import com.calmeno.livepush.ui.live.contract.LiveMicListContract;
import com.calmeno.livepush.ui.live.model.LiveMicListModel;
import com.calmeno.livepush.ui.live.presenter.LiveMickListPresenter;
import com.calmeno.livepush.utils.DaoUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LiveMickListSearchFragment extends BaseFragment<LiveMickListPresenter, LiveMicListModel> implements LiveMicListContract.View {
    @BindView(R.id.live_mic_key_et)
    EditText liveMicKeyEt;
    @BindView(R.id.live_mic_search_rl)
    RelativeLayout liveMicSearchRl;
    @BindView(R.id.live_mic_empty)
    LinearLayout liveMicEmpty;
    @BindView(R.id.live_pushing_rank_month_rcv)
    RecyclerView livePushingRankMonthRcv;
    /**
     * Set only from successful replies (code "100") to a link request; the stream URL is also set
     * by a successful link response.
     */
    private float scale;
    /**
     * The list handed to the adapter in initView. Search results are rebuilt in this same instance
     * rather than in a new list.
     */
    private List<LivepushMicBean.DataBean> livepushMicBeen = new ArrayList<>();
    private LivePushMicAdapter livePushMicAdapter;
    public InitiateMicBean initiateMicBean;
    /**
     * Replaced by a new TreeMap before every request, so each token covers only that request's
     * keys, iterated in sorted key order.
     */
    private Map<String, String> map;
    public String mCid;
    private String cur_playerulr = "";
    LivepushMicBean.DataBean livepusdatabean;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_live_mic_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Registers the LIVE_SEND_SUB_INFO listener before the adapter is given mRxManager.
        initEvent();
        livepushMicBeen.clear();
        livePushMicAdapter = new LivePushMicAdapter(getActivity(), livepushMicBeen);
        // The adapter gets the same bus and mode 2. Its display type starts at 2 and changes to 3
        // once search results arrive.
        livePushMicAdapter.liveMicFragment(mRxManager, 2);
        livePushMicAdapter.setShow_Type(2);
        livePushingRankMonthRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        livePushingRankMonthRcv.setAdapter(livePushMicAdapter);
        liveMicKeyEt.requestFocus();

        // First candidates: the own uid, the fixed source string, the current time and a token
        // computed over the uid alone. The reply comes back in returnLivepushMic.
        mPresenter.getLivePushMic(SPUtils.getSharedStringData(getActivity(), "uid"), "androidLive"
                , DaoUtil.getInstance().getCurrentTime(), getToken_id());

        liveMicKeyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is consumed. Other actions return false so the text field
                // handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(liveMicKeyEt.getText().toString().trim())) {
                        ToastUitl.showShort(getString(R.string.serach_room_empty));
                    } else {
                        // Blank or whitespace-only text only shows a toast. Otherwise the search
                        // waits 100 ms, hides the keyboard and then reads the text again,
                        // untrimmed, so spaces around the keyword are sent as typed.
                        liveMicKeyEt.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideKeyboard();
                                getSearchAnchorInfo(liveMicKeyEt.getText().toString());
                            }
                        }, 100);
                    }
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void initEvent() {
        // Requests a link to the anchor carried by the event, with its numeric uid turned into
        // text and is_cancel fixed to "0".
        mRxManager.on("LIVE_SEND_SUB_INFO", new Consumer<LivepushMicBean.DataBean>() {
            @Override
            public void accept(@NonNull LivepushMicBean.DataBean livepushmic_bean) throws Exception {
                getBeginConnecting(livepushmic_bean.getUid() + "", "0");
            }
        });
    }

    /**
     * Token for the first list request, derived only from the saved uid.
     */
    public String getToken_id() {
        map = new TreeMap<>();
        map.put("uid", SPUtils.getSharedStringData(getActivity(), "uid"));
        return DaoUtil.getInstance().getToken(getContext(), map);
    }

    /**
     * The saved access token and expiry go only into the map used to compute the token. The
     * presenter receives the keyword, that token and the current time.
     */
    public void getSearchAnchorInfo(String kw) {
        map = new TreeMap<>();
        map.put("kw", kw);
        map.put("access_token", SPUtils.getSharedStringData(getActivity(), "Access_token"));
        map.put("expires_time", SPUtils.getSharedStringData(getActivity(), "Expires_time"));
        mPresenter.getSearchAnchorInfo(kw, DaoUtil.getInstance().getToken(getActivity(), map),
                DaoUtil.getInstance().getCurrentTime());
    }

    /*******
     * 发起连麦
     *****************/
    public void getBeginConnecting(String us_uid, String is_cancel) {
        // The token map holds uid, sub_uid and is_cancel. The source string and timestamp passed
        // to the presenter are not part of it. The reply arrives in retrunBeginConnectingMic.
        map = new TreeMap<>();
        map.put("uid", SPUtils.getSharedStringData(getActivity(), "uid"));
        map.put("sub_uid", us_uid);
        map.put("is_cancel", is_cancel);
        mPresenter.getBeginConnectingMic(SPUtils.getSharedStringData(getActivity(), "uid"), us_uid, "androidLive",
                DaoUtil.getInstance().getCurrentTime(), DaoUtil.getInstance().getToken(getActivity(), map), is_cancel);
    }

    public void setSub_Agree_Mic() {

    }

    /***
     * 是否同意连麦
     **/
    public void ResponseConMic(String response, String main_uid, String main_cid, String verify_key) {
        // The token covers uid, response and the three main-side values; the source string and
        // time are left out. The reply arrives in returnResponseInitMic.
        map = new TreeMap<>();
        map.put("uid", SPUtils.getSharedStringData(getActivity(), "uid"));
        map.put("response", response);
        map.put("main_uid", main_uid);
        map.put("main_cid", main_cid);
        map.put("verify_key", verify_key);
        mPresenter.RresponseInitMic(response, main_uid, main_cid, verify_key, SPUtils.getSharedStringData(getActivity(), "uid"),
                "androidLive", DaoUtil.getInstance().getCurrentTime(), DaoUtil.getInstance().getToken(getActivity(), map));
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }

    @Override
    public void returnLivepushMic(List<LivepushMicBean.DataBean> livepushMicBeen) {
        // A null list is ignored. A non-empty one goes to the adapter's addAll and shows the list;
        // an empty one shows the empty view instead.
        if (livepushMicBeen != null) {
            if (livepushMicBeen.size() > 0) {
                liveMicEmpty.setVisibility(View.GONE);
                livePushingRankMonthRcv.setVisibility(View.VISIBLE);
                livePushMicAdapter.addAll(livepushMicBeen);
            } else {
                liveMicEmpty.setVisibility(View.VISIBLE);
                livePushingRankMonthRcv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void retrunBeginConnectingMic(InitiateMicBean initiateMicBean) {
        // The reply is stored even when it is null or unsuccessful. Only code "100" updates the
        // stream URL and scale, so otherwise the earlier values remain.
        this.initiateMicBean = initiateMicBean;
        if (initiateMicBean != null && initiateMicBean.getCode().equals("100")) {
            cur_playerulr = initiateMicBean.getData().getStreamUrl();
            scale = initiateMicBean.getData().getScale();
        }
    }

    @Override
    public void returnGuardList(GuardListBean guardListBean) {

    }

    @Override
    public void returnGuardListByUid(GuardListBean guardListBean) {

    }

    @Override
    public void returnNoblesByUidInfo(NobleByInfo nobleBean) {

    }

    /****
     * 连麦申请的回调事件
     ****/
    @Override
    public void returnResponseInitMic(ResponseInitMicBean responseInitMicBena) {
        if (responseInitMicBena != null) {
            // Only code "100" replaces the stream URL. Other codes and null replies leave it as it
            // was.
            if (responseInitMicBena.getCode().equals("100")) {
                cur_playerulr = responseInitMicBena.getData().getStreamUrl();
            }
        }
    }

    @Override
    public void returnNobles(NobleBean nobleBean) {

    }

    @Override
    public void erturnSearchAnchorInfo(MicSearchAnchorInfo micSearchAnchorInfo) {
        if (micSearchAnchorInfo != null) {
            // With zero hits the earlier rows stay in the list but are hidden behind the empty
            // view, and a toast reports the empty search.
            if (micSearchAnchorInfo.getData().getList().size() == 0) {
                ToastUitl.showShort(getString(R.string.mic_search_empty));
                liveMicEmpty.setVisibility(View.VISIBLE);
                livePushingRankMonthRcv.setVisibility(View.GONE);
            } else {
                livepushMicBeen.clear();
                liveMicEmpty.setVisibility(View.GONE);
                livePushingRankMonthRcv.setVisibility(View.VISIBLE);
                // Each hit is copied into a list bean, with numeric fields turned into text. If
                // the uid is not a whole number, parseInt throws before the bean is added, so that
                // hit is skipped and the rest still load.
                for (int i = 0; i < micSearchAnchorInfo.getData().getList().size(); i++) {
                    try {
                        livepusdatabean = new LivepushMicBean.DataBean();
                        livepusdatabean.setUid(Integer.parseInt(micSearchAnchorInfo.getData().getList().get(i).getUid()));
                        livepusdatabean.setHeadimg(micSearchAnchorInfo.getData().getList().get(i).getHeadimg().getNormal());
                        livepusdatabean.setNickname(micSearchAnchorInfo.getData().getList().get(i).getNickname());
                        livepusdatabean.setCid(micSearchAnchorInfo.getData().getList().get(i).getId());
                        livepusdatabean.setViews(micSearchAnchorInfo.getData().getList().get(i).getViews() + "");
                        livepusdatabean.setIs_conmic(micSearchAnchorInfo.getData().getList().get(i).getIs_conmic() + "");
                        livepusdatabean.setIs_pk(micSearchAnchorInfo.getData().getList().get(i).getIs_pk() + "");
                        livepushMicBeen.add(livepusdatabean);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Switches the adapter to display type 3 before the refresh, so the refilled rows
                // are drawn in that mode.
                livePushMicAdapter.setShow_Type(3);
                livePushMicAdapter.notifyDataSetChanged();
            }
        }
    }

    /***
     * 我要退出连麦
     ***/
    @Override
    public void returnMicConClose(MicConCloseBean micConCloseBean) {
        if (micConCloseBean != null) {
            if (micConCloseBean.getCode().equals("100")) {

            }
        }
    }

    @Override
    public void returnRespondPkResult(LivePkBean livePkBean) {

    }

    @Override
    public void returnClosePKResult(LivePkBean livePkBean) {

    }

    @OnClick(R.id.live_mic_search_rl)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_mic_search_rl:
                // Unlike the keyboard path, this checks the raw text without trimming and searches
                // at once rather than after 100 ms.
                if (!liveMicKeyEt.getText().toString().isEmpty()) {
                    hideKeyboard();
                    getSearchAnchorInfo(liveMicKeyEt.getText().toString());
                } else {
                    ToastUitl.showShort(getString(R.string.serach_room_empty));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard using the keyword field's window token; if the input service is
     * unavailable, nothing happens.
     */
    public void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(liveMicKeyEt.getWindowToken(), 0);
        }
    }
}
