package com.calmeno.livepush.utils;

import android.content.Context;

import com.calmeno.share.ShareHelper;

/**
 * Sharing from the camera-live setup screen: the share fields are set one by one, then
 * share(type) sends them to 1 WeChat, 2 WeChat Moments, 3 QQ, 4 QZone or 5 Weibo, through the
 * share module's ShareHelper (the same numbering as ShareDialog).
 */
public class ShareUtils {
    /**
     * Every setter writes into this one helper, so a field set for one share stays in place for
     * the next until it is set again.
     */
    private final ShareHelper mShareHelper;

    public ShareUtils(Context context) {
        mShareHelper = new ShareHelper(context);
    }

    public void setText(String text) {
        mShareHelper.setText(text);
    }

    public void setSite(String site) {
        mShareHelper.setSite(site);
    }

    public void setTitle(String title) {
        mShareHelper.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        mShareHelper.setTitleUrl(titleUrl);
    }

    public void setSiteUrl(String siteUrl) {
        mShareHelper.setSiteUrl(siteUrl);
    }

    public void setImageUrl(String imageUrl) {
        mShareHelper.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        mShareHelper.setUrl(url);
    }

    /**
     * Unknown type numbers do nothing; 6 copies the link set through setUrl.
     */
    public void share(int type) {
        mShareHelper.share(type);
    }
}
