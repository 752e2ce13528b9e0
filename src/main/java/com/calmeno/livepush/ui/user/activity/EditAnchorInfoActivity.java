/*
 * An Android screen that edits one of four anchor settings, chosen by the "action" extra: the
 * notice text, the advance text, the list of QQ fan groups, or the mute list of a channel.
 * initView sets up the recycler and then calls initData, which reads the saved credentials, picks
 * the mode and shows the matching layout sections. Each server request puts its parameters in a
 * fresh TreeMap, passes that map to DaoUtil for a token, and hands everything to the presenter.
 * Results come back through the return* callbacks of the contract view. Mute paging keeps page and
 * allPage in step between onLoadMore and returnGagList, and the QQ editor panel covers the list
 * while qq_fans_ll is visible.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonwidget.LoadingTipDialog;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.MuteBean;
import com.calmeno.livepush.bean.MuteItem;
import com.calmeno.livepush.bean.QQFans;
import com.calmeno.livepush.bean.QueryMuteBean;
import com.calmeno.livepush.ui.user.adapter.MuteListAdapter;
import com.calmeno.livepush.ui.user.adapter.QQFansListAdapter;
import com.calmeno.livepush.ui.user.contract.EditAnchorInfoContract;
import com.calmeno.livepush.ui.user.model.EditAnchorInfoModel;
import com.calmeno.livepush.ui.user.presenter.EditAnchorInfoPresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mPresenter, mModel, mContext, mRxManager and showShortToast are used here without being
 * declared, so they come from BaseActivity. The class also serves as the recycler's loading
 * listener.
 */
