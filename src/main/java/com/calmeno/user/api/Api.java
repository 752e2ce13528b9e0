package com.calmeno.user.api;

import com.calmeno.livepush.api.ApiConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point to the user models' ApiService. It serves the same host as
 * com.calmeno.livepush.api.Api: that class settles ApiConstants.HUOMAO_HOST from the
 * DEBUG_SERVER setting (else the api_host resource), and this service is built on it, again
 * whenever it changes.
 */
public class Api {

    private static OkHttpClient sClient;
    private static String sHost;
    private static ApiService sService;

    /**
     * The API has one host, so every hostType gives the same service.
     */
    public static synchronized ApiService getDefault(int hostType) {
        // Called only for its side effect. It settles ApiConstants.HUOMAO_HOST, which must happen
        // before the host is read below.
        com.calmeno.livepush.api.Api.getDefault(hostType);
        String host = ApiConstants.HUOMAO_HOST;
        // Builds on first use and again whenever the host has changed. Otherwise the same service
        // is returned.
        if (sService == null || !host.equals(sHost)) {
            // One OkHttpClient, with its connection pool and timeouts, is shared by every rebuilt
            // service.
            if (sClient == null) {
                sClient = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .build();
            }
            sService = new Retrofit.Builder()
                    .baseUrl(host + "/")
                    .client(sClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            sHost = host;
        }
        return sService;
    }

    /**
     * Value for the Cache-Control header the ApiService methods take.
     */
    public static String getCacheControl() {
        return com.calmeno.livepush.api.Api.getCacheControl();
    }
}
