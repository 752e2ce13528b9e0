/*
 * Shows the profile card that opens for a user in a live room: name, avatar, noble rank, fan and
 * user level, role icon and badges, plus moderation and report buttons that depend on the viewer's
 * role. Card data comes either from the NobleByInfo in the arguments or from a presenter request
 * whose result arrives in returnNoblesByUidInfo. Both paths store it in nobleByInfo and post
 * UPDATE_UI to mHandler, which fills the views. When there are several badges, UPDATE_UI posts
 * UPDATE_UI_NOBLE, which loads them one at a time through the shared index field. Button taps send
 * signed presenter requests, and the return callbacks change the button labels, which also act as
 * the toggle state.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calmeno.common.base.BaseDialogFragment;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.common.gift.widget.GlideCircleTransform;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.NobleByInfo;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.ApiConstants;
import com.calmeno.livepush.ui.live.contract.AlertFragmentContract;
import com.calmeno.livepush.ui.live.model.AlertFragmentModel;
import com.calmeno.livepush.ui.live.presenter.AlertFragmentPresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.websocket.message.ImageResUtil;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.qmui.QMUIDisplayHelper;

import java.util.Map;
import java.util.TreeMap;

/*

管理员分两个身份
1.房管状态
二.解除房管
三.禁言状态
四.解除禁言
普通用户身份
一.举报

 */
public class AlertNobleDialogFragment extends BaseDialogFragment<AlertFragmentPresenter, AlertFragmentModel> implements AlertFragmentContract.View {

