package com.calmeno.livepush.ui.user;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.Looping;
import com.calmeno.livepush.api.Api;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.Utils;
import com.calmeno.stub.ApiServer;
import com.calmeno.user.UserUtil;
import com.calmeno.user.listener.UserInfoDataListener;
import com.calmeno.user.listener.UserLoginListener;
import com.calmeno.user.listener.UserThrowableListener;
import com.calmeno.huomao.bean.LoginBean;
import com.calmeno.huomao.bean.UserInfoData;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the account screens' tests: the stand-in server the app talks to, a signed-in anchor, and
 * finding and driving views the way a user does.
 */
public final class UserScreens {
    private UserScreens() {
    }

    /**
     * Starts the stand-in API server and points the app at it; the API host is settled as the
     * app's first request (splash, login) settles it, for the pages built on ApiConstants.
     */
    public static ApiServer startServer() throws Exception {
        ApiServer server = new ApiServer();
        // Port 0 lets the system pick a free port, which getPort then reports.
        server.start(0);
        // The address must be in the preferences before Api.getDefault(1) settles the host, or the
        // app keeps the old one.
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "DEBUG_SERVER", "http://127.0.0.1:" + server.getPort());
        Api.getDefault(1);
        return server;
    }

    /**
     * Logs in through the app's own requests (password login, then the profile), which leave the
     * session and the profile in the preferences as the login screen does.
     */
    public static void signIn(String account, String password) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // One-element arrays, because the anonymous listeners can only capture effectively final
        // locals.
        final String[] error = {null};
        final boolean[] done = {false};
        final UserUtil userUtil = new UserUtil(context, new UserThrowableListener() {
            @Override
            public void onUserError(String msg) {
                error[0] = msg;
            }
        });
        // The same digest goes into the token map and into doLogin.
        String pwd = Utils.encodeByMD5(password);
        Map<String, String> map = new TreeMap<>();
        map.put("username", account);
        map.put("passwd", pwd);
        String token = DaoUtil.getInstance().getToken(context, map);
        // The profile request is made inside the login callback, because it needs the uid,
        // Expires_time and Access_token that the login leaves in the preferences.
        userUtil.doLogin(token, pwd, account, DaoUtil.getInstance().getCurrentTime(), "androidLive", new UserLoginListener() {
            @Override
            public void returnLoginResult(LoginBean loginBean) {
                String uid = SPUtils.getSharedStringData(context, "uid");
                Map<String, String> map = new TreeMap<>();
                map.put("uid", uid);
                userUtil.getUserInfo("androidLive", "", DaoUtil.getInstance().getToken(context, map), uid,
                        DaoUtil.getInstance().getCurrentTime(), SPUtils.getSharedStringData(context, "Expires_time"),
                        SPUtils.getSharedStringData(context, "Access_token"), new UserInfoDataListener() {
                            @Override
                            public void returnUserInfo(UserInfoData userInfoData) {
                                done[0] = true;
                            }
                        });
            }
        });
        // Stops on success or on the first error. The assertion then reports the error message
        // instead of timing out.
        Looping.until("sign-in", () -> done[0] || error[0] != null);
        assertNull(error[0]);
    }

    /** The shown view whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        // Only shown views count, so a matching text in a hidden part of the tree is skipped.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first in child order: the first match wins.
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views of a type under root, in layout order. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Pre-order: root first, then each child's subtree in turn.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through only after that). */
    public static void click(View view) {
        view.performClick();
        // Running the looper is what lets the next tap through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a list to its end, as a fling of the finger would. */
    public static void scrollToEnd(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Far more than any list's height, so one call always reaches the end. The idle before
        // lets pending layout finish first.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down from its top and lets go. */
    public static void pullDown(View list) {
        // Down at y 10, nine moves from 60 to 460 in steps of 50, each timed at t plus its y, then
        // up at 460 after 500 ms. That is a 450-pixel pull over half a second.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 460; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 460, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
