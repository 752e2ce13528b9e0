package com.calmeno.animator;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calmeno.huomao.utils.Utils;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.message.DrawableMap;
import com.calmeno.websocket.message.ImageResUtil;
import com.calmeno.websocket.qmui.QMUIMarginImageSpan;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class SilkyAnimationManager implements NobleView.NobleAnimListener,
        LPGiftView.LPGiftViewAnimListener, NobleJoinView.NobleJoinAnimListener {

    private static int NORMAL_MAX = 3;
    public static final int BANNERWORDS_TYPE_NORMAL = 0;
    public static final int BANNERWORDS_TYPE_NOBLE = 1;

    private List<String[]> effectList = new ArrayList<>();
    //后台逻辑，不是界面
    private List<Object> normalList = new ArrayList<>();
    //界面中的普通动画的个数
    private int normalAnimCount;
    private int lastCompareHashCode;
    private int extraHeight;

    public static final String ANIM_CAT = "8";
    public static final String ANIM_CAR = "24";
    public static final String ANIM_VILLA = "23";
    public static final String ANIM_YACHA = "25";
    public static final String ANIM_UWIN_CAT = "106";
    public static final String ANIM_RAYBET_CAT = "105";

    //猫相关的动画下标
    public static final String ANIM_CAT_119 = "119";
    public static final String ANIM_CAT_117 = "117";
    public static final String ANIM_CAT_118 = "118";
    public static final String ANIM_CAT_116 = "116";
    public static final String ANIM_CAT_120 = "120";

    public static final String ANIM_VISCOUNT_OPEN = "859";
    public static final String ANIM_EARL_OPEN = "869";
    public static final String ANIM_DUKE_OPEN = "879";
    public static final String ANIM_KING_OPEN = "889";
    public static final String ANIM_EMPEROR_OPEN = "899";

    private boolean isRunning = false;
    RelativeLayout full_station_broadcast;
    private RelativeLayout broadcastContainer;
    private LinearLayout normalContainer;

    private SurfaceView surfaceView;
    private Context context;
    private HuoMaoAnimation silkyAnimation;
    private String[] mFileDirFiles;

    boolean portrait = true;
    private int[] config = new int[2];
    private int mFaceMargin = 2;//表情和文字之间的间隔
    private boolean matchModel = false;
    private AnimComparator animComparator;
    private int screenWidth;
    private int screenHeight;

    public SilkyAnimationManager(Context context,
                                 RelativeLayout full_station_broadcast,
                                 SurfaceView surfaceView,
                                 boolean isVertical) {
        this.full_station_broadcast = full_station_broadcast;
        this.surfaceView = surfaceView;
        this.context = context;
        this.portrait = isVertical;
        init();
    }


    private boolean isMask = false;

    public void setMask(boolean mask){
        isMask = mask;
    }

    private void init() {

        silkyAnimation = new HuoMaoAnimation.Builder(surfaceView)
                .setCacheCount(5)
                .setFrameInterval(100)
                .setAnimationListener(new HuoMaoAnimation.AnimationStateListener() {
                    @Override
                    public void onStart() {
                        isRunning = true;
                    }

                    @Override
                    public void onFinish() {
                        // Playback ends here, so the next queued effect is posted through the
                        // handler rather than started inline. With an empty queue nothing is
                        // posted and the effect chain stops until addGiftList runs again.
                        isRunning = false;
                        if(eventHandler!=null && effectList!=null && !effectList.isEmpty()) {
                            eventHandler.sendEmptyMessage(EVENT_EFFECT_ANIMATION);
                        }
                    }
                })
                .build();

        screenWidth = Utils.getScreenWidth(context);
        screenHeight = Utils.getScreenHeight(context);

        initNormalContainer();
        initBroadcastContainer();
    }

    /**
     * Scales to exactly newWidth by newHeight, stretching if the aspect ratios differ. A zero-size
     * origin divides by zero.
     */
    public Bitmap createBitmapWithBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth / width);
        float scaleHeight = ((float) newHeight / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newbm;
    }
    
    /**
     * Decodes, copies to a mutable ARGB_4444 bitmap, and scales to the exact size, so the result
     * can be drawn on with a Canvas. The aspect ratio is not kept.
     */
    public Bitmap createBitmapWithRes(Resources res, @DrawableRes int id, int newWidth, int newHeight) {
        Bitmap origin = BitmapFactory.decodeResource(res, id);
        origin = origin.copy(Bitmap.Config.ARGB_4444, true);
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth / width);
        float scaleHeight = ((float) newHeight / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newbm;
    }

    private void initNormalContainer() {
        normalContainer = new LinearLayout(context);
        LayoutTransition layoutTransition = new LayoutTransition();

        normalContainer.setLayoutTransition(layoutTransition);
        normalContainer.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // In portrait the top padding skips the 16:9 player, a 48dp bar and any extra height.
        // Example: a 1080px-wide screen gives 607px plus 48dp. In landscape a 48dp bottom padding
        // is used instead.
        normalContainer.setPadding(0, portrait ? (int) (screenWidth * 9.0f / 16L + Utils.dp2Px(context, 48) + extraHeight) : 0, 0, portrait ? 0 : Utils.dp2Px(context, 48));
        lp.width = portrait ? screenWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = portrait ? ViewGroup.LayoutParams.MATCH_PARENT : screenHeight;
        normalContainer.setGravity(portrait ? Gravity.TOP : Gravity.BOTTOM);
        full_station_broadcast.addView(normalContainer, lp);
    }


    private void initBroadcastContainer() {
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        broadcastContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams broadcastLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The broadcast container sits below the same 16:9 player and 48dp bar as the normal
        // container, but without extraHeight. Scrolling items add extraHeight as their own top
        // margin.
        broadcastLp.topMargin = portrait ? (int) (screenWidth * 9.0f / 16L + Utils.dp2Px(context, 48)) : Utils.dp2Px(context, 48);
        full_station_broadcast.addView(broadcastContainer, broadcastLp);
    }

    //竖屏时在信息流上方留出额外高度
    public void updateExtraHeight(int height) {
        extraHeight = Utils.dp2Px(context, height);
        if (portrait) {
            // Padding is changed only in portrait. In landscape the new extraHeight is stored and
            // applies on the next switch to portrait.
            normalContainer.setPadding(0, (int) (screenWidth * 9.0f / 16L + Utils.dp2Px(context, 48) + extraHeight), 0, 0);
        }
    }

    public void showBroadcast(ChatMessageBean.Gift gift, OnBroadCastListener listener) {
        ChatMessageBean.BannerWords bannerWords = gift.getGift().getBannerWords();
        if (bannerWords != null && bannerWords.getImg() != null) {
            showBroadcast(bannerWords, BANNERWORDS_TYPE_NORMAL, listener);
        }
    }

    public void setBroadcastModel(boolean isScoreCenter) {
        matchModel = isScoreCenter;
    }

    public void showBroadcast(ChatMessageBean.BannerWords bannerWords, int type, OnBroadCastListener listener) {
        broadcastContainer.setClipChildren(false);
        final android.view.View view = LayoutInflater.from(context).inflate(matchModel ? R.layout.broadcast_common_match : R.layout.broadcast_common, null);
        final ImageView headIv = (ImageView) view.findViewById(R.id.broadcast_head_iv);
        TextView content = (TextView) view.findViewById(R.id.broadcast_content_tv);
        FrameLayout content_fl = (FrameLayout) view.findViewById(R.id.content_fl);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int start = 0;
        // Each text segment is colored over what it added to the built text. The "-" inserted
        // around bracketed emotes is removed by split. A text that has "-" of its own loses it in
        // split, and an emote without a drawable is left out.
        for (ChatMessageBean.BannerWords.TextBean textBean : bannerWords.getText()) {
            String msgStr = textBean.getText();
            if (msgStr.indexOf("[") > -1 && msgStr.indexOf("]") > -1) {
                msgStr = msgStr.replace("[", "-[");
                msgStr = msgStr.replace("]", "]-");
                String[] array = msgStr.split("-");
                for (String temp : array) {
                    if (temp.startsWith("[") && temp.endsWith("]")) {
                        //查表情包和弹幕表情包
                        if (ImageResUtil.getInstance().getFaceMap().get(temp) != null) {
                            Drawable beanDrawable = DrawableMap.getInstance().getFaceDrawable(temp);
                            if (beanDrawable == null) {
                                continue;
                            }
                            beanDrawable.setBounds(0, 0, beanDrawable.getIntrinsicWidth(), beanDrawable.getIntrinsicHeight());
                            ImageSpan imageSpan = new QMUIMarginImageSpan(beanDrawable, -100, mFaceMargin, mFaceMargin);
                            SpannableString spannableString = new SpannableString(temp);
                            spannableString.setSpan(imageSpan, temp.indexOf('['), temp.indexOf(']') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.append(spannableString);
                        } else {
                            stringBuilder.append(temp);
                        }
                    } else {
                        stringBuilder.append(temp);
                    }
                }
            } else {
                stringBuilder.append(msgStr);
            }

            int end = stringBuilder.length();
            if (!TextUtils.isEmpty(textBean.getColor())) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(textBean.getColor()));
                stringBuilder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
        }

        final FrameLayout.LayoutParams headIvLp = (FrameLayout.LayoutParams) headIv.getLayoutParams();
        final LinearLayout.LayoutParams contentFL = (LinearLayout.LayoutParams) content_fl.getLayoutParams();
        final int height = bannerWords.getImg().getHead_height();
        // The head height from the server is halved and taken as dp. A height of 0 or less falls
        // back to 55dp for nobles and 40dp otherwise.
        if (type == BANNERWORDS_TYPE_NOBLE) {
            content.setTextSize(12);
            if (height > 0)
                headIvLp.height = Utils.dp2Px(context, height / 2);
            else
                headIvLp.height = Utils.dp2Px(context, 55);
        } else {
            content.setTextSize(14);
            if (height > 0)
                headIvLp.height = Utils.dp2Px(context, height / 2);
            else
                headIvLp.height = Utils.dp2Px(context, 40);
        }
        content_fl.setLayoutParams(contentFL);
        headIv.setLayoutParams(headIvLp);
        content.setText(stringBuilder);

        Glide.with(context).load(bannerWords.getImg().getResource_path() + bannerWords.getImg().getHead())
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        Drawable drawable;
                        try {
                            // The head image is tried as a GIF first and falls back to a still
                            // bitmap when it does not decode as GIF.
                            drawable = new GifDrawable(resource);
                        } catch (IOException e) {
                            drawable = new BitmapDrawable(resource.getAbsolutePath());

                        }
                        int headHeight = drawable.getIntrinsicHeight();
                        int headWidth = drawable.getIntrinsicWidth();
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headIv.getLayoutParams();
                        // The head width follows the image's aspect ratio at the height fixed
                        // above. The text frame starts half the head width in, so the head
                        // overlaps the banner's left edge.
                        lp.width = (lp.height * headWidth / headHeight);
                        headIv.setLayoutParams(lp);

                        headIv.setImageDrawable(drawable);
                        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
                        layoutParams.leftMargin = lp.width / 2;
                        final int paddingLeft = layoutParams.leftMargin + Utils.dp2Px(context, 5);
                        content.setLayoutParams(layoutParams);
                        Glide.with(context)
                                .load(bannerWords.getImg().getResource_path() + bannerWords.getImg().getBackground())
                                .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if(content == null)return;
                                int rscHeight = resource.getHeight();
                                int rscWidth = resource.getWidth();
                                int bgHeight = Utils.dp2Px(context, 30.0f);
                                // The background is scaled so its height is 30dp. The content
                                // padding, not the bitmap width, sets where the text starts.
                                int bgWidth = bgHeight * rscWidth / rscHeight;
                                int i = bgWidth / 4 + Utils.dp2Px(context, 5);
                                content.setPadding(paddingLeft, 0, paddingLeft, 0);
                                content.setGravity(Gravity.CENTER_VERTICAL);

                                float scaleX = bgHeight * 1.0f / (rscHeight * 1.0f);
                                float scaleY = scaleX;
                                // ACROSS 模式背景图
                                // 用矩阵缩放图片
                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleX, scaleY);
                                Bitmap bitmap = Bitmap.createBitmap(resource, 0,0, rscWidth,rscHeight, matrix, true);
                                content.setBackground(Helper.getInstance().convertAcross(context, bitmap));
                                content.measure(0, 0);
                                view.measure(0, 0);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                if (portrait) {
                                    params.topMargin = extraHeight;
                                }
                                broadcastContainer.addView(view, params);
                                // The banner scrolls from the right screen edge until fully off
                                // the left edge, over 10 seconds. It then removes itself from the
                                // container.
                                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", Utils.getScreenWidth(context), -view.getMeasuredWidth());
                                animator.setDuration(10000);
                                animator.setInterpolator(new LinearInterpolator());
                                animator.start();
                                animator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (broadcastContainer != null) {
                                            broadcastContainer.removeView(view);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });
                    }
                });

        // Only target types "1" and "2" make the banner clickable. While the mask is set, clicks
        // are ignored.
        if ("1".equals(bannerWords.getIsTarget()) || "2".equals(bannerWords.getIsTarget())) {
            view.findViewById(R.id.content_ll).setClickable(true);
            view.findViewById(R.id.content_ll).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (listener != null && !isMask) {
                        listener.onBroadcastClick(bannerWords);
                    }
                }
            });
        }
    }

    public static final int EVENT_NORMAL_ANIMATION = 3;
    public static final int EVENT_EFFECT_ANIMATION = 1;
    private Handler eventHandler = new AnimHandler(this);


    /**
     * Holds the manager only weakly, so pending messages do not keep it alive. A message that
     * arrives after the manager is collected is ignored.
     */
    private static class AnimHandler extends Handler {
        private WeakReference<SilkyAnimationManager> managerWeakReference;

        public AnimHandler(SilkyAnimationManager animationManager) {
            this.managerWeakReference = new WeakReference<SilkyAnimationManager>(animationManager);
        }

        public void handleMessage(Message msg) {
            if (managerWeakReference.get() != null)
                switch (msg.what) {
                    case EVENT_EFFECT_ANIMATION:
                        managerWeakReference.get().startAnimation();
                        break;
                    case EVENT_NORMAL_ANIMATION:
                        managerWeakReference.get().startNormalAnimation();
                        break;
                }
        }
    }

    @Override
    public void onNobleAnimStart() {
    }

    @Override
    public void onNobleAnimEnd(NobleView nobleView) {
        if (eventHandler != null) {
            normalContainer.removeView(nobleView);
            eventHandler.sendEmptyMessage(EVENT_NORMAL_ANIMATION);
        }
    }

    @Override
    public void onNobleJoinAnimStart() {
    }

    @Override
    public void onNobleJoinAnimEnd(NobleJoinView nobleView) {
        if (eventHandler != null) {
            normalContainer.removeView(nobleView);
            eventHandler.sendEmptyMessage(EVENT_NORMAL_ANIMATION);
        }
    }

    public void addNobleOpen(ChatMessageBean.Noble noble, boolean isMySelf, String roomCurrentCid, OnBroadCastListener listener, int system_broad) {
        if (noble != null) {
            if (noble.getNoble_info() != null && (noble.getNoble_info().getType() == 1 || noble.getNoble_info().getType() == 2)) {

                //handle banner words
                if (noble.getBannerWords() != null) {
                    // The banner text is shown only when system_broad is 1, but the in-room banner
                    // and effect below do not depend on it.
                    if (system_broad == 1)//接受系统播报
                        showBroadcast(noble.getBannerWords(), BANNERWORDS_TYPE_NOBLE, listener);
                }

                //本房间贵族动画，比对cid
                if (noble.getCid() != null && roomCurrentCid != null && roomCurrentCid.equals(noble.getCid())) {
                    addNormalToList(noble, isMySelf);//添加贵族动画
                    //添加贵族特效,等级不低于3
                    int nobleLevel = noble.getNoble_info().getLevel();
                    if (noble.getNoble_info().getStatus() == 1 && nobleLevel >= 3) {
                        String name = noble.getUser().getName();
                        String avatar = noble.getUser().getAvatar();
                        String nobleOpenStatus = String.valueOf(noble.getNoble_info().getOpenType());
                        addNobleEffect(nobleLevel, name, avatar, nobleOpenStatus);
                    }
                }
            }
        }
    }

    public void addNobleEffect(int nobleLevel, String name, String avatar, String nobleOpenStatus) {
        switch (nobleLevel) {
            case 3:
                addGiftList(ANIM_VISCOUNT_OPEN, name, avatar, nobleOpenStatus);
                break;
            case 4:
                addGiftList(ANIM_EARL_OPEN, name, avatar, nobleOpenStatus);
                break;
            case 5:
                addGiftList(ANIM_DUKE_OPEN, name, avatar, nobleOpenStatus);
                break;
            case 6:
                addGiftList(ANIM_KING_OPEN, name, avatar, nobleOpenStatus);
                break;
            case 7:
                addGiftList(ANIM_EMPEROR_OPEN, name, avatar, nobleOpenStatus);
                break;
        }
    }

    @Override
    public void onLPGiftAnimStart() {

    }

    @Override
    public void onLPGiftAnimEnd(LPGiftView lpGiftView) {
        // The on-screen count is refreshed before the handler message so the next pass sees the
        // freed slot.
        if (normalContainer != null) {
            normalContainer.removeView(lpGiftView);
            normalAnimCount = normalContainer.getChildCount();
        }
        if (eventHandler != null) {
            eventHandler.sendEmptyMessage(EVENT_NORMAL_ANIMATION);
        }
    }

    public void addNoble(int level, String userName, String avatar, double price, boolean isMyself) {
        ChatMessageBean.Noble noble = new ChatMessageBean().new Noble();
        ChatMessageBean.User user = new ChatMessageBean().new User();
        ChatMessageBean.NobleInfo nobleInfo = new ChatMessageBean().new NobleInfo();
        user.setName(userName);
        user.setAvatar(avatar);
        nobleInfo.setLevel(level);
        noble.setUser(user);
        noble.setPrice(price);
        noble.setNoble_info(nobleInfo);
        addNormalToList(noble, isMyself);
    }

    public void onConfigurationChanged(int orientation) {
        portrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        if (normalContainer != null) {
            RelativeLayout.LayoutParams normalLp = (RelativeLayout.LayoutParams) normalContainer.getLayoutParams();
            normalContainer.setPadding(0, portrait ? (int) (screenWidth * 9.0f / 16L + Utils.dp2Px(context, 48) + extraHeight) : 0, 0, portrait ? 0 : Utils.dp2Px(context, 48));
            normalLp.width = portrait ? screenWidth : ViewGroup.LayoutParams.MATCH_PARENT;
            normalLp.height = portrait ? ViewGroup.LayoutParams.MATCH_PARENT : screenHeight;
            normalContainer.setGravity(portrait ? Gravity.TOP : Gravity.BOTTOM);
            normalContainer.setLayoutParams(normalLp);
        }
        if (broadcastContainer != null) {
            RelativeLayout.LayoutParams broadcastLp = (RelativeLayout.LayoutParams) broadcastContainer.getLayoutParams();
            broadcastLp.topMargin = portrait ? (int) (screenWidth * 9.0f / 16L + Utils.dp2Px(context, 48)) : Utils.dp2Px(context, 48);
        }

        // Landscape fits one fewer banner. Banners already on screen are not removed; only new
        // entries wait.
        NORMAL_MAX = portrait ? 3 : 2;

        if (!portrait) {
            applyLandConfig();
        } else {
            //竖屏时继续播放普通动画和特效动画
            startNormalAnimation();
            startAnimation();
        }
    }

    public synchronized void startAnimation() {
        if (effectList == null || effectList.isEmpty()) {
            return;
        }
        if(animComparator == null){
            animComparator = new AnimComparator();
        }
        if (!isRunning) {
            isRunning = true;
            // The queue is re-sorted before each play, so a noble effect added while another
            // effect plays still goes ahead of older gift effects. The list head is always the
            // next to play.
            Collections.sort(effectList, animComparator);
            if (effectList.size() > 0) {
                final String animationId = effectList.get(0)[0];
                // An empty id, or one with no frames either in assets or in an "anim_<id>_" folder
                // under the files dir, is dropped. The flag is reset first so the next queued
                // effect can start from the handler message.
                if(TextUtils.isEmpty(animationId) || !checkAssetExist(animationId)){
                    isRunning = false;
                    effectList.remove(0);
                    if(effectList.size()>0)
                        eventHandler.sendEmptyMessage(EVENT_EFFECT_ANIMATION);
                    return;
                }
                boolean useExtraBitmap = false;
                switch (effectList.get(0)[0]) {
                    case ANIM_VISCOUNT_OPEN:
                    case ANIM_EARL_OPEN:
                    case ANIM_DUKE_OPEN:
                    case ANIM_KING_OPEN:
                    case ANIM_EMPEROR_OPEN:
                        useExtraBitmap = true;
                        break;
                }
                // Noble open effects stay at the head of the queue until the avatar load ends,
                // because the head entry is removed only in the Glide callbacks. isRunning stays
                // true meanwhile, so no other effect can start.
                if (useExtraBitmap) {
                    final String name = effectList.get(0)[1];
                    final String avargar = effectList.get(0)[2];
                    final String nobelopentype = effectList.get(0)[3];
                    loadEffectExtraBitmap(animationId, name, avargar, nobelopentype);
                } else {
                    // Other effects are removed before startPlay. Each entry plays once even if
                    // playback fails to start.
                    if(effectList!=null && effectList.size()>0){
                        effectList.remove(0);
                    }
                    silkyAnimation.startPlay(animationId, null);
                }
            }
        }
    }

    private void loadEffectExtraBitmap(final String animationId,
                                       final String name,
                                       String avargar,
                                       final String nobelopentype) {
        Glide.with(context).load(avargar).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                Bitmap head = createNobleInfoBitmap(animationId, bitmap, name, nobelopentype);
                silkyAnimation.startPlay(animationId, head);
                if(effectList!=null && effectList.size()>0)
                    effectList.remove(0);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                Bitmap avatar = createBitmapWithRes(context.getResources(),
                        R.drawable.default_head_icon,
                        Utils.dp2Px(context, 44),
                        Utils.dp2Px(context, 44));
                Bitmap head = createNobleInfoBitmap(animationId, avatar, name, nobelopentype);
                silkyAnimation.startPlay(animationId, head);
                if(effectList!=null && effectList.size()>0)
                    effectList.remove(0);
            }
        });
    }

    //生成用户昵称和开通的贵族等级文本头像，并绘制为一个bitmap
    private Bitmap createNobleInfoBitmap(String animationId, Bitmap avatar, String name, String nobelopentype) {
        String nobelType = "";
        int nobelBgId = 0;
        // nobelopentype must be an int string. A null one (from addGiftList without user info)
        // throws here. Open type 2 selects the renewal label, any other value the first-open
        // label.
        if (Integer.parseInt(nobelopentype) == 2) {
            switch (animationId) {
                case ANIM_VISCOUNT_OPEN:
                    nobelType = "续费子爵";
                    nobelBgId = R.drawable.ic_noble_viscount_open_info;
                    break;
                case ANIM_EARL_OPEN:
                    nobelType = "续费伯爵";
                    nobelBgId = R.drawable.ic_noble_earl_open_info;
                    break;
                case ANIM_DUKE_OPEN:
                    nobelType = "续费公爵";
                    nobelBgId = R.drawable.ic_noble_duke_open_info;
                    break;
                case ANIM_KING_OPEN:
                    nobelType = "续费国王";
                    nobelBgId = R.drawable.ic_noble_king_open_info;
                    break;
                case ANIM_EMPEROR_OPEN:
                    nobelType = "续费皇帝";
                    nobelBgId = R.drawable.ic_noble_emperor_open_info;
                    break;
            }
        } else {
            switch (animationId) {
                case ANIM_VISCOUNT_OPEN:
                    nobelType = "开通子爵";
                    nobelBgId = R.drawable.ic_noble_viscount_open_info;
                    break;
                case ANIM_EARL_OPEN:
                    nobelType = "开通伯爵";
                    nobelBgId = R.drawable.ic_noble_earl_open_info;
                    break;
                case ANIM_DUKE_OPEN:
                    nobelType = "开通公爵";
                    nobelBgId = R.drawable.ic_noble_duke_open_info;
                    break;
                case ANIM_KING_OPEN:
                    nobelType = "开通国王";
                    nobelBgId = R.drawable.ic_noble_king_open_info;
                    break;
                case ANIM_EMPEROR_OPEN:
                    nobelType = "开通皇帝";
                    nobelBgId = R.drawable.ic_noble_emperor_open_info;
                    break;
            }
        }


        int height = Utils.dp2Px(context, 75);
        int width = Utils.dp2Px(context, 161);
        int avatarH = Utils.dp2Px(context, 45);
        int avatarLeft = Utils.dp2Px(context, 3);
        int letterLeft = Utils.dp2Px(context, 56);
        int letterBaseLine1 = Utils.dp2Px(context, 31);
        float    text1Size      = 10;
        int      letterBaseLine2 = Utils.dp2Px(context, 49);
        float    text2Size = 14;
        int      color1 = Color.WHITE;
        int      color2 = Color.parseColor("#FFF82B");
        Bitmap   bitmap2 = null;

        // An id outside the five noble effects leaves nobelBgId at 0, and the method returns null
        // with nothing drawn.
        if (nobelBgId != 0) {

            bitmap2 = createBitmapWithRes(context.getResources(), nobelBgId, width, height);
            Canvas canvas = new Canvas(bitmap2);
            canvas.drawARGB(0, 0, 0, 0);

            // The avatar is scaled to avatarH square and drawn through a clamped shader as a
            // circle of radius avatarH/2. It is centred vertically on the 75dp-high card.
            Bitmap bitmapHead = Bitmap.createBitmap(avatarH, avatarH, Bitmap.Config.ARGB_4444);
            Canvas canvasHead = new Canvas(bitmapHead);
            canvasHead.drawARGB(0, 0, 0, 0);
            avatar = createBitmapWithBitmap(avatar, avatarH, avatarH);
            float roundPx = avatarH / 2;
            float x = avatarH / 2;
            float y = avatarH / 2;
            // The scaled avatar is held by the shader only until drawCircle finishes, which is why
            // it can be recycled right after.
            BitmapShader bitmapShader = new BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(bitmapShader);
            canvasHead.drawCircle(x, y, roundPx, paint);

            // 缩放后的临时头像画完即回收
            avatar.recycle();

            canvas.drawBitmap(bitmapHead, avatarLeft, (height - avatarH) / 2, null);

            Paint tPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            tPaint.setColor(color1);
            tPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, text1Size, context.getResources().getDisplayMetrics()));
            canvas.drawText(name, letterLeft, letterBaseLine1, tPaint);
            tPaint.setColor(color2);
            tPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, text2Size, context.getResources().getDisplayMetrics()));
            canvas.drawText(nobelType, letterLeft, letterBaseLine2, tPaint);

        }
        return bitmap2;
    }


    public void addGiftList(String animationID) {
        addGiftList(animationID, null, null, null);
    }

    /**
     * A count of 0 or less still queues the effect once.
     */
    public void addGiftList(String animationID, int count) {
        if (count <= 0) {
            count = 1;
        }
        for (int i = 0; i < count; i++) {
            addGiftList(animationID, null, null, null);
        }
    }

    public void addGiftList(String animationID, String userName, String avatar, String openType) {
        effectList.add(new String[]{animationID, userName, avatar, openType});
        // Every add tries to start playback. startAnimation returns at once if an effect is
        // already running.
        if (effectList.size() >= 1) {
            startAnimation();
        }
    }


    /**
     * 添加新join贵族
     */
    public void addNobleJoinToList(ChatMessageBean.Join join, boolean isMyself) {
        if (normalList != null) {
            join.setSelf(isMyself);
            normalList.add(join);
            startNormalAnimation();
        }
    }

    public synchronized void addNormalToList(ChatMessageBean.Gift gift, boolean isMyself) {
        //在飄在屏幕中前，做合并准备工作
        //将礼物的数量提前累加
        AnimaMessage animaMessage = new AnimaMessage(gift);
        animaMessage.setSelf(isMyself);
        innerAddNormalToList(animaMessage, isMyself);
    }

    /**
     * Merges a gift into what is already flying or queued when its beforeNum continues a running
     * count. Otherwise it is queued; the user's own gifts go first. A beforeNum of 0 never merges.
     */
    private synchronized void innerAddNormalToList(AnimaMessage animaMessage, boolean isMyself) {
        if (normalList == null) {
            normalList = new ArrayList<>();
        }
        if (normalContainer == null) {
            initNormalContainer();
        }
        int subViewCount = normalContainer.getChildCount();
        boolean isExist = false;
        // 当前获取数据有单次数字则考虑与正在飞的动画合并
        if (animaMessage.getBeforeNum() != 0) {
            //先比对正在显示的礼物视图
            for (int i = subViewCount - 1; i >= 0; i--) {
                View view = normalContainer.getChildAt(i);
                if (view instanceof LPGiftView) {
                    LPGiftView lpGiftView = (LPGiftView) view;
                    AnimaMessage msg = lpGiftView.getAnimMessage();
                    if (msg == null) {
                        continue;//防止空数据误添加
                    }
                    if (animaMessage.getGiftId().equals(msg.getGiftId())) {//giftId合并
                        if (msg.getGiftName().equals(animaMessage.getGiftName())) {//giftName合并
                            // A gift merges into an on-screen banner only when its beforeNum
                            // equals that banner's max number, so counts chain without gaps.
                            // Example: banner at 10, new gift with beforeNum 10 and now 15 extends
                            // it to 15.
                            if (animaMessage.getBeforeNum() == lpGiftView.getMaxNumber()) {//数量衔接核对
                                // A banner in status 4 takes no more merges. The search over
                                // queued items is skipped and the gift is queued as a new entry.
                                if (lpGiftView.getStatus() == 4) {
                                    //该视图已处于状态4，不再合并
                                    isExist = true;
                                    break;
                                } else {
                                    lpGiftView.addAnimaMessage(animaMessage);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            if (!isExist) {
                //合并礼物
                Iterator<Object> iterator = normalList.iterator();
                long time = System.currentTimeMillis();
                boolean needReturn = false;
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    boolean needBreakLoop = false;
                    if (obj instanceof AnimaMessage) {
                        AnimaMessage msg = (AnimaMessage) obj;
                        if (animaMessage.getGiftId().equals(msg.getGiftId())) {
                            if (animaMessage.getGiftName().equals(msg.getGiftName())) {
                                // A queued entry adopts the newer running total rather than adding
                                // counts, so a repeated message cannot double-count.
                                if (animaMessage.getBeforeNum() == msg.getNowNumber()) {
                                    // 直接设置为最新的累计数量
                                    msg.setNowNumber(animaMessage.getNowNumber());
                                    msg.updateInfo(animaMessage.getGiftNum(), animaMessage.getMax_display(), animaMessage.getMin_display());
                                    needReturn = true;
                                    needBreakLoop = true;
                                }
                            }
                        }
                    }
                    // The merge scan gives up after about 20 ms. Gifts deeper in a long queue are
                    // then queued separately rather than merged.
                    if(System.currentTimeMillis() - time > 20){
                        break;
                    }
                    if (needBreakLoop) {
                        break;
                    }
                }
                if (needReturn) {
                    return;
                }
            }
        }
        if (isMyself) {
            normalList.add(0, animaMessage);
        } else {
            normalList.add(animaMessage);
        }
        if (normalList.size() >= 1) {
            startNormalAnimation();
        }
    }

    public synchronized void addNormalToList(ChatMessageBean.Beans beans, boolean isMyself) {
        AnimaMessage animaMessage = new AnimaMessage(beans);
        animaMessage.setSelf(isMyself);
        innerAddNormalToList(animaMessage, isMyself);
    }

    /**
     * Noble banners jump to the front of the normal queue ahead of gifts.
     */
    private void addNormalToList(ChatMessageBean.Noble noble, boolean isMyself) {
        if (normalList != null) {
            normalList.add(0, noble);
            if (normalList.size() >= 1) {
                startNormalAnimation();
            }
        }
    }

    /**
     * Shows the head of the normal queue if fewer than NORMAL_MAX banners are on screen.
     * NORMAL_MAX is 3 in portrait and 2 in landscape. Otherwise it tries to hurry an on-screen
     * banner so the waiting item can get in. An empty queue resets the on-screen count to 0 and
     * returns.
     */
    private synchronized void startNormalAnimation() {

        if (normalList == null || normalList.isEmpty()) {
            normalAnimCount = 0;
            return;
        }

        if (normalContainer == null) {
            initNormalContainer();
        }

        normalAnimCount = normalContainer.getChildCount();
        final int max = NORMAL_MAX;
        if (normalAnimCount < max) {
            // In portrait a new banner goes at the bottom by default. In landscape, where the
            // container grows from the bottom, it goes at index 0.
            int index = portrait ? normalAnimCount : 0;
            //取出排序第一的数据
            Object obj = normalList.get(0);
            double gifPrice = 0;
            if (obj instanceof AnimaMessage) {
                gifPrice = ((AnimaMessage) obj).getGifPrice();
            }else if (obj instanceof ChatMessageBean.Noble) {
                gifPrice = ((ChatMessageBean.Noble) obj).getPrice();
            }else if (obj instanceof ChatMessageBean.Join) {
                ChatMessageBean.Join join = (ChatMessageBean.Join) obj;
                if(join!=null && join.getExtend()!=null && join.getExtend().getNoble_info()!=null
                        && join.getExtend().getNoble_info().getPrice()!=null){
                    // A Join without a parsable price ranks as 200, both when the price is missing
                    // and when parsing fails.
                    gifPrice = 200;
                    try{
                        gifPrice = Double.parseDouble(join.getExtend().getNoble_info().getPrice());
                    }catch (Exception e){

                    }
                }else{
                    gifPrice =  200;
                }
            }
            // The new item is inserted above the first on-screen banner it outranks by unit price,
            // so banners stay ordered by descending price. Example: on-screen prices 100 and 10,
            // new price 50, so it goes in at index 1.
            for (int i = 0; i < normalAnimCount; i++) {
                View view = normalContainer.getChildAt(i);
                double price = 0;
                if(view instanceof LPGiftView){
                    // Assumes every LPGiftView on screen has a message; a null one throws here.
                    // innerAddNormalToList skips such views instead.
                    price = ((LPGiftView) view).getAnimMessage().getGifPrice();
                }else if(view instanceof NobleView){
                    price = ((NobleView) view).getPrice();
                }else if(view instanceof NobleJoinView){
                    price = ((NobleJoinView) view).getPrice();
                }else{
                    continue;
                }
                if(gifPrice > price){
                    index=i;
                    break;
                }
            }

            if (obj instanceof AnimaMessage) {
                LPGiftView lpGiftView = new LPGiftView(context, ((AnimaMessage) obj), this);
                normalContainer.addView(lpGiftView, index);
                lpGiftView.startM();
                normalList.remove(0);
            } else if (obj instanceof ChatMessageBean.Noble) {
                NobleView nobleView = new NobleView(context, ((ChatMessageBean.Noble) obj), this);
                nobleView.setTag(obj);
                normalContainer.addView(nobleView, index);
                nobleView.startAnim();
                normalList.remove(0);
            }else if (obj instanceof ChatMessageBean.Join) {
                NobleJoinView nobleView = new NobleJoinView(context, ((ChatMessageBean.Join) obj), this);
                nobleView.setTag(obj);
                normalContainer.addView(nobleView, index);
                nobleView.startAnim();
                normalList.remove(0);
            }
        } else {
            //进入合并当前礼物数环节
            Object obj = normalList.get(0);
            double price = 0;
            boolean isSelf = false;
            int obj_hashCode = -1;
            if (obj instanceof AnimaMessage) {
                price = ((AnimaMessage) obj).getGifSumPrice();
                isSelf = ((AnimaMessage) obj).isSelf();
                obj_hashCode = ((AnimaMessage) obj).hashCode();
            } else if (obj instanceof ChatMessageBean.Noble) {
                price = ((ChatMessageBean.Noble) obj).getPrice();
                isSelf = ((ChatMessageBean.Noble) obj).isSelf();
                obj_hashCode = obj.hashCode();
            } else if (obj instanceof ChatMessageBean.Join) {
                ChatMessageBean.Join join = (ChatMessageBean.Join) obj;
                if(join!=null && join.getExtend()!=null && join.getExtend().getNoble_info()!=null
                        && join.getExtend().getNoble_info().getPrice()!=null){
                    price = 200;
                    try{
                        price = Double.parseDouble(join.getExtend().getNoble_info().getPrice());
                    }catch (Exception e){}
                }else{
                    price = 200;
                }
                isSelf = ((ChatMessageBean.Join) obj).isSelf();
                obj_hashCode = obj.hashCode();
            }

            // The full-container branch runs on every trigger. Comparing the hash of the head item
            // means each waiting item shortens at most one banner, not one per trigger.
            if(lastCompareHashCode == obj_hashCode){
                return;
            }else{
                lastCompareHashCode = obj_hashCode;
            }

            int index = 0;
            boolean isExistSmallCurrentPrice = false;
            double maxPrice = 0;
            double maxCurPrice = 0;
            // Picks the banner with the highest total price, ties broken by higher unit price. It
            // also notes whether any banner totals less than the waiting item.
            for (int i = 0; i < normalAnimCount; i++) {
                View view = normalContainer.getChildAt(i);
                double currentPrice = 0;

                double maxP = 0;
                if(view instanceof LPGiftView){
                    maxP = ((LPGiftView) view).getAnimMessage().getGifSumPrice();
                    currentPrice = ((LPGiftView) view).getAnimMessage().getGifPrice();
                }else if(view instanceof NobleView){
                    maxP = ((NobleView) view).getPrice();
                    currentPrice = maxP;
                }else if(view instanceof NobleJoinView){
                    maxP = ((NobleJoinView) view).getPrice();
                    currentPrice = maxP;
                }

                if(maxP < price){
                    isExistSmallCurrentPrice = true;
                }
                if(maxPrice < maxP){
                    maxPrice = maxP;
                    maxCurPrice = currentPrice;
                    index = i;
                }else if(maxPrice == maxP){
                    if(maxCurPrice < currentPrice){
                        maxCurPrice = currentPrice;
                        index = i;
                    }
                }
            }

            // Another user's item only forces room when it outranks some banner. The user's own
            // item always does.
            if(!isSelf && !isExistSmallCurrentPrice){
                return;
            }

            View view = normalContainer.getChildAt(index);
            if (view != null) {
                if (view instanceof LPGiftView) {
                    LPGiftView lpGiftView = (LPGiftView) view;
                    // setMinDisplay takes isSelf, so the chosen banner is told whether the waiting
                    // item belongs to the user.
                    lpGiftView.setMinDisplay(isSelf);
                } else if (view instanceof NobleView) {
                    NobleView lpGiftView = (NobleView) view;
                    lpGiftView.setMinDisplay(isSelf);
                } else if (view instanceof NobleJoinView) {
                    NobleJoinView lpGiftView = (NobleJoinView) view;
                    lpGiftView.setMinDisplay(isSelf);
                }
            }
        }
    }

    public void toggleAnim(boolean isShow) {
        // Drops posted effect and normal-animation messages before the lists are cleared, so no
        // queued message restarts playback on emptied lists.
        eventHandler.removeCallbacksAndMessages(null);
        effectList.clear();
        normalList.clear();
        clearViews();
    }

    public void switchToChatTab(boolean isShow) {
        if (isShow) {
            applyPortraitConfig();
        } else {
            applyPortraitNotChatConfig();
        }
    }

    /**
     * Same reset as toggleAnim: pending messages, both queues and all on-screen views.
     */
    public void clearAllList() {
        eventHandler.removeCallbacksAndMessages(null);
        effectList.clear();
        normalList.clear();
        clearViews();
    }

    /**
     * Stopping the player here does not go through onFinish, so isRunning is cleared by hand.
     * Otherwise startAnimation would refuse all later effects.
     */
    public void clearViews() {
        if (silkyAnimation != null) {
            silkyAnimation.stop();
            isRunning = false;
        }
        if (normalContainer != null) {
            // Each child's animation is stopped before removeAllViews, so no end callback fires
            // later for a view that is already gone.
            for (int i = 0; i < normalContainer.getChildCount(); i++) {
                if (normalContainer.getChildAt(i) instanceof LPGiftView) {
                    ((LPGiftView) normalContainer.getChildAt(i)).stopAnim();
                } else if (normalContainer.getChildAt(i) instanceof NobleView) {
                    ((NobleView) normalContainer.getChildAt(i)).clearAnim();
                } else if (normalContainer.getChildAt(i) instanceof NobleJoinView) {
                    ((NobleJoinView) normalContainer.getChildAt(i)).clearAnim();
                }
            }
            normalContainer.removeAllViews();
        }
        if (broadcastContainer != null) {
            broadcastContainer.removeAllViews();
        }
    }

    public void hideBroadCastAndNormalContainer() {
        if (normalContainer != null && broadcastContainer != null) {
            normalContainer.setVisibility(android.view.View.GONE);
            broadcastContainer.setVisibility(android.view.View.GONE);
        }
    }

    public void showBroadCastAndNormalContainer() {
        if (normalContainer != null && broadcastContainer != null) {
            normalContainer.setVisibility(android.view.View.VISIBLE);
            broadcastContainer.setVisibility(android.view.View.VISIBLE);
        }
    }

    private void applyPortraitConfig() {
        if (surfaceView != null) {
            surfaceView.setVisibility(android.view.View.VISIBLE);
        }
        if (normalContainer != null) {
            normalContainer.setVisibility(android.view.View.VISIBLE);
        }
        if (broadcastContainer != null) {
            broadcastContainer.setVisibility(android.view.View.VISIBLE);
        }
    }

    private void applyPortraitNotChatConfig() {

        if (surfaceView != null) {
            surfaceView.setVisibility(android.view.View.INVISIBLE);
        }
        if (normalContainer != null) {
            normalContainer.setVisibility(android.view.View.INVISIBLE);
        }
        if (broadcastContainer != null) {
            broadcastContainer.setVisibility(android.view.View.INVISIBLE);
        }
    }

    private void applyLandConfig() {

        if (surfaceView != null) {
            surfaceView.setVisibility(android.view.View.VISIBLE);
        }

        if (normalContainer != null) {
            normalContainer.setVisibility(android.view.View.VISIBLE);
        }
        if (broadcastContainer != null) {
            broadcastContainer.setVisibility(android.view.View.VISIBLE);
        }
        startNormalAnimation();
    }

    /**
     * Orders the effect queue for Collections.sort, which is stable. Any pair where either id is
     * 800 or more is ordered by descending id, so the noble open effects (859 to 899) go ahead of
     * gift effects, emperor 899 first. Pairs where both ids are below 800 compare equal and keep
     * their arrival order. Every id must parse as an int, or the sort throws
     * NumberFormatException.
     */
    private static class AnimComparator implements Comparator<String[]> {
        @Override
        public int compare(String[] o1, String[] o2) {
            int o1Anim = Integer.parseInt(o1[0]);
            int o2Anim = Integer.parseInt(o2[0]);
            if(o1Anim >= 800 || o2Anim >= 800){
                return o2Anim - o1Anim;
            }
            return 0;
        }
    }
    private class AnimPriceComparator<T> implements Comparator<T> {
        @Override
        public int compare(T o1, T o2) {
            double price1 = 0;
            double price2 = 0;
            double sum1 = 0;
            double sum2 = 0;
            if(o1 instanceof LPGiftView){
                price1 = ((LPGiftView) o1).getAnimMessage().getGifPrice();
                sum1 = ((LPGiftView) o1).getAnimMessage().getGifSumPrice();
            }else if(o1 instanceof NobleView){
                price1 = ((NobleView) o1).getPrice();
                sum1 = price1;
            }
            if(o2 instanceof LPGiftView){
                price2 = ((LPGiftView) o2).getAnimMessage().getGifPrice();
                sum2 = ((LPGiftView) o2).getAnimMessage().getGifSumPrice();
            }else if(o2 instanceof NobleView){
                price2 = ((NobleView) o2).getPrice();
                sum2 = price1;
            }
            if(price1 == price2){
                return (int) (1000*(sum1 - sum2));
            }else{
                return (int) (1000*(price1 - price2));
            }
        }
    }

    public void onKeyBoardShow(boolean show) {
        if (show) {
            // The visibilities before the keyboard opened are saved and restored when it closes.
            // Calling show twice in a row would save the hidden state and lose the original.
            config[0] = full_station_broadcast.getVisibility();
            full_station_broadcast.setVisibility(android.view.View.INVISIBLE);
            config[1] = surfaceView.getVisibility();
            surfaceView.setVisibility(android.view.View.INVISIBLE);
        } else {
            full_station_broadcast.setVisibility(config[0]);
            surfaceView.setVisibility(config[1]);
        }
    }

    public int getGiftBannerCount() {
        return normalContainer == null ? 0 : normalContainer.getChildCount();
    }

    /**
     * Counts queued effects plus the one playing. A noble effect still loading its avatar is both
     * queued and running, so it counts twice.
     */
    public int getGiftEffectCount() {
        int count = 0;
        if (effectList != null) {
            count = effectList.size();
            if (isRunning) {
                count++;
            }
        }
        return count;
    }

    public int getBroadCastCount() {
        return broadcastContainer == null ? 0 : broadcastContainer.getChildCount();
    }

    /**
     * An effect exists if its asset folder has files, or a directory named "anim_<id>_..." exists
     * in the files dir. The files-dir listing is read once and cached, so folders added later are
     * not seen. An IOException counts as missing.
     */
    private boolean checkAssetExist(String animationId){
        boolean isExist = false;
        AssetManager assetManager = context.getAssets();
        try {
            String[] fileList = assetManager.list(animationId);
            if(fileList.length == 0){
                isExist = false;
            }else{
                isExist = true;
            }
            if(!isExist){
                String startKey = "anim_"+animationId+"_";
                if(mFileDirFiles == null){
                    mFileDirFiles = context.getFilesDir().list();
                }
                for(String name : mFileDirFiles){
                    if(name.startsWith(startKey)){
                        File f = new File(context.getFilesDir() + File.separator +name);
                        if(f.exists() && f.isDirectory()){
                            return true;
                        }else{
                            isExist = false;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isExist;
    }

    private Object getFieldValueByFieldName(String fieldName, Object object) {
        Object result = null;
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            result = field.get(object);
        } catch (Exception e) {
        }
        return result;
    }

    private void setFieldValueByFieldName(String fieldName, Object object, Object value) {
        try {
            Class<?> ownerClass = object.getClass();
            Field field = ownerClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
