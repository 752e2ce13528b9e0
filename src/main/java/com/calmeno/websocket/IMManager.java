/*
 * Keeps one process-wide handle on a bound IMService and forwards connect, disconnect and status
 * calls to it. startIMService either reuses the bound service for the two single-connection types
 * or binds a new one. A new bind passes cid, uid, uri, base URL and type both as Intent extras and
 * to connect once the binder arrives. mCurService stays null until onServiceConnected runs, so
 * before that connect, disconnect and interrupt do nothing and isConnected reports false.
 * stopIMService unbinds the connection it is given and clears the shared state only when that
 * connection is the current one.
 */
package com.calmeno.websocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.calmeno.websocket.connect.IMService;
import com.calmeno.websocket.connect.MessageListener;

public class IMManager {
    /**
     * Connection types passed through to IMService; only TYPE_NORMAL and TYPE_VER_ENTERTAINMENT
     * may reuse an already bound service in startIMService.
     */
    public static final int TYPE_NORMAL = 0;                // 默认
    public static final int TYPE_VER_ENTERTAINMENT = 1;     // 竖版娱乐
    public static final int TYPE_LIVE = 2;                  // 个人直播
    public static final int TYPE_SCREEN = 3;                // 全屏聊天
    public static final int TYPE_FLOATING = 4;                // 浮层聊天

    private ServiceConnection mCurConnection;
    private IMService mCurService;
    private Context mCurContext;
    private MessageListener mMessageListener;

    private IMManager() {
    }

    public static IMManager getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Holder class: the JVM creates INSTANCE on the first getInstance call, giving lazy,
     * thread-safe initialisation without locking.
     */
    private static class SingletonInstance {
        private static final IMManager INSTANCE = new IMManager();
    }

    public ServiceConnection startIMService(Context ctx, final String cid, final String uid, final String uri, final String baseUrl, final int type, final MessageListener messageListener) {
        // Reuse needs the same Context object and a service already delivered by
        // onServiceConnected. Any other type, a different context, or a bind still pending falls
        // through to a new bind. That bind overwrites mCurConnection, while the earlier binding
        // stays alive until its connection is passed to stopIMService.
        if ((type == TYPE_NORMAL || type == TYPE_VER_ENTERTAINMENT) && mCurContext == ctx && mCurConnection != null && mCurService != null) {
            // 单连接 已经存在 进行修改
            mMessageListener = messageListener;
            mCurService.setMessageListener(mMessageListener);
            mCurService.connect(cid, uid, uri, baseUrl, type);
        } else {
            mCurContext = ctx;
            // 构造 mCurService
            mMessageListener = messageListener;
            Intent intent = new Intent(ctx, IMService.class);
            intent.putExtra("CID", cid);
            intent.putExtra("UID", uid);
            intent.putExtra("URI", uri);
            intent.putExtra("BASE_URL", baseUrl);
            intent.putExtra("TYPE", type);
            mCurConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The callback reads the mMessageListener field when it fires rather than the
                    // captured parameter, so a listener set by a later startIMService call before
                    // binding completes is the one used.
                    mCurService = ((IMService.IMServiceBinder) service).getService();
                    mCurService.setMessageListener(mMessageListener);
                    mCurService.connect(cid, uid, uri, baseUrl, type);
                    if (mMessageListener != null) {
                        mMessageListener.onServiceConnection();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            ctx.bindService(intent, mCurConnection, Context.BIND_AUTO_CREATE);
        }
        // The caller keeps this connection and hands it back to stopIMService; in the reuse branch
        // it is the existing connection.
        return mCurConnection;
    }

    public void stopIMService(Context ctx, ServiceConnection conn) {
        if (ctx != null && conn != null) {
            try {
                ctx.unbindService(conn);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error", e.getMessage());
            }
            // Only the current connection clears the shared state, so stopping an older connection
            // leaves the newer service usable.
            if (conn == mCurConnection) {
                mCurConnection = null;
                mCurService = null;
                mCurContext = null;
            }
        }
    }

    public void connect() {
        if (mCurService != null) {
            mCurService.connect();
        }
    }

    public void disconnect() {
        if (mCurService != null) {
            mCurService.disconnect();
        }
    }

    public void interrupt() {
        if (mCurService != null) {
            mCurService.disconnect(true);
        }
    }

    public boolean isConnected(String cid) {
        return mCurConnection != null && mCurService != null && mCurService.isConnected(cid);
    }
}
