/*
 * Stand-in for ShareSDK (cn.sharesdk, a sign-in and share service): the registry does not serve it.
 * A platform works through its client app: with the client not installed (no package of that name
 * on the device) every action fails. A share hands the page to the client as an ACTION_SEND Intent;
 * a sign-in takes the account signed in to the client (signIn). The client's answer is "complete"
 * unless a test sets another one (setAnswer). The listener hears the outcome on a worker thread.
 * Only the members the app calls.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** How the client app answers an action. */
    public enum Answer { COMPLETE, ERROR, CANCEL }

    private static volatile Answer answer = Answer.COMPLETE;
    /** platform name → {user id, name, icon, gender} of the account signed in to its client. */
    private static final Map<String, String[]> clientAccounts = new HashMap<>();

    private final Context context;
    private final String name;
    private final String clientPackage;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context, String name, String clientPackage) {
        this.context = context;
        this.name = name;
        this.clientPackage = clientPackage;
        this.db = new PlatformDb(context, name);
    }

    /** Stand-in only: what the client apps answer from now on. */
    public static void setAnswer(Answer a) {
        answer = a;
    }

    /** Stand-in only: the account signed in to the client app of this platform (by its NAME). */
    public static synchronized void signIn(String platformName, String userId, String userName, String icon, String gender) {
        clientAccounts.put(platformName, new String[]{userId, userName, icon, gender});
    }

    private static synchronized String[] clientAccount(String platformName) {
        return clientAccounts.get(platformName);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    /**
     * removeCookie is ignored here; ShareSDK's removeAccount(true) also clears its web sign-in
     * cookies.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /** The stand-in always signs in through the client app; there is no web sign-in to switch to. */
    public void SSOSetting(boolean disable) {
    }

    /** Signs in through the client and reads the user's profile into getDb(). */
    public void showUser(String account) {
        String[] user = clientAccount(name);
        HashMap<String, Object> res = null;
        if (isClientValid() && user != null && answer == Answer.COMPLETE) {
            db.set(user[0], user[1], user[2], user[3], UUID.randomUUID().toString().replace("-", ""));
            res = new HashMap<>();
            res.put("id", user[0]);
            res.put("nickname", user[1]);
            res.put("icon", user[2]);
            res.put("gender", user[3]);
            putProfile(res, user[0]);
        }
        report(ACTION_USER_INFOR, res, user == null ? "no account is signed in to the " + name + " client" : null);
    }

    /** A platform adds its own profile fields here. */
    protected void putProfile(HashMap<String, Object> res, String userId) {
    }

    public void share(ShareParams sp) {
        String failure = null;
        if (isClientValid() && answer == Answer.COMPLETE) {
            String link = sp.url != null ? sp.url : sp.titleUrl;
            Intent send = new Intent(Intent.ACTION_SEND).setPackage(clientPackage).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, sp.title)
                    .putExtra(Intent.EXTRA_TEXT, (sp.text == null ? "" : sp.text + "\n") + link)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(send);
            } catch (RuntimeException e) {
                failure = name + " client did not take the share: " + e;
            }
        }
        report(ACTION_SHARE, new HashMap<String, Object>(), failure);
    }

    private void report(final int action, final HashMap<String, Object> res, String failure) {
        final PlatformActionListener l = listener;
        final Answer a = answer;
        final String error = !isClientValid() ? name + " client is not installed"
                : a == Answer.ERROR ? name + " client answered with an error" : a == Answer.CANCEL ? null : failure;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (error != null) {
                    l.onError(Platform.this, action, new Throwable(error));
                } else if (a == Answer.CANCEL) {
                    l.onCancel(Platform.this, action);
                } else {
                    l.onComplete(Platform.this, action, res);
                }
            }
        }, "ShareSDK").start();
    }

    /** What a share carries. */
    public static class ShareParams {
        private String title, titleUrl, text, imageUrl, imagePath, url, site, siteUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
