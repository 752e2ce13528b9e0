/*
 * Shows a small overlay window, added straight to the WindowManager at a given screen point,
 * holding one button whose click calls either the presenter's getCancelManager or setAdminManager
 * for a named user, chosen by is_fg. The constructor and setLocation store the point and is_fg,
 * then fill one shared layout params object. initView reads uid, Expires_time and Access_token
 * from shared preferences once and inflates the view. A click starts the request and then removes
 * the window. setUserName must be called before that click, because both requests send nick_name
 * as the target.
 */
package com.calmeno.livepush.ui.screen.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.screen.contract.RoomSetContract;
import com.calmeno.livepush.ui.screen.model.RoomSetModel;
import com.calmeno.livepush.ui.screen.presenter.RoomSetPresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.livepush.widget.BaseUiView;

import java.util.TreeMap;

public class RoomManagerPop extends BaseUiView<RoomSetPresenter, RoomSetModel> implements RoomSetContract.View {
    private View rootView;
    /**
     * Set in showPop and cleared in dismiss; isShowing reads only this flag, not the real window
     * state.
     */
    private boolean mIsShowing;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private Context mContext;
    /**
     * Requested position in pixels; disY is taken to include the status bar, which
     * initLayoutParams subtracts.
     */
    private int disX;
    private int disY;
    /**
     * Read once in initView and passed to both requests, so a preference change after construction
     * reaches them only through a new instance, although both request methods reread uid for their
     * maps.
     */
    private String uid;
    private String expires_time;
    private String access_token;
    private RelativeLayout room_setting;
    /**
     * 1 selects the cancel request and its background and label; any other value selects the set
     * request.
     */
    private int is_fg;
    /**
     * Null until setUserName is called.
     */
    private String nick_name;
    private TextView setting_text;

    public RoomManagerPop(Context context, int x, int y, int fg) {
        super(context);
        mContext = context;
        disX = x;
        disY = y;
        is_fg = fg;
        // is_fg and the position must be stored first: initLayoutParams reads disX and disY, and
        // refreshBg inside initView reads is_fg.
        initLayoutParams();
        initView();
    }

    /**
     * Rewrites the same params object and the label. If the window is already showing, the new x
     * and y reach it only when it is added again, because no updateViewLayout call is made. Flags
     * are ORed in, so repeated calls leave them unchanged.
     */
    public void setLocation(int x, int y, int fg) {
        disY = y;
        disX = x;
        is_fg = fg;
        initLayoutParams();
        refreshBg();

    }

    public void setUserName(String loginName) {
        this.nick_name = loginName;
    }

    private void initView() {
        uid = SPUtils.getSharedStringData(mContext, "uid");
        expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        // Inflated with no parent because the view becomes the root of its own overlay window in
        // showPop.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.room_mannager_pop_layout, null, false);
        room_setting = (RelativeLayout) rootView.findViewById(R.id.room_setting);
        setting_text = (TextView) room_setting.findViewById(R.id.setting_text);
        refreshBg();
        room_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_fg is read at click time, so a later setLocation also changes which request
                // is sent.
                if (is_fg == 1) {
                    cancelManager(nick_name);
                } else {
                    setRoomManager(nick_name);
                }
                // The window is removed as soon as the request is started, without waiting for a
                // reply.
                dismiss();
            }
        });
    }

    /**
     * Keeps the background and the fixed label text matched to is_fg; called from initView and
     * setLocation.
     */
    private void refreshBg() {
        if (is_fg == 1) {
            room_setting.setBackgroundResource(R.drawable.room_dis_manager_shape);
            setting_text.setText("\u53d6\u6d88\u623f\u7ba1");
        } else {
            room_setting.setBackgroundResource(R.drawable.room_set_manager_shape);
            setting_text.setText("\u8bbe\u7f6e\u623f\u7ba1");
        }
    }

    private void initLayoutParams() {
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the pop go to the
        // windows behind it. WATCH_OUTSIDE_TOUCH still reports outside touches to the pop, and
        // KEEP_SCREEN_ON keeps the screen on while it shows.
        getLayoutParams().flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // LEFT|TOP gravity makes x and y offsets from the top-left corner of the screen.
        getLayoutParams().gravity = Gravity.LEFT | Gravity.TOP;
        getLayoutParams().format = PixelFormat.RGBA_8888;
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getLayoutParams().type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            //noinspection deprecation
            getLayoutParams().type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;
        getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;
        getLayoutParams().x = disX;
        // Example: disY 500 with a 72 px status bar gives y 428.
        getLayoutParams().y = disY - getStatusBarHeight(mContext); //减去状态栏高度

    }

    /**
     * Returns early when not showing, so a second call does not ask removeView to detach a view
     * that is not attached.
     */
    public void dismiss() {
        if (null == getContentView() || !isShowing()) {
            return;
        }
        getWindowManager().removeView(getContentView());
        mIsShowing = false;
    }

    /**
     * Created lazily and then reused, so initLayoutParams edits the same instance that addView
     * receives.
     */
    public WindowManager.LayoutParams getLayoutParams() {
        if (null == mLayoutParams) {
            mLayoutParams = new WindowManager.LayoutParams();
        }
        return mLayoutParams;
    }

    /**
     * The flag is set before addView, so if addView throws the pop still reports itself as
     * showing. A second call while showing dismisses the pop.
     */
    public void showPop() {
        if (rootView != null && !isShowing()) {
            mIsShowing = true;
            getWindowManager().addView(rootView, getLayoutParams());
        } else if (getContentView() != null && isShowing()) {
            dismiss();
        }
    }

    /**
     * Looked up once from the constructor's context and then cached.
     */
    public WindowManager getWindowManager() {
        if (null == mWindowManager) {
            mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * Looks up the platform dimension status_bar_height by name. If it is not found, getIdentifier
     * returns 0 and the height stays 0.
     */
    public int getStatusBarHeight(Context context) {
        int statusHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 是否已显示
     */
    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * 获取显示的view
     */
    public View getContentView() {
        return rootView;
    }


    /**
     * Loading and error callbacks are empty, so a failed request shows nothing in this pop.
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
    public void returnCancelManger(BaseBean changeKindBean) {
        // Shows the returned bean's message as a toast.
        Utils.showToast(mContext, changeKindBean.getMessage());
    }

    @Override
    protected void initPresenter() {
        // Links this view and mModel to mPresenter so the presenter can call back this view's
        // contract methods.
        mPresenter.setVM(this, mModel);
    }

    //设置房管
    private void setRoomManager(String name) {
        // Fetched once and used both inside the map and as its own argument, so the two values
        // match.
        String tmp_token = DaoUtil.getInstance().getmp_token(mContext);
        // A TreeMap iterates its keys in sorted order, so getToken sees them as mp_token, refer,
        // uid whatever order they are put in.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        map.put("refer", "androidLive");
        map.put("mp_token", tmp_token);
        // Arguments in order: access token, target name, expiry, mp_token, refer, getToken's
        // result over the map, current time, uid.
        mPresenter.setAdminManager(access_token,
                name, expires_time, tmp_token, "androidLive", DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime(), uid);
    }

    /**
     * Unlike setRoomManager, the map has no refer entry, and getmp_token is called once for the
     * map and again as an argument.
     */
    public void cancelManager(String name) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", SPUtils.getSharedStringData(mContext, "uid"));
        map.put("mp_token", DaoUtil.getInstance().getmp_token(mContext));
        mPresenter.getCancelManager(access_token,
                name, expires_time, DaoUtil.getInstance().getmp_token(mContext), "androidLive", DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime(), uid);
    }
}
