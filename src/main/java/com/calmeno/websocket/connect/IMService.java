/*
 * Runs a bound Android service that keeps one websocket connection for a room and user and hands
 * incoming chat messages to a single listener on the thread that created the service. connect(...)
 * checks the room and address, stores them, sets up DrawableMap and replaces the ConnectThread,
 * whose looper callback retries until the manager reports itself occupied. The manager calls
 * onMessageReceived on its own thread, which posts the message to MessageHandler. handleMessage
 * raises a state callback by code, then lets DrawableMap withhold the message or passes it to the
 * listener. Messages that DrawableMap finishes come back through onPreprocessingDone and take the
 * same path.
 */
package com.calmeno.websocket.connect;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.calmeno.websocket.message.DrawableMap;

import java.lang.ref.WeakReference;

/**
 * 弹幕服务
 */
public class IMService extends Service implements ConnectionManager.MessageListener, DrawableMap.PreprocessingListener {

    private static final String TAG = IMService.class.getSimpleName();

    /**
     * Current connection thread. It is null until the first valid connect(...) and again after
     * onDestroy, and it is swapped for a new one when the room or user changes.
     */
    private ConnectThread mConnection;

    public static final String CID = "CID";
    public static final String UID = "UID";
    public static final String URI = "URI";
    /**
     * Stored as mUid whenever connect(...) receives an empty uid.
     */
    public static final String DEFAULT_UID = "0";
    public static final String BASE_URL = "BASE_URL";
    public static final String TYPE = "TYPE";
    /**
     * The what value of every message posted to MessageHandler; its obj is a non-null
     * ChatMessageBean.
     */
    private static final int MESSAGE = 0x01;
    private MessageHandler mMessageHandler;

