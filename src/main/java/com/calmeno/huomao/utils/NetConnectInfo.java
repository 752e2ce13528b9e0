package com.calmeno.huomao.utils;

/**
 * Receives NetworkReceiver's reports; the values are NetworkReceiver's constants.
 */
public interface NetConnectInfo {

    /**
     * NetworkReceiver.NET_CONNECTED (7), NET_DISCONNECTED (8) or NET_NONE (9).
     */
    void getConnectInfo(int info);

    /**
     * NetworkReceiver.TYPE_NONE (1), TYPE_2G (2), TYPE_3G (3), TYPE_4G (4), TYPE_WIFI (5) or
     * TYPE_OTHER (6).
     */
    void getConnectType(int info);
}
