/*
 * Runs one WebSocket session over a binary framed protocol and reports to a single
 * MessageListener. It builds a client from ConnectionConfig, authenticates on open and decodes
 * incoming frames into ChatMessageBean objects, sending those and status codes "01" to "04" to the
 * listener. The constructor only builds the client, so startConnect must be called to open it. A
 * heartbeat thread, restarted whenever an operation 8 frame arrives, sends heartbeat packets at
 * the configured interval. Unless disConnection(true) was called, onClose schedules a reconnect,
 * either at once or through ConnectionHandler after a two-second delay.
 */
package com.calmeno.websocket.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionManager {
    /**
     * The only message ConnectionHandler acts on: a delayed startConnect.
     */
    private static final int DELAY_CONNECT = 1;
    private ConnectionConfig mConfig;
    /**
     * Set by disConnection; true stops onClose from reconnecting and from sending status "04", and
     * startConnect clears it.
     */
    private boolean mManualClose;
    private WeakReference<Context> mContext;
    private Handler mHandler = new ConnectionHandler(this);
    private MessageListener mMessageListener;
    /**
     * Becomes true only when a binary frame arrives, not at onOpen, and false after close or
     * error; startConnect does nothing while it is true.
     */
    private boolean mConnectStatus;
    private WebSocketClient webSocketClient;
    private Thread mHeartBeatThread;
    private ExecutorService mExecutorService;
    /**
     * Time of the latest startConnect attempt, used by onClose to space reconnects at least two
     * seconds apart.
     */
    private long mlastConnectTime;
    HeartBeatTask heartBeatTask;
    /**
     * True from the first close that triggers reconnecting until the next binary frame, so status
     * "03" is sent once per outage rather than once per failed attempt.
     */
    private boolean mReconnecting;

    interface MessageListener {
        void onMessageReceived(ChatMessageBean chatMessage);
    }

    public ConnectionManager(ConnectionConfig config) {
        mConfig = config;
        mContext = new WeakReference<>(config.getContext());
        buildClient();
    }

    public void setMessageListener(MessageListener messageListener) {
        mMessageListener = messageListener;
    }

    /**
     * Replaces the client each time, because a WebSocketClient instance cannot be reconnected; any
     * old one is closed first.
     */
    private synchronized void buildClient() {
        if (webSocketClient != null) {
            // Closing the replaced client still fires its onClose, which returns early once
            // webSocketClient points at the new client, so a deliberate rebuild does not set off a
            // reconnect.
            webSocketClient.close();
        }
        URI uri = null;
        try {
            uri = new URI(mConfig.getUri());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.e("Message", "URISyntaxException  URI is invalid!");
        }
        if (uri != null) {
            webSocketClient = new WebSocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    // A client that was replaced while its handshake was in flight closes itself
                    // instead of authenticating.
                    if (webSocketClient != this) {
                        close();
                        return;
                    }
                    // open 之后立即调用 auth
                    ConnectionManager.this.authWrite();
                }

                @Override
                public void onMessage(String message) {
                    // 不是二进制
                }

                @Override
                public void onMessage(ByteBuffer bytes) {
                    super.onMessage(bytes);
                    mConnectStatus = true;
                    mReconnecting = false;
                    // array() returns the whole backing array, which handleMessage treats as one
                    // frame.
                    byte[] data = bytes.array();
                    handleMessage(mMessageListener, data, webSocketClient);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    // Ignores closes from replaced clients; a null field means disConnection ran,
                    // and the manual flag then decides whether to reconnect.
                    if (webSocketClient != null && webSocketClient != this) {
                        return;
                    }
                    if (mHeartBeatThread != null) {
                        mHeartBeatThread.interrupt();
                    }
                    // Status "04" is reported only for an unexpected close that is not part of an
                    // ongoing reconnect.
                    if (!mReconnecting && !mManualClose) {
                        ChatMessageBean chatMessageBean = new ChatMessageBean();
                        chatMessageBean.setCode("04");
                        if (mMessageListener != null) {
                            mMessageListener.onMessageReceived(chatMessageBean);
                        }
                    }
                    mConnectStatus = false;
                    if (!mManualClose) {  // 主动断开 false   其他情况必须重连
                        if (!mReconnecting) {
                            mReconnecting = true;
                            ChatMessageBean chatMessageBean = new ChatMessageBean();
                            chatMessageBean.setCode("03");
                            if (mMessageListener != null) {
                                mMessageListener.onMessageReceived(chatMessageBean);
                            }
                        }
                        // Example: an attempt at t=0 that closes at t=0.5 s is retried through the
                        // handler at t=2.5 s, while a connection that lived 10 s is retried
                        // immediately.
                        if (System.currentTimeMillis() - mlastConnectTime < 2000L) {
                            mHandler.sendEmptyMessageDelayed(DELAY_CONNECT, 2000L);
                        } else {
                            startConnect();
                        }
                    } else {
                        mReconnecting = false;
                        // A manual close also cancels any delayed reconnect still pending in the
                        // handler.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }

                @Override
                public void onError(Exception ex) {
                    // Reconnection is left to onClose.
                    mConnectStatus = false;
                }


            };
        }
    }

    private void handleMessage(MessageListener messageListener, byte[] data, WebSocketClient webSocketClient) {
        // Frames shorter than 12 bytes cannot hold the operation field. That field is read as 4
        // big-endian bytes at offset 8, matching the header layout written by authWrite.
        if (data == null || data.length < 12) {
            return;
        }
        Long operation = BruteForceCoding.decodeIntBigEndian(data, 8, 4);
        // Operation 3 is dropped, 8 reports status "02" and restarts the heartbeat thread, and 5
        // carries chat packets; other values are ignored.
        if (3L == operation) {
            // 操作码 3 不处理
        } else if (8L == operation) {

            // 发送一个消息 收到心跳
            ChatMessageBean chatMessageBean = new ChatMessageBean();
            chatMessageBean.setCode("02");
            if (messageListener != null) {
                messageListener.onMessageReceived(chatMessageBean);
            }
            if (webSocketClient.isOpen()) {
                // Restarting here resets the heartbeat timer, so the next heartbeat goes out a
                // full interval after this frame.
                heartBeat();
            }
        } else if (5L == operation) {
            if (messageListener != null) {
                handleMessageData(messageListener, data);
            }
        }
    }

    private void handleMessageData(MessageListener messageListener, byte[] data) {
        // One frame may hold several packets, each starting with its own 4-byte big-endian total
        // length that includes its 16-byte header.
        for (int messageOffset = 0; messageOffset < data.length; ) {
            if (data.length - messageOffset < 4) {
                break;
            }
            int messageLength = (int) BruteForceCoding.decodeIntBigEndian(data, messageOffset, 4);
            // Stops on a zero, negative or overlong length, so a zero length cannot loop forever.
            // Example: in a 70-byte frame with packets of 40 and 30 bytes, 40 is read at offset 0,
            // then 30 at offset 40, which fits exactly.
            if (messageLength <= 0 || messageLength > data.length - messageOffset) {
                break;
            }
            byte[] messageData = BruteForceCoding.tail(data, messageOffset, messageLength);
            if (messageData != null) {
                try {
                    // 去掉 16 字节的包头
                    byte[] jsonObj = BruteForceCoding.tail(messageData, messageLength - 16);
                    if (jsonObj != null) {
                        JSONObject jsonObject = new JSONObject(new String(jsonObj).trim());
                        if (jsonObject.has("code")) {
                            String code = jsonObject.getString("code");
                            String temp = null;
                            Class cla = ChatMessageBean.Method.class;
                            // Each code selects the ChatMessageBean nested class and the JSON key
                            // holding its payload. An unlisted code, or "999999" without a "play"
                            // key, leaves temp null so nothing is dispatched. A listed code whose
                            // key is missing makes getString throw JSONException, which the catch
                            // below absorbs.
                            switch (code) {
                                case "100001":
                                    cla = ChatMessageBean.Speak.class;
                                    temp = jsonObject.getString("speak");
                                    break;
                                case "300001":
                                case "300002":
                                    cla = ChatMessageBean.Gift.class;
                                    temp = jsonObject.getString("gift");
                                    break;
                                case "300003":
                                case "300004":
                                    cla = ChatMessageBean.Box.class;
                                    temp = jsonObject.getString("box");
                                    break;
                                case "300005":
                                    cla = ChatMessageBean.Beans.class;
                                    temp = jsonObject.getString("beans");
                                    break;
                                case "300007":
                                    cla = ChatMessageBean.Batter.class;
                                    temp = jsonObject.getString("batter");
                                    break;
                                case "400001":
                                case "400011":
                                    cla = ChatMessageBean.Join.class;
                                    temp = jsonObject.getString("join");
                                    break;
                                case "910000":
                                case "900001":
                                    cla = ChatMessageBean.System.class;
                                    temp = jsonObject.getString("system");
                                    break;
                                case "999998":
                                    cla = ChatMessageBean.Hot.class;
                                    temp = jsonObject.getString("hot");
                                    break;
                                case "999999":
                                    if (jsonObject.has("play")) {
                                        cla = ChatMessageBean.Play.class;
                                        temp = jsonObject.getString("play");
                                    }
                                    break;
                                case "600001":
                                    cla = ChatMessageBean.ConMic.class;
                                    temp = jsonObject.getString("conMic");
                                    break;
                                case "400003":
                                    cla = ChatMessageBean.ConMic.class;
                                    temp = jsonObject.getString("conMic");
                                    break;
                                case "600006":
                                    cla = ChatMessageBean.Task.class;
                                    temp = jsonObject.getString("task");
                                    break;
                                case "600011":    //连麦弹幕
                                    cla = ChatMessageBean.BarragePlus.class;
                                    temp = jsonObject.getString("barragePlus");
                                    break;
                                case "600002":
                                case "400004":  //连麦pk
                                    cla = ChatMessageBean.conMicPK.class;
                                    temp = jsonObject.getString("conMicPK");
                                    break;
                                case "400005": //连麦pk 礼物
                                    cla = ChatMessageBean.conMicPKGift.class;
                                    temp = jsonObject.getString("conMicPKGift");
                                    break;
                                case "400007":   //pk结束惩罚
                                    cla = ChatMessageBean.conMicPKPunishClose.class;
                                    temp = jsonObject.getString("conMicPKPunishClose");
                                    break;
                                case "400006":   //pk结束
                                    cla = ChatMessageBean.conMicPKClose.class;
                                    temp = jsonObject.getString("conMicPKClose");
                                    break;
                                case "888888":   //系统广播
                                    cla = ChatMessageBean.AllStation.class;
                                    temp = jsonObject.getString("allStation");
                                    break;
                                case "400008":   //个人活动信息
                                    cla = ChatMessageBean.Active.class;
                                    temp = jsonObject.getString("active");
                                    break;
                                case "600007":   //个人活动信息
                                    cla = ChatMessageBean.Active.class;
                                    temp = jsonObject.getString("active");
                                    break;
                                case "400009":   //移除用户信息
                                    cla = ChatMessageBean.DelActive.class;
                                    temp = jsonObject.getString("delActive");
                                    break;
                                case "800002":   // 广播
                                    cla = ChatMessageBean.Broadcast.class;
                                    temp = jsonObject.getString("broadcast");
                                    break;
                                //打开帖子（多人）
                                case "800003":
                                    cla = ChatMessageBean.SingleRoom.class;
                                    temp = jsonObject.getString("singleRoom");
                                    break;
                                case "800004":
                                case "800005":
                                    //贵族信息
                                    cla = ChatMessageBean.Noble.class;
                                    temp = jsonObject.getString("noble");
                                    break;
                                case "800006":
                                    //喇叭信息
                                    cla = ChatMessageBean.ZoningHorn.class;
                                    temp = jsonObject.getString("zoningHorn");
                                    break;
                                case "700001":
                                case "700002":
                                    //抽奖信息
                                    cla = ChatMessageBean.Lottery.class;
                                    temp = jsonObject.getString("lottery");
                                    break;
                                default:
                                    break;
                            }
                            if (!TextUtils.isEmpty(temp)) {
                                // The cast assumes every class chosen above is a
                                // ChatMessageBean.Method.
                                ChatMessageBean.Method method = (ChatMessageBean.Method) JsonUtils.fromJson(temp, cla);
                                ChatMessageBean chatMessageBean = new ChatMessageBean();
                                chatMessageBean.setCode(code);
                                // A missing time or platform defaults to 0, and a Speak payload
                                // also receives the envelope time.
                                if (jsonObject.has("time")) {
                                    long time = jsonObject.getLong("time");
                                    chatMessageBean.setTime(time);
                                    if (method instanceof ChatMessageBean.Speak) {
                                        ((ChatMessageBean.Speak) method).setTime(time);
                                    }
                                } else {
                                    chatMessageBean.setTime(0L);
                                }
                                if (jsonObject.has("platform")) {
                                    chatMessageBean.setPlatform(jsonObject.getInt("platform"));
                                } else {
                                    chatMessageBean.setPlatform(0);
                                }
                                // If JsonUtils yields null, the packet is dropped without
                                // notifying the listener.
                                if (method != null) {
                                    chatMessageBean.setMethod(method);
                                    if (messageListener != null) {
                                        messageListener.onMessageReceived(chatMessageBean);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Equal length means the packet was the entire frame. Otherwise the offset advances
            // and the loop condition ends it after the last packet, for example at offset 70 in a
            // 70-byte frame.
            if (messageLength == data.length) {
                // 在这里刚好一个数据 接收完成 直接退出循环
                break;
            } else {
                messageOffset += messageLength;
            }
        }
    }

    /**
     * An interrupt only cuts the current sleep short: the loop still sends a heartbeat if the
     * client is open and then rechecks its condition. Interrupting without replacing the thread or
     * nulling the client therefore brings a beat early rather than stopping the loop.
     */
    class HeartBeatTask implements Runnable {

        @Override
        public void run() {
            // Exits when disConnection sets webSocketClient to null or a later auth reply starts
            // a new heartbeat thread.
            while (webSocketClient != null && Thread.currentThread() == mHeartBeatThread) {
                try {
                    Thread.sleep(mConfig.getHeartBeatInterval());
                } catch (InterruptedException e) {
                }
                try {
                    if (webSocketClient != null && webSocketClient.isOpen()) {
                        heartBeatWrite();
                    }
                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * Holds the manager weakly so a pending delayed reconnect does not keep it reachable; it uses
     * the looper of the thread that created the manager.
     */
    private static class ConnectionHandler extends Handler {
        private WeakReference<ConnectionManager> mManagerWeakReference;

        public ConnectionHandler(ConnectionManager connectionManager) {
            mManagerWeakReference = new WeakReference<>(connectionManager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mManagerWeakReference.get() != null) {
                switch (msg.what) {
                    case DELAY_CONNECT:
                        mManagerWeakReference.get().startConnect();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void heartBeat() {
        if (mHeartBeatThread != null) {
            try {
                mHeartBeatThread.interrupt();
            } catch (Exception e) {

            }
        }

        // All heartbeat threads share one task instance, and run compares the current thread with
        // mHeartBeatThread so only the newest thread keeps looping.
        if (heartBeatTask == null) {
            heartBeatTask = new HeartBeatTask();
        }
        mHeartBeatThread = new Thread(heartBeatTask);
        mHeartBeatThread.start();
    }

    private void authWrite() {
        // Auth packet: a 16-byte header (4-byte total length, 2-byte header length 16, 2-byte 1,
        // 4-byte operation 7, 4-byte 1) followed by the JSON body. For uid 42 and rid 7 the body
        // is 22 characters, so the length field is 38.
        String msg = toJson("" + mConfig.getUid(), mConfig.getRid());
        // The total counts characters of msg, which equals the byte count of getBytes() only when
        // every character encodes to one byte.
        int allLen = msg.length() + 16;
        byte[] message = new byte[16];
        int offset = BruteForceCoding.encodeIntBigEndian(message, allLen, 0, 4);
        offset = BruteForceCoding.encodeIntBigEndian(message, 16L, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(message, 1L, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(message, 7L, offset, 4);
        BruteForceCoding.encodeIntBigEndian(message, 1L, offset, 4);
        webSocketClient.send(BruteForceCoding.add(message, msg.getBytes()));
    }

    private void heartBeatWrite() throws IOException {
        // Same header as authWrite but with operation 2; send failures are swallowed so the
        // heartbeat loop keeps running.
        String msg  = toJson(mConfig.getUid(), mConfig.getRid());
        int allLen = msg.length() + 16;
        byte[] message = new byte[16];
        int offset = BruteForceCoding.encodeIntBigEndian(message, allLen, 0, 4);
        offset = BruteForceCoding.encodeIntBigEndian(message, 16L, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(message, 1L, offset, 2);
        // 2L 是心跳包
        offset = BruteForceCoding.encodeIntBigEndian(message, 2L, offset, 4);
        BruteForceCoding.encodeIntBigEndian(message, 1L, offset, 4);
        try {
            webSocketClient.send(BruteForceCoding.add(message, msg.getBytes()));
        } catch (Exception e) {

        }
    }

    public synchronized void startConnect() {
        if (!mConnectStatus) {
            mManualClose = false;
            // Clears the manual flag and any pending delayed reconnect so this attempt is the only
            // one in flight.
            mHandler.removeCallbacksAndMessages(null);
            mlastConnectTime = System.currentTimeMillis();

            ChatMessageBean chatMessageBean = new ChatMessageBean();
            // Status "01" goes out before every attempt, including each automatic retry.
            chatMessageBean.setCode("01");
            if (mMessageListener != null) {
                mMessageListener.onMessageReceived(chatMessageBean);
            }
            buildClient();
            webSocketClient.connect();
        }
    }


    public boolean isOccupied() {
        // Since isOpen() is required, the result is true only for an open client with a non-null
        // connection.
        return webSocketClient != null && webSocketClient.getConnection() != null && webSocketClient.isOpen() && (webSocketClient.isConnecting() || webSocketClient.isOpen() || webSocketClient.isClosing());
    }

    public boolean isConnected() {
        return webSocketClient == null ? false : webSocketClient.isOpen();
    }

    public void disConnection(boolean manual) {
        // Set before closing so the resulting onClose sees it: true suppresses the reconnect, and
        // false lets onClose reconnect with a new client.
        mManualClose = manual;
        if (webSocketClient != null) {
            webSocketClient.close();
        }

        // Nulling the field makes HeartBeatTask's loop exit once the interrupt below wakes it. It
        // also lets onClose of the closed client run its manual-close branch.
        webSocketClient = null;
        if (mHeartBeatThread != null) {
            try {
                mHeartBeatThread.interrupt();
            } catch (Exception e) {

            }
        }
    }

    private static String toJson(String uid, String rid) {
        // Values are inserted without quotes, so uid 42 and rid 7 give {"Uid" : 42,"Rid" : 7}. The
        // result is valid JSON only for numeric identifiers, and a null becomes the text null.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"Uid\"" + " : " + uid + ",");
        sb.append("\"Rid\"" + " : " + rid);
        sb.append("}");
        return sb.toString();
    }
}
