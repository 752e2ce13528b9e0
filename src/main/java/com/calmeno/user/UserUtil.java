package com.calmeno.user;

import android.content.Context;

import com.calmeno.user.listener.PhoneAreaListener;
import com.calmeno.user.listener.UserInfoDataListener;
import com.calmeno.user.listener.UserLoginListener;
import com.calmeno.user.listener.UserThrowableListener;
import com.calmeno.user.listener.UserUtilListener;
import com.calmeno.user.model.ForgetModel;
import com.calmeno.user.model.LoginModel;
import com.calmeno.user.model.RegisterModel;
import com.calmeno.user.model.UserModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The screens' entry to the account requests of com.calmeno.user.model: each call starts one
 * request and keeps it until clear(). Failures go to the UserThrowableListener given here.
 * Arguments are handed on by name: where a screen's order differs from the model's (getUserInfo,
 * upDatePwd), they are put back in the model's order.
 */
public class UserUtil {
    /**
     * Collects every request started here so clear() can stop them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final LoginModel mLoginModel;
    private final RegisterModel mRegisterModel;
    private final ForgetModel mForgetModel;
    private final UserModel mUserModel;

    /**
     * All four models report failures to the same listener. Only ForgetModel is built without a
     * Context.
     */
    public UserUtil(Context context, UserThrowableListener listener) {
        mLoginModel = new LoginModel(context, listener);
        mRegisterModel = new RegisterModel(context, listener);
        mForgetModel = new ForgetModel(listener);
        mUserModel = new UserModel(context, listener);
    }

    /**
     * Stops every request started here.
     */
    public void clear() {
        // clear(), not dispose(): the container stays usable, so requests started afterwards are
        // still tracked and can be cleared again.
        mDisposables.clear();
    }

    /**
     * Password login (pwd is the MD5 of the password); status 1 saves the session first.
     */
    public void doLogin(String token, String pwd, String username, String time, String refer, UserLoginListener listener) {
        // Same argument order as the model's getLogin.
        mDisposables.add(mRegisterModel.getLogin(token, pwd, username, time, refer, listener));
    }

    /**
     * Fetches the profile and saves it before the listener hears of it.
     */
    public void getUserInfo(String refer, String mp_openid, String token, String uid, String time, String expires_time,
                            String access_token, UserInfoDataListener listener) {
        // token and mp_openid are swapped here because the model takes token before mp_openid.
        // Keep this in step when either signature changes.
        mDisposables.add(mLoginModel.getUserInfo(refer, token, mp_openid, uid, time, expires_time, access_token, listener));
    }

    public void getPhoneArea(String token, String time, String refer, PhoneAreaListener listener) {
        mDisposables.add(mRegisterModel.getPhoneArea(token, time, refer, listener));
    }

    /**
     * Registration; the listener hears only of code "100", any other answer goes to the error
     * listener.
     */
    public void doRegister(String refer, String nick_name, String user_pwd, String confirm_pwd, String mobile_code,
                           String mobile, String areacode, String token, String time, UserUtilListener listener) {
        // Passed on in the model's own order. All are Strings, so a reordering there would still
        // compile and send wrong values.
        mDisposables.add(mRegisterModel.requestRegister(refer, nick_name, user_pwd, confirm_pwd, mobile_code, mobile,
                areacode, token, time, listener));
    }

    /**
     * Sends the registration SMS code.
     */
    public void getVerifyCode(String refer, String ac, String areacode, String mobile, String token, String time,
                              UserUtilListener listener) {
        mDisposables.add(mRegisterModel.getVerifyCode(refer, ac, areacode, mobile, token, time, listener));
    }

    /**
     * Asks whether a field (the mobile number) can still be registered.
     */
    public void checkSingleField(String refer, String ac, String areacode, String mobile, String token, String time,
                                 UserUtilListener listener) {
        mDisposables.add(mRegisterModel.checkSingleField(refer, ac, areacode, mobile, token, time, listener));
    }

    /**
     * Sends the SMS code for a password reset.
     */
    public void getForgetVerifyCode(String refer, String act, String areacode, String mobile, String token, String time,
                                    String type, UserUtilListener listener) {
        mDisposables.add(mForgetModel.getVerifyCode(refer, act, areacode, mobile, token, time, type, listener));
    }

    /**
     * Sets a new password with the SMS code.
     */
    public void forgentByPhone(String refer, String act, String mobile_yzm, String tel_pwd1, String tel_pwd2,
                               String mobile, String areacode, String token, String time, UserUtilListener listener) {
        // Both passwords go to the model as given. Nothing here compares them.
        mDisposables.add(mForgetModel.requestPhoneFind(refer, act, mobile_yzm, tel_pwd1, tel_pwd2, mobile, areacode,
                token, time, listener));
    }

    /**
     * Sends the reset mail.
     */
    public void forgentByMail(String refer, String act, String mail, String token, String time, UserUtilListener listener) {
        mDisposables.add(mForgetModel.requestMailFind(refer, act, mail, token, time, listener));
    }

    /**
     * Changes the password (old_pwd is its MD5); the listener hears only of status 1.
     */
    public void upDatePwd(String refer, String access_token, String confirm_pwd, String expires_time, String mp_token,
                          String new_pwd, String old_pwd, String refers, String time, String token, String uid,
                          UserUtilListener listener) {
        // time and token are swapped here because the model takes token before time. Both are
        // Strings, so a wrong order still compiles.
        mDisposables.add(mUserModel.UpdatePwd(refer, access_token, confirm_pwd, expires_time, mp_token, new_pwd, old_pwd,
                refers, token, time, uid, listener));
    }
}
