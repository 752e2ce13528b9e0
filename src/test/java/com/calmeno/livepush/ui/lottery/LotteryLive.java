package com.calmeno.livepush.ui.lottery;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.bean.LotteryGiftBean;
import com.calmeno.livepush.ui.lottery.adapter.GiftSpinnerAdapter;
import com.calmeno.livepush.ui.lottery.fragment.CustomizeFragment;
import com.calmeno.livepush.ui.lottery.fragment.PlatformGiftFragment;
import com.calmeno.livepush.ui.screen.ScreenLive;
import com.calmeno.livepush.ui.screen.activity.PushingServiceActivity;
import com.calmeno.stub.ChatServer;
import com.calmeno.stub.LotteryRoutes;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The screen live with the anchor allowed to hold lotteries (what the live setup stores from the
 * stream info's power flag): its lottery icon, the setup panel's two tabs, their pickers and the
 * confirm dialog, as a user reaches them.
 */
public class LotteryLive {
    public final ScreenLive live = new ScreenLive();

    public void setUp() throws Exception {
        live.setUp();
        // Must run after live.setUp() creates the app and before open(), so the screen reads the
        // flag at start and shows the lottery icon.
        SPUtils.setSharedBooleanData(live.app, "LOTTERY_ANCHOR_STATUS", true);
    }

    public void tearDown() throws Exception {
        live.tearDown();
    }

    /** Opens the screen (no chat) and waits for the lottery tabs. */
    public PushingServiceActivity open() throws Exception {
        live.open();
        return tabs();
    }

    /** Opens the screen with its push and chat running, and waits for the lottery tabs. */
    public PushingServiceActivity live() throws Exception {
        live.live();
        return tabs();
    }

    private PushingServiceActivity tabs() throws Exception {
        Looping.until("lottery tabs", () -> live.activity.findViewById(R.id.lottery).getVisibility() == View.VISIBLE
                && customize() != null);
        return live.activity;
    }

    /** Taps the lottery icon while none runs: the setup panel slides in, with its tabs' pages. */
    public void openPanel() throws Exception {
        tap(R.id.lottery);
        // The tab fragments create their views later than the panel opens, so wait until both
        // exist before reading them.
        Looping.until("tab pages", () -> customize().getView() != null && platform().getView() != null);
    }

    public LotteryRoutes lotteries() {
        return LotteryRoutes.of(live.api);
    }

    public CustomizeFragment customize() {
        return ScreenLive.field(live.activity, "customizeFragment");
    }

    public PlatformGiftFragment platform() {
        return ScreenLive.field(live.activity, "platformGiftFragment");
    }

    /** A tap on one of the screen's own buttons (they ignore a tap within 500 ms of the last). */
    public void tap(int id) throws InterruptedException {
        // Waits out the screen's 500 ms tap guard, so back-to-back taps in a test are not
        // swallowed.
        ScreenLive.halfSecond();
        live.activity.findViewById(id).performClick();
    }

    /** Viewers who spoke in the room (the chat stand-in then knows them). */
    public void viewersSpeak(String... uidAndName) throws Exception {
        // Arguments come in uid, name pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last uid.
        for (int i = 0; i < uidAndName.length; i += 2) {
            live.chat.post(live.cid, ChatServer.speak(live.cid, uidAndName[i], uidAndName[i + 1], "来了"));
        }
    }

    /**
     * Launches a lottery on the stand-in server for the anchor's room, as his app posts it to
     * /anchor/launch; join is the join_method object, e.g. {"type":"barrage","content":"666"}.
     */
    public void launch(String type, String prize, String giftId, int count, String join) throws IOException {
        // The JSON is built by concatenation, so prize and giftId must not contain quotes or
        // backslashes; count is sent as a string, e.g. "3".
        String lottery = "{\"room_number\":\"" + SPUtils.getSharedStringData(live.app, "Anchor_room_id")
                + "\",\"type\":\"" + type + "\",\"premise\":\"1\",\"period\":\"5\",\"join_method\":" + join
                + ",\"gift\":{\"num\":\"" + count + "\",\"name\":\"" + prize + "\",\"gift_id\":\"" + giftId
                + "\",\"receive\":\"私信房管领取\"}}";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + live.api.getPort() + "/anchor/launch?uid="
                + ScreenLive.UID + "&access_token=" + SPUtils.getSharedStringData(live.app, "Access_token")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("lottery=" + URLEncoder.encode(lottery, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response completes the request; a status of 400 or more makes getInputStream
        // throw, so a rejected launch fails the test.
        c.getInputStream().close();
    }

    /** A custom lottery joined by sending "666", launched and drawn at once; returns it. */
    public LotteryRoutes.Lottery drawn(String prize, int count) throws IOException {
        // The gift_id is the literal string "null", as the custom tab sends it.
        launch("cus", prize, "null", count, "{\"type\":\"barrage\",\"content\":\"666\"}");
        return lotteries().draw(live.cid);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a tab's condition picker and picks a premise and a duration in it. */
    public void pickCondition(View tab, String premise, String duration) throws Exception {
        click(tab.findViewById(R.id.condition));
        PopupWindow popup = popup();
        // Cells are built from the adapter rather than found among laid-out children, since the
        // popup may not have drawn every row.
        cell((GridView) popup.getContentView().findViewById(R.id.conditionGV), premise).performClick();
        cell((GridView) popup.getContentView().findViewById(R.id.countdownGV), duration).performClick();
        // Closes the picker so a later popup() wait cannot return this one, which would still be
        // showing.
        popup.dismiss();
    }

    /** Opens the gift picker of a tab's field (needName, or the prize gift_name) and picks a gift. */
    public void pickGift(View tab, int field, String name) throws Exception {
        click(tab.findViewById(field));
        RecyclerView list = popup().getContentView().findViewById(R.id.item_recycler);
        List<LotteryGiftBean.DataBean> gifts = ((GiftSpinnerAdapter) list.getAdapter()).getData();
        // Every row with this name is tapped; if none matches, nothing is tapped and no error is
        // raised.
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).getName().equals(name)) row(list, i).performClick();
        }
    }

    private PopupWindow popup() throws Exception {
        Looping.until("popup", () -> shadowOf(live.app).getLatestPopupWindow() != null
                && shadowOf(live.app).getLatestPopupWindow().isShowing());
        return shadowOf(live.app).getLatestPopupWindow();
    }

    /** The grid's cell showing this text, as its adapter draws it (the popup may show fewer rows). */
    private static View cell(GridView grid, String text) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (text.equals(grid.getAdapter().getItem(i))) {
                return grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_condition_tv);
            }
        }
        throw new AssertionError("no cell " + text);
    }

    /** Row i of a list as its adapter draws it. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // The holder is bound but never attached to the list, so its layout position is not set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** A tap on a view whose click Butterknife binds: it ignores taps until the last one is handled. */
    public static void click(View view) {
        // Runs the main looper's queued tasks first, so the previous click's re-enable has run and
        // this click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Taps "commit" on the panel; returns the confirm dialog it opens. */
    public Dialog commit() throws Exception {
        tap(R.id.commit);
        // If commit opens no dialog, this is whatever dialog was shown last, or null.
        return ShadowDialog.getLatestDialog();
    }

    public static View withText(View root, String text) {
        // Depth-first in child order, so the first match wins; null when no view shows exactly
        // this text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
