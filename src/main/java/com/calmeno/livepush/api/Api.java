package com.calmeno.livepush.api;

import android.content.Context;
import android.text.TextUtils;

import com.calmeno.common.baseapp.BaseApplication;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point to ApiService. The host is a setting: the "DEBUG_SERVER" preference that
 * DebugActivity writes, else the api_host string resource. The service is built once per host
 * and rebuilt when the setting changes; each call also stores the host in
 * ApiConstants.HUOMAO_HOST.
 */
public class Api {

    private static final int CONNECT_TIMEOUT_SECONDS = 15;
    private static final int READ_TIMEOUT_SECONDS = 20;
    private static final int WRITE_TIMEOUT_SECONDS = 20;

    private static final String CACHE_CONTROL_AGE = "max-age=0";
    private static final String CACHE_CONTROL_NO_CACHE = "no-cache";

    private static OkHttpClient sClient;
    private static String sHost;
    private static ApiService sService;

    /**
     * The API has one host, so every hostType gives the same service.
     */
    public static synchronized ApiService getDefault(int hostType) {
        String host = getHost();
        // Set on every call, even when the cached service is returned, so HUOMAO_HOST follows the
        // current setting.
        ApiConstants.HUOMAO_HOST = host;
        // A changed DEBUG_SERVER takes effect without a restart; the rebuilt service keeps the
        // shared OkHttpClient.
        if (sService == null || !host.equals(sHost)) {
            // Retrofit wants a base URL ending in "/", which getHost strips; an empty host makes
            // the builder throw.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(host + "/")
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            sService = retrofit.create(ApiService.class);
            sHost = host;
        }
        return sService;
    }

    /**
     * Value for the Cache-Control header the ApiService methods take.
     */
    public static String getCacheControl() {
        // A null context counts as offline here, so it gives no-cache.
        return NetWorkUtils.isNetConnected(BaseApplication.getAppContext())
                ? CACHE_CONTROL_AGE
                : CACHE_CONTROL_NO_CACHE;
    }

    private static OkHttpClient getClient() {
        // Not synchronized itself; its only caller is the synchronized getDefault.
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * The configured host without a trailing "/"; a value without a scheme gets "http://". When no
     * context is available yet, the last host used is kept.
     */
    private static String getHost() {
        Context context = BaseApplication.getAppContext();
        String host = null;
        if (context != null) {
            host = SPUtils.getSharedStringData(context, "DEBUG_SERVER");
            // A preference holding only spaces also falls back to the resource.
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(host.trim())) {
                host = context.getString(R.string.api_host);
            }
        }
        // Covers a missing context and an empty api_host resource.
        if (TextUtils.isEmpty(host)) {
            host = ApiConstants.HUOMAO_HOST;
        }
        if (host == null) {
            host = "";
        }
        host = host.trim();
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        if (!host.isEmpty() && !host.contains("://")) {
            host = "http://" + host;
        }
        return host;
    }
}