public class EditAnchorInfoActivity extends BaseActivity<EditAnchorInfoPresenter, EditAnchorInfoModel>
        implements EditAnchorInfoContract.View, XRecyclerView.LoadingListener {

    @BindView(R.id.content_et)
    EditText contentEt;

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.maxLength)
    TextView maxLength;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.mute_and_qq)
    RelativeLayout mute_and_qq;

    @BindView(R.id.mute_ll)
    RelativeLayout mute_ll;

    @BindView(R.id.notice_and_advance)
    RelativeLayout notice_and_advance;

    @BindView(R.id.qqnumber_et)
    EditText qqnumber_et;

    @BindView(R.id.qqtitle_et)
    EditText qqtitle_et;

    @BindView(R.id.qqkey_et)
    EditText qqkey_et;

    @BindView(R.id.qq_fans_ll)
    LinearLayout qq_fans_ll;

    @BindView(R.id.list_empty)
    RelativeLayout list_empty;

    @BindView(R.id.mute_query_et)
    EditText mute_query_et;

    @BindView(R.id.save)
    TextView save;

    /**
     * Created by showLoading and replaced only when no dialog is showing.
     */
    private LoadingTipDialog mLoadingTipDialog;
    /**
     * Reassigned by every request method; the TreeMap keeps keys in name order before DaoUtil
     * builds the token from them.
     */
    private Map<String, String> map;
    /**
     * The uid, expiry and access token are read once in initData and sent with every presenter
     * call.
     */
    private String uid;
    private String expires_time;
    private String access_token;
    /**
     * The notice and advance limits come from the intent and default to 15; each drives the input
     * filter, the counter and the save check for its mode.
     */
    int noticeLimit;
    int advanceLimit;
    /**
     * The mode key. Only "anchor_notice", "room_advance", "qq_fans" and "mute_rl" change the
     * layout; any other value leaves it as inflated.
     */
    String action = "";
    /**
     * The text the screen opened with; the edit callbacks put it back into contentEt when a save
     * is refused.
     */
    String msg = "";
    /**
     * The channel whose mute list is shown; the gag requests are skipped while it equals "".
     */
    String cid = "";
    /**
     * page is the last mute page requested, starting at 1; allPage is the total reported by the
     * server.
     */
    int page = 1;
    int allPage = 1;
    /**
     * Rebuilt by initMute or qqFans; only the callback that belongs to the current mode has a
     * body.
     */
    AdapterItemListener deleteListener;

    MuteListAdapter muteListAdapter;
    /**
     * allMuteList holds every page loaded so far; queryMuteList holds the results of the last
     * nickname search.
     */
    private ArrayList<MuteItem> allMuteList;
    private ArrayList<MuteItem> queryMuteList;

    QQFansListAdapter qqFansListAdapter;
    /**
     * Taken from the "list" extra and shared with qqFansListAdapter, so updates made in place here
     * show up after notifyDataSetChanged.
     */
    private ArrayList<QQFans> qq_groups;
    /**
     * The group being saved; returnEditQQFans matches it against qq_groups by qqnumber.
     */
    QQFans addQQfan;
    /**
     * The payload built in onViewClicked and read by editQQFans.
     */
    JSONArray json;

    @Override
    public int getLayoutId() {
        return R.layout.edit_anchor_info;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * A null or empty action opens nothing. Only "action" is put in the intent, so initData sees a
     * null msg, limits of 15 and an empty group list.
     */
    public static void startAction(Context mContext, String action) {
        if (action == null || "".equals(action)) {
            return;
        }
        Intent intent = new Intent(mContext, EditAnchorInfoActivity.class);
        intent.putExtra("action", action);
        mContext.startActivity(intent);
    }

    @Override
    public void initView() {
        // Only the mute list is paged; the other modes have no muteListAdapter for onLoadMore.
        recyclerView.setLoadingMoreEnabled("mute_rl".equals(getIntent().getStringExtra("action")));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);

        /**
         * 刷新数据的样式
         */
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(4);
        recyclerView.setArrowImageView(R.drawable.ic_refresh_arrow);

        // Runs after the recycler is configured, so initMute and qqFans can attach their layout
        // manager and adapter to it.
        initData();
    }

    private void initData() {
        uid = SPUtils.getSharedStringData(mContext, "uid");
        expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        action = getIntent().getStringExtra("action");
        msg = getIntent().getStringExtra("msg");
        titleBar.setTvLeftVisiable(true);
        titleBar.setRightTitleColor(getResources().getColor(R.color.black_333333));
        titleBar.setTitleColor(getResources().getColor(R.color.black_333333));
        titleBar.setRightTitleSize(16.0F);
        // While the QQ editor panel is open, back closes the panel instead of finishing the
        // activity.
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qq_fans_ll != null && qq_fans_ll.getVisibility() == View.VISIBLE) {
                    backQQEdit();
                } else {
                    Utils.hideKeyboard(EditAnchorInfoActivity.this);
                    finish();
                }

            }
        });
        /**
         * 填写公告值
         */
        if (msg != null) {
            contentEt.setText("" + msg);
        }
        // Sets the counter's starting value; a null msg counts as 0, giving for example "0/15".
        int msgLength = msg == null ? 0 : msg.length();
        if ("anchor_notice".equals(action)) {

            titleBar.setTitleText(getString(R.string.anchor_notices));
            title.setText(getString(R.string.anchor_notices_title));
            notice_and_advance.setVisibility(View.VISIBLE);
            mute_and_qq.setVisibility(View.GONE);
            // If the extra is missing, the limit is 15.
            noticeLimit = getIntent().getIntExtra("noticeLimit", 15);
            titleBar.setRightTitle(Html.fromHtml("<b>保存</b>"));
            titleBar.setRightTitleVisibility(true);
            titleBar.setOnRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    editNoticeOrAdvance();
                }
            });
            maxLength.setText(msgLength + "/" + noticeLimit);
            // The filter is set after setText, so a longer starting text stays whole, and the save
            // check rejects it until it is shortened.
            contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(noticeLimit)});
            contentEt.setHint(getResources().getString(R.string.room_advance_hint));
            contentEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Counts the text after each edit; typing 7 characters with a limit of 15
                    // shows "7/15".
                    maxLength.setText(s.length() + "/" + noticeLimit);
                }
            });
        } else if ("room_advance".equals(action)) {
            titleBar.setTitleText(getString(R.string.room_advance));
            title.setText(getString(R.string.room_advance_title));
            notice_and_advance.setVisibility(View.VISIBLE);
            mute_and_qq.setVisibility(View.GONE);
            advanceLimit = getIntent().getIntExtra("advanceLimit", 15);
            titleBar.setRightTitle(Html.fromHtml("<b>保存</b>"));
            titleBar.setRightTitleVisibility(true);
            titleBar.setOnRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editNoticeOrAdvance();

                }
            });
            contentEt.setHint(getResources().getString(R.string.anchor_notices_hint));

            maxLength.setText(msgLength + "/" + advanceLimit);
            contentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(advanceLimit)});
            contentEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    maxLength.setText(s.length() + "/" + advanceLimit);
                }
            });
        } else if ("qq_fans".equals(action)) {
            // qqFans makes the shared mute_and_qq container visible; mute_ll is hidden afterwards
            // to remove the search row, which belongs to mute mode.
            qqFans();
            mute_ll.setVisibility(View.GONE);
            titleBar.setRightTitleVisibility(true);
            titleBar.setRightTitle(Html.fromHtml("<b>添加</b>"));
            // The right button opens a blank editor panel for adding a group.
            titleBar.setOnRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToQQEdit();

                }
            });

        } else if ("mute_rl".equals(action)) {
            cid = getIntent().getStringExtra("cid");
            initMute();
            // Loads page 1 of the mute list as soon as a channel is known.
            if (!"".equals(cid)) {
                getGagList(cid);
            }
        }
    }

    /**
     * Passes null so the fields stay empty, as backQQEdit left them.
     */
    private void goToQQEdit() {
        qq_fans_ll.setVisibility(View.VISIBLE);
        goToQQEdit(null);
    }

    @Override
    public void onBackPressedSupport() {
        if (qq_fans_ll != null && qq_fans_ll.getVisibility() == View.VISIBLE) {
            backQQEdit();
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * Clears the three fields so the next add starts blank, then hides the panel and brings back
     * the add button.
     */
    private void backQQEdit() {
        qqnumber_et.setText("");
        qqtitle_et.setText("");
        qqkey_et.setText("");
        qq_fans_ll.setVisibility(View.GONE);
        titleBar.setRightTitleVisibility(true);
        hideKeyboard();
    }

    /**
     * Hides the add button while the panel is open; a non-null group fills the fields for editing.
     * Saving matches groups by qqnumber only, so the number decides which entry is replaced.
     */
    private void goToQQEdit(QQFans qqFans) {
        qq_fans_ll.setVisibility(View.VISIBLE);
        titleBar.setRightTitleVisibility(false);
        if (qqFans != null) {
            qqnumber_et.setText(qqFans.getQqnumber());
            qqtitle_et.setText(qqFans.getQqtitle());
            qqkey_et.setText(qqFans.getQqkey());
        }
    }

    private void initMute() {
        titleBar.setTitleText(getString(R.string.mute_set));
        notice_and_advance.setVisibility(View.GONE);
        mute_and_qq.setVisibility(View.VISIBLE);
        qq_fans_ll.setVisibility(View.GONE);
        mute_ll.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //创建一个接口回调的实现,取代默认的item单击
        deleteListener = new AdapterItemListener() {
            @Override
            public void OnQQFansItem(QQFans dataBean) {

            }

            @Override
            public void OnCancel(MuteItem dataBean) {
                if (!"".equals(cid)) {
                    wtDel = dataBean;
                    delChannelGag(cid, dataBean.getUid());
                } else {
                    showShortToast("cid is null");
                }
            }

        };

        allMuteList = new ArrayList<>();
        queryMuteList = new ArrayList<>();
        // The adapter is built on allMuteList itself, so the pages added in returnGagList appear
        // after notifyDataSetChanged.
        muteListAdapter = new MuteListAdapter(mContext, deleteListener, allMuteList);
        recyclerView.setAdapter(muteListAdapter);
        mute_query_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box brings back the full list; any other text does nothing
                // until mute_query_tv is tapped.
                if ("".equals(s.toString())) {
                    if (muteListAdapter != null) {
                        muteListAdapter.replaceAllNoClear(allMuteList);
                        muteListAdapter.notifyDataSetChanged();
                        if (allMuteList.size() > 0) {
                            list_empty.setVisibility(View.GONE);
                        } else {
                            list_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    private void qqFans() {
        addQQfan = new QQFans();
        titleBar.setTitleText(getString(R.string.qq_fans));
        // A missing extra gives null, which is replaced by an empty list on the next lines.
        qq_groups = (ArrayList<QQFans>) getIntent().getSerializableExtra("list");
        notice_and_advance.setVisibility(View.GONE);
        mute_and_qq.setVisibility(View.VISIBLE);
        if (qq_groups == null) {
            qq_groups = new ArrayList<>();
        }
        if (qq_groups.size() > 0) {
            list_empty.setVisibility(View.GONE);
        } else {
            list_empty.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //创建一个接口回调的实现,取代默认的item单击
        deleteListener = new AdapterItemListener() {
            @Override
            public void OnQQFansItem(QQFans dataBean) {
                if (dataBean != null) {
                    goToQQEdit(dataBean);
                }
            }

            @Override
            public void OnCancel(MuteItem dataBean) {

            }
        };
        // The adapter's OnQQFansItem callback opens the editor filled with the tapped group.
        qqFansListAdapter = new QQFansListAdapter(mContext, deleteListener, qq_groups);
        recyclerView.setAdapter(qqFansListAdapter);
    }

    /**
     * 修改公告
     *
     * @param msg
     */
    private void editNotice(String msg) {
        // The map holds the keys "notice" and "uid" in that order; DaoUtil turns it into the token
        // that is sent along with the current time.
        map = new TreeMap<>();
        map.put("notice", "" + msg);
        map.put("uid", uid);
        mPresenter.editNotice(msg, uid, access_token, expires_time, DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime());
    }

    /**
     * 修改提示
     * @param msg
     */
    private void editAdvance(String msg) {
        map = new TreeMap<>();
        map.put("advance", "" + msg);
        map.put("uid", uid);
        mPresenter.editAdvance(msg, uid, access_token, expires_time, DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime());
    }

    /**
     * 禁言列表
     */
    private void getGagList(String cid) {
        // The page number is sent as text, for example "2", both in the token map and in the
        // request.
        map = new TreeMap<>();
        map.put("cid", cid);
        map.put("page", "" + page);
        map.put("uid", uid);
        mPresenter.getGagList(cid, "" + page, uid, access_token, expires_time, DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime());
    }

    /**
     * 禁言删除操作
     */
    private void delChannelGag(String cid, String user_id) {
        // user_id is the muted user to release; uid is the signed-in anchor.
        map = new TreeMap<>();
        map.put("cid", cid);
        map.put("user_id", user_id);
        map.put("uid", uid);
        mPresenter.delChannelGag(cid, user_id, uid, access_token, expires_time, DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime());
    }

    /**
     * 编辑QQ粉丝群
     */
    private void editQQFans() {
        // When called from onViewClicked, json holds at least the new group, so the request is
        // sent. The fields are cleared either way.
        if (json.length() > 0) {
            map = new TreeMap<>();
            // Only uid goes into the token map; the JSON payload is not part of it.
            map.put("uid", uid);
            mPresenter.editQQFans(json.toString().trim(), uid, access_token, expires_time, DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime());
        }
        qqtitle_et.setText("");
        qqkey_et.setText("");
        qqnumber_et.setText("");
    }

    /**
     * 根据昵称查询禁言用户
     *
     * @param nickname
     */
    private void getUserGagByNickname(String nickname) {
        // An empty nickname sends nothing. The old results are cleared first, so the response
        // replaces the previous search instead of adding to it.
        if (!"".equals(nickname)) {
            queryMuteList.clear();
            map = new TreeMap<>();
            map.put("nickname", nickname);
            map.put("uid", uid);
            mPresenter.getUserGagByNickname(nickname, uid, access_token, expires_time, DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime());
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard closes whichever field has
            // focus.
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void returnEditNotice(ReturnBean baseBean) {
        if (baseBean != null) {
            // Code "100" means success. The "UP_ANCHOR_INFO" event is posted on mRxManager so its
            // listeners can reload the anchor data; on any other code the opening text is put
            // back. The server message is shown in both cases.
            if ("100".equals(baseBean.getCode())) {
                contentEt.clearFocus();
                mRxManager.post("UP_ANCHOR_INFO", "");
            } else {
                contentEt.setText("" + msg);
            }
            showShortToast("" + baseBean.getMessage());
        } else {
            showShortToast("服务器数据异常");
        }

    }

    @Override
    public void returnEditAdvance(ReturnBean baseBean) {
        if (baseBean != null) {
            // Works the same way as returnEditNotice, for the advance text.
            if ("100".equals(baseBean.getCode())) {
                contentEt.clearFocus();
                mRxManager.post("UP_ANCHOR_INFO", "");
            } else {
                contentEt.setText("" + msg);
            }
            showShortToast("" + baseBean.getMessage());
        } else {
            showShortToast("服务器数据异常");
        }
    }

    @Override
    public void returnEditQQFans(ReturnBean baseBean) {
        if (baseBean != null) {
            if ("100".equals(baseBean.getCode())) {
                // k stays -1 when no group has the saved number; the loop keeps the last match.
                int k = -1;
                mRxManager.post("UP_ANCHOR_INFO", "");
                if (qq_groups != null && addQQfan != null && qqFansListAdapter != null) {

                    for (int i = 0; i < qq_groups.size(); i++) {
                        if (qq_groups.get(i).getQqnumber().equals(addQQfan.getQqnumber())) {
                            k = i;
                        }
                    }
                    // Example: with groups numbered 111 and 222, saving 222 gives k = 1 and that
                    // entry is updated in place, while saving 333 leaves k at -1 and appends the
                    // new group.
                    if (k >= 0) {
                        qq_groups.get(k).setQqnumber(addQQfan.getQqnumber());
                        qq_groups.get(k).setQqkey(addQQfan.getQqkey());
                        qq_groups.get(k).setQqtitle(addQQfan.getQqtitle());
                    } else {
                        qq_groups.add(addQQfan);
                    }

                    qqFansListAdapter.notifyDataSetChanged();
                }
                if (qq_groups.size() > 0) {
                    list_empty.setVisibility(View.GONE);
                } else {
                    list_empty.setVisibility(View.VISIBLE);
                }
                // Closes the editor only on success, so after a refused save the entered values
                // stay for another try.
                backQQEdit();
            } else {
                showShortToast(baseBean.getMessage());
            }
            showShortToast("" + baseBean.getMessage());
        } else {
            showShortToast("服务器数据异常");
        }
    }

    @Override
    public void returnGagList(MuteBean baseBean) {
        if (baseBean != null) {
            if ("100".equals(baseBean.getCode())) {
                // total_page 0 means the channel has no muted users, which shows the empty view
                // below.
                allPage = baseBean.getData().getTotal_page();
                recyclerView.loadMoreComplete();
                if (baseBean.getData().getList().size() > 0) {
                    // Pages are appended, so allMuteList grows in the order the pages were loaded.
                    allMuteList.addAll(baseBean.getData().getList());
                    muteListAdapter.notifyDataSetChanged();
                }
                if (allPage == 0) {
                    list_empty.setVisibility(View.VISIBLE);
                } else {
                    list_empty.setVisibility(View.GONE);
                }
            } else {
                // On failure the page counter steps back, so the next load-more asks for the same
                // page again; a failed page 3 sets page to 2, and the next call requests 3.
                if (page > 1) {
                    page--;
                }
                recyclerView.loadMoreComplete();
                showShortToast("" + baseBean.getMessage());
            }
        }
    }

    @Override
    public void returnDelChannelGag(ReturnBean baseBean) {
        if (baseBean != null) {
            // In this callback the success code is "4000", not "100".
            if ("4000".equals(baseBean.getCode())) {
                if (allMuteList != null && allMuteList.size() > 0 && wtDel != null && muteListAdapter != null) {
                    // Removes the entry saved in wtDel by OnCancel; the server message is shown
                    // whatever the code.
                    allMuteList.remove(wtDel);
                    muteListAdapter.notifyDataSetChanged();
                }
            }
            showShortToast(baseBean.getMessage());
        }
    }

    /**
     * The mute entry whose removal is waiting for returnDelChannelGag.
     */
    MuteItem wtDel;

    @Override
    public void returnUserGagByNickname(QueryMuteBean baseBean) {
        if (baseBean != null) {
            if ("100".equals(baseBean.getCode())) {
                // Results are added only on code "100"; otherwise queryMuteList stays empty from
                // getUserGagByNickname and the empty view is shown.
                queryMuteList.addAll(baseBean.getData());
            }

            // The copy is made before the adapter call, so allMuteList keeps the full list as it
            // was before the search results were shown; clearing the search box restores from it.
            ArrayList<MuteItem> temp = new ArrayList<>();
            temp.addAll(allMuteList);
            muteListAdapter.replaceAllNoClear(queryMuteList);
            allMuteList = temp;
            if (queryMuteList.size() > 0) {
                list_empty.setVisibility(View.GONE);
            } else {
                list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void editNoticeOrAdvance() {
        if (contentEt != null) {
            // This local msg hides the field, so the field keeps the opening text for the restore
            // in the callbacks.
            String msg = contentEt.getText().toString();
            if ("anchor_notice".equals(action)) {
                // The accepted length runs from 2 to the limit; with a limit of 15, "" and "a" are
                // rejected and "ab" is sent.
                if ("".equals(msg) || msg.length() < 2 || msg.length() > noticeLimit) {
                    showShortToast(String.format(mContext.getString(R.string.advance_length), "" + noticeLimit));
                    return;
                } else {
                    editNotice(msg);
                }
            } else if ("room_advance".equals(action)) {
                if ("".equals(msg) || msg.length() < 2 || msg.length() > advanceLimit) {
                    showShortToast(String.format(mContext.getString(R.string.advance_length), "" + advanceLimit));
                    return;
                } else {
                    editAdvance(msg);
                }

            }
            // Reached only after a request was sent, or when the action is neither text mode.
            hideKeyboard();
        }
    }

    @OnClick({R.id.save, R.id.mute_query_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.save) {
            // The fields are checked in order: title, then number, then link; only the first empty
            // one is reported.
            if ("".equals(qqtitle_et.getText().toString())) {
                showShortToast("QQ群名称不能为空");
            } else if ("".equals(qqnumber_et.getText().toString())) {
                showShortToast("QQ群号不能为空");
            } else if ("".equals(qqkey_et.getText().toString())) {
                showShortToast("QQ群名链接不能为空");
            } else {
                // A new array each time; the group being saved comes first, followed by every
                // existing group with a different number. The whole list is sent in one request.
                json = new JSONArray();
                JSONObject jo = new JSONObject();
                try {
                    jo.put("qqtitle", qqtitle_et.getText().toString());
                    jo.put("qqkey", qqkey_et.getText().toString());
                    jo.put("qqnumber", qqnumber_et.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                json.put(jo);
                // The values are copied here because editQQFans clears the fields right after
                // sending.
                addQQfan = new QQFans();
                addQQfan.setQqtitle(qqtitle_et.getText().toString());
                addQQfan.setQqkey(qqkey_et.getText().toString());
                addQQfan.setQqnumber(qqnumber_et.getText().toString());
                if (qq_groups != null && qq_groups.size() > 0) {

                    for (int i = 0; i < qq_groups.size(); i++) {
                        JSONObject jos = new JSONObject();
                        try {
                            // Skips the existing entry with the same number, so it is replaced
                            // rather than sent twice. Example: groups 111 and 222, saving 222
                            // gives [new 222, 111].
                            if (!qq_groups.get(i).getQqnumber().equals(addQQfan.getQqnumber())) {
                                jos.put("qqtitle", qq_groups.get(i).getQqtitle());
                                jos.put("qqkey", qq_groups.get(i).getQqkey());
                                jos.put("qqnumber", qq_groups.get(i).getQqnumber());
                                json.put(jos);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                editQQFans();
                hideKeyboard();
            }
        } else if (view.getId() == R.id.mute_query_tv) {
            hideKeyboard();
            getUserGagByNickname(mute_query_et.getText().toString());
        }
    }

    /**
     * One listener type serves both adapters: mute mode uses OnCancel and QQ mode uses
     * OnQQFansItem.
     */
    public interface AdapterItemListener {
        void OnQQFansItem(QQFans dataBean);

        void OnCancel(MuteItem dataBean);
    }


    @Override
    public void showLoading(String title) {
        // The title is not used. A new dialog is made only when none is showing, so repeated calls
        // do not stack dialogs.
        if (mLoadingTipDialog == null || !mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog = new LoadingTipDialog(mContext, null);
            mLoadingTipDialog.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mLoadingTipDialog != null && mLoadingTipDialog.isShowing()) {
            mLoadingTipDialog.dismiss();
        }
    }

    /**
     * Ends both recycler indicators, so a failed page load does not leave the spinner running.
     */
    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * Empty because pull-to-refresh is turned off in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Marks the adapter's page bean as not refreshing before the next page is fetched.
        muteListAdapter.getPageBean().setRefresh(false);
        // Example: page 2 of 3 requests page 3; at page 3 of 3 the recycler is told there is
        // nothing more to load.
        if (page + 1 <= allPage) {
            page++;
            if (!"".equals(cid)) {
                getGagList(cid);
            }
        } else {
            recyclerView.setNoMore(true);
        }
    }

}
