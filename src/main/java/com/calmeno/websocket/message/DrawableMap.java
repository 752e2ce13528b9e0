/*
 * Builds and caches the small Drawables that chat rows draw inline: fan and platform level tags,
 * role icons, faces, noble icons, join animations, badges and gift images. Their bounds come from
 * one of three size tables picked by mType. Local resources are built on first request and stored,
 * while remote badges and gifts are downloaded through Glide and decoded as a GIF, or as a plain
 * bitmap when that fails. preprocessingMessage holds back a message whose images are not yet
 * cached by starting one download and later passing the message to the PreprocessingListener. init
 * must run before any getter, since every builder uses mContext.
 */
package com.calmeno.websocket.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calmeno.huomao.bean.BadgeBean;
import com.calmeno.websocket.R;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.qmui.QMUIDisplayHelper;
import com.calmeno.websocket.qmui.QMUIDrawableHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;

/**
 * One process-wide instance holds all the caches, so drawables built for one screen are reused by
 * every other caller until clear runs.
 */
public class DrawableMap {
    /**
     * The what code handled by PreprocessingHandler; a Message with this code carries the finished
     * ChatMessageBean in obj.
     */
    static final int MESSAGE_PREPROCESSING_DONE = 1;
    /**
     * Layout types stored in mType. The size getters map TYPE_LIVE and TYPE_SCREEN to the Live
     * table and TYPE_VER_ENTERTAINMENT to the En table. Every other value, TYPE_NORMAL and
     * TYPE_FLOATING included, maps to the base table.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_VER_ENTERTAINMENT = 1;
    public static final int TYPE_LIVE = 2;
    public static final int TYPE_SCREEN = 3;
    public static final int TYPE_FLOATING = 4;

    /**
     * Private so that the holder's INSTANCE is the only DrawableMap.
     */
    private DrawableMap() {
    }

    /**
     * The holder class is initialised only when getInstance first touches it, so the JVM's
     * class-initialisation rules create the instance lazily and once, without explicit locking.
     */
    private static class SingletonInstance {
        private static final DrawableMap INSTANCE = new DrawableMap();
    }

    public static DrawableMap getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Set by init and used for Glide requests, resource lookup and size conversion, so any getter
     * or load called before init fails on a null context.
     */
    private Context mContext;
    /**
     * Each cache uses the key its getter builds. Fan tags use name followed by level, platform
     * tags and noble icons use level, gifts use resource path plus image name, badges use their
     * mobile image path, faces use the image key, and role icons in mOtherMap use fixed KEY_
     * strings. Each entry keeps the bounds set when it was created.
     */
    private Map<String, Drawable> mFansTagMap = new HashMap<>(128);
    private SparseArray<Drawable> mPlatformTagMap = new SparseArray<>(64);
    private Map<String, Drawable> mGiftMap = new HashMap<>(64);
    private Map<String, Drawable> mOtherMap = new HashMap<>(64);
    private Map<String, Drawable> mBadgeMap = new HashMap<>(64);
    private Map<String, Drawable> mFaceMap = new HashMap<>(128);
    private SparseArray<Drawable> mNobleMap = new SparseArray<>(7);
    private SparseArray<Drawable> mJoinMap = new SparseArray<>(2);

    /**
     * Base size table, used for TYPE_NORMAL, TYPE_FLOATING and any unlisted type. Each value goes
     * through QMUIDisplayHelper.dp2px before it becomes bounds, and fan tags also take a text
     * size.
     */
    private float mFansTagWidth = 46.15f;
    private float mFansTagHeight = 14.5f;
    private float mStrongFansTagWidth = 58f;
    private float mStrongFansTagHeight = 14.5f;
    private int mFansTextSize = 9;
    private float mPlatformTagWidth = 32.27f;
    private float mPlatformTagHeight = 13.2f;
    private float mRoomManagerWidth = 29.04f;
    private float mRoomManagerHeight = 13.2f;
    private float mStatusWidth = 11.32f;
    private float mStatusHeight = 13.2f;
    private float mNobleWidth = 43.375f;
    private float mNobleHeight = 17.325f;
    private float mAnchorWidth = 29.04f;
    private float mAnchorHeight = 13.2f;
    private float mGiftWidth = 14f;
    private float mGiftHeight = 14f;
    private float mFaceWidth = 14f;
    private float mFaceHeight = 14f;
    private float mBeanWidth = 14f;
    private float mBeanHeight = 14f;
    private float mCommonHeight = 14f;


    /**
     * Size table for TYPE_VER_ENTERTAINMENT, a little smaller than the base table; for instance,
     * the fan tag drops from 46.15 by 14.5 to 43.35 by 13.62.
     */
    private float mEnFansTagWidth = 43.35f;
    private float mEnFansTagHeight = 13.62f;
    private float mEnStrongFansTagWidth = 54.48f;
    private float mEnStrongFansTagHeight = 13.62f;
    private int mEnFansTextSize = 8;
    private float mEnPlatformTagWidth = 30.31f;
    private float mEnPlatformTagHeight = 12.4f;
    private float mEnRoomManagerWidth = 27.28f;
    private float mEnRoomManagerHeight = 12.4f;
    private float mEnStatusWidth = 10.63f;
    private float mEnStatusHeight = 12.4f;
    private float mEnNobleWidth = 42.63f;
    private float mEnNobleHeight = 16.28f;
    private float mEnAnchorWidth = 27.28f;
    private float mEnAnchorHeight = 12.4f;
    private float mEnGiftWidth = 13.15f;
    private float mEnGiftHeight = 13.15f;
    private float mEnFaceWidth = 13.15f;
    private float mEnFaceHeight = 13.15f;
    private float mEnBeanWidth = 13.15f;
    private float mEnBeanHeight = 13.15f;
    private float mEnCommonHeight = 13.15f;

