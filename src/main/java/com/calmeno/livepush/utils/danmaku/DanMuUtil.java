/*
 * Drives a DanmakuFlameMaster view that shows live-chat messages as right-to-left scrolling items.
 * The constructor configures a shared DanmakuContext, prepares the view with an empty parser, and
 * the prepared callback starts playback. Messages enter through addDanmuMessage. Barrage type 600
 * goes to an asynchronous Glide avatar load that ends in buildSpecialDanmu. Every other message
 * goes to addDanMu, which turns bracketed face tokens into image spans cached in mFaceMap. Both
 * paths write into the shared danmaku field and add nothing when the view passed to the
 * constructor was null.
 */
package com.calmeno.livepush.utils.danmaku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calmeno.livepush.R;
import com.calmeno.livepush.app.LivePushApplication;
import com.calmeno.livepush.utils.ImageResUtil;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.qmui.QMUIDisplayHelper;
import com.calmeno.websocket.qmui.QMUIDrawableHelper;
import com.calmeno.websocket.qmui.QMUIMarginImageSpan;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

public class DanMuUtil {

    public final static int TYPE_LIVE = 0;

    public final static int TYPE_LIVE_ENTERTAINMENT = 1;

    public final static int TYPE_QVOD = 2;

    private Context context;

    private IDanmakuView danmakuView;

    private BaseDanmakuParser parser;

    private DanmakuContext danmakuContext;

    private int type;

    private int width = 0;

    /**
     * Pixel sizes set in initDanMaku from dp values: 24dp head, 12dp noble icon, 1dp border. At
     * density 3 that gives 72px, 36px and 3px.
     */
    private int headWidth;

    private int headHeight;

    private int borderWidth;

    private int nobleWidth;

    private int nobleHeight;

    /**
     * Noble background colours; createColor picks KNIGHT_BG through EMPEROR_BG for noble levels 2
     * to 7.
     */
    private int RANGER_BG = Color.parseColor("#66B9A2");

    private int KNIGHT_BG = Color.parseColor("#B69059");

    private int VISCOUNT_BG = Color.parseColor("#ED8723");

    private int EARL_BG = Color.parseColor("#59A1F8");

    private int DUKE_BG = Color.parseColor("#B04AFF");

    private int KING_BG = Color.parseColor("#FF5541");

    private int EMPEROR_BG = Color.parseColor("#F3BD00");

    /**
     * Holds the item most recently created by addDanMu or buildSpecialDanmu; each call overwrites
     * it, so it is only meaningful inside the call that set it.
     */
    BaseDanmaku danmaku;

    /**
     * Scaled noble icons keyed by level, filled lazily by createNobleBitmap so each level is
     * decoded at most once.
     */
    private SparseArray<Bitmap> nobleBitmaps;

    private onDanmakuClickListener onDanmakuClickListener;

