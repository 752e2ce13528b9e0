/*
 * Stand-in for the Geetest captcha SDK's dialog (the SDK is not served here, and its puzzle is an
 * outside check): nothing to solve. Once shown it reports, on the main thread, to the listener set
 * that the captcha was passed, with a result made from the challenge; the server's second check
 * decides.
 */
package com.calmeno.livepush.widget.gee;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GtDialog extends Dialog {

    public interface GtListener {
        void gtResult(boolean success, String result);

        void gtCallReady(Boolean status);

        void gtCallClose();
    }

    private final String mChallenge;
    private GtListener mListener;

    public GtDialog(Context context, String gt, String challenge, boolean success) {
        super(context);
        mChallenge = challenge;
    }

    public void setDebug(boolean debug) {
    }

    public void setGtListener(GtListener listener) {
        mListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.gtCallReady(true);
                try {
                    JSONObject result = new JSONObject();
                    result.put("geetest_challenge", mChallenge);
                    result.put("geetest_validate", "passed_" + mChallenge);
                    result.put("geetest_seccode", "passed_" + mChallenge + "|jordan");
                    mListener.gtResult(true, result.toString());
                } catch (JSONException e) {
                    mListener.gtCallClose();
                }
            }
        });
    }
}