    /**
     * Size table for TYPE_LIVE and TYPE_SCREEN, the smallest of the three; for example, gifts and
     * faces are 11.03 here against 14 in the base table.
     */
    private float mLiveFansTagWidth = 36.36f;
    private float mLiveFansTagHeight = 11.42f;
    /**
     * Applies the base table's strong-to-normal fan tag ratio at the live scale: 36.36 * 58 /
     * 46.15 is about 45.70. Field initialisers run in declaration order and may not refer forward,
     * so the three fields read here must stay declared above it.
     */
    private float mLiveStrongFansTagWidth = mLiveFansTagWidth * mStrongFansTagWidth / mFansTagWidth;
    private float mLiveStrongFansTagHeight = 11.42f;
    private int mLiveFansTextSize = 7;
    private float mLivePlatformTagWidth = 25.42f;
    private float mLivePlatformTagHeight = 10.4f;
    private float mLiveRoomManagerWidth = 22.88f;
    private float mLiveRoomManagerHeight = 10.4f;
    private float mLiveStatusWidth = 8.92f;
    private float mLiveStatusHeight = 10.4f;
    private float mLiveNobleWidth = 35.75f;
    private float mLiveNobleHeight = 13.65f;
    private float mLiveAnchorWidth = 22.88f;
    private float mLiveAnchorHeight = 10.4f;
    private float mLiveGiftWidth = 11.03f;
    private float mLiveGiftHeight = 11.03f;
    private float mLiveFaceWidth = 11.03f;
    private float mLiveFaceHeight = 11.03f;
    private float mLiveBeanWidth = 11.03f;
    private float mLiveBeanHeight = 11.03f;
    private float mLiveCommonHeight = 11.03f;

    /**
     * Receives messages once their images are cached, as well as the synthesized upgrade notices.
     * preprocessingMessage does nothing while this is null, and release sets it back to null.
     */
    private PreprocessingListener mPreprocessingListener;

    public PreprocessingListener getPreprocessingListener() {
        return mPreprocessingListener;
    }

    public void setPreprocessingListener(PreprocessingListener preprocessingListener) {
        this.mPreprocessingListener = preprocessingListener;
    }

    /**
     * Bound to the main looper, so anything it dispatches reaches the listener on the UI thread;
     * clear drops its queued messages.
     */
    private PreprocessingHandler mPreprocessingHandler = new PreprocessingHandler(Looper.getMainLooper());
    public static class PreprocessingHandler extends Handler {

