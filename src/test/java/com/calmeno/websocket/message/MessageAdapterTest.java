package com.calmeno.websocket.message;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeno.websocket.R;
import com.calmeno.websocket.connect.ChatMessageBean;
import com.calmeno.websocket.connect.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Chat rows as the live screen shows them: a MessageAdapter of type 2 (live) over the received
 * messages, parsed from the server's JSON as ConnectionManager parses them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {
    /**
     * uid 1002 differs from the adapter's own uid 1001, so every row here is another viewer's.
     */
    private static final String USER = "\"user\":{\"uid\":\"1002\",\"name\":\"观众小王\",\"level\":1},\"channel\":{\"cid\":\"2001\"}";

    private Activity activity;
    private final List<ChatMessageBean> rows = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Same base as the gift's resource_path below, so picture lookups use one key scheme.
        DrawableMap.getInstance().init(activity, DrawableMap.TYPE_LIVE, "http://127.0.0.1:9");
        // Type 2 is the live layout; "1001" is the viewing user.
        adapter = new MessageAdapter(activity, rows, 2, "1001");
        list = new ListView(activity);
        list.setAdapter(adapter);
    }

    private void add(String code, Class<?> payload, String json) {
        // A null json gives a message without payload, as the connection-state codes carry none.
        rows.add(new ChatMessageBean(code, json == null ? null : (ChatMessageBean.Method) JsonUtils.fromJson(json, payload)));
    }

    private Spanned row(int position) {
        View view = adapter.getView(position, null, list);
        TextView text = view.findViewById(R.id.message_tv);
        // A row that hides its text view would fail here before its spans are checked.
        assertEquals(View.VISIBLE, text.getVisibility());
        return (Spanned) text.getText();
    }

    @Test
    public void rendersAGiftRowAndATextRow() {
        add("300001", ChatMessageBean.Gift.class, "{" + USER + ",\"gift\":{\"gift_id\":\"8\",\"name\":\"火箭\","
                + "\"img\":\"gift_8.png\",\"resource_path\":\"http://127.0.0.1:9/img/\",\"current_count\":3}}");
        add("100001", ChatMessageBean.Speak.class, "{" + USER + ",\"barrage\":{\"msg\":\"主播好\",\"type\":1}}");

        Spanned gift = row(0);
        // name, the level icon, the gift's picture, the combo count
        assertEquals("观众小王囗送给主播火箭囗3连击", gift.toString());
        // The name takes four characters (0 to 3), so the level icon is at index 4.
        ImageSpan[] level = gift.getSpans(4, 5, ImageSpan.class);
        assertEquals(1, level.length);
        // The combo count's colour covers the row's last character.
        ForegroundColorSpan[] count = gift.getSpans(gift.length() - 1, gift.length(), ForegroundColorSpan.class);
        assertEquals(MessageAdapter.C_FF4029, count[0].getForegroundColor());

        Spanned line = row(1);
        assertEquals("观众小王囗: 主播好", line.toString());
        // The sender's name is coloured from its first character.
        assertEquals(MessageAdapter.C_7F7D8A, line.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void knownFacesBecomePicturesAndOtherBracketsStayText() {
        add("100001", ChatMessageBean.Speak.class, "{" + USER + ",\"barrage\":{\"msg\":\"[f:1]好[f:999]\",\"type\":1}}");
        Spanned line = row(0);
        // The text keeps the bracket codes; pictures are spans laid over them.
        assertEquals("观众小王囗: [f:1]好[f:999]", line.toString());
        int face = line.toString().indexOf("[f:1]");
        ImageSpan[] faces = line.getSpans(face, face + 5, ImageSpan.class);
        assertEquals(1, faces.length);
        assertEquals(face, line.getSpanStart(faces[0]));
        // The face picture covers exactly the five characters of "[f:1]".
        assertEquals(face + 5, line.getSpanEnd(faces[0]));
        int unknown = line.toString().indexOf("[f:999]");
        // An unknown face number gets no picture and stays plain text.
        assertEquals(0, line.getSpans(unknown, unknown + 7, ImageSpan.class).length);
    }

    @Test
    public void noticesAndConnectionStatesReadAsTheySay() {
        add("900001", ChatMessageBean.System.class, "{\"user\":{\"name\":\"观众小王\"},\"system\":{\"type\":\"100\"}}");
        add("900001", ChatMessageBean.System.class, "{\"user\":{\"name\":\"观众小王\"},\"system\":{\"type\":\"201\"}}");
        // Connection-state rows have no payload; only the code decides their text.
        add("02", null, null);
        add("04", null, null);
        // Each system type gives its own notice text after the sender's name.
        assertEquals("囗系统通知: 观众小王 已被禁言", row(0).toString());
        assertEquals("囗系统通知: 观众小王 已被取消房管", row(1).toString());
        assertEquals("弹幕连接成功╮(～▽～)╭", row(2).toString());
        assertEquals("弹幕服务器已断开...", row(3).toString());
    }
}
