/*
 * Runs a password-recovery screen with two panels switched by a radio group. The phone panel asks
 * for an SMS code and then submits a new password, and the mail panel submits an email address.
 * Clicks copy the inputs into the String fields, then the private validators read those fields. If
 * the checks pass, they build a key-sorted parameter map, get a token for it from DaoUtil and send
 * the request through userUtil. Each UserUtilListener callback toasts the server message and
 * treats the code "100" as success, and the ForgetContract.View result methods handle presenter
 * results the same way.
 */
package com.calmeno.livepush.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseActivity;
import com.calmeno.common.commonutils.ToastUitl;
import com.calmeno.common.commonwidget.CleanableEditText;
import com.calmeno.common.commonwidget.NormalTitleBar;
import com.calmeno.huomao.bean.ReturnBean;
import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.user.contract.ForgetContract;
import com.calmeno.livepush.ui.user.model.ForgetModel;
import com.calmeno.livepush.ui.user.presenter.ForgetPresenter;
import com.calmeno.livepush.utils.AnimatorUtil;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.livepush.widget.HourglassView;
import com.calmeno.livepush.widget.ItemPickerWindow;
import com.calmeno.livepush.widget.gee.GeeUtils;
import com.calmeno.user.UserUtil;
import com.calmeno.user.listener.UserThrowableListener;
import com.calmeno.user.listener.UserUtilListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ForgetPassActivity extends BaseActivity<ForgetPresenter, ForgetModel> implements ForgetContract.View, UserThrowableListener {
    /**
     * Built in initPicker around area_txt and the region list, and opened when area_ll is clicked.
     */
    ItemPickerWindow itemPickerWindow;
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.phone_line)
    ImageView phone_line;
    @BindView(R.id.mail_line)
    ImageView mail_line;
    @BindView(R.id.phone_find_ll)
    LinearLayout phone_find_ll;
    @BindView(R.id.area_ll)
    LinearLayout area_ll;
    @BindView(R.id.area_txt)
    TextView area_txt;
    @BindView(R.id.phone_num)
    CleanableEditText phone_num;
    @BindView(R.id.get_code)
    HourglassView get_code;
    @BindView(R.id.code_txt)
    CleanableEditText code_txt;
    @BindView(R.id.pass_txt_1)
    CleanableEditText pass_txt_1;
    @BindView(R.id.pass_txt_2)
    CleanableEditText pass_txt_2;
    @BindView(R.id.phone_find_tx)
    TextView phone_find_tx;

    @BindView(R.id.i_know)
    TextView i_know;
    @BindView(R.id.mail_txt)
    CleanableEditText mail_txt;
    @BindView(R.id.mail_find_ll)
    RelativeLayout mail_find_ll;
    @BindView(R.id.email_complete)
    LinearLayout email_complete;

    @BindView(R.id.rootView)
    LinearLayout rootView;

    /**
     * Input snapshots taken at click time. phoneFind and the code-request callback read these
     * fields, not the widgets, so they hold what was typed at the last relevant click.
     */
    String phone, code, pass_1, pass_2, mail, area;

    /**
     * Created in initView with this activity as both context and UserThrowableListener, so errors
     * it reports arrive in onUserError.
     */
    private UserUtil userUtil;

    /**
     * Starts this screen from any Context without extras, so the form always opens empty on the
     * phone panel.
     */
    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, ForgetPassActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Adds nothing beyond the superclass; it stops no countdown or pending request.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initView() {
        titleBar.setTvLeftVisiable(true);
        titleBar.setTitleText(getString(R.string.findPass));
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(ForgetPassActivity.this);
                finish();
            }
        });
        userUtil = new UserUtil(this,this);
        // Checks the first radio child so the phone panel is the starting state, and marks
        // phone_line selected to match, because the change listener below does not fire for a
        // state set before it is attached.
        radioGroup.check(radioGroup.getChildAt(0).getId());
        phone_line.setSelected(true);
        AnimatorUtil.In(mail_find_ll);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only the first child means phone; any other checked id, including a later-added
                // button, switches to the mail panel.
                if (checkedId == group.getChildAt(0).getId()) {
                    phone_line.setSelected(true);
                    mail_line.setSelected(false);
                    AnimatorUtil.doubleViewTranslateRight(phone_find_ll, mail_find_ll);
                } else {
                    phone_line.setSelected(false);
                    mail_line.setSelected(true);
                    AnimatorUtil.doubleViewTranslateLeft(phone_find_ll, mail_find_ll);
                }
                Utils.hideKeyboard(ForgetPassActivity.this);
            }
        });
        initPicker();
        // Hands the number and area widgets to the countdown button before its click handler is
        // set, so it has both inputs from the first tap.
        get_code.OnAttch(phone_num, area_txt);
        get_code.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are copied here because requestVerify's callback runs later and
                // reads the fields, not the widgets.
                area = area_txt.getText().toString();
                phone = phone_num.getText().toString();
                requestVerify();
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(ForgetPassActivity.this);
                // Returning false leaves the touch unconsumed, so child views still get it after
                // the keyboard is hidden.
                return false;
            }
        });

    }


    /**
     * Each entry pairs a region label with its dial code, for example "+852".
     */
    private void initPicker() {
        List<String> data = new ArrayList<>();
        data.add("大陆  +86");
        data.add("香港  +852");
        data.add("澳门  +853");
        data.add("台湾  +886");
        itemPickerWindow = new ItemPickerWindow(area_txt, data, this);
        itemPickerWindow.setItemTextColor(getResources().getColor(R.color.black_333333));
    }

    @OnClick({R.id.phone_find_tx, R.id.mail_find_tx, R.id.area_ll, R.id.i_know})
    public void onClick(View view) {
        // Only the phone submit snapshots every phone-panel input; the mail branch reads mail_txt
        // itself inside mailFind.
        if (view.getId() == R.id.phone_find_tx) {
            area = area_txt.getText().toString();
            code = code_txt.getText().toString();
            phone = phone_num.getText().toString();
            pass_1 = pass_txt_1.getText().toString();
            pass_2 = pass_txt_2.getText().toString();
            phoneFind();
        } else if (view.getId() == R.id.mail_find_tx) {
            mailFind();
        } else if (view.getId() == R.id.area_ll) {
            itemPickerWindow.showPicker();
        } else if (view.getId() == R.id.i_know) {
            finish();
        }
    }

    /**
     * Sends the SMS code request only after the GeeUtils check reports a pass; a failed check
     * sends nothing and shows nothing.
     */
    private void requestVerify() {
        try {
            GeeUtils geeUtils = new GeeUtils(this);
            geeUtils.executeGeeTest(this);
            geeUtils.setValidate(new GeeUtils.IValidate() {
                @Override
                public void getValidateState(boolean isValidatePassed) {
                    if (isValidatePassed) {
                        // A TreeMap keeps the keys in sorted order, so getToken sees the entries
                        // in a fixed order whatever order they were put in.
                        Map<String, String> map = new TreeMap<String, String>();
                        map.put("ac", "send_mobile");
                        map.put("mobile", phone);
                        // Every '+' is removed, so an area text of "+853" is sent as "853", both
                        // in the map and in the call below.
                        map.put("areacode",area.replace("+", ""));
                        userUtil.getForgetVerifyCode("androidLive","send_mobile", area.replace("+", ""),phone,
                                DaoUtil.getInstance().getToken(ForgetPassActivity.this, map),
                                DaoUtil.getInstance().getCurrentTime(),
                                "pwd", new UserUtilListener(){
                            @Override
                            public void onSuccess(ReturnBean data) {
                                // Toasts only when both the response and its message exist, so a
                                // null body is ignored.
                                if(data != null && data.getMessage()!=null){
                                    ToastUitl.show(data.getMessage(),1000);
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while setting up the check is logged and the request is dropped
            // without telling the user.
            e.printStackTrace();
            Log.e("geeTest", e.getMessage().toString());
        }
    }

    /**
     * Runs only if Utils.isPhone accepts the number for the area. The checks then run in order,
     * and the first one that fails shows its toast and stops: empty code, empty password,
     * mismatch, then length or digits-only.
     */
    private void phoneFind() {
        if (Utils.isPhone(this, phone, area)) {
            if (TextUtils.isEmpty(code)) {
                Utils.showToast(this, "验证码不能为空");
            } else if (TextUtils.isEmpty(pass_1) || TextUtils.isEmpty(pass_2)) {
                Utils.showToast(this, "密码不能为空");
            } else if (!pass_1.equals(pass_2)) {
                Utils.showToast(this, "两次输入的密码必须一致");
            } else if (pass_1.length() <= 7 || pass_1.length() >= 15 ||
                    pass_2.length() <= 7 || pass_2.length() >= 15 || Utils.isJustNum(pass_1)) {
                // Reached when a length falls outside 8 to 14: 7 or 15 characters fail, while 8
                // and 14 pass. It is also reached when Utils.isJustNum flags pass_1. Since both
                // passwords are equal by this point, the pass_2 length tests give the same result
                // as pass_1's.
                Utils.showToast(this, "密码必须在8-14位之间,且不能为纯数字");
            } else {
                // The token is built over these same values, which are also passed to
                // forgentByPhone as separate arguments, with the area code stripped of '+'.
                Map<String, String> map = new TreeMap<String, String>();
                map.put("act", "save_mobile");
                map.put("mobile_yzm", code);
                map.put("tel_pwd", pass_1);
                map.put("tel_pwd2", pass_2);
                map.put("mobile", phone);
                map.put("areacode",area.replace("+", "") );
                userUtil.forgentByPhone("androidLive","save_mobile",code,pass_1, pass_2, phone,area.replace("+", "") ,
                        DaoUtil.getInstance().getToken(ForgetPassActivity.this, map),
                        DaoUtil.getInstance().getCurrentTime(), new UserUtilListener() {
                            @Override
                            public void onSuccess(ReturnBean returnBean) {
                                if (returnBean != null) {
                                    ToastUitl.show(returnBean.getMessage(), 1000);
                                    // Code "100" counts as success and closes the screen; any
                                    // other code leaves the form as it is after the toast.
                                    if ("100".equals(returnBean.getCode())) {
                                        finish();
                                    }

                                }
                            }
                        });
            }
        }
    }

    /**
     * Reads the address itself instead of relying on an earlier snapshot, then checks for an empty
     * address before checking the format, so each case gets its own toast.
     */
    private void mailFind() {
        mail = mail_txt.getText().toString();
        if ("".equals(mail)) {
            Utils.showToast(this, "邮箱不能为空");
        } else if (Utils.checkEmail(mail)) {
            Map<String, String> map = new TreeMap<String, String>();
            map.put("act", "send_email");
            map.put("email", mail);
            // Sent once, through userUtil (com.calmeno.user.model.ForgetModel).
            userUtil.forgentByMail("androidLive", "send_email", mail,
                    DaoUtil.getInstance().getToken(this, map), DaoUtil.getInstance().getCurrentTime(),new UserUtilListener(){
                        @Override
                        public void onSuccess(ReturnBean data) {
                            if (data != null) {
                                Utils.showToast(ForgetPassActivity.this, data.getMessage());
                                // On success, shows the confirmation panel whose i_know button
                                // closes the screen, and hides the keyboard.
                                if ("100".equals(data.getCode())) {
                                    email_complete.setVisibility(View.VISIBLE);
                                    Utils.hideKeyboard(ForgetPassActivity.this);
                                }
                            }
                        }
                    });
        } else {
            Utils.showToast(this, "邮箱格式有误");
        }
    }

    /**
     * No progress indicator is shown, so requests give no visual feedback until a result or error
     * toast.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Presenter errors are shown as a short toast.
     */
    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    /**
     * Handles presenter results the same way as the inline phone-submit callback: toast the
     * message, and finish on code "100".
     */
    @Override
    public void returnPhoneFind(ReturnBean data) {
        if (data != null) {
            ToastUitl.show(data.getMessage(), 1000);
            if ("100".equals(data.getCode())) {
                finish();
            }
        }
    }

    /**
     * Mirrors the inline mail callback: on code "100" it reveals email_complete and hides the
     * keyboard.
     */
    @Override
    public void returnMailFind(ReturnBean data) {
        if (data != null) {
            Utils.showToast(this, data.getMessage());
            if ("100".equals(data.getCode())) {
                email_complete.setVisibility(View.VISIBLE);
                Utils.hideKeyboard(ForgetPassActivity.this);
            }
        }
    }

    /**
     * Like the code-request callback, it skips the toast when the response or its message is null.
     */
    @Override
    public void returnVerifyCode(ReturnBean data) {
        if(data != null && data.getMessage()!=null){
            ToastUitl.show(data.getMessage(),1000);
        }
    }

    /**
     * Receives the errors userUtil reports because this activity was passed to it as the listener
     * in initView.
     */
    @Override
    public void onUserError(String msg) {
        ToastUitl.showShort(msg);
    }
}
