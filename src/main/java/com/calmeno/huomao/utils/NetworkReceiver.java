package com.calmeno.huomao.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connectivity receiver, registered at runtime for ConnectivityManager.CONNECTIVITY_ACTION. Each
 * broadcast reports the state of the active network to the NetConnectInfo set on it, first
 * getConnectInfo and then getConnectType. Android delivers the current state as soon as the
 * receiver is registered, so the first report describes the network at that time.
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Type codes 1-6 and state codes 7-9 never overlap, so a listener can tell them apart.
     */
    public static final int TYPE_NONE = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_WIFI = 5;
    public static final int TYPE_OTHER = 6;

    /** An active network is connected. */
    public static final int NET_CONNECTED = 7;
    /** An active network exists but is not connected (for example still connecting). */
    public static final int NET_DISCONNECTED = 8;
    /** There is no active network. */
    public static final int NET_NONE = 9;

    private NetConnectInfo mConnectInfo;

    /**
     * Broadcasts are ignored until this is set, and setting null stops the reports again.
     */
    public void setIConnectInfo(NetConnectInfo connectInfo) {
        mConnectInfo = connectInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents for any other action are dropped, so registering more actions adds no reports.
        if (mConnectInfo == null || intent == null
                || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager counts as no network, so the listener still gets NET_NONE and then
        // TYPE_NONE.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();

        if (info == null) {
            mConnectInfo.getConnectInfo(NET_NONE);
        } else if (info.isConnected()) {
            mConnectInfo.getConnectInfo(NET_CONNECTED);
        } else {
            mConnectInfo.getConnectInfo(NET_DISCONNECTED);
        }
        // Always sent after the state, even with NET_NONE or NET_DISCONNECTED, where it is
        // TYPE_NONE.
        mConnectInfo.getConnectType(getType(info));
    }

    private static int getType(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return getMobileType(info.getSubtype());
            // Ethernet, Bluetooth, VPN and any other type that is neither Wi-Fi nor mobile.
            default:
                return TYPE_OTHER;
        }
    }

    /**
     * Generation of a mobile network from its TelephonyManager subtype; unknown subtypes and
     * anything newer than LTE count as 4G.
     */
    private static int getMobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            // NETWORK_TYPE_GSM and NETWORK_TYPE_TD_SCDMA need API 25 to compile, but they are
            // inlined constants, so older devices still run this.
            case TelephonyManager.NETWORK_TYPE_GSM:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return TYPE_3G;
            default:
                return TYPE_4G;
        }
    }
}
