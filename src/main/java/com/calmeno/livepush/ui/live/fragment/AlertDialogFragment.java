/*
 * Shows a popup about the sender of one chat message and lets the viewer act on that sender: grant
 * or revoke room admin, mute for 24 hours or permanently, unmute, or report the message.
 * onViewCreated reads the message from the arguments, fills in name, message and avatar, then asks
 * the presenter for the sender's noble and fan info. returnNoblesByUidInfo uses that reply and the
 * caller's role in who to choose the visible buttons, set their labels from the current admin and
 * mute state, and lay out level, fan and badge images. Each click builds a TreeMap of parameters
 * that DaoUtil signs before the presenter call; the return callbacks show the server message and,
 * on status 1, change the labels. Button label text is the shared state: onClick compares it to
 * pick the request, so the callbacks must keep it matched to the server state.
 */
package com.calmeno.livepush.ui.live.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

import java.util.Map;
import java.util.TreeMap;

/**
 * 聊天弹窗
 */

public class AlertDialogFragment extends BaseDialogFragment<AlertFragmentPresenter, AlertFragmentModel> implements AlertFragmentContract.View {

    @BindView(R.id.btn_rl_1)
    RelativeLayout btn_rl_1;
    @BindView(R.id.btn_rl_2)
    RelativeLayout btn_rl_2;
    @BindView(R.id.btn_rl_3)
    RelativeLayout btn_rl_3;
    @BindView(R.id.btn_rl_4)
    RelativeLayout btn_rl_4;
    @BindView(R.id.btn_1)
    Button btn_1;
    @BindView(R.id.btn_2)
    Button btn_2;
    @BindView(R.id.btn_3)
    Button btn_3;
    @BindView(R.id.btn_4)
    Button btn4;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_msg)
    TextView txt_msg;
    @BindView(R.id.noble_anchor_badge)
    LinearLayout nobleAnchorBadge;
    @BindView(R.id.noble_anchor_badge_two)
    ImageView nobleAnchorBadgeTwo;
    @BindView(R.id.noble_anchor_badge_three)
    ImageView nobleAnchorBadgeThree;
    @BindView(R.id.noble_anchor_badge_four)
    ImageView nobleAnchorBadgeFour;
    @BindView(R.id.rank_noble_icon)
    ImageView rankNobleIcon;
    @BindView(R.id.noble_anchor_lever)
    ImageView nobleAnchorLever;
    @BindView(R.id.noble_fense_txt)
    TextView nobleFenseTxt;
    @BindView(R.id.noble_fense_rl)
    RelativeLayout nobleFenseRl;
    @BindView(R.id.noble_fanguan)
    ImageView nobleFanguan;
    @BindView(R.id.noble_rl_back)
    RelativeLayout nobleRlBack;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Read from shared preferences in initView and onViewCreated; passed as the caller's id in
     * every request below.
     */
    private String uid;
    private String cid;
    /**
     * Token and expiry time from shared preferences, passed unchanged with every presenter
     * request.
     */
    private String access_token;
    private String access_time;
    /**
     * Caller's role from the arguments; returnNoblesByUidInfo handles only "owner", "admin" and
     * "user", and any other value leaves button visibility as the layout sets it.
     */
    private String who = "";
    ChatMessageBean.Speak speak;
    /**
     * Set by the btn_2 or btn_3 click just before a mute request, so returnRequestGagInfo knows
     * which of the two buttons to relabel.
     */
    private String gagType = "";
    public boolean isVer = false;
    @BindView(R.id.bage_rl)
    LinearLayout bageRl;
    /**
     * Kept so the Glide callbacks, which run after returnNoblesByUidInfo has returned, can still
     * read each badge's width and height.
     */
    NobleByInfo nobleByInfos;
    /**
     * Holds the last loop index from the multi-badge loop; the single-badge callback reads badge
     * sizes through it.
     */
    int index=0;

    /**
     * The message object goes into the arguments as Serializable; onViewCreated reads back only
     * who and speak, so isVer is not set from these arguments.
     */
    public static AlertDialogFragment newInstance(String who, ChatMessageBean.Speak speak, boolean isVer) {
        Bundle args = new Bundle();
        args.putString("who", who);
        args.putSerializable("speak", speak);
        args.putBoolean("isVer", isVer);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.alert_dialog_fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // These three values are read before any click can build a request, so every later request
        // carries them.
        uid = SPUtils.getSharedStringData(getContext(), "uid");
        access_token = SPUtils.getSharedStringData(getContext(), "Access_token");
        access_time = SPUtils.getSharedStringData(getContext(), "Expires_time");
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            who = mBundle.getString("who");
            speak = (ChatMessageBean.Speak) mBundle.getSerializable("speak");
        }

        // With no message, no text is filled and no info request goes out, so the buttons keep
        // their layout defaults.
        if (speak != null) {
            cid = speak.getChannel().getCid();
            uid = SPUtils.getSharedStringData(getContext(), "uid");
            // The info reply arrives later in returnNoblesByUidInfo, which sets button visibility
            // and labels.
            getNoblesByUidInfo(speak.getUser().getUid());
            txt_msg.setText("发言内容：" + speak.getBarrage().getMsg());
            txt_name.setText("用户：" + speak.getUser().getName());
            // Avatar is cropped to a circle; the default head image is shown while loading and on
            // error.
            Glide.with(getContext()).load(speak.getUser().getAvatar()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.head_other).transform(new GlideCircleTransform(getContext())).error(R.drawable.head_other).into(head);

        }
        // Lets the dialog window resize when the soft keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }


    /**
     * The contract's loading and error hooks are empty, so presenter error messages show nothing
     * in this dialog.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }


    @Override
    public void returnAuthorizeAdminInfo(BaseBean bean) {
        // A null result shows no toast and changes nothing.
        if (bean != null) {
            Utils.showToast(getContext(), bean.getMessage());
            if (bean.getStatus() == 1) {
                // After a successful grant the label becomes the revoke text, so the next btn_1
                // click calls revokeAdmin.
                btn_1.setText("取消房管");
                if (speak != null){
                    speak.getExtend().setIs_fg(1);
                }
            }
        }

    }

    @Override
    public void returnReportInfo(BaseBean bean) {
        if (bean != null) {
            Utils.showToast(getContext(), bean.getMessage());
            // Closes the dialog after any non-null report result, whatever its status.
            dismiss();
        }

    }
    @Override
    public void returnRequestGagInfo(BaseBean bean) {
        if (bean != null) {
            Utils.showToast(getContext(), bean.getMessage());
            if (bean.getStatus() == 1) {
                // gagType tells which request just ran: "24" relabels the 24-hour button, "0" the
                // permanent one.
                if (gagType.equals("24")) {
                    btn_2.setText("取消禁言");
                } else if (gagType.equals("0")) {
                    btn_3.setText("取消禁言");

                }
                // Stores the mute type on the message object.
                speak.setGagType(gagType);

            }
        }

    }


    @Override
    public void returnRevokeGagInfo(BaseBean bean) {
        if (bean != null) {
            Utils.showToast(getContext(), bean.getMessage());
            if (bean.getStatus() == 1) {
                // One unmute clears either kind of mute, so both buttons go back to their mute
                // labels.
                btn_2.setText("禁言24h");
                btn_3.setText("永久禁言");
                speak.setGagType("");
            }
        }

    }

    @Override
    public void returnRevokeAdminInfo(BaseBean bean) {
        if (bean != null) {

            // Unlike the grant callback, the status is checked before the toast, and the label
            // goes back to the grant text.
            if (bean.getStatus() == 1) {
                btn_1.setText("设置房管");
                speak.getExtend().setIs_fg(0);
            }
            Utils.showToast(getContext(), bean.getMessage());
        }
    }

    @Override
    public void returnNoblesByUidInfo(NobleByInfo nobleByInfo) {

        if (nobleByInfo != null) {
            this.nobleByInfos=nobleByInfo;
            // Fan group name is read with no null check on fans, so the reply must always carry
            // it.
            nobleFenseTxt.setText(nobleByInfo.getData().getFans().getName());
            if (nobleByInfo.getData().getUser() != null) {
                // Replaces the "用户：" text set in onViewCreated with the server's name, without the
                // prefix.
                txt_name.setText(nobleByInfo.getData().getUser().getName());
            }
            // The weight sum equals the number of visible buttons so they share the bottom bar
            // evenly: owner 4, admin 3 (no admin button), user 2 (permanent mute and report only).
            switch (who) {
                case "owner":
                    btn_rl_1.setVisibility(View.VISIBLE);
                    btn_rl_2.setVisibility(View.VISIBLE);
                    btn_rl_3.setVisibility(View.VISIBLE);
                    btn_rl_4.setVisibility(View.VISIBLE);
                    ll_bottom.setWeightSum(4);
                    // The initial btn_1 label comes from the self is_fg field, which onClick later
                    // compares against.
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
                    btn_rl_3.setVisibility(View.VISIBLE);
                    btn_rl_4.setVisibility(View.VISIBLE);
                    ll_bottom.setWeightSum(2);

                    break;
            }
            // Type "0" means a permanent mute and relabels only btn_3; "24" relabels only btn_2;
            // any other type, or no mute data, gives both buttons their mute labels.
            if (nobleByInfo.getData().getGagtype()!=null&&nobleByInfo.getData().getGagtype().getGetgagtype()!=null){
                if ("0".equals(nobleByInfo.getData().getGagtype().getGetgagtype().getType())) {
                    btn_3.setText("取消禁言");
                } else if ("24".equals(nobleByInfo.getData().getGagtype().getGetgagtype().getType())) {
                    btn_2.setText("取消禁言");
                } else {
                    btn_2.setText("禁言24h");
                    btn_3.setText("永久禁言");
                }
            }else{
                btn_2.setText("禁言24h");
                btn_3.setText("永久禁言");
            }
            // Badge priority is is_cg, then is_fg, then is_zb; appending "" compares the fields as
            // strings. If none is 1, the icon keeps its layout image.
            if ("1".equals(nobleByInfo.getData().getExtend().getIs_cg()+"")){
                nobleFanguan.setImageResource(R.drawable.ic_super_manager);
            }else if("1".equals(nobleByInfo.getData().getExtend().getIs_fg()+"")){
                nobleFanguan.setImageResource(R.drawable.icon_admin);
            }else if("1".equals(nobleByInfo.getData().getExtend().getIs_zb()+"")){
                nobleFanguan.setImageResource(R.drawable.ic_self);
            }


            // The fan level map is indexed up to size minus one. With 11 entries maxLevel is 10:
            // level 7 uses entry 7, level 15 is capped to entry 10, and level 0 or below hides the
            // fan row.
            int maxLevel=ImageResUtil.getInstance().getFansLevelMap().size()-1;

            if (maxLevel>=nobleByInfo.getData().getFans().getLevel()&&nobleByInfo.getData().getFans().getLevel()>0){
                nobleFenseRl.setBackgroundResource(ImageResUtil.getInstance().getFansLevelMap().get(nobleByInfo.getData().getFans().getLevel()));
            }else if(maxLevel<nobleByInfo.getData().getFans().getLevel()&&nobleByInfo.getData().getFans().getLevel()>0){
                nobleFenseRl.setBackgroundResource(ImageResUtil.getInstance().getFansLevelMap().get(maxLevel));
            }else{
                //粉丝等级为0获取未加入粉丝团
                nobleFenseRl.setVisibility(View.GONE);
            }

            //用户等级做非空处理,有等级显示,无等级隐藏
            if(nobleByInfo.getData().getUser()!=null) {
                if (nobleByInfo.getData().getUser().getLevel()>0){
                    nobleAnchorLever.setVisibility(View.VISIBLE);
                    // Levels at or above the map size use the entry keyed by the size itself. With
                    // 60 entries, level 75 uses key 60 and level 30 uses key 30.
                    if ((nobleByInfo.getData().getUser().getLevel() >=ImageResUtil.getInstance().getLevelMap().size())) {
                        nobleAnchorLever.setBackgroundResource(ImageResUtil.getInstance().getLevelMap().get(ImageResUtil.getInstance().getLevelMap().size()));
                    } else {
                        nobleAnchorLever.setBackgroundResource(ImageResUtil.getInstance().getLevelMap().get(nobleByInfo.getData().getUser().getLevel()));
                    }
                }else{
                    // Level 0 or no user data hides the level icon.
                    nobleAnchorLever.setVisibility(View.GONE);
                }
            }else{
                nobleAnchorLever.setVisibility(View.GONE);
            }
            //根据贵族勋章个数调整布局：多个时展开线性布局，一个时隐藏线性布局
                if (nobleByInfo.getData().getBadge()!=null&&nobleByInfo.getData().getBadge().size()>1){

                    // Several badges need the tallest panel, 210 dp high, to make room for the
                    // badge row.
                    RelativeLayout.LayoutParams noble_params = new RelativeLayout.LayoutParams(Utils.dp2Px(getContext(),280),Utils.dp2Px(getContext(),210));
                    noble_params.rightMargin=Utils.dp2Px(getContext(),20);
                    noble_params.leftMargin=Utils.dp2Px(getContext(),20);
                    nobleRlBack.setLayoutParams(noble_params);
                    bageRl.setVisibility(View.VISIBLE);
                    // Each badge loads on its own, so images are added in the order loads finish,
                    // which can differ from the list order.
                    for (int i=0;i<nobleByInfo.getData().getBadge().size();i++){
                       index=i;
                       // A final copy of i lets each async callback read its own badge's size,
                       // since i is gone by the time the callback runs.
                       final int position = i;
                        // Badge paths are relative and get the host prefix; the bitmap is cached
                        // after transformation.
                        Glide.with(getContext()).load(ApiConstants.HUOMAO_HOST + nobleByInfo.getData().getBadge().get(i).getMobile_img()).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                               int  w = resource.getWidth();
                               int h = resource.getHeight();
                               // The load can finish after the dialog is detached; with no context
                               // no view is built and the bitmap is dropped.
                               if (getContext() == null) {
                                   return;
                               }
                             ImageView imageView=new ImageView(getContext());
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                // Width and height come as strings in dp and pass through
                                // Integer.parseInt, so a non-numeric value throws
                                // NumberFormatException.
                                LinearLayout.LayoutParams  lp2 = new LinearLayout.LayoutParams(Utils.dp2Px(getContext(),Integer.parseInt(nobleByInfos.getData().getBadge().get(position).getExtend().getWidth())),Utils.dp2Px(getContext(),Integer.parseInt(nobleByInfos.getData().getBadge().get(position).getExtend().getHeight())));
                                // These margins are raw pixels, not dp.
                                lp2.rightMargin = 14;
                                lp2.leftMargin=14;
                                imageView.setLayoutParams(lp2);
                                imageView.setImageBitmap(resource);
                               bageRl.addView(imageView);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // A failed load adds no view, so that badge is left out.
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });

                    }

            }else if (nobleByInfo.getData().getBadge()!=null&&nobleByInfo.getData().getBadge().size()==1){
                    // One badge uses a 195 dp panel; the badge row stays hidden and the image goes
                    // into nobleAnchorBadge instead.
                    RelativeLayout.LayoutParams noble_params = new RelativeLayout.LayoutParams(Utils.dp2Px(getContext(),280),Utils.dp2Px(getContext(),195));
                    noble_params.rightMargin=Utils.dp2Px(getContext(),20);
                    noble_params.leftMargin=Utils.dp2Px(getContext(),20);
                    nobleRlBack.setLayoutParams(noble_params);
                    bageRl.setVisibility(View.GONE);
                Glide.with(getContext()).load(ApiConstants.HUOMAO_HOST + nobleByInfo.getData().getBadge().get(0).getMobile_img()).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int  w = resource.getWidth();
                        int h = resource.getHeight();
                        ImageView imageView=new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dp2Px(getContext(),Integer.parseInt(nobleByInfos.getData().getBadge().get(index).getExtend().getWidth())),Utils.dp2Px(getContext(),Integer.parseInt(nobleByInfos.getData().getBadge().get(index).getExtend().getHeight())));
                        lp.rightMargin = 14;
                        lp.leftMargin=6;
                        imageView.setLayoutParams(lp);
                        imageView.setImageBitmap(resource);
                        nobleAnchorBadge.addView(imageView);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
            }else if (nobleByInfo.getData().getFans().getLevel()==0){
                // With no badges and fan level 0, the panel shrinks to 165 dp and the fan row is
                // hidden.
                RelativeLayout.LayoutParams noble_params = new RelativeLayout.LayoutParams(Utils.dp2Px(getContext(),280),Utils.dp2Px(getContext(),165));
                noble_params.rightMargin=Utils.dp2Px(getContext(),20);
                noble_params.leftMargin=Utils.dp2Px(getContext(),20);
                nobleRlBack.setLayoutParams(noble_params);
                bageRl.setVisibility(View.GONE);
                nobleFenseRl.setVisibility(View.GONE);
            }else{
                // No badges but a fan level above 0 keeps the 195 dp panel with the fan row shown.
                RelativeLayout.LayoutParams noble_params = new RelativeLayout.LayoutParams(Utils.dp2Px(getContext(),280),Utils.dp2Px(getContext(),195));
                noble_params.rightMargin=Utils.dp2Px(getContext(),20);
                noble_params.leftMargin=Utils.dp2Px(getContext(),20);
                nobleRlBack.setLayoutParams(noble_params);
                bageRl.setVisibility(View.GONE);
            }

        }

    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.img_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_1:
                // TreeMap keeps keys sorted, so getToken always sees the parameters in the same
                // order.
                Map<String, String> map = new TreeMap<>();
                map.put("uid", uid);
                map.put("user_id", speak.getUser().getUid());
                // The current btn_1 label picks the action: grant, revoke, or any other text sends
                // a report with a signed map keyed uid, cid and user_uid.
                if ("设置房管".equals(btn_1.getText().toString())) {
                    mPresenter.authorizeAdmin(uid, speak.getUser().getUid(), access_token, access_time, DaoUtil.getInstance().getToken(getContext(), map), DaoUtil.getInstance().getCurrentTime());
                } else if ("取消房管".equals(btn_1.getText().toString())) {
                    mPresenter.revokeAdmin(uid, speak.getUser().getUid(), access_token, access_time, DaoUtil.getInstance().getToken(getContext(), map), DaoUtil.getInstance().getCurrentTime());
                } else {
                    Map<String,String>map2=new TreeMap<>();
                    map2.put("uid", uid);
                    map2.put("cid", cid);
                    map2.put("user_uid",speak.getUser().getUid());
                    mPresenter.requestReport(uid, cid, speak.getUser().getUid(), speak.getBarrage().getMsg(), access_token, access_time,DaoUtil.getInstance().getToken(getContext(), map2), DaoUtil.getInstance().getCurrentTime());
                }


                break;
            case R.id.btn_2:
                // gagType is set before the request so returnRequestGagInfo can relabel btn_2; a
                // label other than the mute text means a mute is active, so the click unmutes.
                gagType = "24";
                if ("禁言24h".equals(btn_2.getText().toString())) {
                    requestGag(gagType);
                } else {
                    revokeGag();
                }
                break;
            case R.id.btn_3:
                // Same as btn_2, but "0" marks a permanent mute handled by btn_3.
                gagType = "0";
                if ("永久禁言".equals(btn_3.getText().toString())) {
                    requestGag(gagType);
                } else {
                    revokeGag();
                }
                break;
            case R.id.btn_4:
                Map<String,String>map1=new TreeMap<>();
                map1.put("uid", uid);
                map1.put("cid", cid);
                map1.put("user_uid",speak.getUser().getUid());
                // The report sends the message text along with the channel and sender ids.
                mPresenter.requestReport(uid, cid, speak.getUser().getUid(), speak.getBarrage().getMsg(), access_token, access_time,DaoUtil.getInstance().getToken(getContext(), map1), DaoUtil.getInstance().getCurrentTime());
                break;
        }
    }

    /**
     * 粉丝团信息
     */
    private void getNoblesByUidInfo(String anchor_uid) {

        // Signed parameters are cid, noble_uid and uid; the presenter call gets the same values in
        // a different order, plus the token, expiry and signing time.
        Map<String, String> map = new TreeMap<>();
        map.put("cid", speak.getChannel().getCid());
        map.put("noble_uid", speak.getUser().getUid());
        map.put("uid", SPUtils.getSharedStringData(getContext(), "uid"));
        mPresenter.getNoblesByUidInfo(SPUtils.getSharedStringData(getContext(), "uid"), speak.getUser().getUid(), access_token, access_time, speak.getChannel().getCid(), DaoUtil.getInstance().getToken(getContext(), map), DaoUtil.getInstance().getCurrentTime());



    }


    /**
     * 禁言
     */

    private void requestGag(String status) {
           Map<String,String>map=new TreeMap<>();
        map.put("uid", uid);
        map.put("cid", cid);
        map.put("user_id",speak.getUser().getUid());
        // The mute type is part of the signed parameters, so the signature covers the "24" or "0"
        // choice.
        map.put("status",status);
        mPresenter.requestGag(uid, cid, speak.getUser().getUid(), status, access_token, access_time, DaoUtil.getInstance().getToken(getContext(), map),DaoUtil.getInstance().getCurrentTime());
    }

    /**
     * 解除禁言
     */
    private void revokeGag() {

        // Unmuting has no type parameter; the same request clears either kind of mute.
        Map<String,String>map=new TreeMap<>();
        map.put("uid", uid);
        map.put("cid", cid);
        map.put("user_id",speak.getUser().getUid());
        mPresenter.revokeGag(uid, cid, speak.getUser().getUid(),access_token, access_time,DaoUtil.getInstance().getToken(getContext(),map), DaoUtil.getInstance().getCurrentTime());
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dialog with the MainDialog style; the back override only calls super, so back closes it
        // as usual.
        Dialog dialog = new Dialog(getActivity(), R.style.MainDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }
        };

        return dialog;
    }



}
