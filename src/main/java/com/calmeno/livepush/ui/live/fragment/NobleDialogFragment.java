/*
 * Shows a dialog that lists the nobles of an anchor's room: the top three online nobles in a
 * header, the rest of the online nobles and up to 20 offline ones as rows, and a footer counting
 * online nobles per level when there are more than 20 online. newInstance packs the room
 * arguments, and initView reads them, loads the saved credentials and asks NoblePresenter for the
 * list. The answer comes back through returnNobles, which stores both lists and calls refresh to
 * rebuild the rows, header and footer. Tapping a noble asks for that user's details, and
 * returnNoblesByUidInfo opens an AlertNobleDialogFragment for them. The event bus can reload the
 * list ("REQUEST_NOBLE_RANK") or close the dialog ("ALERT_NOBLE_DIALOG").
 */
package com.calmeno.livepush.ui.live.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonwidget.CircleImageView;
import com.calmeno.huomao.bean.NobleBean;
import com.calmeno.huomao.bean.NobleByInfo;
import com.calmeno.huomao.bean.NobleInfo;
import com.calmeno.huomao.bean.PlayerInfo;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.live.adapter.MMap;
import com.calmeno.livepush.ui.live.adapter.NobleAdapter;
import com.calmeno.livepush.ui.live.contract.NobleContract;
import com.calmeno.livepush.ui.live.model.NobleModel;
import com.calmeno.livepush.ui.live.presenter.NoblePresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 贵族列表
 */

public class NobleDialogFragment extends BaseDialogFragment<NoblePresenter,NobleModel>implements NobleContract.View{
    @BindView(R.id.recyclerView)
    IRecyclerView recyclerView;
    @BindView(R.id.noble_no_rl)
    RelativeLayout noble_no_rl;
    /**
     * Kept so that a second detail lookup does not open another alert while one is still visible.
     */
    private AlertNobleDialogFragment alertNobleDialogFragment;
    String anchor_id;
    String anchor_name;
    String anchor_head;
    String uid;
    String cid;
    /**
     * Read from the arguments; its getManager value decides the role passed to the alert dialog,
     * and its cid, username and room number are handed on to it.
     */
    private PlayerInfo playerInfo = null;
    String access_token;
    String expires_time;
    NobleAdapter nobleAdapter;
    /**
     * Backs nobleAdapter; refresh clears and refills it in place, so the adapter keeps the same
     * list instance.
     */
    List<NobleInfo> data;
    View.OnClickListener clickListener;

    //头部
    View nobleHead;

    TextView first_name;
    CircleImageView first_noble;
    TextView second_name;
    ImageView second_level_iv;
    CircleImageView second_noble;
    TextView third_name;
    ImageView third_level_iv;
    ImageView first_level_iv;
    CircleImageView third_noble;
    //尾部
    View nobleFoot;

    /**
     * Header badge drawables for levels 1 to 7, indexed by level minus one.
     */
    int[] sou ;
    /**
     * Small footer badge drawables for levels 1 to 7, indexed by level minus one.
     */
    int[] res;
    /**
     * Footer count backgrounds for levels 1 to 7, indexed the same way as res.
     */
    int[] col;
    /**
     * Set by returnNobles; the first three entries fill the header and the rest become list rows.
     */
    List<NobleInfo> online_nobles;
    List<NobleInfo> offline_nobles;
    NobleBean nobleBean;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 得到 NobleDialogFragment
     * @param playerInfo  房管查看
     * @param cid         直播间ID
     */
    public static NobleDialogFragment newInstance(String anchor_id, String anchor_name, String anchor_head, PlayerInfo playerInfo,String cid) {
        Bundle args = new Bundle();
        args.putString("Anchor_id", anchor_id);
        args.putString("Anchor_username", anchor_name);
        args.putString("Anchor_avator", anchor_head);
        args.putString("cid",cid);
        args.putSerializable("playerinfo", playerInfo);
        NobleDialogFragment fragment = new NobleDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dialog_noble ;
    }

