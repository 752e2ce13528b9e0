package com.calmeno.livepush.ui.screen.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeno.common.commonutils.ACache;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.WatermarkText;
import com.calmeno.livepush.ui.screen.ScreenLive;
import com.calmeno.livepush.ui.screen.widget.CopywritingCanvas;
import com.calmeno.livepush.ui.screen.widget.CopywritingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.calmeno.livepush.ui.screen.ScreenLive.halfSecond;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Copywriting, the stream's text watermark: opened from the overlay's function bar, texts are
 * added, coloured, scaled and deleted on the canvas, saved, and drawn into the push's watermark.
 */
@RunWith(RobolectricTestRunner.class)
public class CopywritingFragmentTest {
    private final ScreenLive live = new ScreenLive();

    @Before
    public void setUp() throws Exception {
        live.setUp();
    }

    @After
    public void tearDown() throws Exception {
        live.tearDown();
    }

    /** The overlay's "copywriting": the intent it sends reaches the running screen (singleTask). */
    private CopywritingCanvas openFromTheOverlay() throws Exception {
        // Each click waits half a second, since the overlay ignores a click within 500 ms of the
        // last one.
        halfSecond();
        live.overlay().findViewById(R.id.logo_rl).performClick();
        halfSecond();
        live.overlay().findViewById(R.id.copywriting_ll).performClick();
        // Robolectric does not route the intent to the running screen, so the test checks
        // singleTask and delivers it with newIntent.
        Intent intent = shadowOf(live.app).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("SHOW_COPYWRITING_FRAGMENT", false));
        ActivityInfo screen = live.app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, screen.launchMode);
        live.controller.newIntent(intent);
        Looping.until("copywriting", () -> live.activity.findViewById(R.id.copywriting_canvas) != null);
        return live.activity.findViewById(R.id.copywriting_canvas);
    }

    private Bitmap watermark() {
        return live.pusher().getConfig().getWatermark();
    }

    @SuppressWarnings("unchecked")
    private ArrayList<WatermarkText> saved() {
        return (ArrayList<WatermarkText>) ACache.get(live.app).getAsObject("WATER_MARK");
    }

    private void tap(View v, int id) throws InterruptedException {
        halfSecond();
        v.findViewById(id).performClick();
    }

    @Test
    public void aTextAddedColouredAndScaledIsSavedAndDrawnIntoTheStream() throws Exception {
        live.live();
        CopywritingCanvas canvas = openFromTheOverlay();
        // The overlay is hidden while the editor is open.
        assertNull(live.overlay());

        live.activity.findViewById(R.id.add_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CopywritingEditingDialog);
        ((EditText) dialog.findViewById(R.id.copywriting_et)).setText("关注主播");
        dialog.findViewById(R.id.copywriting_rb3).performClick();
        dialog.findViewById(R.id.copywriting_confirm_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, canvas.getChildCount());
        CopywritingView text = (CopywritingView) canvas.getChildAt(0);
        assertEquals("关注主播", ((TextView) text.findViewById(R.id.copywriting_tv)).getText().toString());

        assertEquals(CopywritingView.STATUS_IDLE, text.getStatus());
        tap(text, R.id.copywriting_scale_iv);
        tap(live.activity.findViewById(R.id.pushing_hover_fl), R.id.save_tv);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        tap(live.activity.findViewById(R.id.pushing_hover_fl), R.id.back_iv);

        // Polled: the watermark is drawn and the overlay comes back only after leaving the editor.
        Looping.until("watermark", () -> watermark() != null && live.overlay() != null);
        // The watermark has the same 960x540 size as the pause image.
        assertEquals(960, watermark().getWidth());
        assertEquals(540, watermark().getHeight());
        List<WatermarkText> saved = saved();
        assertEquals(1, saved.size());
        assertEquals("关注主播", saved.get(0).getText());
        assertEquals(live.app.getResources().getColor(R.color.rb_3), saved.get(0).getTextColor());
        assertEquals(0xFFFFFFFF, saved.get(0).getStrokeColor());
        assertEquals(18, saved.get(0).getTextSize());
        assertTrue(saved.get(0).getTop() > 0);
    }

    @Test
    public void deletingTheLastTextClearsTheWatermark() throws Exception {
        // Cached before the live starts, so the push begins with a watermark.
        WatermarkText old = new WatermarkText();
        old.setText("旧文案");
        ArrayList<WatermarkText> list = new ArrayList<>();
        list.add(old);
        ACache.get(live.app).put("WATER_MARK", list);
        live.live();
        assertNotNull(watermark());

        CopywritingCanvas canvas = openFromTheOverlay();
        // The watermark is taken off the push while the texts are being edited.
        Looping.until("watermark off while editing", () -> watermark() == null);
        CopywritingView text = (CopywritingView) canvas.getChildAt(0);
        // The text is tapped first, then its close icon.
        tap(text, R.id.copywriting_tv);
        tap(text, R.id.copywriting_close_iv);
        assertEquals(0, canvas.getChildCount());
        // Back leaves the editor and saves the now empty list.
        live.activity.onBackPressed();

        Looping.until("saved and overlay back", () -> saved().isEmpty() && live.overlay() != null);
        // An empty list leaves the push without a watermark.
        assertNull(watermark());
    }
}
