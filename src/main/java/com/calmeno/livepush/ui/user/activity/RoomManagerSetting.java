/*
 * Screen where the room owner lists, adds and removes room managers. initView reads the room id
 * from the launching intent and the uid, expiry time and access token from shared preferences,
 * then asks the presenter for the manager list, so these fields are filled before any request is
 * built. Adding goes from the submit button through setRoomManager. Removal goes through the
 * public cancelManager, and the list adapter is handed this activity when it is built. Both result
 * callbacks fetch the list again on status 1, and returnRoomManagerList rebuilds the adapter and
 * the count label; a USER_LOGOUT event closes the screen.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.huomao.bean.BaseBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.FanNickBean;
import com.calmeno.livepush.bean.ManagerSettingListBean;
import com.calmeno.livepush.ui.user.adapter.RoomManagerAdapter;
import com.calmeno.livepush.ui.user.contract.RoomManagerContract;
import com.calmeno.livepush.ui.user.model.RoomManagerModel;
import com.calmeno.livepush.ui.user.presenter.RoomManagerPresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

//设置管理员的
public class RoomManagerSetting extends BaseActivity<RoomManagerPresenter, RoomManagerModel> implements RoomManagerContract.View {


    @BindView(R.id.setting_manager_submit)
    Button settingManagerSubmit;
    @BindView(R.id.setting_nickname_et)
    EditText settingNicknameEt;
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.manager_list)
    TextView managerList;
    @BindView(R.id.setting_manger_listview)
    ListView settingMangerListview;
    @BindView(R.id.manager_count_tv)
    TextView mCountTv;

    private String uid;//用户的uid
    /**
     * Expiry time and access token are read once in initView and sent unchanged with every request
     * made from this screen.
     */
    private String expires_time;
    private String access_token;//token
    private String cid;//房间id

    ManagerSettingListBean managerSettingListBean;
    RoomManagerAdapter roomManagerAdapter;
    /**
     * Signing parameters of the latest list request; getRoomManager replaces this map on each
     * call.
     */
    TreeMap<String,String> map;


    /**
     * 行文跳转
     *
     * @param mContext
     * @param cid
     */
    public static void startAction(Context mContext, String cid) {
        // The room id travels as the "cid" extra, which initView reads back into the cid field.
        Intent intent = new Intent(mContext, RoomManagerSetting.class);
        intent.putExtra("cid", cid);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_setting;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText("设置管理员");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the soft keyboard that the nickname field may have opened before leaving
                // the screen.
                hideKeyboard();
                finish();
            }
        });

        // The room id and credentials are set here, before getRoomManager below, because that
        // first request sends them.
        cid = getIntent().getStringExtra("cid");
        uid = SPUtils.getSharedStringData(mContext, "uid");
        expires_time= SPUtils.getSharedStringData(mContext,"Expires_time");
        access_token=SPUtils.getSharedStringData(mContext,"Access_token");
        getRoomManager();


        // Registered after the first request; any USER_LOGOUT event closes this screen.
        mRxManager.on("USER_LOGOUT", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                finish();
            }
        });

    }

    /**
     * 按钮的点击事件
     *
     * @param view
     */
    @OnClick({R.id.setting_manager_submit, R.id.manager_list, R.id.setting_nickname_et})
    public void onClick(View view) {
        switch (view.getId()) {
            //进行房间管理员的设置
            case R.id.setting_manager_submit:
                // The trimmed text is checked, so a name of only spaces counts as empty and shows
                // a toast instead of sending a request.
                if (TextUtils.isEmpty(settingNicknameEt.getText().toString().trim())) {
                    Utils.showToast(mContext, "搜索昵称不能为空");
                } else {
                    setRoomManager(settingNicknameEt.getText().toString().trim());
                }
                break;
            case R.id.manager_list:

                break;
            case R.id.setting_nickname_et:

                break;
        }
    }


    /**
     * 进行管理员的设置
     *
     * @param fansName
     */
    private void setRoomManager(String fansName) {

        // TreeMap keeps its keys sorted, so getToken receives the parameters in the order
        // mp_token, refer, uid; mp_token and refer are also passed to the presenter as separate
        // arguments.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid",SPUtils.getSharedStringData(mContext, "uid"));
        map.put("refer", "androidLive");
        map.put("mp_token", DaoUtil.getInstance().getmp_token(mContext));

        mPresenter.setAdminManager(access_token, fansName, expires_time, DaoUtil.getInstance().getmp_token(mContext), "androidLive", DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime(), uid);
    }

    /**
     * 取消管理员设置
     *
     * @param item
     */
    public void cancelManager(ManagerSettingListBean.DataBean item) {
        // Removal is keyed by the item's nickname; the signed map here holds only mp_token and
        // uid, sorted in that order.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid",SPUtils.getSharedStringData(mContext, "uid"));
        map.put("mp_token", DaoUtil.getInstance().getmp_token(mContext));
        mPresenter.getCancelManager(access_token,item.getNickname(),expires_time,DaoUtil.getInstance().getmp_token(mContext),"androidLive"
        ,DaoUtil.getInstance().getToken(mContext,map),DaoUtil.getInstance().getCurrentTime(),uid);
    }

    /**
     * 获取房间管理员的列表
     */
    private void getRoomManager() {
        // Kept in the field map, whose keys sort as cid and then uid before getToken signs them.
        map = new TreeMap<>();
        map.put("cid", cid);
        map.put("uid",SPUtils.getSharedStringData(mContext,"uid"));
        // Sends the room id and credentials together with the signed token and the current time
        // from DaoUtil.
        mPresenter.getRoomManagerList(access_token,cid,expires_time, DaoUtil.getInstance().getmp_token(mContext), "androidLive", DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime(), uid);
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

    @Override
    public void returnRoomManagerList(ManagerSettingListBean managerSettingListBean) {
        // The bean is stored even when null; a new adapter is built for each non-null response
        // rather than updating the old one.
        this.managerSettingListBean = managerSettingListBean;
        if (managerSettingListBean != null) {
            roomManagerAdapter = new RoomManagerAdapter(managerSettingListBean, this, this);
            settingMangerListview.setAdapter(roomManagerAdapter);
            roomManagerAdapter.notifyDataSetChanged();
        }
        if (managerSettingListBean != null && managerSettingListBean.getData() != null) {
            // Count label as used/limit; for example, 3 managers with a max count of 5 gives
            // "(3/5)".
            mCountTv.setText("(" + managerSettingListBean.getData().size() + "/" + managerSettingListBean.getMaxCount() + ")");
        }
    }

    @Override
    public void returnCancelManger(BaseBean baseBean) {
        // On status 1 the list is fetched again so the removed manager disappears; the server
        // message is shown as a toast either way.
        if (baseBean.getStatus() == 1) {
            getRoomManager();
        }
        Utils.showToast(this, baseBean.getMessage());
    }

    @Override
    public void returnAdminManger(BaseBean baseBean) {
        // Same flow as removal: status 1 reloads the list so the new manager appears, and the
        // message is always shown.
        if (baseBean.getStatus() == 1) {
            getRoomManager();
        }
        Utils.showToast(this, baseBean.getMessage());
    }

    @Override
    public void returnFannickname(FanNickBean baseBean) {

    }

    @Override
    public void returnUserInfo(UserInfoData baseBean) {

    }

    public void hideKeyboard() {
        // getSystemService may return null, hence the check; the decor view's token points the
        // request at this activity's window.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(RoomManagerSetting.this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
