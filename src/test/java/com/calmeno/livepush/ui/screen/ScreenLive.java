package com.calmeno.livepush.ui.screen;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.R;
import com.calmeno.livepush.service.DanmakuService;
import com.calmeno.livepush.service.PushingService;
import com.calmeno.livepush.ui.screen.activity.PushingServiceActivity;
import com.calmeno.stub.ApiServer;
import com.calmeno.stub.ChatServer;
import com.calmeno.stub.Data;
import com.calmeno.websocket.connect.IMService;
import com.tencent.rtmp.ScreenCaptureActivity;
import com.tencent.rtmp.TXLivePusher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen-capture live as LivePusherActivity's "game" type starts it: the stand-in API and chat
 * servers, the anchor signed in (what the login and the live setup save), then PushingServiceActivity
 * with the stream's push address. Robolectric plays the system: it hands the activity the
 * PushingService it binds (and the service its DanmakuService and IMService), and the test answers
 * the system's screen-capture question.
 */
public class ScreenLive {
    /**
     * The anchor account whose room, login and stream every test uses.
     */
    public static final String UID = "1001";

    public final ApiServer api = new ApiServer();
    public final ChatServer chat = new ChatServer();
    public Application app;
    public String cid;
    public String stream;
    public ServiceController<PushingService> pushing;
    public ServiceController<DanmakuService> danmaku;
    public ServiceController<IMService> im;
    public ActivityController<PushingServiceActivity> controller;
    public PushingServiceActivity activity;
    private boolean unbound;

    public void setUp() throws Exception {
        // With port 0, the port in use is read back through getPort and address below.
        api.start(0);
        chat.start(0);
        chat.attach(api);
        app = RuntimeEnvironment.getApplication();
        Data.Account anchor = api.data.accounts.get(UID);
        // Saved below under the same keys as the app's own login, so no sign-in screen is needed.
        Data.Session session = api.data.login(anchor);
        cid = anchor.room.cid;
        stream = api.data.pushUrl(anchor.room);
        // Points the app's requests at the local API server.
        SPUtils.setSharedStringData(app, "DEBUG_SERVER", "http://127.0.0.1:" + api.getPort());
        SPUtils.setSharedStringData(app, "uid", UID);
        SPUtils.setSharedStringData(app, "Access_token", session.token);
        SPUtils.setSharedStringData(app, "Expires_time", String.valueOf(session.expires));
        SPUtils.setSharedStringData(app, "cid", cid);
        SPUtils.setSharedStringData(app, "Anchor_room_id", anchor.room.roomNumber);
        // The key "port" holds the chat server's whole address.
        SPUtils.setSharedStringData(app, "port", chat.address());
    }

    /** Opens the screen with the push address, as LivePusherActivity.launchStreaming does. */
    public PushingServiceActivity open() {
        Intent bind = new Intent(app, PushingService.class).putExtra(PushingService.PUSHING_STREAM, stream);
        pushing = Robolectric.buildService(PushingService.class, bind).create();
        // All three binders must be registered before the activity is set up, because it binds
        // during start and Robolectric hands out only binders already registered for that intent.
        serve(PushingService.class, pushing.get().onBind(bind));
        danmaku = Robolectric.buildService(DanmakuService.class).create();
        serve(DanmakuService.class, danmaku.get().onBind(new Intent(app, DanmakuService.class)));
        im = Robolectric.buildService(IMService.class).create();
        serve(IMService.class, im.get().onBind(new Intent(app, IMService.class)));
        controller = Robolectric.buildActivity(PushingServiceActivity.class,
                new Intent(app, PushingServiceActivity.class).putExtra("INPUT_TEXT", stream)).setup();
        activity = controller.get();
        return activity;
    }

    private void serve(Class<?> service, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
    }

    /** The user's answer to the system's screen-capture question, which the pusher asked. */
    public void answerScreenCapture(boolean allow) {
        // The pusher's request must be the next started activity, so call this before anything
        // else takes from the queue.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenCaptureActivity.class.getName(), ask.getComponent().getClassName());
        ScreenCaptureActivity screen = Robolectric.buildActivity(ScreenCaptureActivity.class, ask).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        // ScreenCaptureActivity asks the system with a start-for-result; the result sent back
        // stands for the user's answer.
        ShadowActivity.IntentForResult question = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(question.intent, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
    }

    /** Opens the screen and lets it capture; returns once the push runs and the chat is joined. */
    public PushingServiceActivity live() throws Exception {
        open();
        answerScreenCapture(true);
        // Also waits for exactly one chat member and the overlay, not only for the push.
        Looping.until("push and chat", () -> pusher() != null && pusher().isScreenCapturing()
                && chat.members(cid) == 1 && overlay() != null);
        return activity;
    }

    /**
     * What the system does when the activity unbinds, the last client: the service ends, and so do
     * the overlay and chat services it was the last client of.
     */
    public void endService() {
        // tearDown calls this again after tests that already did, and the guard keeps the services
        // from being unbound twice.
        if (!unbound) {
            unbound = true;
            pushing.unbind().destroy();
            danmaku.unbind().destroy();
            im.unbind().destroy();
        }
    }

    public void tearDown() throws Exception {
        // Skipped when a test has already destroyed the screen.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (pushing != null) {
            endService();
        }
        chat.stop();
        api.stop();
        // Runs after both servers stop.
        Looping.endChatThreads();
    }

    public TXLivePusher pusher() {
        // Read by reflection; it is null until the service has created the pusher.
        return field(pushing.get(), "mLivePusher");
    }

    /** Lets half a second go by: the screens ignore a click within 500 ms of the one before. */
    public static void halfSecond() throws InterruptedException {
        // Advances both the real clock and the main looper's clock, 10 ms past the 500 ms window.
        Thread.sleep(510);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510));
    }

    /** Windows over other apps. */
    public List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return new ArrayList<>(wm.getViews());
    }

    /** The floating danmaku window, if shown. */
    public View overlay() {
        for (View v : windows()) {
            // The danmaku overlay is the window that holds logo_rl.
            if (v.findViewById(R.id.logo_rl) != null) return v;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        try {
            // getDeclaredField sees only fields declared on the object's own class, not on its
            // superclasses.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            // Turns a missing field into a test failure.
            throw new AssertionError(e);
        }
    }
}
