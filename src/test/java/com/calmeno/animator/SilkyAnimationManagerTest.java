package com.calmeno.animator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeno.livepush.Looping;
import com.calmeno.stub.ApiServer;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.connect.JsonUtils;
import com.calmeno.websocket.message.DrawableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The gift and noble effects as the live screen drives them: full-screen effects queued by
 * addGiftList / addNobleOpen, gift banners by addNormalToList.
 */
@RunWith(RobolectricTestRunner.class)
public class SilkyAnimationManagerTest {
    private Activity activity;
    private RelativeLayout stage;
    /** Width of each frame drawn on the surface, in drawing order. */
    private final List<Integer> drawn = Collections.synchronizedList(new ArrayList<>());
    private SilkyAnimationManager manager;
    private ApiServer images;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        stage = new RelativeLayout(activity);
        activity.setContentView(stage);
    }

    private void start() {
        manager = new SilkyAnimationManager(activity, stage, new RecordingSurface(), true);
    }

    /** Downloaded effect frames: anim_<id>_1/ in the files dir, frames width pixels wide. */
    private void effect(String id, int width) throws Exception {
        File dir = new File(activity.getFilesDir(), "anim_" + id + "_1");
        assertTrue(dir.mkdirs());
        for (int i = 0; i < 2; i++) {
            ImageIO.write(new BufferedImage(width, 8, BufferedImage.TYPE_INT_ARGB), "png", new File(dir, i + ".png"));
        }
    }

    private ChatMessageBean.Noble noble(int level, String cid) {
        return (ChatMessageBean.Noble) JsonUtils.fromJson("{\"cid\":\"" + cid + "\",\"price\":" + level * 1000
                + ",\"user\":{\"name\":\"贵族" + level + "\"},\"noble_info\":{\"level\":" + level
                + ",\"status\":1,\"type\":1,\"openType\":1}}", ChatMessageBean.Noble.class);
    }

    private ChatMessageBean.Gift gift(String id, double price, int before, int now) {
        return (ChatMessageBean.Gift) JsonUtils.fromJson("{\"user\":{\"name\":\"观众\"},\"channel\":{\"cid\":\"2001\"},"
                + "\"gift\":{\"gift_id\":\"" + id + "\",\"name\":\"礼物" + id + "\",\"price\":" + price + ",\"before_count\":"
                + before + ",\"current_count\":" + now + ",\"num\":" + (now - before) + "}}", ChatMessageBean.Gift.class);
    }

    /** The distinct effects drawn, in order, each known by its frame width. */
    private List<Integer> played() {
        List<Integer> order = new ArrayList<>();
        synchronized (drawn) {
            for (int w : drawn) if (order.isEmpty() || order.get(order.size() - 1) != w) order.add(w);
        }
        return order;
    }

    @Test
    public void effectsPlayOneByOneNobleOpensFirstHighestRankFirst() throws Exception {
        effect("501", 11);
        effect("502", 12);
        effect("869", 69);
        effect("899", 99);
        start();
        manager.addGiftList("501");
        manager.addGiftList("502");
        manager.addNobleOpen(noble(4, "2001"), false, "2001", null, 0);
        manager.addNobleOpen(noble(7, "2001"), false, "2001", null, 0);
        manager.addNobleOpen(noble(6, "2999"), false, "2001", null, 0); // another room's: no effect
        Looping.until("all effects played", () -> manager.getGiftEffectCount() == 0 && played().size() == 4);
        assertEquals(Arrays.asList(11, 99, 69, 12), played());
    }

    @Test
    public void bannersStandInPriceOrderAndKeepAtMostThree() throws Exception {
        start();
        manager.addNormalToList(gift("1", 10, 0, 1), false);
        manager.addNormalToList(gift("2", 500, 0, 1), false);
        manager.addNormalToList(gift("3", 100, 0, 1), false);
        manager.addNormalToList(gift("4", 1, 0, 1), false);
        LinearLayout banners = (LinearLayout) stage.getChildAt(0);
        Looping.until("three banners", () -> banners.getChildCount() == 3);
        List<Double> prices = new ArrayList<>();
        for (int i = 0; i < banners.getChildCount(); i++) {
            prices.add(((LPGiftView) banners.getChildAt(i)).getAnimMessage().getGifPrice());
        }
        assertEquals(Arrays.asList(500.0, 100.0, 10.0), prices);
        // The fourth waits for a free place, then shows.
        Looping.until("the cheapest shown", () -> {
            for (int i = 0; i < banners.getChildCount(); i++) {
                if (((LPGiftView) banners.getChildAt(i)).getAnimMessage().getGifPrice() == 1) return true;
            }
            return false;
        });
    }

    @Test
    public void aContinuingComboCountsOnInItsBanner() throws Exception {
        start();
        manager.addNormalToList(gift("1", 10, 0, 5), false);
        LinearLayout banners = (LinearLayout) stage.getChildAt(0);
        Looping.until("banner", () -> banners.getChildCount() == 1);
        manager.addNormalToList(gift("1", 10, 5, 8), false);
        manager.addNormalToList(gift("1", 10, 2, 3), false); // not continuing: a banner of its own
        Looping.until("second banner", () -> banners.getChildCount() == 2);
        LPGiftView first = (LPGiftView) banners.getChildAt(0);
        assertEquals(8, first.getMaxNumber());
        assertEquals(80.0, first.getAnimMessage().getGifSumPrice(), 0);
    }

    /**
     * Opens another room's noble, whose broadcast has the given text segments (JSON), with its
     * images on a stand-in server; returns the broadcast views as they show, and adds them to gone
     * as they go.
     */
    private List<View> openNoble(String text, List<View> gone) throws Exception {
        images = new ApiServer();
        images.start(0);
        start();
        String base = "http://127.0.0.1:" + images.getPort() + "/img/";
        DrawableMap.getInstance().init(activity, DrawableMap.TYPE_LIVE, base); // as the chat service does
        ChatMessageBean.Noble noble = (ChatMessageBean.Noble) JsonUtils.fromJson("{\"cid\":\"2999\",\"price\":5000,"
                + "\"user\":{\"name\":\"贵族\"},\"noble_info\":{\"level\":5,\"status\":1,\"type\":1},"
                + "\"bannerWords\":{\"isTarget\":\"0\",\"img\":{\"resource_path\":\"" + base + "\",\"head\":\"head.png\","
                + "\"background\":\"bg.png\",\"head_height\":80},\"text\":[" + text + "]}}", ChatMessageBean.Noble.class);
        RelativeLayout broadcasts = (RelativeLayout) stage.getChildAt(1);
        List<View> shown = new ArrayList<>();
        broadcasts.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                gone.add(child);
            }
        });
        manager.addNobleOpen(noble, false, "2001", null, 1);
        Looping.until("broadcast", () -> shown.size() == 1);
        return shown;
    }

    @After
    public void tearDown() {
        if (images != null) {
            images.stop();
        }
    }

    @Test
    public void aNobleOpeningScrollsItsBroadcastAcross() throws Exception {
        List<View> gone = new ArrayList<>();
        List<View> shown = openNoble("{\"text\":\"贵族\",\"color\":\"#FFC600\"},"
                + "{\"text\":\"开通了公爵[f:1]\",\"color\":\"#FFFFFF\"}", gone);
        TextView text = shown.get(0).findViewById(R.id.broadcast_content_tv);
        assertEquals("贵族开通了公爵[f:1]", text.getText().toString());
        assertEquals(0, manager.getGiftBannerCount()); // another room's noble: no banner, no effect
        Looping.until("scrolled away", () -> gone.equals(shown));
    }

    @Test
    public void aSegmentThatLosesItsHyphenIsColouredToItsBuiltEnd() throws Exception {
        // split drops the segment's own "-", so it adds one character less than it has
        List<View> shown = openNoble("{\"text\":\"贵族\",\"color\":\"#FFC600\"},"
                + "{\"text\":\"开通了Lv-5公爵[f:1]\",\"color\":\"#FFFFFF\"}", new ArrayList<>());
        Spanned text = (Spanned) ((TextView) shown.get(0).findViewById(R.id.broadcast_content_tv)).getText();
        ForegroundColorSpan white = text.getSpans(3, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(text.length(), text.getSpanEnd(white));
    }

    /** A SurfaceView whose surface records the width of every bitmap drawn on it. */
    private class RecordingSurface extends SurfaceView {
        private final SurfaceHolder holder;

        RecordingSurface() {
            super(activity);
            final SurfaceHolder real = super.getHolder();
            holder = new SurfaceHolder() {
                @Override
                public Canvas lockCanvas() {
                    return new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
                        @Override
                        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                            if (bitmap.getHeight() == 8) {
                                drawn.add(bitmap.getWidth());
                            }
                        }
                    };
                }

                @Override
                public Canvas lockCanvas(Rect dirty) {
                    return lockCanvas();
                }

                @Override
                public void unlockCanvasAndPost(Canvas canvas) {
                }

                @Override
                public void addCallback(Callback callback) {
                    real.addCallback(callback);
                }

                @Override
                public void removeCallback(Callback callback) {
                    real.removeCallback(callback);
                }

                @Override
                public boolean isCreating() {
                    return false;
                }

                @Override
                public void setType(int type) {
                }

                @Override
                public void setFixedSize(int width, int height) {
                }

                @Override
                public void setSizeFromLayout() {
                }

                @Override
                public void setFormat(int format) {
                }

                @Override
                public void setKeepScreenOn(boolean screenOn) {
                }

                @Override
                public Rect getSurfaceFrame() {
                    return new Rect(0, 0, 400, 400);
                }

                @Override
                public android.view.Surface getSurface() {
                    return real.getSurface();
                }
            };
            setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        }

        @Override
        public SurfaceHolder getHolder() {
            return holder;
        }
    }
}
