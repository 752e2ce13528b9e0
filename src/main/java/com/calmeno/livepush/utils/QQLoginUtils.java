/*
 * Runs QQ sign-in through the Tencent SDK and passes the result to UserPresenter. initQQLogin
 * starts a login, or logs out if a session is already valid. The SDK's activity result has to be
 * forwarded through onActivityResultData to reach loginListener. On success the token JSON is
 * parsed into QQBean and a second request fetches the profile. Then the nickname, avatar URL,
 * access token, openid, a DaoUtil token and the DaoUtil time go to presenter.getQQLogin.
 */
package com.calmeno.livepush.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.calmeno.common.commonutils.JsonUtils;
import com.calmeno.huomao.bean.QQUserInfoBean;
import com.calmeno.livepush.bean.QQBean;
import com.calmeno.livepush.ui.user.presenter.UserPresenter;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class QQLoginUtils {
    private Activity context;
    private Tencent mTencent = null;
    private UserPresenter presenter;
    private QQBean qqBnea;
    private QQToken qqToken;

    public QQLoginUtils(Activity cContext, UserPresenter cpresenter) {
        context = cContext;
        presenter = cpresenter;
    }

    /**
     * Shared by login and onActivityResultData. It reads the token from mTencent, which
     * initQQLogin creates before any login can start.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            Log.e("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            qqBnea = (QQBean) JsonUtils.fromJson(values.toString(), QQBean.class);
            qqToken = mTencent.getQQToken();
            UserInfo info = new UserInfo(context.getApplicationContext(), qqToken);
            info.getUserInfo(new IUiListener() {

                @Override
                public void onComplete(Object o) {
                    if (o != null) {
                        try {
                            QQUserInfoBean qqUserInfo  = (QQUserInfoBean) JsonUtils.fromJson(o.toString(), QQUserInfoBean.class);
                            // TreeMap iterates keys in sorted order, so access_token comes before
                            // qq_openid whatever order they are put in. This map is what
                            // DaoUtil.getToken receives.
                            Map<String, String> map = new TreeMap<>();
                            map.put("access_token", qqBnea.getAccess_token());
                            map.put("qq_openid", qqBnea.getOpenid());
                            presenter.getQQLogin(qqUserInfo.getNickname(), qqUserInfo.getFigureurl_qq_2(), qqBnea.getAccess_token(), qqBnea.getOpenid(), DaoUtil.getInstance().getToken(context,map),DaoUtil.getInstance().getCurrentTime());
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(UiError uiError) {
                    Utils.showToast(context,uiError.errorDetail);
                }

            });

        }
    };

    /**
     * Rejects a null response or an empty JSON object with a toast before calling doComplete.
     * Subclasses override only doComplete and get a non-empty object.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                Utils.showToast(context,"返回为空 登录失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Utils.showToast(context,"返回为空 登录失败");
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Utils.showToast(context,e.errorDetail);
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Works as a toggle: with no valid session it opens login with scope "all"; with a valid one
     * it logs out, so calling it again after a successful login signs out. The Tencent instance is
     * created once and then reused.
     */
    public void initQQLogin() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        if (!mTencent.isSessionValid()) {
            mTencent.login(context, "all", loginListener);
        } else {
            mTencent.logout(context);
        }
    }

    /**
     * Must be called from the hosting activity's onActivityResult. Without it the login result
     * never reaches loginListener.
     */
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }
}
