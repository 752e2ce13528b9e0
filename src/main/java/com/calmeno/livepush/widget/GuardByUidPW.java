/*
 * Full-screen popup that shows one user's round avatar, nickname and a guard list built by
 * GuardByUidListAdapter. Tapping the outer layout dismisses it. Taps inside the inner frame are
 * absorbed so they do not close it. The close and open buttons both just dismiss. The first
 * constructor also takes a callback and a flag for immersive full-screen mode. The second leaves
 * the callback null and the flag false.
 */
package com.calmeno.livepush.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calmeno.common.commonutils.GlideCircleTransfromUtil;
import com.calmeno.huomao.bean.PlayerInfo;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.GuardListBean;
import com.calmeno.livepush.ui.live.adapter.GuardByUidListAdapter;

public class GuardByUidPW extends PopupWindow implements View.OnClickListener{

    private View view;
    private Context context;
    private GuardListBean guardListBean;
    private ImageView toGetGuard;
    private ImageView pw_close;
    private GuardByUidListAdapter adapter;
    private String cid;
    private ImageView user_headimg;
    private TextView user_nickname;
    private String userNickname;
    private String userHeadimg;
    private ListView mlistview;
    private Activity activity;
    private PlayerInfo playerInfo;
    //当前Activity的事件接口
    private IPopupWindowEventCallBack iPopupWindowEventCallBack;

    /**
     * When true, initView applies immersive system UI flags to the content view.
     */
    private boolean hideSystemUI;

    public GuardByUidPW(IPopupWindowEventCallBack iPopupWindowEventCallBack,
                        View view, Context context,
                        GuardListBean guardListBean,
                        String cid, String user_nickname,
                        String user_headimg,
                        Activity activity, PlayerInfo playerInfo, boolean hideSystemUI) {
        super(context);
        this.iPopupWindowEventCallBack = iPopupWindowEventCallBack;
        this.view = view;
        this.context = context;
        this.guardListBean = guardListBean;
        this.cid = cid;
        this.userNickname = user_nickname;
        this.userHeadimg = user_headimg;
        this.activity = activity;
        this.playerInfo = playerInfo;
        this.hideSystemUI = hideSystemUI;
        initView();
        initListener();
    }

    /**
     * hideSystemUI keeps its default false here, so the popup is shown with normal system bars.
     */
    public GuardByUidPW(View view,
                        Context context,
                        GuardListBean guardListBean,
                        String cid,
                        String user_nickname,
                        String user_headimg,
                        Activity activity,
                        PlayerInfo playerInfo) {
        super(context);
        this.view = view;
        this.context = context;
        this.guardListBean = guardListBean;
        this.cid = cid;
        this.userNickname = user_nickname;
        this.userHeadimg = user_headimg;
        this.activity = activity;
        this.playerInfo = playerInfo;
        initView();
        initListener();
    }

    private void initView() {
        // This local view shadows the field of the same name. Every lookup below uses the inflated
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.guard_by_uid_pw,null);
        toGetGuard = (ImageView) view.findViewById(R.id.guard_by_uid_open);
        pw_close = (ImageView) view.findViewById(R.id.guard_by_uid_closepw);
        user_headimg = (ImageView) view.findViewById(R.id.guard_by_uid_user_headimg);
        user_nickname = (TextView) view.findViewById(R.id.guard_by_uid_nickname);
        mlistview = (ListView) view.findViewById(R.id.guard_by_uid_listview);
        RelativeLayout guard_by_uid_pw_rl = (RelativeLayout) view.findViewById(R.id.guard_by_uid_pw_rl);
        FrameLayout fl_guardby_uid = (FrameLayout) view.findViewById(R.id.fl_guardby_uid);
        setContentView(view);

        // Matching the parent in both directions lets the outer layout cover the screen, so taps
        // outside the inner frame land on it.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);//获取焦点
        setTouchable(true);//可以点击
        setBackgroundDrawable(new BitmapDrawable());
        setClippingEnabled(false);//弹出popupWindow时，系统状态栏仍可以显示或者隐藏

        // Combining the layout flags with hide-navigation, fullscreen and immersive hides both
        // bars while keeping content laid out behind them.
        if (hideSystemUI) {//若为fullscreen模式
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏选择按键
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        // The default head icon shows while loading and on failure. The image is cropped by
        // GlideCircleTransfromUtil and cached on disk in both source and transformed forms.
        Glide.with(context).load(userHeadimg)
                .placeholder(R.drawable.default_head_icon)
                .error(R.drawable.default_head_icon)
                .transform(new GlideCircleTransfromUtil(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(user_headimg);
        user_nickname.setText(userNickname);
        adapter = new GuardByUidListAdapter(context,guardListBean);
        mlistview.setAdapter(adapter);

        // A click listener on a child consumes the tap, so taps inside the frame never reach the
        // dismissing listener on the outer layout.
        fl_guardby_uid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 禁止点击外围取消弹窗
            }
        });

        // The outer layout fills the popup, so any tap outside the inner frame closes it.
        guard_by_uid_pw_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initListener() {

        pw_close.setOnClickListener(this);
        toGetGuard.setOnClickListener(this);
    }

    /**
     * Both buttons only dismiss. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.guard_by_uid_closepw:
                dismiss();
                break;
            case R.id.guard_by_uid_open:
                dismiss();
                break;
        }
    }
}
