package com.calmeno.websocket;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.huomao.bean.ImPort;
import com.calmeno.huomao.bean.UpdateBean;
import com.calmeno.huomao.bean.UserInfoData;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.ui.main.contract.MainContract;
import com.calmeno.livepush.ui.main.model.MainModel;
import com.calmeno.livepush.ui.main.presenter.MainPresenter;
import com.calmeno.stub.ApiServer;
import com.calmeno.stub.ChatServer;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.connect.IMService;
import com.calmeno.websocket.connect.MessageListener;
import com.calmeno.websocket.message.DrawableMap;
import com.calmeno.websocket.message.MessageAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Joining a room's chat as the live screen does: the chat address from /chat/goimConf (MainPresenter
 * saves it as "port"), IMManager binds IMService, ConnectionManager authenticates on the stand-in
 * chat server, and what the server relays reaches the MessageListener.
 */
@RunWith(RobolectricTestRunner.class)
public class IMManagerTest {
    /**
     * These must match the auth line the chat server receives: "Uid" 1001 and "Rid" 2001, both as
     * numbers.
     */
    private static final String CID = "2001";
    private static final String UID = "1001";

    private final ApiServer api = new ApiServer();
    private final ChatServer chat = new ChatServer();
    private final Recorder listener = new Recorder();
    private Application app;
    private ServiceController<IMService> service;
    private ServiceConnection connection;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port, so parallel runs do not collide.
        api.start(0);
        chat.start(0);
        // Lets /chat/goimConf answer with this chat server's address, which join checks.
        chat.attach(api);
        app = RuntimeEnvironment.getApplication();
        SPUtils.setSharedStringData(app, "DEBUG_SERVER", "http://127.0.0.1:" + api.getPort());
        // join reads cid and uid back from preferences, as the live screen does.
        SPUtils.setSharedStringData(app, "cid", CID);
        SPUtils.setSharedStringData(app, "uid", UID);
        // The system's part of bindService: the service and its binder.
        service = Robolectric.buildService(IMService.class).create();
        Intent bind = new Intent(app, IMService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, IMService.class),
                service.get().onBind(bind));
    }

    @After
    public void tearDown() throws Exception {
        // connection stays null when a test fails before join reaches startIMService.
        if (connection != null) {
            IMManager.getInstance().stopIMService(app, connection);
        }
        service.destroy();
        chat.stop();
        api.stop();
        Looping.endChatThreads();
    }

    /** What the live screen does: fetch the chat address, then join with the saved values. */
    private void join() throws Exception {
        MainPresenter presenter = new MainPresenter();
        // The presenter is used without a screen, so its context is set by hand.
        presenter.mContext = app;
        // The view's callbacks are ignored; the test reads the address the presenter saves under
        // "port".
        presenter.setVM(new NoView(), new MainModel());
        presenter.getChatRoomPort();
        Looping.until("chat address", () -> !SPUtils.getSharedStringData(app, "port").isEmpty());
        assertEquals(chat.address(), SPUtils.getSharedStringData(app, "port"));
        connection = IMManager.getInstance().startIMService(app, SPUtils.getSharedStringData(app, "cid"),
                SPUtils.getSharedStringData(app, "uid"), SPUtils.getSharedStringData(app, "port"),
                "http://127.0.0.1:" + api.getPort(), 2, listener);
        // Joined means both sides agree: the listener heard "connected" and the server counts one
        // member.
        Looping.until("joined", () -> listener.has("connected") && chat.members(CID) == 1);
    }

    @Test
    public void joinsTheRoomAndReceivesWhatTheServerRelays() throws Exception {
        join();
        assertTrue(listener.has("service"));
        assertTrue(listener.has("connecting"));
        assertTrue(chat.received().contains("7 {\"Uid\" : 1001,\"Rid\" : 2001}"));
        // "02" is the connection-made message, the one MessageAdapter shows as a row.
        assertTrue(listener.codes().contains("02"));

        // The server reports 1, the single member that the two lines reach.
        assertEquals(1, chat.post(CID, chat.gift(CID, "1002", "观众小王", "8", "火箭", 3, 10, "1"),
                ChatServer.speak(CID, "1002", "观众小王", "主播好")));
        Looping.until("gift and chat line", () -> listener.codes().contains("300001") && listener.codes().contains("100001"));
        // 300001 carries a gift, 100001 a chat line, 900001 a notice.
        ChatMessageBean.Gift gift = (ChatMessageBean.Gift) listener.last("300001").getMethod();
        assertEquals("火箭", gift.getGift().getName());
        assertEquals(3, gift.getGift().getCurrent_count());
        assertEquals(CID, gift.getChannel().getCid());
        ChatMessageBean.Speak speak = (ChatMessageBean.Speak) listener.last("100001").getMethod();
        assertEquals("主播好", speak.getBarrage().getMsg());
        assertEquals("观众小王", speak.getUser().getName());
        // The gift came once its picture was loaded, so its row shows the picture.
        Drawable picture = DrawableMap.getInstance().getGiftMap().get(gift.getGift().getResource_path() + gift.getGift().getImg());
        assertTrue(picture.getIntrinsicWidth() > 1);
        MessageAdapter adapter = new MessageAdapter(app, Collections.singletonList(listener.last("300001")), 2, UID);
        Spanned row = (Spanned) ((TextView) adapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.message_tv)).getText();
        // The picture comes right after the two characters of the gift name, as in "火箭囗3连击".
        int at = row.toString().indexOf("火箭") + 2;
        assertEquals(picture, row.getSpans(at, at + 1, ImageSpan.class)[0].getDrawable());
    }

    @Test
    public void aDroppedConnectionReconnects() throws Exception {
        join();
        // drop reports how many members it cut off, here the one joined.
        assertEquals(1, chat.drop(CID));
        Looping.until("disconnected", () -> listener.has("disconnected"));
        // Back means a "02" later than the first "04" (disconnected) and one member on the server
        // again.
        Looping.until("back in the room", () -> chat.members(CID) == 1 && listener.codes().lastIndexOf("02") > listener.codes().indexOf("04"));
        assertTrue(listener.codes().contains("03"));
        // Reconnecting authenticates again, so the same auth line arrives exactly twice.
        assertEquals(2, Collections.frequency(chat.received(), "7 {\"Uid\" : 1001,\"Rid\" : 2001}"));

        // Messages must still flow over the new connection.
        chat.post(CID, ChatServer.notice("1002", "观众小王", "100"));
        Looping.until("notice", () -> listener.codes().contains("900001"));
    }

    @Test
    public void aBadgeWithoutSizeDoesNotHoldTheMessage() throws Exception {
        join();
        Map<String, Object> line = ChatServer.speak(CID, "1002", "观众小王", "有徽章");
        @SuppressWarnings("unchecked")
        Map<String, Object> speak = (Map<String, Object>) line.get("speak");
        List<Object> badges = new ArrayList<>();
        Map<String, Object> badge = new HashMap<>();
        badge.put("bid", 1);
        badge.put("mobile_img", "/img/badge_1.png");
        badges.add(badge);
        // The badge has an id and an image but no size fields; the line must arrive all the same.
        speak.put("badge", badges);
        chat.post(CID, line);
        Looping.until("the line with its badge", () -> listener.codes().contains("100001"));
    }

    /** Records what reaches the MessageListener, on the main thread. */
    static class Recorder implements MessageListener {
        /**
         * Both lists are synchronized because they are filled and read on different threads.
         */
        private final List<String> events = Collections.synchronizedList(new ArrayList<>());
        private final List<ChatMessageBean> messages = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onIMConnected() {
            events.add("connected");
        }

        @Override
        public void onIMDisconnect() {
            events.add("disconnected");
        }

        @Override
        public void onIMConnecting() {
            events.add("connecting");
        }

        @Override
        public void onMessageReceived(ChatMessageBean message) {
            messages.add(message);
        }

        @Override
        public void onServiceConnection() {
            events.add("service");
        }

        boolean has(String event) {
            return events.contains(event);
        }

        /**
         * Copies the codes under the list's lock, since iterating a synchronizedList needs it
         * held.
         */
        List<String> codes() {
            List<String> codes = new ArrayList<>();
            synchronized (messages) {
                for (ChatMessageBean m : messages) codes.add(m.getCode());
            }
            return codes;
        }

        /**
         * The newest message with this code, or null if none arrived.
         */
        ChatMessageBean last(String code) {
            synchronized (messages) {
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (code.equals(messages.get(i).getCode())) return messages.get(i);
                }
            }
            return null;
        }
    }

    /**
     * Every view callback is a no-op.
     */
    static class NoView implements MainContract.View {
        @Override
        public void returnUserInfo(UserInfoData userInfo) {
        }

        @Override
        public void returnChatRoomPort(ImPort imData) {
        }

        @Override
        public void returnVersionUpdataState(UpdateBean versionData) {
        }

        @Override
        public void showNoticeDialog(String downloadUrl) {
        }

        @Override
        public void reLogin(String msg) {
        }

        @Override
        public void showLoading(String title) {
        }

        @Override
        public void stopLoading() {
        }

        @Override
        public void showErrorTip(String msg) {
        }
    }
}