        public PreprocessingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MESSAGE_PREPROCESSING_DONE is handled, and other what codes are ignored. The
            // listener is read from the singleton when the message is handled, not when it was
            // posted, so a listener replaced or set to null in between decides who gets it.
            switch (msg.what) {
                case MESSAGE_PREPROCESSING_DONE:
                    if(DrawableMap.getInstance().getPreprocessingListener() != null) {
                        ChatMessageBean message = (ChatMessageBean) msg.obj;
                        DrawableMap.getInstance().getPreprocessingListener().onPreprocessingDone(message);
                    }
                    break;
            }

        }
    }
    /**
     * Callback for a ChatMessageBean that is ready to show. Code here calls it either directly
     * inside preprocessingMessage or later from a Glide download callback.
     */
    public interface PreprocessingListener {
        void onPreprocessingDone(ChatMessageBean message);
    }


    /**
     * Returns the live cache, not a copy, so changes made by callers affect later lookups; the
     * other map getters below behave the same way.
     */
    public Map<String, Drawable> getFansTagMap() {
        return mFansTagMap;
    }

    /**
     * Starts as TYPE_LIVE, matching the single-argument init; a change of type made through init
     * empties every cache.
     */
    private int mType = TYPE_LIVE;

    /**
     * Prefix for badge image paths only; gift, batter and bean keys are loaded as they stand.
     */
    private String mBaseUrl = "https://api.live-chat.example";
    /**
     * Clears the caches only when the type actually changes, because each cached drawable keeps
     * the bounds of the type it was built for; a repeat call with the same type keeps them. The
     * context and base URL are replaced on every call.
     */
    public void init(Context context, int type , String baseUrl) {
        mContext = context;
        if (mType != type) {
            clear();
        }
        mType = type;
        this.mBaseUrl = baseUrl;
    }

    /**
     * Keeps the current base URL and switches to TYPE_LIVE, clearing the caches if another type
     * was active.
     */
    public void init(Context context) {
        init(context, TYPE_LIVE,mBaseUrl);
    }

    public SparseArray<Drawable> getPlatformTagMap() {
        return mPlatformTagMap;
    }

    public Map<String, Drawable> getGiftMap() {
        return mGiftMap;
    }

    public Map<String, Drawable> getOtherMap() {
        return mOtherMap;
    }

    public Map<String, Drawable> getBadgeMap() {
        return mBadgeMap;
    }

    public Map<String, Drawable> getFaceMap() {
        return mFaceMap;
    }

    public SparseArray<Drawable> getNobleMap() {
        return mNobleMap;
    }

    public int getType() {
        return mType;
    }

    /**
     * Unlike init, this leaves the caches alone, so drawables already stored keep the sizes of the
     * earlier type while new ones follow the new table.
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Returns true when it has started a download for a badge or gift image this message needs.
     * The download callback then hands the message to the listener, on success or failure, so the
     * caller can wait for that. At most one download starts per call, since the first missing
     * image returns at once; a message with two uncached badges starts only the first. False means
     * nothing is pending, including when no listener is set.
     */
    public boolean preprocessingMessage(String streamId, ChatMessageBean message) {
        if (mPreprocessingListener == null) {
            return false;
        }
        // For a Speak payload only the badge cache is checked.
        if("100001".equals(message.getCode())) {
            ChatMessageBean.Speak speak = (ChatMessageBean.Speak) message.getMethod();
            if(speak.getBadge() != null && !speak.getBadge().isEmpty()) {
                for(BadgeBean badge : speak.getBadge()) {
                    // Badges are keyed by their mobile image path without the base URL, matching
                    // what loadBadgeDrawable stores.
                    if (mBadgeMap.get(badge.getMobile_img()) == null) {
                        // A badge with no extend data is never loaded (the row does not show it), so
                        // it does not hold the message.
                        if (badge.getExtend() != null) {
                            loadBadgeDrawable(badge.getMobile_img(), badge.getExtend().getWidth(), badge.getExtend().getHeight(), message);
                            return true;
                        }
                    }
                }
            }
        }

        // Both codes carry a Gift payload. Badges are checked first and then the gift image, so
        // the upgrade notices below go out only on a call that started no download.
        if("300001".equals(message.getCode()) || "300002".equals(message.getCode())) {
            ChatMessageBean.Gift gift = (ChatMessageBean.Gift) message.getMethod();
            if(gift.getBadge() != null && !gift.getBadge().isEmpty()) {
                for(BadgeBean badge : gift.getBadge()) {
                    if (mBadgeMap.get(badge.getMobile_img()) == null) {
                        if (badge.getExtend() != null) {
                            loadBadgeDrawable(badge.getMobile_img(), badge.getExtend().getWidth(), badge.getExtend().getHeight(), message);
                            return true;
                        }
                    }
                }
            }

            if(gift.getGift()!= null) {
                // The key is the resource path followed by the image name, and loadGiftDrawable
                // uses that same string as the URL. getGiftDrawable builds the key the same way,
                // so both reach one entry.
                String key = gift.getGift().getResource_path() + gift.getGift().getImg();
                if (mGiftMap.get(key) == null) {
                    loadGiftDrawable(key, message);
                    return true;
                }
            }

            // Upgrade notices go out only for the stream being watched. Each set part of the
            // upgrade becomes its own code 000001 message wrapping an Update, which the listener
            // receives at once, before this method returns. upType is 1 when fans is set and 2
            // when platform is set, so an upgrade with both produces two messages, fans first.
            if(streamId.equals(gift.getChannel().getCid())) {
                if (gift != null && gift.getUpgrade() != null) {
                    if (gift.getUpgrade().getFans() != null) {
                        ChatMessageBean.Update update = new ChatMessageBean().new Update();
                        update.setuName(gift.getUser().getName());
                        update.setUser(gift.getUser());
                        update.setChannel(gift.getChannel());
                        update.setUpgrade(gift.getUpgrade());
                        update.setUpType(1);
                        ChatMessageBean msg = new ChatMessageBean("000001",update);
                        if (mPreprocessingListener != null) {
                            mPreprocessingListener.onPreprocessingDone(msg);
                        }
                    }

                    if (gift.getUpgrade().getPlatform() != null) {
                        ChatMessageBean.Update update = new ChatMessageBean().new Update();
                        update.setuName(gift.getUser().getName());
                        update.setUser(gift.getUser());
                        update.setChannel(gift.getChannel());
                        update.setUpgrade(gift.getUpgrade());
                        update.setUpType(2);
                        ChatMessageBean uMessage = new ChatMessageBean("000001",update);
                        if (mPreprocessingListener != null) {
                            mPreprocessingListener.onPreprocessingDone(uMessage);
                        }
                    }
                }
            }
        }

        if("300007".equals(message.getCode())) {
            // Batter payloads follow the same badge, image, upgrade order as gifts, with the
            // BatterCount image stored in mGiftMap under the same path-plus-name key.
            ChatMessageBean.Batter gift = (ChatMessageBean.Batter) message.getMethod();
            if(gift.getBadge() != null && !gift.getBadge().isEmpty()) {
                for(BadgeBean badge : gift.getBadge()) {
                    if (mBadgeMap.get(badge.getMobile_img()) == null) {
                        if (badge.getExtend() != null) {
                            loadBadgeDrawable(badge.getMobile_img(), badge.getExtend().getWidth(), badge.getExtend().getHeight(), message);
                            return true;
                        }
                    }
                }
            }

            if(gift.getBatterCount()!= null) {
                String key = gift.getBatterCount().getResource_path() + gift.getBatterCount().getImg();
                if (mGiftMap.get(key) == null) {
                    loadGiftDrawable(key, message);
                    return true;
                }
            }

            if(streamId.equals(gift.getChannel().getCid())) {
                if (gift != null && gift.getUpgrade() != null) {
                    if (gift.getUpgrade().getFans() != null) {
                        ChatMessageBean.Update update = new ChatMessageBean().new Update();
                        update.setuName(gift.getUser().getName());
                        update.setUser(gift.getUser());
                        update.setChannel(gift.getChannel());
                        update.setUpgrade(gift.getUpgrade());
                        update.setUpType(1);
                        ChatMessageBean msg = new ChatMessageBean("000001",update);
                        if (mPreprocessingListener != null) {
                            mPreprocessingListener.onPreprocessingDone(msg);
                        }
                    }

                    if (gift.getUpgrade().getPlatform() != null) {
                        ChatMessageBean.Update update = new ChatMessageBean().new Update();
                        update.setuName(gift.getUser().getName());
                        update.setUser(gift.getUser());
                        update.setChannel(gift.getChannel());
                        update.setUpgrade(gift.getUpgrade());
                        update.setUpType(2);
                        ChatMessageBean uMessage = new ChatMessageBean("000001",update);
                        if (mPreprocessingListener != null) {
                            mPreprocessingListener.onPreprocessingDone(uMessage);
                        }
                    }
                }
            }
        }

        if("300005".equals(message.getCode())) {
            // Beans payloads use the same order. The bean image shares mGiftMap, which
            // getBeansDrawable reads with the same key.
            ChatMessageBean.Beans beans = (ChatMessageBean.Beans) message.getMethod();
            if(beans.getBadge() != null && !beans.getBadge().isEmpty()) {
                for(BadgeBean badge : beans.getBadge()) {
                    if (mBadgeMap.get(badge.getMobile_img()) == null) {
                        if (badge.getExtend() != null) {
                            loadBadgeDrawable(badge.getMobile_img(), badge.getExtend().getWidth(), badge.getExtend().getHeight(), message);
                            return true;
                        }
                    }
                }
            }

            if(beans.getBean()!= null) {
                String key = beans.getBean().getResource_path() + beans.getBean().getImg();
                if (mGiftMap.get(key) == null) {
                    loadGiftDrawable(key, message);
                    return true;
                }
            }

            if(streamId.equals(beans.getChannel().getCid())) {
                if (beans != null && beans.getUpgrade() != null) {
                    if (beans.getUpgrade().getFans() != null) {
                        ChatMessageBean.Update update = new ChatMessageBean().new Update();
                        update.setuName(beans.getUser().getName());
                        update.setUser(beans.getUser());
                        update.setChannel(beans.getChannel());
                        update.setUpgrade(beans.getUpgrade());
                        update.setUpType(1);
                        ChatMessageBean msg = new ChatMessageBean("000001",update);
                        if (mPreprocessingListener != null) {
                            mPreprocessingListener.onPreprocessingDone(msg);
                        }
                    }

                    if (beans.getUpgrade().getPlatform() != null) {
                        ChatMessageBean.Update update = new ChatMessageBean().new Update();
                        update.setuName(beans.getUser().getName());
                        update.setUser(beans.getUser());
                        update.setChannel(beans.getChannel());
                        update.setUpgrade(beans.getUpgrade());
                        update.setUpType(2);
                        ChatMessageBean uMessage = new ChatMessageBean("000001",update);
                        if (mPreprocessingListener != null) {
                            mPreprocessingListener.onPreprocessingDone(uMessage);
                        }
                    }
                }
            }
        }

        // For Noble payloads no image beyond badges is checked. The stream match uses the
        // payload's own cid, while the notices still carry its channel.
        if("800005".equals(message.getCode()) || "800004".equals(message.getCode())) {
            ChatMessageBean.Noble noble = (ChatMessageBean.Noble) message.getMethod();
            if(noble.getBadge() != null && !noble.getBadge().isEmpty()) {
                for(BadgeBean badge : noble.getBadge()) {
                    if (mBadgeMap.get(badge.getMobile_img()) == null) {
                        if (badge.getExtend() != null) {
                            loadBadgeDrawable(badge.getMobile_img(), badge.getExtend().getWidth(), badge.getExtend().getHeight(), message);
                            return true;
                        }
                    }
                }
            }

            if(streamId.equals(noble.getCid())) {
                if (noble != null && noble.getUpgrade() != null) {
                    if (noble.getUpgrade().getFans() != null) {
                        ChatMessageBean.Update update = new ChatMessageBean().new Update();
                        update.setuName(noble.getUser().getName());
                        update.setUser(noble.getUser());
                        update.setChannel(noble.getChannel());
                        update.setUpgrade(noble.getUpgrade());
                        update.setUpType(1);
                        ChatMessageBean msg = new ChatMessageBean("000001",update);
                        if (mPreprocessingListener != null) {
                            mPreprocessingListener.onPreprocessingDone(msg);
                        }
                    }

                    if (noble.getUpgrade().getPlatform() != null) {
                        ChatMessageBean.Update update = new ChatMessageBean().new Update();
                        update.setuName(noble.getUser().getName());
                        update.setUser(noble.getUser());
                        update.setChannel(noble.getChannel());
                        update.setUpgrade(noble.getUpgrade());
                        update.setUpType(2);
                        ChatMessageBean uMessage = new ChatMessageBean("000001",update);
                        if (mPreprocessingListener != null) {
                            mPreprocessingListener.onPreprocessingDone(uMessage);
                        }
                    }
                }
            }
        }

        if("800005".equals(message.getCode()) || "800004".equals(message.getCode())) {
            ChatMessageBean.Noble noble = (ChatMessageBean.Noble) message.getMethod();
            if(noble.getBadge() != null && !noble.getBadge().isEmpty()) {
                for(BadgeBean badge : noble.getBadge()) {
                    if (mBadgeMap.get(badge.getMobile_img()) == null) {
                        if (badge.getExtend() != null) {
                            loadBadgeDrawable(badge.getMobile_img(), badge.getExtend().getWidth(), badge.getExtend().getHeight(), message);
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when no download was started: every needed image is cached, the badges without
        // extend data were skipped, or the code matched none of the checks above.
        return false;
    }

    /**
     * Downloads the badge from mBaseUrl plus its path, caches it under the bare path, then passes
     * the message to the listener. Either callback stores an entry, so a later
     * preprocessingMessage for the same badge finds it and does not return true again.
     */
    private void loadBadgeDrawable(final String uri, final String width, final String height, final ChatMessageBean message) {
        Glide.with(mContext)
                .load(mBaseUrl + uri)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        if(resource != null) {
                            // Width and height arrive as strings from the badge's extend data. A
                            // value that is not an integer makes parseInt throw here, before
                            // anything is cached or the listener is told.
                            int w = Integer.parseInt(width);
                            int h = Integer.parseInt(height);
                            Drawable drawable;
                            // GifDrawable rejects a file that is not a GIF with an IOException, so
                            // a static image falls back to a BitmapDrawable decoded from the
                            // downloaded file's path.
                            try {
                                drawable = new GifDrawable(resource);
                            } catch (IOException e) {
                                drawable = new BitmapDrawable(resource.getAbsolutePath());
                            }
                            // The badge is scaled to the common height and keeps its own aspect
                            // ratio. With the live height 11.03 and extend width 60 and height 20,
                            // it is 11.03 * 60 / 20 = 33.09 wide and 11.03 high before conversion.
                            // The float height makes the division fractional, so the width is not
                            // cut to a whole number first.
                            drawable.setBounds(0,0,QMUIDisplayHelper.dp2px(mContext, getCommonHeight() * w / h), QMUIDisplayHelper.dp2px(mContext, getCommonHeight()));
                            if (mBadgeMap == null) {
                                mBadgeMap = new HashMap<>(64);
                            }
                            mBadgeMap.put(uri, drawable);

                            if(mPreprocessingListener != null) {
                                mPreprocessingListener.onPreprocessingDone(message);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed download still caches a 1 by 1 transparent drawable under the
                        // same key. Later lookups then return that placeholder instead of null,
                        // and the held message is still delivered.
                        super.onLoadFailed(e, errorDrawable);
                        Drawable drawable = QMUIDrawableHelper.createDrawableWithBitmap(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_4444), 1, 1);
                        drawable.setBounds(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        if (mBadgeMap == null) {
                            mBadgeMap = new HashMap<>(64);
                        }
                        mBadgeMap.put(uri, drawable);
                        if(mPreprocessingListener != null) {
                            mPreprocessingListener.onPreprocessingDone(message);
                        }
                    }
                });

    }

    /**
     * Same download and caching as the overload above, but it notifies no one; getBadgeDrawable
     * uses it so that a later call finds the image. Each call made while the entry is still
     * missing starts another download.
     */
    private void loadBadgeDrawable(final String uri, final String width, final String height) {
        Glide.with(mContext)
                .load(mBaseUrl + uri)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        if(resource != null) {
                            int w = Integer.parseInt(width);
                            int h = Integer.parseInt(height);
                            Drawable drawable;
                            try {
                                drawable = new GifDrawable(resource);
                            } catch (IOException e) {
                                drawable = new BitmapDrawable(resource.getAbsolutePath());
                            }
                            drawable.setBounds(0,0,QMUIDisplayHelper.dp2px(mContext, getCommonHeight() * w / h), QMUIDisplayHelper.dp2px(mContext, getCommonHeight()));
                            if (mBadgeMap == null) {
                                mBadgeMap = new HashMap<>(64);
                            }
                            mBadgeMap.put(uri, drawable);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Drawable drawable = QMUIDrawableHelper.createDrawableWithBitmap(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_4444), 1, 1);
                        drawable.setBounds(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        if (mBadgeMap == null) {
                            mBadgeMap = new HashMap<>(64);
                        }
                        mBadgeMap.put(uri, drawable);
                    }
                });

    }

    /**
     * Gift images load from the key itself, with no base URL prefix. They take the fixed gift size
     * for the current type rather than their own proportions, and the message is passed on after
     * success or failure, as for badges.
     */
    private void loadGiftDrawable(final String uri, final ChatMessageBean message) {
        Glide.with(mContext)
                .load(uri)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        if(resource != null) {
                            Drawable drawable;
                            try {
                                drawable = new GifDrawable(resource);
                            } catch (IOException e) {
                                drawable = new BitmapDrawable(resource.getAbsolutePath());
                            }

                            drawable.setBounds(0,0,QMUIDisplayHelper.dp2px(mContext, getGiftWidth()), QMUIDisplayHelper.dp2px(mContext, getGiftHeight()));
                            if (mGiftMap == null) {
                                mGiftMap = new HashMap<>(64);
                            }
                            mGiftMap.put(uri, drawable);
                            if(mPreprocessingListener != null) {
                                mPreprocessingListener.onPreprocessingDone(message);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Drawable drawable = QMUIDrawableHelper.createDrawableWithBitmap(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_4444), 1, 1);
                        drawable.setBounds(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        if (mGiftMap == null) {
                            mGiftMap = new HashMap<>(64);
                        }
                        mGiftMap.put(uri, drawable);
                        if(mPreprocessingListener != null) {
                            mPreprocessingListener.onPreprocessingDone(message);
                        }
                    }
                });

    }

    /**
     * Silent variant used by the gift, batter and bean getters; it only fills mGiftMap.
     */
    private void loadGiftDrawable(final String uri) {
        Glide.with(mContext)
                .load(uri)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        if(resource != null) {
                            Drawable drawable;
                            try {
                                drawable = new GifDrawable(resource);
                            } catch (IOException e) {
                                drawable = new BitmapDrawable(resource.getAbsolutePath());
                            }
                            drawable.setBounds(0,0,QMUIDisplayHelper.dp2px(mContext, getGiftWidth()), QMUIDisplayHelper.dp2px(mContext, getGiftHeight()));
                            if (mGiftMap == null) {
                                mGiftMap = new HashMap<>(64);
                            }
                            mGiftMap.put(uri, drawable);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Drawable drawable = QMUIDrawableHelper.createDrawableWithBitmap(mContext.getApplicationContext().getResources(), Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_4444), 1, 1);
                        drawable.setBounds(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        if (mGiftMap == null) {
                            mGiftMap = new HashMap<>(64);
                        }
                        mGiftMap.put(uri, drawable);
                    }
                });

    }

    /**
     * Builds a fan tag from name and level, keyed by the two joined, so name fan with level 5
     * gives fan5. Level -1 selects the strong fan background at the strong tag size. Other levels
     * index the fan level table, clamped to its last index, so with 20 entries level 25 uses entry
     * 19.
     */
    public Drawable getFansDrawable(int level, String name) {
        Drawable drawable = mFansTagMap.get(name + level);
        if (drawable == null) {
            if (level == -1) {
                drawable = QMUIDrawableHelper.createDrawableWithRes(mContext.getApplicationContext().getResources(), R.drawable.strong_fans, level,
                        QMUIDisplayHelper.dp2px(mContext, getStrongFansTagWidth()),
                        QMUIDisplayHelper.dp2px(mContext, getStrongFansTagHeight()),
                        name, getFansTextSize());

            } else {
                drawable = QMUIDrawableHelper.createDrawableWithRes(mContext.getApplicationContext().getResources(),
                        ImageResUtil.getInstance().getFansLevelMap().get(level <= ImageResUtil.getInstance().getFansLevelMap().size() - 1 ? level :ImageResUtil.getInstance().getFansLevelMap().size() - 1), level,
                        QMUIDisplayHelper.dp2px(mContext, getFansTagWidth()),
                        QMUIDisplayHelper.dp2px(mContext, getFansTagHeight()),
                        name, getFansTextSize());
            }
            // Bounds follow the drawable's intrinsic size as returned by the helper and are set
            // only on creation, so a cached tag keeps its first size.
            mFansTagMap.put(name + level, drawable);
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * Platform level tags are cached by level. A level at or above the level table's size is
     * replaced by that size, so with 20 entries both 20 and 35 look up index 20; lower levels are
     * used as given.
     */
    public Drawable getPlatformDrawable(int level) {
        Drawable drawable = mPlatformTagMap.get(level);
        if (drawable == null) {
            drawable = QMUIDrawableHelper.createDrawableWithRes(mContext.getApplicationContext().getResources(),
                    ImageResUtil.getInstance().getLevelMap().get(level >= ImageResUtil.getInstance().getLevelMap().size() ? ImageResUtil.getInstance().getLevelMap().size() :  level),
                    QMUIDisplayHelper.dp2px(mContext, getPlatformTagWidth()),
                    QMUIDisplayHelper.dp2px(mContext, getPlatformTagHeight()));
            mPlatformTagMap.put(level, drawable);
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * Returns null until the badge has been downloaded, and on a miss starts a background load
     * when extend data is present. Callers need to cope with null and look again later, or run the
     * message through preprocessingMessage first.
     */
    public Drawable getBadgeDrawable(BadgeBean badgeBean) {
        Drawable drawable = mBadgeMap.get(badgeBean.getMobile_img());
        if(drawable == null) {
            if(badgeBean.getExtend() != null) {
                loadBadgeDrawable(badgeBean.getMobile_img(), badgeBean.getExtend().getWidth(), badgeBean.getExtend().getHeight());
            }
        }
        return drawable;
    }

    /**
     * Same pattern as getBadgeDrawable, for gift images: a miss returns null and starts a silent
     * load, which is skipped when the joined key is an empty string.
     */
    public Drawable getGiftDrawable(ChatMessageBean.Gift.gift giftBean) {
        String key = giftBean.getResource_path() + giftBean.getImg();
        Drawable drawable = mGiftMap.get(key);
        if(drawable == null) {
            if(!TextUtils.isEmpty(key)) {
                loadGiftDrawable(key);
            }
        }
        return drawable;
    }

    /**
     * BatterCount images share mGiftMap and its key format with gifts, so one preloaded by
     * preprocessingMessage is found here.
     */
    public Drawable getBatterDrawable(ChatMessageBean.Batter.BatterCount giftBean) {
        String key = giftBean.getResource_path() + giftBean.getImg();
        Drawable drawable = mGiftMap.get(key);
        if(drawable == null) {
            if(!TextUtils.isEmpty(key)) {
                loadGiftDrawable(key);
            }
        }
        return drawable;
    }

    /**
     * Role icons are built once from local resources and kept in mOtherMap under fixed keys; the
     * anchor icon uses the anchor size.
     */
    public Drawable getAnchorDrawable() {
        Drawable rmDrawable = mOtherMap.get("KEY_ANCHOR");
        if (rmDrawable == null) {
            rmDrawable = QMUIDrawableHelper.createDrawableWithRes(mContext.getApplicationContext().getResources(),
                    R.drawable.icon_anchor,
                    QMUIDisplayHelper.dp2px(mContext, getAnchorWidth()),
                    QMUIDisplayHelper.dp2px(mContext, getAnchorHeight()));
            mOtherMap.put("KEY_ANCHOR", rmDrawable);
            rmDrawable.setBounds(0,0,rmDrawable.getIntrinsicWidth(),rmDrawable.getIntrinsicHeight());
        }
        return rmDrawable;
    }

    /**
     * The status icon has its own narrow size, 8.92 by 10.4 in the live table.
     */
    public Drawable getStatusDrawable() {
        Drawable rmDrawable = mOtherMap.get("KEY_STATE");
        if (rmDrawable == null) {
            rmDrawable = QMUIDrawableHelper.createDrawableWithRes(mContext.getApplicationContext().getResources(),
                    R.drawable.ic_message_system_status,
                    QMUIDisplayHelper.dp2px(mContext, getStatusWidth()),
                    QMUIDisplayHelper.dp2px(mContext, getStatusHeight()));
            mOtherMap.put("KEY_STATE", rmDrawable);
            rmDrawable.setBounds(0,0,rmDrawable.getIntrinsicWidth(),rmDrawable.getIntrinsicHeight());
        }
        return rmDrawable;
    }

    public Drawable getBeansDrawable(ChatMessageBean.Bean beansBean) {
        String key = beansBean.getResource_path() + beansBean.getImg();
        Drawable drawable = mGiftMap.get(key);
        if(drawable == null) {
            if(!TextUtils.isEmpty(key)) {
                loadGiftDrawable(key);
            }
        }
        return drawable;
    }

    /**
     * The room manager, super manager and self icons all use the room manager size, so they render
     * at one size.
     */
    public Drawable getRoomManagerDrawable() {
        Drawable rmDrawable = mOtherMap.get("KEY_ROOM_MANAGER");
        if (rmDrawable == null) {
            rmDrawable = QMUIDrawableHelper.createDrawableWithRes(mContext.getApplicationContext().getResources(),
                    R.drawable.icon_admin,
                    QMUIDisplayHelper.dp2px(mContext, getRoomManagerWidth()),
                    QMUIDisplayHelper.dp2px(mContext, getRoomManagerHeight()));
            mOtherMap.put("KEY_ROOM_MANAGER", rmDrawable);
            rmDrawable.setBounds(0,0,rmDrawable.getIntrinsicWidth(),rmDrawable.getIntrinsicHeight());
        }
        return rmDrawable;
    }

    public Drawable getSuperManagerDrawable() {
        Drawable rmDrawable = mOtherMap.get("KEY_SUPER_MANAGER");
        if (rmDrawable == null) {
            rmDrawable = QMUIDrawableHelper.createDrawableWithRes(mContext.getApplicationContext().getResources(),
                    R.drawable.ic_super_manager,
                    QMUIDisplayHelper.dp2px(mContext, getRoomManagerWidth()),
                    QMUIDisplayHelper.dp2px(mContext, getRoomManagerHeight()));
            mOtherMap.put("KEY_SUPER_MANAGER", rmDrawable);
            rmDrawable.setBounds(0,0,rmDrawable.getIntrinsicWidth(),rmDrawable.getIntrinsicHeight());
        }
        return rmDrawable;
    }

    public Drawable getSelfDrawable() {
        Drawable rmDrawable = mOtherMap.get("KEY_SELF");
        if (rmDrawable == null) {
            rmDrawable = QMUIDrawableHelper.createDrawableWithRes(mContext.getApplicationContext().getResources(),
                    R.drawable.ic_self,
                    QMUIDisplayHelper.dp2px(mContext, getRoomManagerWidth()),
                    QMUIDisplayHelper.dp2px(mContext, getRoomManagerHeight()));
            mOtherMap.put("KEY_SELF", rmDrawable);
            rmDrawable.setBounds(0,0,rmDrawable.getIntrinsicWidth(),rmDrawable.getIntrinsicHeight());
        }
        return rmDrawable;
    }

    /**
     * Faces are cached under the same image key used to find their resource id in ImageResUtil's
     * face map.
     */
    public Drawable getFaceDrawable(String image) {
        Drawable rmDrawable = mFaceMap.get(image);
        if (rmDrawable == null) {
            rmDrawable = QMUIDrawableHelper.createDrawableWithRes(mContext.getApplicationContext().getResources(),
                    ImageResUtil.getInstance().getFaceMap().get(image),
                    QMUIDisplayHelper.dp2px(mContext, getFaceWidth()),
                    QMUIDisplayHelper.dp2px(mContext, getFaceHeight()));
            mFaceMap.put(image, rmDrawable);
            rmDrawable.setBounds(0,0,rmDrawable.getIntrinsicWidth(),rmDrawable.getIntrinsicHeight());
        }
        return rmDrawable;
    }

    /**
     * Noble icons are cached by level, and the level is used directly as the key into
     * ImageResUtil's noble table.
     */
    public Drawable getNobleDrawable(int level) {
        Drawable rmDrawable = mNobleMap.get(level);
        if (rmDrawable == null) {
            rmDrawable = QMUIDrawableHelper.createDrawableWithRes(mContext.getApplicationContext().getResources(),
                    ImageResUtil.getInstance().getMessageNobleMap().get(level),
                    QMUIDisplayHelper.dp2px(mContext, getNobleWidth()),
                    QMUIDisplayHelper.dp2px(mContext, getNobleHeight()));
            mNobleMap.put(level, rmDrawable);
            rmDrawable.setBounds(0,0,rmDrawable.getIntrinsicWidth(),rmDrawable.getIntrinsicHeight());
        }
        return rmDrawable;
    }

    /**
     * Join animations are cached per level. Level 3 uses the second animation, while 2 and every
     * other level use the first, each stored under its own level. Unlike the other getters, this
     * one sets no bounds, and it reads the GIF through mContext's resources.
     */
    public Drawable getJoinDrawable(int level) {
        Drawable gifDrawable = mJoinMap.get(level);
        if(gifDrawable == null) {
            int id;
            switch (level) {
                case 2:
                    id = R.drawable.noble_join_level_1;
                    break;

                case 3:
                    id = R.drawable.noble_join_level_2;
                    break;

                default:
                    id = R.drawable.noble_join_level_1;
                    break;
            }
            // If the resource cannot be read as a GIF, a 1 by 1 transparent bitmap is cached
            // instead, so later calls return it rather than trying again.
            try {
                gifDrawable = new GifDrawable(mContext.getResources(), id);
            } catch (IOException e) {
                gifDrawable = new BitmapDrawable(Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888));
                e.printStackTrace();
            }
            mJoinMap.put(level, gifDrawable);
        }
        return gifDrawable;
    }

    /**
     * Each size getter picks by mType at the moment of the call: TYPE_LIVE and TYPE_SCREEN read
     * the Live table, TYPE_VER_ENTERTAINMENT the En table, and anything else the base table. For
     * example, this one gives 36.36 for TYPE_LIVE, 43.35 for TYPE_VER_ENTERTAINMENT and 46.15 for
     * TYPE_NORMAL.
     */
    private float getFansTagWidth() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveFansTagWidth : (mType == TYPE_VER_ENTERTAINMENT) ? mEnFansTagWidth : mFansTagWidth;
    }

    private float getFansTagHeight() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveFansTagHeight : (mType == TYPE_VER_ENTERTAINMENT) ? mEnFansTagHeight : mFansTagHeight;
    }

    /**
     * For live and screen this returns the derived 45.70, not a fixed number, so editing the live
     * or base fan widths changes it too.
     */
    private float getStrongFansTagWidth() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveStrongFansTagWidth : (mType == TYPE_VER_ENTERTAINMENT) ? mEnStrongFansTagWidth : mStrongFansTagWidth;
    }

    private float getStrongFansTagHeight() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveStrongFansTagHeight : (mType == TYPE_VER_ENTERTAINMENT) ? mEnStrongFansTagHeight : mStrongFansTagHeight;
    }

    /**
     * The fan text size is an int and is passed to the helper as given: 7 for live and screen, 8
     * for the En table, 9 otherwise.
     */
    private int getFansTextSize() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveFansTextSize : (mType == TYPE_VER_ENTERTAINMENT) ? mEnFansTextSize : mFansTextSize;
    }

    private float getPlatformTagWidth() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLivePlatformTagWidth : (mType == TYPE_VER_ENTERTAINMENT) ? mEnPlatformTagWidth : mPlatformTagWidth;
    }

    private float getPlatformTagHeight() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLivePlatformTagHeight : (mType == TYPE_VER_ENTERTAINMENT) ? mEnPlatformTagHeight : mPlatformTagHeight;
    }

    private float getRoomManagerWidth() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveRoomManagerWidth : (mType == TYPE_VER_ENTERTAINMENT) ? mEnRoomManagerWidth : mRoomManagerWidth;
    }

    private float getRoomManagerHeight() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveRoomManagerHeight : (mType == TYPE_VER_ENTERTAINMENT) ? mEnRoomManagerHeight : mRoomManagerHeight;
    }

    private float getStatusWidth() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveStatusWidth : (mType == TYPE_VER_ENTERTAINMENT) ? mEnStatusWidth : mStatusWidth;
    }

    private float getStatusHeight() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveStatusHeight : (mType == TYPE_VER_ENTERTAINMENT) ? mEnStatusHeight : mStatusHeight;
    }

    private float getNobleWidth() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveNobleWidth : (mType == TYPE_VER_ENTERTAINMENT) ? mEnNobleWidth : mNobleWidth;
    }

    private float getNobleHeight() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveNobleHeight : (mType == TYPE_VER_ENTERTAINMENT) ? mEnNobleHeight : mNobleHeight;
    }

    private float getAnchorWidth() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveAnchorWidth : (mType == TYPE_VER_ENTERTAINMENT) ? mEnAnchorWidth : mAnchorWidth;
    }

    private float getAnchorHeight() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveAnchorHeight : (mType == TYPE_VER_ENTERTAINMENT) ? mEnAnchorHeight : mAnchorHeight;
    }

    private float getGiftWidth() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveGiftWidth : (mType == TYPE_VER_ENTERTAINMENT) ? mEnGiftWidth : mGiftWidth;
    }

    private float getGiftHeight() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveGiftHeight : (mType == TYPE_VER_ENTERTAINMENT) ? mEnGiftHeight : mGiftHeight;
    }

    private float getFaceWidth() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveFaceWidth : (mType == TYPE_VER_ENTERTAINMENT) ? mEnFaceWidth : mFaceWidth;
    }

    private float getFaceHeight() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveFaceHeight : (mType == TYPE_VER_ENTERTAINMENT) ? mEnFaceHeight : mFaceHeight;
    }

    private float getBeanWidth() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveBeanWidth : (mType == TYPE_VER_ENTERTAINMENT) ? mEnBeanWidth : mBeanWidth;
    }

    private float getBeanHeight() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveBeanHeight : (mType == TYPE_VER_ENTERTAINMENT) ? mEnBeanHeight : mBeanHeight;
    }

    /**
     * The common height sets each badge's height and, through the badge's own ratio, its width as
     * well.
     */
    private float getCommonHeight() {
        return (mType == TYPE_LIVE || mType == TYPE_SCREEN) ? mLiveCommonHeight : (mType == TYPE_VER_ENTERTAINMENT) ? mEnCommonHeight : mCommonHeight;
    }

    /**
     * Empties every cache and drops the listener, after which preprocessingMessage returns false
     * until a new listener is set. The context, type and base URL stay as they were.
     */
    public void release() {
        clear();
        mPreprocessingListener = null;
    }

    /**
     * Runs on a type change in init and from release. Removing the handler's pending messages
     * keeps one queued before the reset from reaching the listener afterwards. Glide downloads
     * already started are not cancelled here, so their callbacks can still add entries after the
     * maps are emptied.
     */
    private void clear() {
        if (mFansTagMap != null ) {
            mFansTagMap.clear();
        }

        if (mPlatformTagMap != null ) {
            mPlatformTagMap.clear();
        }

        if (mGiftMap != null ) {
            mGiftMap.clear();
        }

        if (mOtherMap != null ) {
            mOtherMap.clear();
        }

        if (mBadgeMap != null ) {
            mBadgeMap.clear();
        }

        if(mFaceMap != null) {
            mFaceMap.clear();
        }

        if(mNobleMap != null) {
            mNobleMap.clear();
        }

        if(mJoinMap != null) {
            mJoinMap.clear();
        }

        if(mPreprocessingHandler != null) {
            mPreprocessingHandler.removeCallbacksAndMessages(null);
        }
    }
}
