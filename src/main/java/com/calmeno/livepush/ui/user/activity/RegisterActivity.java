/*
 * Registration screen that collects area code, phone number, SMS code, nickname, a password typed
 * twice and agreement consent, then registers the account and signs the user in. Getting a code
 * runs a GeeTest check first, then asks the server whether the phone number may be used, and only
 * then requests the SMS code. Registering validates input locally, sends the fields with a token
 * computed over a key-sorted map, and on result code "100" logs in with the MD5 of the password,
 * saves the login data and finishes with RESULT_OK. The area list starts with one default entry
 * and is refilled from the server. Server calls go through the UserUtil held in userUtil, which is
 * cleared in onDestroy.
 */
package com.calmeno.livepush.ui.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.common.commonwidget.CleanableEditText;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.common.security.Base64;
import com.calmeno.huomao.bean.AreaBean;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.BundleKey;
import com.calmeno.livepush.app.LivePushApplication;
import com.calmeno.livepush.ui.user.contract.RegisterContract;
import com.calmeno.livepush.ui.user.model.RegisterModel;
import com.calmeno.livepush.ui.user.presenter.RegisterPresenter;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.livepush.widget.AreaPickerWindow;
import com.calmeno.livepush.widget.HourglassView;
import com.calmeno.livepush.widget.gee.GeeUtils;
import com.calmeno.user.UserUtil;
import com.calmeno.user.listener.PhoneAreaListener;
import com.calmeno.user.listener.UserLoginListener;
import com.calmeno.user.listener.UserThrowableListener;
import com.calmeno.user.listener.UserUtilListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter, RegisterModel> implements RegisterContract.View,UserThrowableListener {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.area_ll)
    LinearLayout area_ll;
    @BindView(R.id.area_txt)
    TextView area_txt;
    @BindView(R.id.get_code)
    HourglassView get_code;
    @BindView(R.id.code_txt)
    CleanableEditText code_txt;
    @BindView(R.id.name_txt)
    CleanableEditText name_txt;
    @BindView(R.id.pass_txt_1)
    CleanableEditText pass_txt_1;
    @BindView(R.id.pass_txt_2)
    CleanableEditText pass_txt_2;
    @BindView(R.id.phone_num)
    CleanableEditText phone_num;
    @BindView(R.id.register_txt)
    TextView register_txt;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.txt_agreement)
    TextView txt_agreement;
    @BindView(R.id.rootView)
    LinearLayout rootView;



    /**
     * Input snapshots taken from the widgets when a button is pressed; the get-code button fills
     * only area and phone, which geeVerify and getCode then read.
     */
    String area ;
    String userName;
    String pass_1;
    String pass_2;
    String code;
    String phone;



    /**
     * Starts with one default "+86" entry; server results clear and refill this same list object
     * instead of replacing it, so the picker built from it keeps working on one list.
     */
    private List<AreaBean.AreaCode> mAreaCodeList;
    AreaPickerWindow itemPickerWindow;
    private QMUITipDialog mTipDialog;

    /**
     * userUtil is assigned in initView, so clearing it here relies on initView having run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        userUtil.clear();
    }

    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext,RegisterActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.register));
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(RegisterActivity.this);
                finish();
            }
        });
        titleBar.setRightTitleVisibility(false);
        userUtil=new UserUtil(this,this);
        initArea();
        // Hands the phone field and area label to the countdown button before its click handler is
        // set.
        get_code.OnAttch(phone_num, area_txt);
        get_code.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Area and phone are read at click time so the GeeTest callback uses the values
                // shown when the button was pressed.
                area = area_txt.getText().toString();
                phone = phone_num.getText().toString();
                geeVerify();
            }
        });

        // Returning false hides the keyboard without consuming the touch, so child views still
        // receive it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(RegisterActivity.this);
                return false;
            }
        });
    }
    private UserUtil userUtil;
    /**
     * Fills the list with a local default so the picker has an entry before the network answers,
     * then requests the server list; an empty or null reply keeps the default.
     */
    private void initArea() {
        mAreaCodeList = new ArrayList<>();
        AreaBean.AreaCode areaCode = new AreaBean.AreaCode();
        areaCode.setCountry("大陆");
        areaCode.setNumber("+86");
        mAreaCodeList.add(areaCode);

        itemPickerWindow = new AreaPickerWindow(area_txt, mAreaCodeList, this);


        itemPickerWindow.setItemTextColor(getResources().getColor(R.color.text_black));


        // A null token map is passed here, unlike the other requests, which sign their parameters.
        userUtil.getPhoneArea(DaoUtil.getInstance().getToken(mContext, null), DaoUtil.getInstance().getCurrentTime(), "androidLive", new PhoneAreaListener() {
            @Override
            public void returnPhoneArea(AreaBean areaBean) {
                if (areaBean != null && areaBean.getData() != null && !areaBean.getData().isEmpty()) {
                    mAreaCodeList.clear();
                    mAreaCodeList.addAll(areaBean.getData());
                }
            }
        });

    }


    @Override
    public void showLoading(String title) {

        // A new dialog is created only when none is showing, so repeated calls do not stack
        // spinners; the title argument is not shown, and the tip word is fixed.
        if (mTipDialog == null || !mTipDialog.isShowing()) {
            mTipDialog = new QMUITipDialog.Builder(mContext).setTipWord("请稍候").setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
            mTipDialog.show();
        }
    }

    @Override
    public void stopLoading() {
        cancelDialog();
    }

    @Override
    public void showErrorTip(String msg) {

        showShortToast(msg);
        cancelDialog();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called when no dialog was
     * created.
     */
    public void cancelDialog() {

        if (mTipDialog != null) {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
        }

    }
    @OnClick({R.id.register_txt,R.id.area_ll,R.id.txt_agreement})
    public void onClick(View view) {
        // Register reads every field once, then validates and sends from these snapshots rather
        // than from the live widgets.
        if(view.getId() == R.id.register_txt){
            area = area_txt.getText().toString();
            code = code_txt.getText().toString();
            phone = phone_num.getText().toString();
            userName = name_txt.getText().toString();
            pass_1 = pass_txt_1.getText().toString();
            pass_2 = pass_txt_2.getText().toString();
            requestRegister();
        }else if(view.getId() == R.id.area_ll){

            // More than one entry means the server list has arrived, so the picker opens;
            // otherwise the list is fetched again and the user must tap a second time to see it.
            if (mAreaCodeList != null && mAreaCodeList.size() > 1) {
                itemPickerWindow.showPicker();
            } else {
                userUtil.getPhoneArea(DaoUtil.getInstance().getToken(mContext, null), DaoUtil.getInstance().getCurrentTime(), "androidLive", new PhoneAreaListener() {
                    @Override
                    public void returnPhoneArea(AreaBean areaBean) {
                        if (areaBean != null && areaBean.getData() != null && !areaBean.getData().isEmpty()) {
                            mAreaCodeList.clear();
                            mAreaCodeList.addAll(areaBean.getData());
                        }
                    }
                });


            }

        }else if(view.getId() == R.id.txt_agreement){
            showDeclarationDlg();
        }

    }

    @Override
    public void returnRegisterResult(ReturnBean data) {
        // Result code "100" counts as success and triggers a login with the phone and the MD5 of
        // the first password.
        if (data != null) {
            Utils.showToast(mContext, data.getMessage());
            if ("100".equals(data.getCode())) {
                mPresenter.getLogin(getTokenid(phone_num.getText().toString().trim(), Utils.encodeByMD5(pass_txt_1.getText().toString().trim())), Utils.encodeByMD5(pass_txt_1.getText().toString().trim()), phone_num.getText().toString().trim(),DaoUtil.getInstance().getCurrentTime());

            }
        }
    }

    @Override
    public void returnVerifyCode(ReturnBean data) {
        if (data != null) {
            ToastUitl.show(data.getMessage(), 1000);
        }
    }

    @Override
    public void returnCheckSingleField(ReturnBean data) {
        // When the phone number passes the server check, the SMS code is requested; otherwise the
        // server message is shown.
        if(data.isStatus()){
            getCode();
        }else {
            ToastUitl.show(data.getMessage(), 1000);
        }
    }

    /**
     * Closes the spinner, shows the message and, on status 1, stores the login bean and saves the
     * account and password Base64-encoded together with uid, access token, expiry time and mobile
     * before returning RESULT_OK.
     */
    @Override
    public void returnLoginResult(LoginBean loginBean) {
        cancelDialog();
        showShortToast(loginBean.getMessage());
        // Only status 1 counts as success; any other status leaves the screen open with the
        // message shown.
        if (loginBean.getStatus() == 1) {
            if(itemPickerWindow!=null)
            itemPickerWindow.getArea();
            LivePushApplication.setLoginBean(loginBean);
            SPUtils.setSharedStringData(mContext, BundleKey.LOGIN_ACCOUNT_B64, Base64.encode(phone_num.getText().toString().trim().getBytes()));
            SPUtils.setSharedStringData(mContext, BundleKey.LOGIN_PASSWORD_B64, Base64.encode(pass_txt_1.getText().toString().trim().getBytes()));
            SPUtils.setSharedStringData(mContext, "uid", "" + loginBean.getUid());
            SPUtils.setSharedStringData(mContext, "Access_token", loginBean.getAccess_token());
            SPUtils.setSharedStringData(mContext, "Expires_time", "" + loginBean.getExpires_time());
            SPUtils.setSharedStringData(mContext, "phone", loginBean.getMobile());

            setResult(RESULT_OK);
            Utils.hideKeyboard(this);
            finish();
        }
    }

    @Override
    public void returnAreaCodeResult(AreaBean areaBean) {
        // Same refill rule as initArea: a null or empty reply keeps the current list.
        if (areaBean != null && areaBean.getData() != null && !areaBean.getData().isEmpty()) {
            mAreaCodeList.clear();
            mAreaCodeList.addAll(areaBean.getData());
        }
    }

    @Override
    public void returnUserInfo(UserInfoData userInfos) {
    }

    /**
     * Checks run in order and the first failing one shows its message and stops; nothing is sent
     * unless every check passes, and an invalid phone shows no message from this method itself.
     */
    private void requestRegister() {
        //validation 验证
        if(Utils.isPhone(this,phone,area)){
        if(TextUtils.isEmpty(code)){

            Utils.showToast(this,"验证码不能为空");

        }else if(TextUtils.isEmpty(userName)){

            Utils.showToast(this,"昵称不能为空");

        }else if(TextUtils.isEmpty(pass_1) ||TextUtils.isEmpty(pass_2)){

            Utils.showToast(this,"密码不能为空");

        }else if(!pass_1.equals(pass_2)){

            Utils.showToast(this,"两次输入的密码必须一致");

        }else if(!checkBox.isChecked()){

            Utils.showToast(this,"请同意注册协议");

        }else if(pass_1.length()<=7 ||pass_1.length()>=15||pass_2.length()<=7 ||pass_2.length()>=15||Utils.isJustNum(pass_1)){

            Utils.showToast(this,"密码必须在8-14位之间,且不能为纯数字");

        }else {
            // data check finished
            Map<String, String> map = new TreeMap<>();
            map.put("nick_name", userName);
            map.put("user_pwd", pass_1);
            map.put("confirm_pwd", pass_2);
            map.put("mobile_code", code);
            map.put("mobile", phone);
            // The leading plus is stripped, so "+86" is sent as "86", both in the token map and in
            // the request itself.
            map.put("areacode", area.replace("+",""));

            // The token is computed over the same values sent as arguments, so any field added to
            // or changed in the request must also be changed in the map.
            userUtil.doRegister("androidLive", userName, pass_1, pass_2, code, phone, area.replace("+",""), DaoUtil.getInstance().getToken(this, map), DaoUtil.getInstance().getCurrentTime(), new UserUtilListener() {
                @Override
                public void onSuccess(ReturnBean returnBean) {
                    if (returnBean != null) {
                        Utils.showToast(mContext, returnBean.getMessage());

                            // Login starts only on code "100"; other codes just show the server
                            // message.
                            if ("100".equals(returnBean.getCode())) {
                                getLogin();
                        }
                    }
                }
            });

        }
        }
    }

    /**
     * Rebuilds the phone and password from the widgets, trimmed, and sends the MD5 of the password
     * both inside the token and as the password argument. On status 1 it saves only the login bean
     * and the Base64 account and password, not the uid, token, expiry or mobile that
     * returnLoginResult stores.
     */
    private void getLogin() {
        userUtil.doLogin(getTokenid(phone_num.getText().toString().trim(), Utils.encodeByMD5(pass_txt_1.getText().toString().trim())), Utils.encodeByMD5(pass_txt_1.getText().toString().trim()), phone_num.getText().toString().trim(), DaoUtil.getInstance().getCurrentTime(), "androidLive", new UserLoginListener() {
            @Override
            public void returnLoginResult(LoginBean loginBean) {
                cancelDialog();
                showShortToast(loginBean.getMessage());
                if (loginBean.getStatus() == 1) {
                    if(itemPickerWindow!=null)
                        itemPickerWindow.getArea();
                    LivePushApplication.setLoginBean(loginBean);
                    SPUtils.setSharedStringData(mContext, BundleKey.LOGIN_ACCOUNT_B64, Base64.encode(phone_num.getText().toString().trim().getBytes()));
                    SPUtils.setSharedStringData(mContext, BundleKey.LOGIN_PASSWORD_B64, Base64.encode(pass_txt_1.getText().toString().trim().getBytes()));


                    setResult(RESULT_OK);
                    Utils.hideKeyboard(RegisterActivity.this);
                    finish();
                }
            }
        });
    }

    /**
     * Requests the SMS code with action "mobile"; the token map holds exactly the action, area
     * code and phone sent as arguments.
     */
    private void getCode(){
        Map<String, String> map = new TreeMap<>();
        map.put("ac", "mobile");
        map.put("areacode", area.replace("+", ""));
        map.put("mobile", phone);
        userUtil.getVerifyCode("androidLive","mobile",area.replace("+", ""),phone , DaoUtil.getInstance().getToken(this, map), DaoUtil.getInstance().getCurrentTime(), new UserUtilListener() {
            @Override
            public void onSuccess(ReturnBean data) {
                if (data != null) {
                    ToastUitl.show(data.getMessage(), 1000);
                }
            }
        });
    }


    /**
     * The phone check and code request run only after the GeeTest callback reports a pass; a
     * failed check does nothing further, and exceptions during setup are logged under the
     * "geeTest" tag.
     */
    private void geeVerify() {
        try {
            GeeUtils geeUtils = new GeeUtils(this);
            geeUtils.executeGeeTest(this);
            geeUtils.setValidate(new GeeUtils.IValidate() {
                @Override
                public void getValidateState(boolean isValidatePassed) {
                    if (isValidatePassed) {
                        Map<String, String> map = new TreeMap<>();
                        map.put("ac", "mobile");
                        map.put("mobile", phone);
                        map.put("areacode", area.replace("+", ""));
                        // The server check runs before any code is sent; its callback follows the
                        // same rule as returnCheckSingleField.
                        userUtil.checkSingleField("androidLive", "mobile", area.replace("+", ""), phone, DaoUtil.getInstance().getToken(RegisterActivity.this, map), DaoUtil.getInstance().getCurrentTime(), new UserUtilListener() {
                            @Override
                            public void onSuccess(ReturnBean returnBean) {
                                if(returnBean.isStatus()){
                                    getCode();
                                }else {
                                    ToastUitl.show(returnBean.getMessage(), 1000);
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("geeTest", ex.getMessage().toString());
        }

    }

    /**
     * Computes the login token over the username and an already hashed password, so callers pass
     * the MD5 value and not the plain text.
     */
    public String getTokenid(String userPhone, String pwd) {

        Map<String, String> map = new TreeMap<>();
        map.put("username", userPhone);
        map.put("passwd", pwd);

        return DaoUtil.getInstance().getToken(mContext, map);
    }



    /**
     * Shows the bundled agreement page in a dialog sized to 80 percent of screen width and 90
     * percent of height, e.g. 864 by 1728 on a 1080 by 1920 display.
     */
    private void showDeclarationDlg() {
        View view = LayoutInflater.from(this).inflate(R.layout.hm_statement_dialog_layout,
                null);

        ImageView bt_yes_disclaimer = (ImageView) view.findViewById(R.id.back_iv);
        final Dialog dlg = new Dialog(this, R.style.custom_dlg);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView wv_disclaimer = (WebView) view.findViewById(R.id.wv_hmAgreement);

        // Text zoom is a percentage, so the page text is drawn at 36 percent of its normal size.
        wv_disclaimer.getSettings().setTextZoom(36);

        float dlgWidth = getWindowManager().getDefaultDisplay().getWidth();
        float dlgHeight = getWindowManager().getDefaultDisplay().getHeight();

        dlg.setContentView(view, new LinearLayout.LayoutParams((int) (dlgWidth * 0.8F),
                (int) (dlgHeight * 0.9F)));

        wv_disclaimer.loadUrl("file:///android_asset/hmState.htm");
        bt_yes_disclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                dlg.cancel();

            }
        });
        // A touch outside the dialog closes it, as does the back image.
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    @Override
    public void onUserError(String string) {
        stopLoading();
        ToastUitl.showShort(string);
    }
}
