/*
 * Stand-in for ShareSDK (cn.sharesdk, a sign-in and share service): the registry does not serve it.
 * The user signed in to one platform, kept in the app's preferences (so every instance of the
 * platform sees it) and filled by Platform.showUser.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    void set(String userId, String userName, String userIcon, String userGender, String token) {
        prefs.edit().putString("userId", userId).putString("userName", userName).putString("userIcon", userIcon)
                .putString("userGender", userGender).putString("token", token).apply();
    }

    void clear() {
        prefs.edit().clear().apply();
    }

    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public String getUserName() {
        return prefs.getString("userName", null);
    }

    public String getUserIcon() {
        return prefs.getString("userIcon", null);
    }

    public String getUserGender() {
        return prefs.getString("userGender", null);
    }

    public String getToken() {
        return prefs.getString("token", null);
    }
}
