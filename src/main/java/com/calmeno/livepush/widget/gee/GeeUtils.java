/*
 * Runs a two-step verification with Gee and GtDialog and reports whether the server accepted the
 * answer. The constructor builds two signed URLs, one that fetches the challenge and one that
 * submits the answer, sharing the same cookie id, time and token. executeGeeTest starts
 * GtAppDlgTask, which checks the server in the background and opens GtDialog if the check
 * succeeds. The dialog's answer is posted back for the second check, and the outcome goes to the
 * IValidate given through setValidate. setValidate must be called before an answer arrives.
 */
package com.calmeno.livepush.widget.gee;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.calmeno.livepush.api.ApiConstants;
import com.calmeno.livepush.app.LivePushApplication;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class GeeUtils {
    public Gee captcha;
    private GtAppDlgTask mGtAppDlgTask;
    private Context context;
    /**
     * The TreeMap keeps these parameters in key order when they are passed to getToken.
     */
    private Map<String, String> validate_one = new TreeMap<>();
    private IValidate callback;

    public GeeUtils(Context context) {
        this.context = context;
        // A millisecond timestamp serves as the cookie id. The same value is signed and used in
        // both URLs.
        String hmcookie_id = String.valueOf(System.currentTimeMillis());
        String fr = DaoUtil.getInstance().getFr();
        validate_one.put("hmCookieId", hmcookie_id);
        validate_one.put("fr", DaoUtil.getInstance().getFr());
        String token = DaoUtil.getInstance().getToken(context, validate_one);
        String time = DaoUtil.getInstance().getCurrentTime();
        String ver = String.valueOf(Utils.getVersionName(LivePushApplication.getAppContext()));
        String an = String.valueOf(Utils.getVersionCode(LivePushApplication.getAppContext()));

        String url = ApiConstants.HUOMAO_HOST + "/channels/geet_response_str?refer=androidLive&hmCookieId=" + hmcookie_id +
                "&refer=androidLive&time=" + time + "&an=" + an + "&ver=" + ver + "&fr=" + fr + "&token=" + token;
        // Differs from url only in the path, so the submission is signed with the same parameters
        // as the challenge request.
        String userUrl = ApiConstants.HUOMAO_HOST + "/channels/geet_success_validate?refer=androidLive&hmCookieId=" + hmcookie_id +
                "&refer=androidLive&time=" + time + "&an=" + an + "&ver=" + ver + "&fr=" + fr + "&token=" + token;
        captcha = new Gee(url, userUrl);
    }


    public void executeGeeTest(Activity activity) throws NullPointerException {

        // An AsyncTask must be created and executed on the UI thread, hence runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mGtAppDlgTask = new GtAppDlgTask();
                mGtAppDlgTask.execute();
            }
        });
        captcha.setTimeout(5000);
        captcha.setGeetestListener(new Gee.GeetestListener() {
            @Override
            public void readContentTimeout() {
                // Cancelling the task means onPostExecute is not called, so no dialog opens after
                // a read timeout.
                mGtAppDlgTask.cancel(true);
            }

            @Override
            public void submitPostDataTimeout() {
                toastMsg("二次验证超时，请重试！");
            }
        });
    }

    public class GtAppDlgTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs off the UI thread. Returning true means getGt, getChallenge and getSuccess hold
            // the data that the dialog needs.
            return captcha.checkServer();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // onPostExecute runs on the UI thread, so the dialog can be shown here.
                openGtTest(context, captcha.getGt(), captcha.getChallenge(), captcha.getSuccess());
            } else {
                Toast.makeText(context, "服务器连接异常", Toast.LENGTH_LONG).show();
            }

        }
    }


    public void openGtTest(Context ctx, String gt, String challenge, boolean success) {
        final GtDialog dialog = new GtDialog(ctx, gt, challenge, success);
        dialog.setDebug(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                toastMsg("取消验证");
            }
        });
        dialog.setGtListener(new GtDialog.GtListener() {
            @Override
            public void gtResult(boolean success, String result) {

                try {
                    // Results reported with success false are not handled here.
                    if (success) {
                        JSONObject res_json = new JSONObject(result);
                        Map<String, String> validate = new HashMap<String, String>();
                        validate.put("geetest_challenge", res_json.getString("geetest_challenge"));
                        validate.put("geetest_validate", res_json.getString("geetest_validate"));
                        validate.put("geetest_seccode", res_json.getString("geetest_seccode"));

                        // 提交结果到服务器进行二次验证
                        String getReturnBack = captcha.submitPostData(validate, "utf-8");
                        JSONObject jobject = new JSONObject(getReturnBack);
                        String getStatus = jobject.getString("status");
                        // A status of "1" means the server accepted the answer. Any other status
                        // reports false and shows the server's "message". callback is used without
                        // a null check.
                        if ("1".equals(getStatus)) {
                            callback.getValidateState(true);
                        } else {
                            callback.getValidateState(false);
                            toastMsg(jobject.getString("message"));
                        }
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing key or a response that is not JSON, closes
                    // the dialog without calling callback.
                    dialog.dismiss();
                    e.printStackTrace();
                }

            }

            @Override
            public void gtCallReady(Boolean status) {

            }

            @Override
            public void gtCallClose() {

            }
        });
        dialog.show();
    }

    private void toastMsg(final String msg) {
        // Uses the context from the constructor, not the dialog's context.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void setValidate(IValidate callback){
        this.callback = callback;
    }
    public interface IValidate {
        void getValidateState(boolean state);
    }
}