    private String mUid = DEFAULT_UID;
    private String mCid;
    private String mUri;
    private String mBaseUrl;
    private int mType;
    /**
     * Holds one listener at a time. onUnbind clears it, and until it is set again handleMessage
     * drops every message.
     */
    private MessageListener mMessageListener;


    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is created here, so it uses this thread's looper, which is the main thread
        // for a service; every listener callback runs there.
        mMessageHandler = new MessageHandler(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is not read, so a service recreated by the system holds no connection until
        // connect(...) is called again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConnection != null) {
            // Disconnect must come before release, because release drops the manager reference
            // that disConnection uses.
            mConnection.disConnection(true);
            mConnection.release();
            mConnection = null;
        }
        DrawableMap.getInstance().release();
    }

    /**
     * onLooperPrepared blocks until the manager is occupied or released, so this thread's looper
     * does not start before then.
     */
    class ConnectThread extends HandlerThread {
        ConnectionManager connectionManager;
        boolean isConnect;

        ConnectThread(String name, Context context, String cid, String uid, String uri) {
            super(name);
            ConnectionConfig config = new ConnectionConfig.Builder(context, uri, uid, cid).build();
            connectionManager = new ConnectionManager(config);
            connectionManager.setMessageListener(IMService.this);
        }

        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // 未占用时每 3 秒重试连接
            if (connectionManager != null) {
                ConnectionManager manager;
                // The field is re-read on every pass, so release() setting it to null ends the
                // loop. Example: a manager that stays unoccupied gets startConnect at 0 s, 3 s, 6
                // s and so on. Once isOccupied is true the loop exits for good, and later drops
                // depend on reconnect().
                while ((manager = connectionManager) != null) {
                    isConnect = manager.isOccupied();
                    if (isConnect) break;
                    manager.startConnect();
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ignore) {
                    }
                }
            }

        }

        public void disConnection(boolean manual) {
            if (connectionManager != null) {
                connectionManager.disConnection(manual);
            }
        }

        public void reconnect() {
            if (connectionManager != null) {
                connectionManager.startConnect();
            }
        }

        /**
         * Detaches the listener before dropping the manager so late callbacks no longer reach this
         * service; the thread's looper is quit here as well.
         */
        public void release() {
            if (connectionManager != null) {
                connectionManager.setMessageListener(null);
                connectionManager = null;
            }
            try {
                quit();
                // interrupt cuts the 3-second sleep short; the ignored InterruptedException lets
                // the loop re-check and see the null manager.
                interrupt();
            } catch (Exception e) {
                //do nothing
            }
        }

        public boolean isConnected() {
            return connectionManager != null ? connectionManager.isConnected() : false;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // A local binder: getService hands back the instance itself, so clients must run in the
        // same process.
        return new IMServiceBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mMessageListener = null;
        return super.onUnbind(intent);
    }


    public void setMessageListener(MessageListener listener) {
        mMessageListener = listener;
    }

    @Override
    public void onMessageReceived(ChatMessageBean message) {
        // Called on the connection thread or from preprocessing. Null messages, and calls made
        // before onCreate, are ignored.
        if (message != null && mMessageHandler != null) {
            Message msg = mMessageHandler.obtainMessage();
            msg.what = MESSAGE;
            msg.obj = message;
            mMessageHandler.sendMessage(msg);
        }
    }

    /**
     * 启动websocket 连接
     */
    public void connect(String cid, String uid, String uri, String baseUrl, int type) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(uri)) {
            Log.e(TAG, "cid or uri is null!");
            return;
        }
        // The same room and user only restarts the existing connection, and a changed baseUrl or
        // type is ignored in that case. An empty uid is stored as DEFAULT_UID, so repeating the
        // call with an empty uid compares DEFAULT_UID with the empty string and rebuilds the
        // thread.
        if (mCid != null && mCid.equals(cid) && mUid != null && mUid.equals(uid)) {
            // 同一房间同一用户,直接重连
            connect();
            return;
        }
        mCid = cid;
        mUid = TextUtils.isEmpty(uid) ? DEFAULT_UID : uid;
        mUri = uri;
        mBaseUrl = baseUrl;
        mType = type;
        // DrawableMap is set up and given this listener before the thread starts, so messages it
        // withholds can return.
        DrawableMap.getInstance().init(this, mType, mBaseUrl);
        DrawableMap.getInstance().setPreprocessingListener(this);
        // The old thread is disconnected as manual and released before it is replaced, so its
        // manager no longer calls back into this service.
        if (mConnection != null) {
            mConnection.disConnection(true);
            mConnection.release();
        }
        mConnection = new ConnectThread("IMMessage", getApplicationContext(), mCid, mUid, mUri);
        mConnection.start();
    }

    /**
     * Makes one startConnect on the existing manager, and does nothing before the first valid
     * connect(...).
     */
    public void connect() {
        if (mConnection != null) {
            mConnection.reconnect();
        }
    }

    public void disconnect(boolean isLog) {
        if (mConnection != null) {
            // isLog is passed on as the manager's manual flag; disconnect() passes false.
            mConnection.disConnection(isLog);
        }
    }

    public void disconnect() {
        if (mConnection != null) {
            mConnection.disConnection(false);
        }
    }


    /**
     * True only when cid is the current room and its thread reports connected; false after
     * onDestroy.
     */
    public boolean isConnected(String cid) {
        if (!TextUtils.isEmpty(mCid) && mCid.equals(cid) && mConnection != null) {
            return mConnection.isConnected();
        }
        return false;
    }


    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    /**
     * Sends the message back through onMessageReceived, so it passes handleMessage again,
     * including the state check and the preprocessing call.
     */
    @Override
    public void onPreprocessingDone(ChatMessageBean message) {
        // 处理完图片礼物后返回结果
        onMessageReceived(message);
    }

    /**
     * Static, and holds the service only weakly, so queued messages do not keep a destroyed
     * service alive; messages that arrive after the service is collected are dropped.
     */
    static class MessageHandler extends Handler {
        private WeakReference<IMService> mIMService;


        public MessageHandler(IMService service) {
            mIMService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mIMService.get() != null) {
                switch (msg.what) {
                    case MESSAGE:
                        if (mIMService.get().mMessageListener != null) {
                            ChatMessageBean message = (ChatMessageBean) msg.obj;
                            // The connection's pseudo codes also report the state: "02" connected,
                            // "01"/"03" connecting, "04" disconnected.
                            MessageListener listener = mIMService.get().mMessageListener;
                            if ("02".equals(message.getCode())) {
                                listener.onIMConnected();
                            } else if ("01".equals(message.getCode()) || "03".equals(message.getCode())) {
                                listener.onIMConnecting();
                            } else if ("04".equals(message.getCode())) {
                                listener.onIMDisconnect();
                            }
                            // A true result withholds the message here, and it reaches the
                            // listener only if it returns through onPreprocessingDone. State
                            // messages still get here after their state callback.
                            if (!DrawableMap.getInstance().preprocessingMessage(mIMService.get().mCid, message)) {
                                mIMService.get().mMessageListener.onMessageReceived(message);
                            }
                        }
                        break;

                }
            }
        }
    }

}