    @BindView(R.id.btn_1)
    Button btn_1;
    @BindView(R.id.btn_2)
    Button btn_2;
    @BindView(R.id.btn_3)
    Button btn_3;
    @BindView(R.id.btn_4)
    Button btn4;
    @BindView(R.id.btn_rl_1)
    RelativeLayout btn_rl_1;
    @BindView(R.id.btn_rl_2)
    RelativeLayout btn_rl_2;
    @BindView(R.id.btn_rl_3)
    RelativeLayout btn_rl_3;
    @BindView(R.id.btn_rl_4)
    RelativeLayout btn_rl_4;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.rank_noble_icon)
    ImageView rankNobleIcon;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.noble_info_lr)
    LinearLayout nobleInfoLr;
    @BindView(R.id.noble_fanguan)
    ImageView nobleFanguan;
    @BindView(R.id.noble_anchor_lever)
    ImageView nobleAnchorLever;
    @BindView(R.id.noble_anchor_badge)
    LinearLayout nobleAnchorBadge;
    @BindView(R.id.noble_fense_txt)
    TextView nobleFenseTxt;
    @BindView(R.id.noble_fense_rl)
    RelativeLayout nobleFenseRl;
    @BindView(R.id.noble_konw_tv)
    TextView nobleKonwTv;
    @BindView(R.id.noble_rl_center)
    RelativeLayout nobleRlCenter;
    @BindView(R.id.noble_background)
    RelativeLayout nobleBackground;
    @BindView(R.id.bage_rl)
    LinearLayout bageRl;
    @BindView(R.id.noble_rl_back)
    RelativeLayout nobleRlBack;
    /**
     * Role of the viewer: "owner", "admin" or "user" picks the visible buttons in UPDATE_UI. Any
     * other value leaves button visibility as the layout sets it.
     */
    private String who = "";
    private String access_token, access_time, uid, cid;
    private String user_id = "";
    private String anchor_id, anchor_name, room_number;
    /**
     * Chat message entry whose extend is_fg flag the admin callbacks update. It is only touched
     * when non-null, and nothing here assigns it.
     */
    ChatMessageBean.Speak speak;
    /**
     * Mute type of the last mute tap, "24" or "0". It is set in onClick before the request, and
     * returnRequestGagInfo reads it to pick the button to relabel. If two mute buttons are tapped
     * before a reply, the later tap's value is the one used.
     */
    private String gagType = "";
    public boolean isVer = false;
    /**
     * Card data that every UPDATE_UI and UPDATE_UI_NOBLE pass reads. It is set from the arguments
     * or replaced by the fetched result.
     */
    NobleByInfo nobleByInfo;

    /**
     * Builds the dialog without card data, so onViewCreated finds no NOBLEINFO and fetches the
     * data through the presenter. isVer is not put in the bundle, so it reads back as false.
     */
    public static AlertNobleDialogFragment newInstance(String who, String user_id, String cid, String anchor_id, String anchor_name, String room_number) {
        Bundle args = new Bundle();
        args.putString("who", who);
        args.putString("user_id", user_id);
        args.putString("cid", cid);
        args.putString("anchor_id", anchor_id);
        args.putString("anchor_name", anchor_name);
        args.putString("room_number", room_number);
        AlertNobleDialogFragment fragment = new AlertNobleDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the dialog with card data already at hand. The NobleByInfo goes in as a Serializable
     * under "NOBLEINFO", and this lets onViewCreated skip the network fetch.
     */
    public static AlertNobleDialogFragment newInstance(String who, String user_id, String cid, String anchor_id, String anchor_name, String room_number, NobleByInfo nobleByInfo, boolean isVer) {
        Bundle args = new Bundle();
        args.putString("who", who);
        args.putString("user_id", user_id);
        args.putString("cid", cid);
        args.putString("anchor_id", anchor_id);
        args.putString("anchor_name", anchor_name);
        args.putString("room_number", room_number);
        args.putBoolean("isVer", isVer);
        args.putSerializable("NOBLEINFO", nobleByInfo);
        AlertNobleDialogFragment fragment = new AlertNobleDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.alert_noble_dialog_fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Loads the viewer's uid and the stored access token and expiry time from shared preferences.
     * Every presenter request in this class sends these values.
     */
    @Override
    protected void initView() {
        uid = SPUtils.getSharedStringData(getContext(), "uid");
        access_token = SPUtils.getSharedStringData(getContext(), "Access_token");
        access_time = SPUtils.getSharedStringData(getContext(), "Expires_time");
    }

    /**
     * Badge row height in dp. UPDATE_UI_NOBLE scales each badge's width from this height and the
     * badge's own width to height ratio.
     */
    private int mCommonHeight = 16;//设置默认坑位高度 单位dp

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, the fields keep their initial values: who stays "" (no role case
        // runs), and nobleByInfo stays null, which leads to a fetch.
        Bundle bundle = getArguments();
        if (bundle != null) {
            who = bundle.getString("who");
            cid = bundle.getString("cid");
            user_id = bundle.getString("user_id");
            anchor_id = bundle.getString("anchor_id", "");
            anchor_name = bundle.getString("anchor_name", "");
            room_number = bundle.getString("room_number", "");
            isVer = bundle.getBoolean("isVer");
            nobleByInfo = (NobleByInfo) bundle.getSerializable("NOBLEINFO");

        }
        // Preloaded data is shown through the handler after 10 ms instead of inline. Otherwise,
        // the data is fetched, and returnNoblesByUidInfo posts the same message when the reply
        // comes.
        if (nobleByInfo != null) {
            mHandler.sendEmptyMessageDelayed(UPDATE_UI, 10);

        } else {
            getNoblesByUidInfo(user_id);
        }
        // The viewer's own noble flag is kept in preferences as "SLEF_NOBLE". Any value other than
        // "1" turns the link text into the "become noble" prompt.
        if (!SPUtils.getSharedStringData(getContext(), "SLEF_NOBLE").equals("1")) {
            nobleKonwTv.setText("成为贵族 >");
        }
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Button labels double as state: each toggle button checks its current text to choose between
     * setting and revoking an action.
     */
    @OnClick({R.id.img_close, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.noble_info_lr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                // TreeMap keeps the request parameters in key order before DaoUtil.getToken turns
                // them into the signature sent along with the current time.
                Map<String, String> map = new TreeMap<>();
                map.put("uid", uid);
                map.put("user_id", user_id);
                // Only the two admin labels trigger a request; any other text on btn_1 makes the
                // tap do nothing.
                if ("设置房管".equals(btn_1.getText().toString())) {//设置
                    mPresenter.authorizeAdmin(uid, user_id, access_token, access_time, DaoUtil.getInstance().getToken(getContext(), map), DaoUtil.getInstance().getCurrentTime());
                } else if ("取消房管".equals(btn_1.getText().toString())) {
                    mPresenter.revokeAdmin(uid, user_id, access_token, access_time, DaoUtil.getInstance().getToken(getContext(), map), DaoUtil.getInstance().getCurrentTime());
                }

                break;
            case R.id.btn_2:
                // "24" marks a 24-hour mute. If the label shows the mute text, a mute is
                // requested; any other label, such as "取消禁言", revokes the mute instead.
                gagType = "24";
                if ("禁言24h".equals(btn_2.getText().toString())) {//设置
                    requestGag(gagType);
                } else {
                    revokeGag();
                }
                break;
            case R.id.btn_3:
                // "0" marks a permanent mute, with the same label check as btn_2.
                gagType = "0";
                if ("永久禁言".equals(btn_3.getText().toString())) {//设置
                    requestGag(gagType);
                } else {
                    revokeGag();
                }
                break;
            case R.id.btn_4:
                // Reporting is refused locally when the card belongs to the viewer, so no request
                // is sent.
                if (uid.equals(user_id)) {
                    ToastUitl.showShort("不能举报自己哦");
                } else {
                    Map<String, String> map2 = new TreeMap<>();
                    map2.put("uid", uid);
                    map2.put("cid", cid);
                    map2.put("user_uid", user_id);
                    mPresenter.requestReport(uid, cid, user_id, "", access_token, access_time, DaoUtil.getInstance().getToken(getContext(), map2), DaoUtil.getInstance().getCurrentTime());
                }
                break;
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    /**
     * Runs UPDATE_UI to fill the whole card, and UPDATE_UI_NOBLE to add one multi-badge image per
     * message. Both read nobleByInfo, which must be set before either message is posted.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_UI:
                    nobleFenseTxt.setText(nobleByInfo.getData().getFans().getName());
                    txt_name.setText(nobleByInfo.getData().getUser().getName());
                    // The weight sum matches the number of visible buttons (4, 3 and 1), so the
                    // visible buttons share the bottom row. Only the owner sees btn_1, labeled by
                    // whether the target is already an admin (is_fg 0 means not yet).
                    switch (who) {
                        case "owner":
                            btn_rl_1.setVisibility(View.VISIBLE);
                            btn_rl_2.setVisibility(View.VISIBLE);
                            btn_rl_3.setVisibility(View.VISIBLE);
                            btn_rl_4.setVisibility(View.VISIBLE);
                            ll_bottom.setWeightSum(4);
                            if (nobleByInfo.getData().getSelf().getIs_fg() == 0) {
                                btn_1.setText("设置房管");
                            } else {
                                btn_1.setText("取消房管");
                            }
                            break;
                        case "admin":
                            btn_rl_1.setVisibility(View.GONE);
                            btn_rl_2.setVisibility(View.VISIBLE);
                            btn_rl_3.setVisibility(View.VISIBLE);
                            btn_rl_4.setVisibility(View.VISIBLE);
                            ll_bottom.setWeightSum(3);
                            break;
                        case "user":
                            btn_rl_1.setVisibility(View.GONE);
                            btn_rl_2.setVisibility(View.GONE);
                            btn_rl_3.setVisibility(View.GONE);
                            btn_rl_4.setVisibility(View.VISIBLE);
                            ll_bottom.setWeightSum(1);
                            break;
                    }
                    // Type "0" (permanent) relabels btn_3 and type "24" relabels btn_2. Any other
                    // type, or a missing gag record, resets both buttons to their mute labels.
                    if (nobleByInfo.getData().getGagtype() != null && nobleByInfo.getData().getGagtype().getGetgagtype() != null) {
                        if ("0".equals(nobleByInfo.getData().getGagtype().getGetgagtype().getType())) {
                            //永久禁言 设置取消禁言
                            btn_3.setText("取消禁言");
                        } else if ("24".equals(nobleByInfo.getData().getGagtype().getGetgagtype().getType())) {
                            //禁言24小时 设置取消禁言
                            btn_2.setText("取消禁言");

                        } else {
                            btn_2.setText("禁言24h");
                            btn_3.setText("永久禁言");
                        }
                    } else {
                        btn_2.setText("禁言24h");
                        btn_3.setText("永久禁言");
                    }

                    // is_noble and level are compared as strings, so both numbers and strings
                    // work. Levels 1 to 7 each pick an icon, a long background and a short
                    // background. Other levels leave all three at -1.
                    if ("1".equals(nobleByInfo.getData().getExtend().getIs_noble() + "")) {
                        rankNobleIcon.setVisibility(View.VISIBLE);
                        int res = -1, res_back = -1, res_short_back = -1;
                        switch (nobleByInfo.getData().getExtend().getNoble_info().getLevel() + "") {
                            case "1":
                                res = R.drawable.noble_level_1;
                                res_back = R.drawable.xiake_background;
                                res_short_back = R.drawable.xiake_short_background;
                                break;
                            case "2":

                                res = R.drawable.noble_level_2;
                                res_back = R.drawable.qishi_background;
                                res_short_back = R.drawable.qishi_short_background;
                                break;
                            case "3":
                                res = R.drawable.noble_level_3;
                                res_back = R.drawable.zijue_background;
                                res_short_back = R.drawable.zijue_short_background;

                                break;
                            case "4":
                                res = R.drawable.noble_level_4;
                                res_back = R.drawable.bojue_background;
                                res_short_back = R.drawable.bojue_short_background;

                                break;
                            case "5":
                                res = R.drawable.noble_level_5;
                                res_back = R.drawable.gongjue_background;
                                res_short_back = R.drawable.gongjue_short_background;

                                break;
                            case "6":
                                res = R.drawable.noble_level_6;
                                res_back = R.drawable.guowang_background;
                                res_short_back = R.drawable.guowang_short_background;

                                break;
                            case "7":
                                res = R.drawable.noble_level_7;
                                res_back = R.drawable.huangdi_background;
                                res_short_back = R.drawable.huangdi_short_background;

                                break;
                        }

                        rankNobleIcon.setImageResource(res);
                        // The long background goes with two or more badges. Level 1 also shrinks
                        // the avatar to 52 dp at a 6/5 dp offset. One or zero badges use the short
                        // background with a 55 dp avatar at a 7/3 dp offset.
                        if (nobleByInfo != null && nobleByInfo.getData().getBadge() != null && nobleByInfo.getData().getBadge().size()>1) {
                            nobleBackground.setBackgroundResource(res_back);
                            if ("1".equals("" + nobleByInfo.getData().getExtend().getNoble_info().getLevel())) {
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Utils.dp2Px(getContext(), 52), Utils.dp2Px(getContext(), 52));
                                lp.leftMargin = Utils.dp2Px(getContext(), 6);
                                lp.topMargin = Utils.dp2Px(getContext(), 5);
                                head.setLayoutParams(lp);
                            }
                        } else {
                            nobleBackground.setBackgroundResource(res_short_back);
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Utils.dp2Px(getContext(), 55), Utils.dp2Px(getContext(), 55));
                            lp.leftMargin = Utils.dp2Px(getContext(), 7);
                            lp.topMargin = Utils.dp2Px(getContext(), 3);
                            head.setLayoutParams(lp);
                        }
                    } else {
                        rankNobleIcon.setVisibility(View.GONE);
                    }
                    // The avatar URL is concatenated with "", so a null avatar becomes the text
                    // "null" instead of a null reference. On a load error, Glide shows
                    // default_head_icon.
                    Glide.with(getContext()).load(nobleByInfo.getData().getUser().getAvatar() + "").transform(new GlideCircleTransform(getContext())).error(R.drawable.default_head_icon).into(head);


                    // Only one role icon is shown, checked in this order: is_cg, then is_fg, then
                    // is_zb. If none equals "1", the icon keeps its layout visibility.
                    if (nobleByInfo != null && (nobleByInfo.getData().getExtend().getIs_cg() + "").equals("1")) {
                        nobleFanguan.setVisibility(View.VISIBLE);
                        nobleFanguan.setImageResource(R.drawable.ic_super_manager);
                    } else if (nobleByInfo != null && (nobleByInfo.getData().getExtend().getIs_fg() + "").equals("1")) {
                        nobleFanguan.setVisibility(View.VISIBLE);
                        nobleFanguan.setImageResource(R.drawable.icon_admin);
                    } else if (nobleByInfo != null && (nobleByInfo.getData().getExtend().getIs_zb() + "").equals("1")) {
                        nobleFanguan.setVisibility(View.VISIBLE);
                        nobleFanguan.setImageResource(R.drawable.ic_self);
                    }
                    // The fan level is clamped to the highest key, size minus one. For example,
                    // with 31 entries, maxLevel is 30: level 12 uses key 12, level 40 uses key 30,
                    // and level 0 or below hides the fan tag.
                    int maxLevel = ImageResUtil.getInstance().getFansLevelMap().size() - 1;
                    if (maxLevel >= nobleByInfo.getData().getFans().getLevel() && nobleByInfo.getData().getFans().getLevel() > 0) {
                        nobleFenseRl.setBackgroundResource(ImageResUtil.getInstance().getFansLevelMap().get(nobleByInfo.getData().getFans().getLevel()));

                    } else if (maxLevel < nobleByInfo.getData().getFans().getLevel() && nobleByInfo.getData().getFans().getLevel() > 0) {
                        nobleFenseRl.setBackgroundResource(ImageResUtil.getInstance().getFansLevelMap().get(maxLevel));
                    } else {
                        nobleFenseRl.setVisibility(View.GONE);
                    }
                    if (nobleByInfo.getData().getUser() != null && nobleByInfo.getData().getUser().getLevel() > 0) {
                        nobleAnchorLever.setVisibility(View.VISIBLE);
                        // The user level is clamped to the map size itself. For example, with 60
                        // entries, level 75 looks up key 60 and level 8 looks up key 8. Level 0 or
                        // below hides the icon.
                        nobleAnchorLever.setBackgroundResource(ImageResUtil.getInstance().getLevelMap().get(nobleByInfo.getData().getUser().getLevel() >= ImageResUtil.getInstance().getLevelMap().size() ? ImageResUtil.getInstance().getLevelMap().size() : nobleByInfo.getData().getUser().getLevel()));
                    } else {
                        nobleAnchorLever.setVisibility(View.GONE);
                    }


                    // Two or more badges make the card 264 dp tall and show the badge row, whose
                    // images are loaded by the UPDATE_UI_NOBLE chain starting at the current
                    // index.
                    if (nobleByInfo.getData().getBadge() != null && nobleByInfo.getData().getBadge().size()>1) {
                        RelativeLayout.LayoutParams noble_params = new RelativeLayout.LayoutParams(Utils.dp2Px(getContext(), 338), Utils.dp2Px(getContext(), 264));
                        noble_params.rightMargin = Utils.dp2Px(getContext(), 20);
                        noble_params.leftMargin = Utils.dp2Px(getContext(), 20);
                        nobleRlBack.setGravity(RelativeLayout.CENTER_IN_PARENT);
                        nobleRlBack.setLayoutParams(noble_params);
                        bageRl.setVisibility(View.VISIBLE);
                        mHandler.sendEmptyMessageDelayed(UPDATE_UI_NOBLE, 100);

                    }else if (nobleByInfo.getData().getBadge() != null && nobleByInfo.getData().getBadge().size()==1){

                        // Exactly one badge keeps the card at 234 dp and places the badge image
                        // next to the level icons in nobleAnchorBadge instead of in the badge row.
                        RelativeLayout.LayoutParams noble_params = new RelativeLayout.LayoutParams(Utils.dp2Px(getContext(), 338), Utils.dp2Px(getContext(), 234));
                        noble_params.rightMargin = Utils.dp2Px(getContext(), 20);
                        noble_params.leftMargin = Utils.dp2Px(getContext(), 20);
                        nobleRlBack.setGravity(RelativeLayout.CENTER_IN_PARENT);
                        nobleRlBack.setLayoutParams(noble_params);
                        bageRl.setVisibility(View.GONE);
                        // Badge image paths are relative and are joined to
                        // ApiConstants.HUOMAO_HOST. Glide loads them as bitmaps with the result
                        // cache and without fade animation.
                        Glide.with(getContext()).load(ApiConstants.HUOMAO_HOST + nobleByInfo.getData().getBadge().get(0).getMobile_img()).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                int width_img = resource.getWidth();
                                int height_img = resource.getHeight();
                                ImageView imageView = new ImageView(getContext());
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                // The width and height strings from extend are parsed as dp
                                // numbers; a non-numeric value makes Integer.parseInt throw
                                // NumberFormatException. Here index is the same field that the
                                // multi-badge chain uses.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dp2Px(getContext(), Integer.parseInt(nobleByInfo.getData().getBadge().get(index).getExtend().getWidth())), Utils.dp2Px(getContext(), Integer.parseInt(nobleByInfo.getData().getBadge().get(index).getExtend().getHeight())));
                                lp.rightMargin = 14;
                                lp.leftMargin = 6;
                                imageView.setLayoutParams(lp);
                                imageView.setImageBitmap(resource);
                                nobleAnchorBadge.addView(imageView);

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });
                    }else{
                        // With no badges, the card is 340 by 234 dp and the badge row stays
                        // hidden.
                        RelativeLayout.LayoutParams noble_params = new RelativeLayout.LayoutParams(Utils.dp2Px(getContext(), 340), Utils.dp2Px(getContext(), 234));
                        nobleRlBack.setGravity(RelativeLayout.CENTER_IN_PARENT);
                        nobleRlBack.setLayoutParams(noble_params);
                        noble_params.rightMargin = Utils.dp2Px(getContext(), 20);
                        noble_params.leftMargin = Utils.dp2Px(getContext(), 20);
                        bageRl.setVisibility(View.GONE);
                    }
                    break;
                case UPDATE_UI_NOBLE:

                    // Loads the badge at index. Each loaded badge posts the next one, so the
                    // images are added to bageRl in list order.
                    Glide.with(getContext()).load(ApiConstants.HUOMAO_HOST + nobleByInfo.getData().getBadge().get(index).getMobile_img()).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The bitmap can arrive after the view is torn down. Returning here
                            // adds nothing and also stops the chain, because the next message is
                            // posted only below.
                            if (getView() == null || getContext() == null) {
                                return;
                            }
                            int width_img = resource.getWidth();
                            int height_img = resource.getHeight();
                            ImageView imageView = new ImageView(getContext());
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            int w = Integer.parseInt(nobleByInfo.getData().getBadge().get(index).getExtend().getWidth());
                            int h = Integer.parseInt(nobleByInfo.getData().getBadge().get(index).getExtend().getHeight());
                            // Width equals 16 times w divided by h, in dp, multiplied before
                            // dividing to keep integer precision. For example, w=50 and h=20 give
                            // 800/20 = 40 dp wide by 16 dp tall. An h of 0 throws
                            // ArithmeticException.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(getContext(), mCommonHeight*w/h), QMUIDisplayHelper.dp2px(getContext(), mCommonHeight));
                            lp.rightMargin = 14;
                            lp.leftMargin = 14;
                            imageView.setLayoutParams(lp);
                            imageView.setImageBitmap(resource);
                            bageRl.addView(imageView);
                            // The next badge is scheduled only while later entries remain. With 3
                            // badges, index goes 0, 1, 2, and the check 2 > 2 fails after the
                            // third, ending the chain.
                            if (nobleByInfo != null && nobleByInfo.getData().getBadge() != null && nobleByInfo.getData().getBadge().size()-1 > index) {
                                index++;
                                mHandler.sendEmptyMessageDelayed(UPDATE_UI_NOBLE, 10);
                            }

                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Message codes that mHandler switches on.
     */
    public static final int UPDATE_UI_NOBLE = 2;
    public static final int UPDATE_UI = 1;

    /**
     * Position of the badge being loaded; UPDATE_UI_NOBLE advances it and the single-badge path
     * reads it.
     */
    int index = 0;

    /**
     * Requests the card data for the user_id field in channel cid, signed over cid, noble_uid and
     * uid. The reply arrives in returnNoblesByUidInfo.
     */
    private void getNoblesByUidInfo(String anchor_uid) {
        Map<String, String> map = new TreeMap<>();
        map.put("cid", cid);
        map.put("noble_uid", user_id);
        map.put("uid", SPUtils.getSharedStringData(getContext(), "uid"));
        mPresenter.getNoblesByUidInfo(SPUtils.getSharedStringData(getContext(), "uid"), user_id, access_token, access_time, cid, DaoUtil.getInstance().getToken(getContext(), map), DaoUtil.getInstance().getCurrentTime());
    }


    /**
     * Sends a mute request; status is the gagType value ("24" or "0") and is included in the
     * signed parameters.
     */
    private void requestGag(String status) {
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("cid", cid);
        map.put("user_id", user_id);
        map.put("status", status);
        mPresenter.requestGag(uid, cid, user_id, status, access_token, access_time, DaoUtil.getInstance().getToken(getContext(), map), DaoUtil.getInstance().getCurrentTime());
    }

    /**
     * Sends an unmute request signed over uid, cid and user_id, with no mute type; the reply
     * resets both mute labels.
     */
    private void revokeGag() {
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("cid", cid);
        map.put("user_id", user_id);
        mPresenter.revokeGag(uid, cid, user_id, access_token, access_time, DaoUtil.getInstance().getToken(getContext(), map), DaoUtil.getInstance().getCurrentTime());

    }

    /**
     * Builds the dialog with the MainDialog style; back presses keep the default behavior of
     * closing it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MainDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }
        };
        return dialog;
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

    /**
     * A status of 1 means success: the button flips to the revoke label, and speak, if set, gets
     * is_fg 1. The server message is shown as a toast in every non-null case.
     */
    @Override
    public void returnAuthorizeAdminInfo(BaseBean bean) {
        if (bean != null) {
            Utils.showToast(getContext(), bean.getMessage());
            if (bean.getStatus() == 1) {
                btn_1.setText("取消房管");
                if (speak != null) {
                    speak.getExtend().setIs_fg(1);
                }

            }
        }
    }

    /**
     * Any non-null reply closes the dialog after showing its message, whatever its status.
     */
    @Override
    public void returnReportInfo(BaseBean bean) {
        if (bean != null) {
            Utils.showToast(getContext(), bean.getMessage());
            dismiss();
        }
    }

    /**
     * On success, the button that matches the last tapped mute type switches to the unmute label.
     */
    @Override
    public void returnRequestGagInfo(BaseBean bean) {
        if (bean != null) {
            Utils.showToast(getContext(), bean.getMessage());
            if (bean.getStatus() == 1) {
                if (gagType.equals("24")) {
                    btn_2.setText("取消禁言");
                } else if (gagType.equals("0")) {
                    btn_3.setText("取消禁言");
                }
            }
        }
    }

    /**
     * On success, both mute buttons go back to their mute labels, since at most one mute type is
     * active.
     */
    @Override
    public void returnRevokeGagInfo(BaseBean bean) {
        if (bean != null) {
            Utils.showToast(getContext(), bean.getMessage());
            if (bean.getStatus() == 1) {
                btn_2.setText("禁言24h");
                btn_3.setText("永久禁言");
            }
        }
    }

    /**
     * On success, btn_1 goes back to the set-admin label and speak, if set, gets is_fg 0. The
     * toast is shown after the label change.
     */
    @Override
    public void returnRevokeAdminInfo(BaseBean bean) {
        if (bean != null) {
            if (bean.getStatus() == 1) {
                btn_1.setText("设置房管");
                if (speak != null) {
                    speak.getExtend().setIs_fg(0);
                }
            }
            Utils.showToast(getContext(), bean.getMessage());
        }
    }

    /**
     * A null reply is ignored. Otherwise the data is stored, the card is filled through UPDATE_UI,
     * and the same object is broadcast under "LIVE_NOBLE_UPDATE" through mRxManager.
     */
    @Override
    public void returnNoblesByUidInfo(NobleByInfo nobleByInfo) {
        if (nobleByInfo != null) {
            this.nobleByInfo = nobleByInfo;
            mHandler.sendEmptyMessageDelayed(UPDATE_UI, 10);
            mRxManager.post("LIVE_NOBLE_UPDATE", nobleByInfo);
        }
    }

    /**
     * Removes all pending UPDATE_UI and UPDATE_UI_NOBLE messages, so none of them touch the views
     * once they are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * True only while the dialog exists and is on screen; false before it is created.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
