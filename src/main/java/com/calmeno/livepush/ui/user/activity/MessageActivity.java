/*
 * Shows the signed-in user's messages in a list that supports pull-to-refresh and load-more,
 * fetched ten at a time through the presenter. initView loads the stored credentials through
 * initData and then requests page 1. onRefresh goes back to page 1, and onLoadMore moves forward
 * only while the page stays within total_page. The adapter's page bean holds the refresh-or-append
 * flag, which returnUserMessage and showErrorTip read to choose between replacing and appending,
 * or which spinner to stop. Each request is signed by getTokenid from the same page number, and a
 * USER_LOGOUT event closes the screen.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.huomao.bean.MessageBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.user.adapter.UserMessageListAdapter;
import com.calmeno.livepush.ui.user.contract.MineMessageContract;
import com.calmeno.livepush.ui.user.model.MineMessageModel;
import com.calmeno.livepush.ui.user.presenter.MineMessagePresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MessageActivity extends BaseActivity<MineMessagePresenter, MineMessageModel> implements MineMessageContract.View, XRecyclerView.LoadingListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.irc)
    XRecyclerView irc;
    /**
     * Backing list handed to the adapter; initData clears it before the adapter is built, so the
     * adapter starts empty.
     */
    private List<MessageBean.DataBean.MessageListBean> datas = new ArrayList<>();
    private UserMessageListAdapter userMessageListAdapter;
    private String cid = "";
    /**
     * 1-based page number, sent both in the request and in the signed map, so both must see the
     * same value.
     */
    private int page = 1;
    private boolean isShow = false;
    private String uid;
    private String expires_time;
    /**
     * Stays 0 until the first successful response, so a load-more before then goes straight to
     * setNoMore.
     */
    private int total_page = 0;
    private String access_token;
    private Map<String, String> map;
    private int index_removePosition;

    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, MessageActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Must run before the first request, because uid, expires_time and access_token are passed to
     * getUserMessage.
     */
    private void initData() {
        uid = SPUtils.getSharedStringData(mContext, "uid");
        expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        datas.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        userMessageListAdapter = new UserMessageListAdapter(this, datas);
        irc.setLoadingMoreEnabled(true);
        irc.setPullRefreshEnabled(true);
        irc.setLoadingListener(this);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(4);
        irc.setArrowImageView(R.drawable.ic_refresh_arrow);
        irc.setAdapter(userMessageListAdapter);
        mRxManager.on("USER_LOGOUT", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //接收到退出登录的广播，关闭页面。
                finish();
            }
        });
    }

    @Override
    public void initView() {
        initData();
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.message_tv));
        // Asks for page 1 with a size of "10"; the token is computed here from the current page
        // value.
        mPresenter.getUserMessage("androidLive", access_token, expires_time,
                DaoUtil.getInstance().getmp_token(mContext),
                "" + page, "10", "androidLive", getTokenid(), DaoUtil.getInstance().getCurrentTime(), uid);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The TreeMap sorts its keys (mp_openid, page, page_size, uid), so the token is always built
     * from a fixed key order. page is read at call time, so callers must update it before calling;
     * "10" matches the page size sent with the request.
     */
    public String getTokenid() {
        map = new TreeMap<>();
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        map.put("mp_openid", DaoUtil.getInstance().getmp_token(mContext));
        map.put("page", "" + page);
        map.put("page_size", "10");
        String token = DaoUtil.getInstance().getToken(mContext, map);
        return token;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {
    }

    /**
     * The error text is not shown. Only the spinner that matches the current mode is stopped:
     * refresh mode stops the pull spinner, append mode stops the footer.
     */
    @Override
    public void showErrorTip(String msg) {
        if (userMessageListAdapter.getPageBean().isRefresh()) {
            irc.refreshComplete();
        } else {
            irc.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Reset before getTokenid runs, so both the request and its signature use page 1.
        page = 1;
        userMessageListAdapter.getPageBean().setRefresh(true);
        mPresenter.getUserMessage("androidLive", access_token, expires_time,
                DaoUtil.getInstance().getmp_token(mContext),
                "" + page, "10", "androidLive", getTokenid(), DaoUtil.getInstance().getCurrentTime(), uid);
    }

    @Override
    public void onLoadMore() {
        // Cleared before the bounds check, so any response that arrives later is appended rather
        // than replacing the list.
        userMessageListAdapter.getPageBean().setRefresh(false);
        // Example: with total_page 3, page 2 becomes 3 and is requested; at page 3 the check fails
        // and the footer shows no more.
        if (page + 1 <= total_page) {
            page++;
            mPresenter.getUserMessage("androidLive", access_token, expires_time,
                    DaoUtil.getInstance().getmp_token(mContext),
                    "" + page, "10", "androidLive", getTokenid(), DaoUtil.getInstance().getCurrentTime(), uid);
        } else {
            irc.setNoMore(true);
        }
    }

    @Override
    public void returnUserMessage(MessageBean dataBean) {
        // Both spinners are stopped whatever the result, so neither stays spinning after a reply.
        irc.refreshComplete();
        irc.loadMoreComplete();
        // Only code "100" changes the list; any other code or a null bean leaves the items as they
        // are.
        if (dataBean != null && "100".equals(dataBean.getCode())) {
            // Refreshed on each success, which sets the upper bound onLoadMore checks.
            total_page = dataBean.getData().getTotal_page();
            if (userMessageListAdapter.getPageBean().isRefresh()) {
                // A refresh replaces everything, even with an empty page, which clears the earlier
                // items.
                userMessageListAdapter.replaceAll(dataBean.getData().getMessageList());
            } else {
                //加载更多的逻辑
                if (dataBean.getData().getMessageList().size() > 0) {
                    userMessageListAdapter.addAll(dataBean.getData().getMessageList());
                }
            }
            if (userMessageListAdapter.getAll().isEmpty()) {

            }
        } else if (userMessageListAdapter.getPageBean().isRefresh()) {

        }
    }
}
