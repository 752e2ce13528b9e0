/*
 * Bound service that owns two overlay windows, a danmaku window and a camera preview window, and
 * keeps capped histories of incoming chat and gift messages for them. A client binds, takes the
 * service from DanmakuBinder, then calls show, showMessage, the push-state methods and the camera
 * methods. Each call forwards to its window only once that window exists, so calls made before
 * show only fill the message histories. Button clicks in the danmaku window come back through
 * DanmakuListener and are passed on to the FloatingListener the client set. Unbinding dismisses
 * both windows.
 */
package com.calmeno.livepush.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;

import com.calmeno.livepush.ui.screen.widget.CameraWindow;
import com.calmeno.livepush.ui.screen.widget.DanmakuWindow;
import com.calmeno.websocket.connect.ChatMessageBean;

import java.util.LinkedList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class DanmakuService extends Service implements DanmakuWindow.DanmakuListener {


    /**
     * Type codes passed to showMessage; a message with any other value is stored only in the
     * combined history.
     */
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_GIFT = 2;
    private DanmakuWindow mDanmakuWindow;
    private CameraWindow mCameraWindow;
    private FloatingListener mFloatingListener;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is ignored; START_STICKY asks the system to recreate the service after
        // killing it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder whose only job is to hand back this service instance.
        return new DanmakuBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Windows are dismissed but kept, so a later show or showCameraPreview reuses the same
        // objects.
        if (mDanmakuWindow != null) {
            mDanmakuWindow.dismiss();
        }
        if (mCameraWindow != null) {
            mCameraWindow.dismiss();
        }
        return super.onUnbind(intent);
    }

    public class DanmakuBinder extends Binder {
        public DanmakuService getService() {
            return DanmakuService.this;
        }
    }


    public FloatingListener getFloatingListener() {
        return mFloatingListener;
    }

    public void setFloatingListener(FloatingListener floatingListener) {
        this.mFloatingListener = floatingListener;
    }

    public void show() {
        if (mDanmakuWindow == null) {
            // Created once, and handed the same list objects this service keeps filling, including
            // messages that arrived before the first show.
            mDanmakuWindow = new DanmakuWindow(this, mAllList, mChatList, mGiftList);
            mDanmakuWindow.setDanmakuListener(this);
        }
        mDanmakuWindow.showDanmaku();
    }

    public void dismiss() {
        if (mDanmakuWindow != null) {
            mDanmakuWindow.dismiss();
        }
    }

    public void showCameraPreview(boolean frontCamera) {
        if (mCameraWindow == null) {
            mCameraWindow = new CameraWindow(this);
        }
        mCameraWindow.showCameraPreview(frontCamera);
    }

    public void switchCameraPreview(boolean frontCamera) {
        if (mCameraWindow == null) {
            mCameraWindow = new CameraWindow(this);
        }
        mCameraWindow.switchCameraPreview(frontCamera);
    }

    public void stopCameraPreview() {
        if (mCameraWindow != null) {
            mCameraWindow.dismiss();
        }
    }

    /**
     * Histories are capped at 300 entries for all messages and 150 each for chat and gift;
     * removing the head of a LinkedList is cheap.
     */
    private List<ChatMessageBean> mAllList = new LinkedList<>();
    private List<ChatMessageBean> mChatList = new LinkedList<>();
    private List<ChatMessageBean> mGiftList = new LinkedList<>();

    public void showMessage(ChatMessageBean data, int type) {
        // Drop the oldest entry before adding: with 300 stored, the 301st message removes the
        // first and the size stays 300.
        if (mAllList.size() >= 300) {
            mAllList.remove(0);
        }
        mAllList.add(data);
        if (type == TYPE_CHAT) {
            if (mChatList.size() >= 150) {
                mChatList.remove(0);
            }
            mChatList.add(data);
        }
        if (type == TYPE_GIFT) {
            if (mGiftList.size() >= 150) {
                mGiftList.remove(0);
            }
            mGiftList.add(data);
        }
        // Messages that arrive before show are kept in the lists but not forwarded.
        if (mDanmakuWindow != null) {
            mDanmakuWindow.showMessage(data, type);
        }
    }

    public void onPushConnecting() { //推流连接中
        if (mDanmakuWindow != null) {
            mDanmakuWindow.onPushConnecting();
        }
    }

    public void onPushing() { //推流成功
        if (mDanmakuWindow != null) {
            mDanmakuWindow.onPushing();
        }
    }

    public void onPushDisconnect() { //推流断开
        if (mDanmakuWindow != null) {
            mDanmakuWindow.onPushDisconnect();
        }
    }


    @Override
    public void onMuteClick() {
        // Clicks are dropped when no FloatingListener is set.
        if (mFloatingListener != null) {
            mFloatingListener.onMuteClick();
        }
    }

    @Override
    public void onPauseClick() {
        if (mFloatingListener != null) {
            mFloatingListener.onPauseClick();
        }
    }

    public void setMute(boolean isMute) {
        if (mDanmakuWindow != null) {
            mDanmakuWindow.updateMute(isMute);
        }
    }

    public void setPausePushing(boolean isTrue) {
        if (mDanmakuWindow != null) {
            mDanmakuWindow.updatePausePushing(isTrue);
        }
    }

    public interface FloatingListener {
        /**
         * 静音 or 取消静音
         */
        void onMuteClick();

        /**
         * 暂停 or 恢复推流
         */
        void onPauseClick();
    }

}
