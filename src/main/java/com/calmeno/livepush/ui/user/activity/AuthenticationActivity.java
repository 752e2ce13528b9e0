/*
 * Runs real-name verification through Alipay: the user enters a name, an ID-card number and a QQ
 * number, the presenter returns a URL, and the activity opens that URL through an alipays link.
 * When the activity later receives a new intent, it asks the presenter for the verification
 * outcome, and a success sets RESULT_OK and finishes. uid, access_token and expires_time come from
 * shared preferences, or from the launch extras when no uid is stored, and go with every request.
 * Both requests pass a sorted parameter map to DaoUtil.getToken along with DaoUtil's current time.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.NetWorkUtils;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.AuthBizNo;
import com.calmeno.livepush.bean.AuthResult;
import com.calmeno.livepush.ui.user.contract.AuthContract;
import com.calmeno.livepush.ui.user.model.AuthModel;
import com.calmeno.livepush.ui.user.presenter.AuthPresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.TreeMap;

/**
 * 类的介绍：支付宝实名认证页
 */
public class AuthenticationActivity extends BaseActivity<AuthPresenter, AuthModel> implements AuthContract.View {
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.user_card)
    EditText user_card_editText;
    @BindView(R.id.user_name)
    EditText user_name_editText;
    @BindView(R.id.user_qq)
    EditText user_qq;
    @BindView(R.id.go_next)
    TextView go_next;
    /**
     * The one loading dialog; it is replaced only when it is not showing, and cancelDialog and
     * stopLoading dismiss it.
     */
    private QMUITipDialog mTipDialog;
    private String uid;
    private String expires_time;
    private String access_token;
    private String user_card;
    private String user_name;
    private String biz_no;
    private String qq;

    @Override
    public int getLayoutId() {
        return R.layout.authentication_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    public static void startAction(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        // With a null bundle no extras are set, so the extras fallback in initView then reads null
        // for all three credentials.
        if (null != bundle) intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any non-null new intent is treated as the return from the Alipay page: the result query
        // is sent, then the loading dialog is dismissed.
        if (intent != null) {
            getAuthResult();
            cancelDialog();//支付宝认证回调
        }
    }

    @Override
    public void initView() {
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText("实名认证");

        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the keyboard first keeps it from lingering over the previous screen
                // after finish.
                hideKeyboard();
                finish();
            }
        });
        // Stored preference values take priority over the launch extras.
        uid = SPUtils.getSharedStringData(mContext, "uid");
        expires_time = SPUtils.getSharedStringData(mContext, "Expires_time");
        access_token = SPUtils.getSharedStringData(mContext, "Access_token");
        //本地uid为空时，从Intent获取
        if (TextUtils.isEmpty(uid) && getIntent() != null) {
            uid = getIntent().getStringExtra("uid");
            expires_time = getIntent().getStringExtra("Expires_time");
            access_token = getIntent().getStringExtra("Access_token");
        }
        go_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed values are captured into fields at click time, and getBizNo sends
                // these fields rather than the live EditText text.
                user_card = user_card_editText.getText().toString().trim();
                user_name = user_name_editText.getText().toString().trim();
                qq = user_qq.getText().toString().trim();
                goAuth();
            }
        });
        // LengthFilter caps only the number of characters, 18 for the ID card and 13 for QQ; the
        // kind of characters is not checked here.
        user_card_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        user_qq.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token targets this window's input; with a null InputMethodManager
            // nothing happens.
            imm.hideSoftInputFromWindow(
                    this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void stopLoading() {
        cancelDialog();
    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * 上传实名认证的信息
     */
    private void goAuth() {
        // Checks run in the order name, ID card, QQ. The first empty field takes focus and gets
        // the only toast for that click, and no request is sent.
        if (TextUtils.isEmpty(user_name_editText.getText())) {
            user_name_editText.requestFocus();
            ToastUitl.showShort("姓名不能为空");
        } else if (TextUtils.isEmpty(user_card_editText.getText())) {
            user_card_editText.requestFocus();
            ToastUitl.showShort("身份证号码不能为空");
        } else if (TextUtils.isEmpty(user_qq.getText())) {
            user_qq.requestFocus();
            ToastUitl.showShort("QQ号不能为空");
        } else {
            // The request goes out only with a network connection; otherwise a toast is shown and
            // no loading dialog opens.
            boolean isOk = NetWorkUtils.isNetConnected(getApplicationContext());
            if (!isOk) {
                ToastUitl.showShort(getString(R.string.network_not_connected));
            } else {
                getBizNo();
            }
        }
    }

    public void getBizNo() {
        // TreeMap orders the keys alphabetically (qq, uid, user_card, user_name), so getToken
        // always sees the same parameter order for the same values.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("user_name", user_name);
        map.put("user_card", user_card);
        map.put("qq", qq);
        // The loading dialog is shown before the presenter call, and the reply arrives in
        // returnAliAuth.
        showLoading(getString(R.string.loading));
        mPresenter.getAliAuth(uid, user_name, user_card, qq, access_token, expires_time,
                DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime());
    }

    public void getAuthResult() {
        // Only uid goes into the token map here, while the presenter call also carries
        // access_token and expires_time.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        showLoading(getString(R.string.loading));
        mPresenter.checkAuthResult(uid, access_token, expires_time,
                DaoUtil.getInstance().getToken(mContext, map), DaoUtil.getInstance().getCurrentTime());
    }

    @Override
    public void showLoading(String title) {
        // A new dialog is built only when none is showing, so back-to-back calls do not stack
        // dialogs; while one is showing, the new title is ignored.
        if (mTipDialog == null || !mTipDialog.isShowing()) {
            mTipDialog = new QMUITipDialog.Builder(this)
                    .setTipWord(title)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            mTipDialog.show();
        }
    }

    public void cancelDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void returnAliAuth(AuthBizNo authResult) {
        // A null reply is ignored. An empty URL means there is no verification page, so the server
        // message is shown instead.
        if (authResult != null) {
            if (!TextUtils.isEmpty(authResult.getUrl())) {
                //唤起支付宝实名认证页面
                String url = "alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode(authResult.getUrl() + "");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            } else {
                // Concatenating with "" turns a null message into the text "null" instead of
                // throwing.
                ToastUitl.showLong("" + authResult.getMessage());
            }
        }
    }

    @Override
    public void returnAuthResult(AuthResult authResult) {
        // Success returns RESULT_OK to a caller that started this page for a result; failure keeps
        // the page open so the user can retry.
        if (authResult.isStatus()) {
            //认证成功
            ToastUitl.showLong("认证成功，自动登录");
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUitl.showLong("认证失败，请重试！");
        }
    }
}