    @Override
    public void initPresenter(){
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Outside portrait the list width is set to the screen height, which is the portrait
        // screen width, so the list keeps its portrait width in landscape.
        if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            int width = Utils.getScreenHeight(getContext());//竖屏时屏幕宽度，就是横屏时屏幕高度
            layoutParams.width = width;
            recyclerView.setLayoutParams(layoutParams);
        }
        // Must run before getNoblesByAnchor, which builds its request and token from uid,
        // access_token and expires_time.
        initID();
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchor_id = bundle.getString("Anchor_id");
            anchor_name = bundle.getString("Anchor_username");
            anchor_head = bundle.getString("Anchor_avator");
            cid = bundle.getString("cid");
            playerInfo = (PlayerInfo) bundle.getSerializable("playerinfo");
            // Only starts the request; the list is filled later when the presenter calls
            // returnNobles.
            getNoblesByAnchor();
            data = new ArrayList<>();
            nobleAdapter = new NobleAdapter(getContext(), data, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(nobleAdapter);
            recyclerView.setLoadMoreEnabled(false);
            recyclerView.setRefreshEnabled(false);
            // addHead registers a listener on nobleAdapter, so it has to run after the adapter is
            // created.
            addHead();
            initEvent();
            nobleAdapter.setListener(new NobleAdapter.NobleItemListener() {
                @Override
                public void OnNobleItem(NobleInfo item) {
                    // Ignores taps while a detail lookup is still pending, so one tap cannot send
                    // several requests.
                    if (!isRunning_getNoblesByUid)
                        getNoblesByUidInfo(item.getUid());
                }
            });



        }
    }

    /**
     * 防止重复点击
     */
    boolean isRunning_getNoblesByUid = false;
    /**
     * The parameters go into a TreeMap, so DaoUtil.getToken sees them in sorted key order (cid,
     * noble_uid, uid). The flag is set after the request so later taps are ignored until a reply,
     * stopLoading or showErrorTip clears it.
     */
    private void getNoblesByUidInfo(String anchor_uid) {
        Map<String,String> map = new TreeMap<>();
        map.put("cid", cid);
        map.put("noble_uid", anchor_uid);
        map.put("uid", SPUtils.getSharedStringData(getContext(), "uid"));
        mPresenter.getNoblesByUidInfo(SPUtils.getSharedStringData(getContext(), "uid"),anchor_uid,
                access_token, expires_time, cid, DaoUtil.getInstance().getToken(getContext(),map), DaoUtil.getInstance().getCurrentTime());
        isRunning_getNoblesByUid = true;
    }

    private void initID() {
        access_token = SPUtils.getSharedStringData(getContext(), "Access_token");
        expires_time = SPUtils.getSharedStringData(getContext(), "Expires_time");
        uid = SPUtils.getSharedStringData(getContext(), "uid");
    }

    private void initEvent() {
        // Reloads the credentials, then requests the list again after 300 ms. It does nothing if
        // the presenter is gone or the fragment has no context.
        mRxManager.on("REQUEST_NOBLE_RANK", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (mPresenter==null||getContext()==null){
                    return;
                }
                initID();
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNoblesByAnchor();
                    }
                },300);
            }
        });
        // Closes this list when the bus reports the alert dialog event.
        mRxManager.on("ALERT_NOBLE_DIALOG", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                NobleDialogFragment.this.dismiss();
            }
        });
    }

    /**
     * Same TreeMap signing as getNoblesByUidInfo, here with anchor_id and uid.
     */
    private void getNoblesByAnchor() {
        Map<String,String> map = new TreeMap<>();
        map.put("anchor_id", anchor_id);
        map.put("uid", uid);
        mPresenter.getNoblesByAnchor(uid,access_token, expires_time, anchor_id, DaoUtil.getInstance().getToken(getContext(),map), DaoUtil.getInstance().getCurrentTime());
    }

    @Override
    public void returnNobles(NobleBean nobleBean) {
        if (nobleBean==null||nobleBean.getData()==null){
            return ;
        }
        this.nobleBean = nobleBean;
        if ("200".equals(nobleBean.getCode())) {
            online_nobles = nobleBean.getData().getOnline_nobles();
            offline_nobles = nobleBean.getData().getOffline_nobles();
            if (nobleBean.getData().getIsOpen() == 1) {
            }
            //没有开通
            if ((online_nobles == null || online_nobles.size() <= 0) && (offline_nobles == null || offline_nobles.size() <= 0)) {
                noble_no_rl.setVisibility(View.VISIBLE);
            } else {
                refresh();
                noble_no_rl.setVisibility(View.GONE);
            }
        } else {
            noble_no_rl.setVisibility(View.VISIBLE);
        }

    }
    //防止重复点击
    @Override
    public void returnNoblesByUidInfo(NobleByInfo nobleByInfo) {
        // Clearing the flag first lets the user tap again even if no alert is opened below.
        isRunning_getNoblesByUid = false;
        // No alert opens when the looked-up user is the current user. Manager values 1, 2 and 3
        // map to "user", "admin" and "owner", and any other value keeps "user".
        if (nobleByInfo != null && !uid.equals(nobleByInfo.getData().getUser().getUid()) ) {
            String type = "user";
            switch (playerInfo.getManager()) {
                case 1:
                    type = "user";
                    break;
                case 2:
                    type = "admin";
                    break;
                case 3:
                    type = "owner";
                    break;
            }
            // A new alert is created only when none exists or the previous one is no longer
            // visible.
            if ( alertNobleDialogFragment==null || !alertNobleDialogFragment.isVisible() ) {
                alertNobleDialogFragment = AlertNobleDialogFragment.newInstance(type, nobleByInfo.getData().getUser().getUid(), cid, playerInfo.getCid() + "", playerInfo.getUsername(), playerInfo.getRoom_number(), nobleByInfo,true);
                alertNobleDialogFragment.show(getChildFragmentManager(), "AlertNobleDialogFragment");
            }
        }
    }
    /**
     * Rebuilds the rows from the two lists. Online entries from index 3 on become rows, because
     * the first three go to the header. With more than 10 online, no offline rows are added, and
     * more than 20 online also shows the level footer. With 1 to 10 online, or none, up to size
     * offline entries follow, and the first offline entry is flagged with setLine(true). Examples:
     * 12 online and 30 offline give 9 rows; 5 online and 30 offline give 2 + 20 = 22 rows; 0
     * online and 4 offline give 4 rows.
     */
    private void refresh() {
        // Upper bound on how many offline nobles are listed.
        int size = 20;
        data.clear();
        if (online_nobles != null) {
            if (online_nobles.size() > 10) {
                for (int i = 3; i < online_nobles.size(); i++) {
                    data.add(online_nobles.get(i));
                }
                refreshHead();
                if (online_nobles.size() > 20) {
                    // The footer view is inflated and attached only once, the first time more than
                    // 20 nobles are online.
                    if (nobleFoot == null) {
                        addFoot();
                    }
                    refreshFoot();
                }

            } else if (online_nobles.size() > 0) {

                if (online_nobles.size() > 3) {
                    for (int i = 3; i < online_nobles.size(); i++) {
                        data.add(online_nobles.get(i));
                    }
                }
                if (offline_nobles != null && offline_nobles.size() > 0) {
                    offline_nobles.get(0).setLine(true);
                    for (int i = 0; i < (offline_nobles.size() >= size ? size : offline_nobles.size()); i++) {
                        data.add(offline_nobles.get(i));
                    }
                }
            } else if (offline_nobles != null && offline_nobles.size() > 0) {
                offline_nobles.get(0).setLine(true);
                for (int i = 0; i < (offline_nobles.size() >= size ? size : offline_nobles.size()); i++) {
                    data.add(offline_nobles.get(i));
                }
            }
        } else if (offline_nobles != null && offline_nobles.size() > 0) {
            offline_nobles.get(0).setLine(true);
            for (int i = 0; i < (offline_nobles.size() >= size ? size : offline_nobles.size()); i++) {
                data.add(offline_nobles.get(i));
            }
        }
        // The data list is rebuilt on each refresh, and the adapter is always notified.
        nobleAdapter.notifyDataSetChanged();
        // The header is refreshed whenever any noble is online, so with more than 10 online
        // refreshHead runs twice in one refresh.
        if (online_nobles != null && online_nobles.size() > 0) {
            refreshHead();
        }
    }

    /**
     * Inflates the top-three header, attaches it to the list and prepares the header badge table.
     * The shared clickListener reads the NobleInfo stored as a view's tag and skips the current
     * user's own entry.
     */
    private void addHead() {
        nobleHead = Utils.inflater(getActivity(), R.layout.layout_noble_list_head);
        first_name = (TextView) nobleHead.findViewById(R.id.first_name);
        second_name = (TextView) nobleHead.findViewById(R.id.second_name);
        third_name = (TextView) nobleHead.findViewById(R.id.third_name);
        first_name.setTextColor(0xffffffff);
        second_name.setTextColor(0xffffffff);
        third_name.setTextColor(0xffffffff);
        first_noble = (CircleImageView) nobleHead.findViewById(R.id.first_noble);
        second_noble = (CircleImageView) nobleHead.findViewById(R.id.second_noble);
        third_noble = (CircleImageView) nobleHead.findViewById(R.id.third_noble);
        first_level_iv = (ImageView) nobleHead.findViewById(R.id.first_level_iv);
        second_level_iv = (ImageView) nobleHead.findViewById(R.id.second_level_iv);
        third_level_iv = (ImageView) nobleHead.findViewById(R.id.third_level_iv);
        recyclerView.addHeaderView(nobleHead);
        sou = new int[]{R.drawable.noble_level_1, R.drawable.noble_level_2, R.drawable.noble_level_3, R.drawable.noble_level_4, R.drawable.noble_level_5, R.drawable.noble_level_6, R.drawable.noble_level_7};
        nobleAdapter.setListener(new NobleAdapter.NobleItemListener() {
            @Override
            public void OnNobleItem(NobleInfo item) {
                if (!item.getUid().equals(uid)) {
                    getNoblesByUidInfo(item.getUid());
                }
            }
        });
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof NobleInfo) {
                    NobleInfo nobleInfo =  (NobleInfo) v.getTag() ;
                    if (!nobleInfo.getUid().equals(uid)) {
                        getNoblesByUidInfo(nobleInfo.getUid());
                    }
                }
            }
        };
    }

    /**
     * Attaches the footer hidden; refreshFoot makes it visible. The res and col tables used by
     * refreshFoot are filled here.
     */
    private void addFoot() {
        nobleFoot = Utils.inflater(getActivity(), R.layout.layout_noble_list_foot);
        recyclerView.addFooterView(nobleFoot);
        nobleFoot.setVisibility(View.GONE);
        res = new int[]{R.drawable.noble_level_small_1, R.drawable.noble_level_small_2,R.drawable.noble_level_small_3,
                R.drawable.noble_level_small_4, R.drawable.noble_level_small_5, R.drawable.noble_level_small_6, R.drawable.noble_level_small_7};

        col =  new int[]{R.drawable.noble_level_bg_1,R.drawable.noble_level_bg_2,R.drawable.noble_level_bg_3,R.drawable.noble_level_bg_4,R.drawable.noble_level_bg_5,R.drawable.noble_level_bg_6,R.drawable.noble_level_bg_7};
    }

    /**
     * Fills each header slot only when the online list has that many entries. The slot's parent
     * layout gets the NobleInfo as its tag, which clickListener reads. Levels must lie in 1..7,
     * because the badge is sou[level - 1]; for example, level 7 picks index 6, the last badge.
     */
    private void refreshHead() {
        if (online_nobles.size() >= 1) {
            nobleHead.setVisibility(View.VISIBLE);
            ((RelativeLayout) first_noble.getParent()).setTag(online_nobles.get(0));
            ((RelativeLayout) first_noble.getParent()).setOnClickListener(clickListener);
            first_name.setText(online_nobles.get(0).getNickname());
            first_level_iv.setImageResource(sou[online_nobles.get(0).getLevel() - 1]);
            // Glide shows default_head_icon while the avatar loads and also when loading fails.
            Glide.with(getContext()).load(online_nobles.get(0).getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_head_icon).error(R.drawable.default_head_icon).dontAnimate().into(first_noble);
        }

        if (online_nobles.size() >= 2) {
            ((RelativeLayout) second_noble.getParent()).setTag(online_nobles.get(1));
            ((RelativeLayout) second_noble.getParent()).setOnClickListener(clickListener);
            second_name.setText(online_nobles.get(1).getNickname());
            second_level_iv.setImageResource(sou[online_nobles.get(1).getLevel() - 1]);
            Glide.with(getContext()).load(online_nobles.get(1).getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_head_icon).dontAnimate().error(R.drawable.default_head_icon).into(second_noble);
        }

        if (online_nobles.size() >= 3) {
            ((RelativeLayout) third_noble.getParent()).setTag(online_nobles.get(2));
            ((RelativeLayout) third_noble.getParent()).setOnClickListener(clickListener);
            third_name.setText(online_nobles.get(2).getNickname());
            third_level_iv.setImageResource(sou[online_nobles.get(2).getLevel() - 1]);
            Glide.with(getContext()).load(online_nobles.get(2).getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_head_icon).error(R.drawable.default_head_icon).dontAnimate().into(third_noble);
        }


    }

    /**
     * Groups the online nobles by level with MMap.append and adds one footer cell per level,
     * showing that level's badge, its background and the number of nobles at that level.
     */
    private void refreshFoot() {
        nobleFoot.setVisibility(View.VISIBLE);

        MMap<Integer,NobleInfo> array = new MMap<>();

        LinearLayout noble_num_list  = (LinearLayout) nobleFoot.findViewById(R.id.noble_num_list);
        //数据整理
        for (int i = 0 ; i< online_nobles.size(); i++) {
            NobleInfo temp = online_nobles.get(i);
            array.append(temp.getLevel(),temp);
        }
        // The weight sum equals the number of distinct levels and each cell has weight 1, so the
        // cells share the row equally; three levels give each cell a third.
        noble_num_list.setWeightSum(array.size());
        Iterator<Map.Entry<Integer, List<NobleInfo>>> iter = array.entrySet().iterator();

        LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) ;
        params.weight = 1;
        while (iter.hasNext()){
            Map.Entry<Integer, List<NobleInfo>> entry = iter.next();
             Object key = entry.getKey();
            View vi = Utils.inflater(getActivity(), R.layout.noble_list_foot_item);
            ((TextView) vi.findViewById(R.id.noble_num)).setText(""+array.get(key).size());
            if (key instanceof Integer) {
                ((ImageView) vi.findViewById(R.id.noble_iv)).setImageResource(res[(Integer) key-1]);
                vi.findViewById(R.id.noble_num).setBackgroundResource(col[(Integer) key-1]);
            }
            // Each cell is inserted at position 0, so cells appear in the reverse of the map's
            // iteration order.
            noble_num_list.addView(vi, 0, params);
        }

    }

    /**
     * Closes the dialog from the close button.
     */
    @OnClick({R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            default:
        }
    }

    @Override
    public void showLoading(String title) {
    }

    /**
     * Clears the duplicate-tap flag when loading ends, so a detail lookup can be tried again.
     */
    @Override
    public void stopLoading() {
        isRunning_getNoblesByUid =  false ;
    }

    @Override
    public void showErrorTip(String msg) {
        // Clears the flag on error as well, so a failed lookup does not block later taps.
        isRunning_getNoblesByUid =  false ;
    }
    /**
     * True only while a dialog exists and is on screen.
     */
    public boolean isShowing(){
        return getDialog()!=null && getDialog().isShowing();
    }
}
