/*
 * Stand-in for the Geetest captcha SDK's client (the SDK is not served here): it talks to the
 * app's own captcha endpoints, the first check (GET url: gt, challenge, success) and the second
 * (POST userUrl with the dialog's result: the server's verdict as text). Only what GeeUtils calls.
 */
package com.calmeno.livepush.widget.gee;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class Gee {

    public interface GeetestListener {
        void readContentTimeout();

        void submitPostDataTimeout();
    }

    private final String mUrl;
    private final String mUserUrl;
    private int mTimeout = 10000;
    private GeetestListener mListener;
    private String mGt;
    private String mChallenge;
    private boolean mSuccess;

    public Gee(String url, String userUrl) {
        mUrl = url;
        mUserUrl = userUrl;
    }

    /**
     * Connect and read timeout in milliseconds.
     */
    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public void setGeetestListener(GeetestListener listener) {
        mListener = listener;
    }

    /**
     * Fetches the challenge; true when the server gave one. Runs the request on the calling thread.
     */
    public boolean checkServer() {
        try {
            JSONObject json = new JSONObject(request(mUrl, null));
            mGt = json.optString("gt");
            mChallenge = json.optString("challenge");
            mSuccess = json.optInt("success", 0) == 1;
            return mGt.length() > 0 && mChallenge.length() > 0;
        } catch (SocketTimeoutException e) {
            if (mListener != null) {
                mListener.readContentTimeout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getGt() {
        return mGt;
    }

    public String getChallenge() {
        return mChallenge;
    }

    public boolean getSuccess() {
        return mSuccess;
    }

    /**
     * Posts the dialog's result as a form and returns the server's answer ("" when it fails). The
     * request runs on its own thread, joined here, so the caller may be the main thread.
     */
    public String submitPostData(final Map<String, String> params, final String encode) {
        final String[] answer = {""};
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(e.getKey(), encode)).append('=')
                                .append(URLEncoder.encode(e.getValue(), encode));
                    }
                    answer[0] = request(mUserUrl, form.toString().getBytes(encode));
                } catch (SocketTimeoutException e) {
                    if (mListener != null) {
                        mListener.submitPostDataTimeout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return answer[0];
    }

    /**
     * GET without a body, else POST of the form body; the answer as UTF-8 text.
     */
    private String request(String url, byte[] form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(mTimeout);
            connection.setReadTimeout(mTimeout);
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form);
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
