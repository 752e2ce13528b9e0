/*
 * Callbacks for a client: three connection states, each delivered message, and service connection.
 */
package com.calmeno.websocket.connect;

/**
 * IM消息接口
 */
public interface MessageListener {
    void onIMConnected(); // 长链接成功

    void onIMDisconnect(); // 断开

    void onIMConnecting();

    void onMessageReceived(ChatMessageBean message);

    void onServiceConnection();//服务已连接


}