    public DanMuUtil(Context context, IDanmakuView danmakuView, int type) {
        // Keeps the application context rather than the caller's. It is also what Glide.with
        // receives later, so avatar loads follow the application lifecycle.
        this.context = context.getApplicationContext();
        this.danmakuView = danmakuView;
        this.type = type;
        // The view is made top-most and transparent so content beneath shows through between
        // items; a non-null view is cast to DanmakuSurfaceView here.
        if (this.danmakuView != null) {
            ((DanmakuSurfaceView) this.danmakuView).setZOrderOnTop(true);
            ((DanmakuSurfaceView) this.danmakuView).getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
        // Runs after danmakuView is assigned, because initDanMaku only prepares a parser and
        // callback when the view is non-null.
        initDanMaku();
    }

    private void initDanMaku() {
        width = Utils.getScreenWidth(context);
        headWidth = headHeight = Utils.dp2Px(LivePushApplication.getContext(), 24);
        nobleWidth = nobleHeight = Utils.dp2Px(LivePushApplication.getContext(), 12);
        borderWidth = Utils.dp2Px(LivePushApplication.getContext(), 1);
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        nobleBitmaps = new SparseArray<>();
        // Scrolling items are limited to 5 lines, and overlap prevention is enabled for scrolling
        // and fixed-top items.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        danmakuContext = DanmakuContext.create();
        // The stroke style asks for width 3, but BackgroundCacheStuffer.drawStroke draws nothing,
        // so no outline appears.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.8f)
                .setScaleTextSize(1.1f)
                .setCacheStuffer(new BackgroundCacheStuffer(), mCacheStufferAdapter)  // 图文混排使用SpannedCacheStuffer
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        if (danmakuView != null) {
            //解析弹幕源, 这里创建的是一个空弹幕，这就意味着你传递任何xml或json格式的数据过来，都不会起作用
            parser = new BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return new Danmakus(); // 其他格式的都需要自己解析成Danmakus对象并返回
                }
            };
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    // Playback starts from this callback, once the prepare call below has reported
                    // ready.
                    danmakuView.start();
                }
            });
            danmakuView.prepare(parser, danmakuContext);// 准备
            danmakuView.enableDanmakuDrawingCache(true); // 开启缓存
        }
    }

    /**
     * Passed to setCacheStuffer; both hooks are empty, so items carry no extra per-item resources
     * to set up or free.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {


        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {


        }
    };

    /**
     * Ignores a null bean or a bean without a barrage. Type 600 becomes an avatar item; other
     * types become plain text, coloured when the barrage supplies a colour string.
     */
    public void addDanmuMessage(ChatMessageBean.Speak bean, boolean isMyself) {
        if (bean != null && bean.getBarrage() != null) {
            if (bean.getBarrage().getType() == 600) {
                addSpecialDanmu(bean);
            } else {
                if (!TextUtils.isEmpty(bean.getBarrage().getColor())) {
                    // -1 is 0xFFFFFFFF, opaque white, the same default the two-argument addDanMu
                    // passes; an unparseable colour string falls back to it.
                    int color = -1;
                    try {
                        color = Color.parseColor(bean.getBarrage().getColor());
                    } catch (Exception ignore) {
                    }
                    addDanMu(bean.getBarrage().getMsg(), isMyself, color);
                } else {
                    addDanMu(bean.getBarrage().getMsg(), isMyself);
                }
            }
        }
    }

    public void addDanMu(String msg, boolean isMyself) {
        addDanMu(msg, isMyself, -1);
    }

    private void addDanMu(String msgStr, boolean isMyself, int color) {
        danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null && danmakuView != null) {
            danmaku.priority = 1;
            danmaku.isLive = true;
            // Text size scales with display density minus 0.6. Density 3.0 gives 18 × 2.4 =
            // 43.2px; density 2.0 gives 25.2px.
            float densityNumber = ((parser.getDisplayer().getDensity() - 0.6f));
            danmaku.textSize = 18 * densityNumber;
            // The sender's own messages get a red border; others keep the default.
            if (isMyself) {
                danmaku.borderColor = Color.RED;
            }
            // Stamped with the view's current time so the item enters right away.
            danmaku.setTime(danmakuView.getCurrentTime());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // Face parsing runs only when both a "[" and a "]" occur somewhere in the message.
            if (msgStr.indexOf("[") > -1 && msgStr.indexOf("]") > -1) {
                // Each token is isolated by surrounding brackets with "-" and splitting on it.
                // Example: "hi[smile]!" becomes "hi-[smile]-!" and then "hi", "[smile]", "!".
                String faceArray[] = msgStr.replace("[", "-[")
                        .replace("]", "]-").split("-");
                for (String temp : faceArray) {
                    if (temp.startsWith("[") && temp.endsWith("]")) {
                        // Only tokens found in ImageResUtil's face map become images; unknown
                        // bracketed tokens stay as plain text.
                        if (ImageResUtil.getInstance().getFaceMap().get(temp) != null) {
                            // Drawables are cached per token, so each face is created once at 18dp
                            // square and reused for later messages.
                            Drawable beanDrawable = mFaceMap.get(temp);
                            if (beanDrawable == null) {
                                beanDrawable = QMUIDrawableHelper.createDrawableWithRes(context.getResources(), ImageResUtil.getInstance().getFaceMap().get(temp), QMUIDisplayHelper.dp2px(context, 18), QMUIDisplayHelper.dp2px(context, 18));
                                mFaceMap.put(temp, beanDrawable);
                            }
                            beanDrawable.setBounds(0, 0, beanDrawable.getIntrinsicWidth(), beanDrawable.getIntrinsicHeight());
                            ImageSpan imageSpan = new QMUIMarginImageSpan(beanDrawable, -100, 2, 2);
                            SpannableString spannableString = new SpannableString(temp);
                            // Because the token starts with "[" and ends with "]", the span covers
                            // the whole token, from 0 to its length.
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
            danmaku.text = stringBuilder;
            // The colour is always assigned, so the -1 default yields white text.
            danmaku.textColor = color;
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Nothing is shown when the user is null. Otherwise the item is added later, from Glide's
     * callback, once the avatar bitmap arrives. If that load fails, the default head icon is
     * loaded and used instead.
     */
    public void addSpecialDanmu(final ChatMessageBean.Speak bean){
        if (bean.getUser() != null) {
            String headImg = bean.getUser().getAvatar();
            Glide.with(context).load(headImg).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    buildSpecialDanmu(resource, bean);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    Glide.with(context).load(R.drawable.default_head_icon).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            buildSpecialDanmu(bitmap, bean);
                        }
                    });
                }
            });
        }
    }

    /**
     * Called from the Glide callbacks with either the avatar or the fallback icon.
     */
    private void buildSpecialDanmu(Bitmap resource, ChatMessageBean.Speak bean) {
        danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku != null && danmakuView != null) {
            // Attaches the source bean to the item under tag key 2.
            danmaku.setTag(2, bean);
            final int paddingLeft = 20;
            danmaku.padding = paddingLeft;
            danmaku.priority = 1;
            danmaku.isLive = true;
            float densityNumber = (parser.getDisplayer().getDensity() - 0.6f);
            danmaku.textSize = 18 * densityNumber;
            danmaku.textColor = Color.WHITE;
            danmaku.textShadowColor = Color.TRANSPARENT;
            // Scheduled 1000 units ahead on the view's clock rather than at the current time.
            danmaku.setTime(danmakuView.getCurrentTime() + 1000);
            Bitmap headBgBitmap = createHeadBitmap(resource, bean);
            // Non-zero for noble levels 2 to 7; any other level gives 0, a fully transparent
            // background colour in the span.
            int color = createColor(bean);
            RoundBackgroundSpan colorBgSpurdle = new RoundBackgroundSpan(headBgBitmap, color, headHeight);
            SpannableStringBuilder spurdle = new SpannableStringBuilder(bean.getBarrage().getMsg());
            // A single span covers the whole message, replacing its drawing with the
            // RoundBackgroundSpan pill.
            spurdle.setSpan(colorBgSpurdle, 0, spurdle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            danmaku.text = spurdle;
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * Returns null unless the user is an active noble (status 1) above level 3. A null result
     * makes the span use its gradient-only layout. A missing noble info is treated as not
     * noble.
     */
    private Bitmap createHeadBitmap(Bitmap resource, ChatMessageBean.Speak bean) {
        int level = -1;
        if (bean.getExtend() != null && bean.getExtend().getIs_noble() == 1 && bean.getExtend().getNoble_info() != null && bean.getExtend().getNoble_info().getStatus() == 1) {
            level = bean.getExtend().getNoble_info().getLevel();
        }
        Bitmap resultBitmap = null;
        if (level <= 3) {
            // 低等级不绘制头像
        } else {
            // The avatar is scaled to the head size minus a border on each side. At density 3 that
            // is 72 − 2×3 = 66px.
            Bitmap bitmap = QMUIDrawableHelper.createBitmapWithBitmap(resource, headWidth - borderWidth * 2, headHeight - borderWidth * 2);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int width = bitmapWidth;
            // x is half the scaled avatar width, 33px at density 3, against an outer radius of
            // 36px. The 3px gap leaves a ring of noble colour as wide as borderWidth.
            float x = width / 2;
            float radius = (headWidth / 2);

            resultBitmap = Bitmap.createBitmap(headWidth, headHeight, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(resultBitmap);
            // Clears the new bitmap to fully transparent so the corners outside the circles stay
            // see-through.
            canvas.drawARGB(0, 0, 0, 0);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // 贵族颜色的圆形边框
            paint.setColor(createColor(bean));
            canvas.drawCircle(radius, radius, radius, paint);
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1.setShader(bitmapShader);
            canvas.drawCircle(radius, radius, x, paint1);
            // The temporary scaled avatar is recycled only after the shader circle has been drawn
            // from it.
            bitmap.recycle();

            // 绘制贵族图标
            Bitmap bitmap1 = createNobleBitmap(level);
            if (bitmap1 != null) {
                // The noble icon is placed in the bottom-right corner of the head bitmap.
                int levelLeft = headWidth - bitmap1.getWidth();
                int levelTop = headHeight - bitmap1.getHeight();
                canvas.drawBitmap(bitmap1, levelLeft, levelTop, null);
            }
        }
        return resultBitmap;
    }

    private Bitmap createNobleBitmap(int level) {
        Bitmap levelBi = nobleBitmaps.get(level, null);
        if (levelBi == null) {
            int res = ImageResUtil.getInstance().getDanmakuNobleMap().get(level);
            // A resource id of 0 means no icon for that level; the null result is not cached, so
            // the lookup repeats on the next call.
            if (res != 0) {
                levelBi = QMUIDrawableHelper.createBitmapWithRes(context.getResources(), res, nobleWidth, nobleHeight);
                nobleBitmaps.put(level, levelBi);
            }
        }
        return levelBi;
    }

    private int createColor(ChatMessageBean.Speak bean) {
        int color = 0;
        // Unlike createHeadBitmap, this checks neither is_noble nor status, so an inactive noble
        // still receives the level colour.
        if (bean.getExtend() != null && bean.getExtend().getNoble_info() != null) {
            int level = bean.getExtend().getNoble_info().getLevel();
            switch (level) {
                case 2: {
                    color = KNIGHT_BG;
                    break;
                }
                case 3: {
                    color = VISCOUNT_BG;
                    break;
                }
                case 4: {
                    color = EARL_BG;
                    break;
                }
                case 5: {
                    color = DUKE_BG;
                    break;
                }
                case 6: {
                    color = KING_BG;
                    break;
                }
                case 7: {
                    color = EMPEROR_BG;
                    break;
                }
            }
        }
        return color;
    }

    public void setOnDanmakuClickListener(onDanmakuClickListener onDanmakuClickListener) {
        this.onDanmakuClickListener = onDanmakuClickListener;
    }

    /**
     * Defers measuring and background drawing to SpannedCacheStuffer and only suppresses the text
     * stroke.
     */
    class BackgroundCacheStuffer extends SpannedCacheStuffer {
        // 通过扩展SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left,
                float top, Paint paint) {
            // 不绘制文本描边
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            super.drawBackground(danmaku, canvas, left, top);
        }
    }

    /**
     * Cache of face drawables keyed by bracketed token, such as "[smile]", filled by addDanMu.
     */
    private Map<String, Drawable> mFaceMap = new HashMap<>(128);

    /**
     * Callback type stored through setOnDanmakuClickListener, receiving the bean of a clicked
     * message.
     */
    public interface onDanmakuClickListener {
        void onDanmuClick(ChatMessageBean.Speak bean);
    }
}
