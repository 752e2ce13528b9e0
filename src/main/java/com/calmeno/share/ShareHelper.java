package com.calmeno.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * Shares one page (title, text, link, picture) to a platform through ShareSDK, or copies its link.
 * The outcome is told in a toast.
 */
public class ShareHelper implements PlatformActionListener {

    private Context mContext;
    /**
     * One ShareParams for the whole life of the helper: fields set for an earlier share carry over
     * unless they are set again.
     */
    private Platform.ShareParams mParams = new Platform.ShareParams();
    /**
     * A main-looper handler, so toast() can be called from ShareSDK's callback thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ShareHelper(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        mParams.setTitle(title);
    }

    public void setSite(String site) {
        mParams.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.setSiteUrl(siteUrl);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.setTitleUrl(titleUrl);
    }

    public void setImageUrl(String imageUrl) {
        mParams.setImageUrl(imageUrl);
    }

    public void setText(String text) {
        mParams.setText(text);
    }

    public void setUrl(String url) {
        mParams.setUrl(url);
    }

    public void setImagePath(String imagePath) {
        mParams.setImagePath(imagePath);
    }

    /**
     * 1 = WeChat, 2 = Moments, 3 = QQ, 4 = Qzone, 5 = Weibo, 6 = copy link (the order of
     * ShareDialog's grid). WeChat and QQ need their client; Weibo's failure shows as "share failed".
     */
    public void share(int type) {
        switch (type) {
            case 1:
                // Moments and Qzone reuse the WeChat and QQ texts for a missing client.
                share(new Wechat(mContext), R.string.wechat_client_inavailable);
                break;
            case 2:
                share(new WechatMoments(mContext), R.string.wechat_client_inavailable);
                break;
            case 3:
                share(new QQ(mContext), R.string.qq_client_inavailable);
                break;
            case 4:
                share(new QZone(mContext), R.string.qq_client_inavailable);
                break;
            case 5:
                // 0 skips the client check, so Weibo is shared to even without its client
                // installed.
                share(new SinaWeibo(mContext), 0);
                break;
            case 6:
                // Copying involves no platform, so no callback fires and the toast is shown here
                // directly.
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the value from setUrl is copied, not titleUrl or siteUrl.
                clipboard.setPrimaryClip(ClipData.newPlainText("url", mParams.getUrl()));
                Toast.makeText(mContext, "链接已复制", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void share(Platform platform, int clientMissingText) {
        // The client check comes first, so no "sharing" toast appears for a share that cannot
        // start.
        if (clientMissingText != 0 && !platform.isClientValid()) {
            toast(clientMissingText);
            return;
        }
        toast(R.string.sharing);
        // The listener is set before share() so that the outcome of this share reaches onComplete,
        // onError or onCancel.
        platform.setPlatformActionListener(this);
        platform.share(mParams);
    }

    // ShareSDK answers on its own thread; the toasts are shown on the main thread.

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        toast(R.string.share_completed);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        toast(R.string.share_failed);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        toast(R.string.share_canceled);
    }

    private void toast(final int resId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // resId is a string resource id; Toast.makeText loads the text itself.
                Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
