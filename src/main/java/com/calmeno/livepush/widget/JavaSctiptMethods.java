/*
 * Bridges page scripts in a WebView to the hosting activity. Page scripts can call the
 * @JavascriptInterface methods directly. send reads a JSON message and routes it by its "action"
 * field to a handler, a preference write or finishing the activity. Messages for the user go
 * through showToast, which shows only the "msg" field of a JSON string.
 */
package com.calmeno.livepush.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.calmeno.common.baserx.RxManager;
import com.calmeno.common.commonutils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaSctiptMethods {

    private Activity mActivity;
    private WebView webView;
    private RxManager mRxManager;
    private int type;
    private int screen_type;
    private String cid;

    public JavaSctiptMethods(Activity mContext, WebView webView) {
        this.mActivity = mContext;
        this.webView = webView;
        mRxManager = new RxManager();
    }

    /**
     * The WebView calls methods with this annotation from page script on its own bridge thread,
     * not on the UI thread.
     */
    @JavascriptInterface
    public void gotoLogin() {
        String get_token = SPUtils.getSharedStringData(mActivity, "uid");
        // The stored "uid" preference stands for the login state. Login runs only when that value
        // is missing or empty.
        if (TextUtils.isEmpty(get_token)) {
            Login();
        }
    }

    @JavascriptInterface
    public void bindPhone() {
    }

    public void Login() {
        Bundle bundle = new Bundle();
    }

    @JavascriptInterface
    public void gotoChongZhi(String amount) {
    }

    @JavascriptInterface
    public void gotoLivePlayerRoom(String json) {
    }

    @JavascriptInterface
    public void send(final String[] jsons) {
        // Only the first element is read. An empty array throws ArrayIndexOutOfBoundsException,
        // which the JSONException catch below does not handle.
        final String result = jsons[0];
        showLog(result);
        try {
            JSONObject json = new JSONObject(result);
            // optString returns "" for an absent key, so a message without "action" passes the
            // isEmpty check as empty and is ignored.
            String action = json.optString("action");
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("gotoLivePlayerRoom")) {
                    // The raw JSON text is passed on whole, not the parsed object.
                    gotoLivePlayerRoom(result);
                } else if (action.equals("gotoChongZhi")) {
                    String amount = json.optString("amount");
                    gotoChongZhi(amount);
                } else if (action.equals("gotoLogin")) {
                    gotoLogin();
                } else if (action.equals("gotoMobilePhoneBinding")) {
                    bindPhone();
                } else if (action.equals("gotojihuo")) {
                    // getString throws if "mobile" is absent, so in that case nothing is stored
                    // and the catch below takes over.
                    SPUtils.setSharedStringData(mActivity, "LOCAL_PHONE", json.getString("mobile"));
                } else if (action.equals("goBackRoom")) {
                    mActivity.finish();
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and no action runs.
            e.printStackTrace();
        }
    }

    /**
     * 回调网页中的js方法
     */
    private void invokeJavaScript(final String method, final String json) {
        String str = "回调js方法：" + method + ", 参数：" + json;
        showToast(str);
        if (!TextUtils.isEmpty(method)) {
            // post runs the load on the WebView's UI thread, because bridge calls arrive on
            // another thread. For example, method "onPay" with json {"ok":1} loads
            // javascript:onPay({"ok":1}), and an empty method loads nothing.
            webView.post(new Runnable() {
                public void run() {
                    webView.loadUrl("javascript:" + method + "(" + json + ")");
                }
            });
        }
    }

    /**
     * 打电话返回处理，提示结果中的msg
     */
    public void callphone(String result) {
        showToast(result);
    }

    public void showToast(final String jsonResult) {
        JSONObject json = null;
        try {
            // If the text is not JSON, the exception is caught and no toast appears. A missing
            // "msg" shows an empty toast.
            json = new JSONObject(jsonResult);
            String msg = json.optString("msg");
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showLog(final String result) {
        // Logs at error level under the tag "result". The "" + concatenation turns a null argument
        // into the text "null".
        Log.e("result", "" + result);
    }
}
