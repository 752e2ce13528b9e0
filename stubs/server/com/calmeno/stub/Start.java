/*
 * The start command (README): plays the host for the app. It starts the stand-in servers on
 * 127.0.0.1, points the app at them (the DEBUG_SERVER setting), launches the manifest's launcher
 * activity through its real lifecycle under Robolectric, follows every activity the app starts,
 * and prints what each screen shows (the texts of its visible views, dialogs and toasts). It does
 * the system's part for the services the manifest declares (Services): what the app binds or
 * starts runs, with the app's own intents. With -Daccount=... -Dpassword=... it logs in through the
 * login screen's own views.
 *
 *     mvn -q test -Dtest=Start [-Daccount=anchor -Dpassword=123456]
 *
 * Not a test: its name is outside surefire's default test names, so `mvn test` does not run it.
 */
package com.calmeno.stub;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.Services.class)
public class Start {
    private static final long STEP_MS = 100;
    private static final long QUIET_MS = 8000;   // a screen unchanged this long (app time) ends the run
    private static final long MAX_MS = 120000;   // app time

    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private int toastsSeen;
    private String lastShown = "";

    @Test
    public void start() throws Exception {
        String account = System.getProperty("account", "");
        String password = System.getProperty("password", "");
        System.setProperty("robolectric.bindRealServices", "true"); // see Services
        ApiServer api = new ApiServer();
        ChatServer chat = new ChatServer();
        api.start(0);
        chat.start(0);
        chat.attach(api);
        try {
            Application app = RuntimeEnvironment.getApplication();
            SPUtils.setSharedStringData(app, "DEBUG_SERVER", "http://127.0.0.1:" + api.getPort());
            System.out.println("API server on http://127.0.0.1:" + api.getPort() + ", chat server on " + chat.address());

            // The device: on Wi-Fi, and the user grants what the app asks for.
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            launcher.setClassName(app, info.activityInfo.name);
            launch(launcher);

            boolean loginTried = false;
            long quiet = 0, loginScreenSince = -1;
            for (long t = 0; t < MAX_MS; t += STEP_MS) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
                Thread.sleep(10); // lets the app's network threads answer
                List<Intent> latestFirst = new ArrayList<>();
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    latestFirst.add(next);
                }
                boolean changed = !latestFirst.isEmpty();
                for (int i = latestFirst.size() - 1; i >= 0; i--) {
                    launch(latestFirst.get(i));
                }
                dropFinished();
                Activity top = top();
                if (top == null) {
                    System.out.println("(no screen left)");
                    break;
                }
                changed |= show(top);
                quiet = changed ? 0 : quiet + STEP_MS;

                boolean onLogin = top.getClass().getSimpleName().equals("LoginActivity");
                loginScreenSince = onLogin ? (loginScreenSince < 0 ? t : loginScreenSince) : -1;
                if (onLogin && !account.isEmpty() && !loginTried && t - loginScreenSince >= 1500) {
                    loginTried = true;
                    System.out.println(">> log in as " + account);
                    ((EditText) top.findViewById(R.id.user_et)).setText(account);
                    ((EditText) top.findViewById(R.id.password_et)).setText(password);
                    top.findViewById(R.id.login_tv).performClick();
                    quiet = 0;
                }
                if (quiet >= QUIET_MS) {
                    break;
                }
            }
        } finally {
            for (ActivityController<? extends Activity> c : running) {
                c.pause().stop().destroy();
            }
            chat.stop();
            api.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            System.out.println(">> (not followed: " + intent.getAction() + " " + intent.getData() + ")");
            return;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println(">> start " + cls.getSimpleName());
        if (!running.isEmpty()) {
            running.get(running.size() - 1).pause().stop();
        }
        running.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Finished activities are destroyed; the one below a finished top comes back to the front. */
    private void dropFinished() {
        for (int i = running.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = running.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                boolean wasTop = i == running.size() - 1;
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
                running.remove(i);
                if (wasTop && !running.isEmpty()) {
                    running.get(running.size() - 1).restart().resume();
                }
            }
        }
    }

    private Activity top() {
        return running.isEmpty() ? null : running.get(running.size() - 1).get();
    }

    /** Prints the screen when what it shows has changed, and the latest toast when one was shown. */
    private boolean show(Activity activity) {
        StringBuilder screen = new StringBuilder("--- " + activity.getClass().getSimpleName() + " ---\n");
        for (String s : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            screen.append("  ").append(s).append('\n');
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                screen.append("  [dialog]");
                for (String s : texts(d.getWindow().getDecorView(), new ArrayList<>())) {
                    screen.append(' ').append(s);
                }
                screen.append('\n');
            }
        }
        boolean changed = false;
        if (!screen.toString().equals(lastShown)) {
            System.out.print(screen);
            lastShown = screen.toString();
            changed = true;
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        return changed;
    }

    /**
     * The system's part for the services the manifest declares, which Robolectric leaves to the
     * test. A bind goes to the real service (robolectric.bindRealServices: made on the first bind,
     * onBind with the app's intent, onServiceConnected, destroyed after the last unbind). A start
     * makes the service if it isn't running and hands it the app's intent (onStartCommand) on the
     * main thread; a stop destroys it.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Services extends ShadowContextImpl {
        private static final Map<ComponentName, ServiceController<? extends Service>> STARTED = new HashMap<>();
        private static int startId;

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            ComponentName c = declared(intent);
            System.out.println(">> bind " + (c == null ? intent : c.getClassName()));
            return super.bindService(intent, connection, flags);
        }

        @Implementation
        @Override
        @SuppressWarnings("unchecked")
        protected ComponentName startService(Intent intent) {
            ComponentName c = declared(intent);
            if (c != null) {
                System.out.println(">> start " + c.getClassName());
                new Handler(Looper.getMainLooper()).post(() -> {
                    ServiceController<? extends Service> s = STARTED.get(c);
                    try {
                        if (s == null) STARTED.put(c, s = Robolectric.buildService(
                                (Class<? extends Service>) Class.forName(c.getClassName()), intent).create());
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                    // startId here counts the starts of every service together, while Android
                    // numbers each service's start requests on their own.
                    s.withIntent(intent).startCommand(0, ++startId);
                });
            }
            return super.startService(intent);
        }

        @Implementation
        @Override
        protected boolean stopService(Intent intent) {
            // A stop destroys the service even while it is still bound, while Android keeps a
            // service bound with BIND_AUTO_CREATE alive until its last unbind.
            ServiceController<? extends Service> s = STARTED.remove(declared(intent));
            if (s != null) s.destroy();
            return super.stopService(intent);
        }

        /** The manifest's service the intent names, or null. */
        private static ComponentName declared(Intent intent) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            return info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
    }

    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence text = tv.getText();
            if (text.length() == 0 && v instanceof EditText && tv.getHint() != null) {
                out.add("(" + tv.getHint() + ")");
            } else if (text.length() > 0) {
                boolean hidden = tv.getTransformationMethod() instanceof PasswordTransformationMethod;
                out.add(v instanceof EditText ? "[" + (hidden ? text.toString().replaceAll(".", "*") : text) + "]" : text.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
        return out;
    }
}
