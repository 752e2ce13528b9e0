package com.calmeno.livepush.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calmeno.common.commonutils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: toasts, screen metrics, the app version, input checks,
 * time formatting and small file helpers.
 */
public class Utils {

    /**
     * Request code of checkPublishPermission. It differs from PermissionChecker's 124, so the two
     * results can be told apart.
     */
    private static final int PUBLISH_PERMISSION_REQUEST_CODE = 100;

    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, e.g. "123456" gives
     * "e10adc3949ba59abbe56e057f20f883e". A null text is treated as empty.
     */
    public static String encodeByMD5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // b & 0xff gives 0..255 for each byte, and %02x pads to two digits, so 10 becomes
                // "0a" and the result is always 32 characters.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view the decor view's window token is used, which still belongs to
            // the activity window.
            view = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows a short toast; nothing is shown for an empty message.
     */
    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding on to the activity that showed it.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(Context context, String msg) {
        showToast(context, msg);
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * A context that is not an Activity starts the screen in a new task.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android refuses to start an activity from a non-Activity context without this flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // context is required here; a null one throws.
        context.startActivity(intent);
    }

    /**
     * The app's versionCode from the PackageManager, 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The app's versionName from the PackageManager, "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks a phone number for its area code and toasts the reason when it fails. Mainland
     * China ("86", with or without "+", also the default for an empty area) needs 11 digits
     * starting with 1; other areas need 5 to 15 digits.
     */
    public static boolean isPhone(Context context, String phone, String area) {
        // A number made only of spaces fails as empty, before the format check.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
            showToast(context, "手机号不能为空");
            return false;
        }
        String number = phone.trim();
        // The area is compared without "+" and spaces, so "+86", "86" and " 86" behave alike.
        String code = area == null ? "" : area.replace("+", "").trim();
        boolean valid;
        if (TextUtils.isEmpty(code) || "86".equals(code)) {
            valid = number.matches("^1\\d{10}$");
        } else {
            // Other areas accept digits only, 5 to 15 of them, with no "+" or separators.
            valid = number.matches("^\\d{5,15}$");
        }
        if (!valid) {
            showToast(context, "手机号格式有误");
        }
        return valid;
    }

    /**
     * True when the text is made only of digits (and is not empty).
     */
    public static boolean isJustNum(String text) {
        return !TextUtils.isEmpty(text) && text.matches("^\\d+$");
    }

    /**
     * True when the address looks like a valid email address.
     */
    public static boolean checkEmail(String email) {
        // Leading and trailing spaces are ignored.
        return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
    }

    /**
     * True when some activity can handle the intent.
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * File name for a cached image: the last path segment of the URL without its query or
     * fragment, e.g. "http://host/a/b/ad.jpg?v=2" gives "ad.jpg". A URL without one gives the MD5
     * of the URL.
     */
    public static String getImgName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        // Query and fragment are both cut before the last segment is taken, so "?" and "#" never
        // end up in the file name.
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(name) || path.endsWith("://" + name)) {
            return encodeByMD5(url);
        }
        return name;
    }

    /**
     * Deletes a file; false when it is missing or cannot be deleted.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // isFile() keeps directories out: a directory path returns false and nothing is deleted.
        return file.isFile() && file.delete();
    }

    public static View inflater(Context context, int layoutId) {
        // With no parent, the layout_ attributes on the layout's root are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Date and time of a unix time in seconds (milliseconds also accepted), e.g.
     * "2017-07-14 10:40". Text that is not a number is returned as it is.
     */
    public static String parseTime(String time) {
        Long value = toMillis(time);
        // A null time gives ""; any other text that is not a number comes back unchanged.
        return value == null ? (time == null ? "" : time) : format("yyyy-MM-dd HH:mm", value);
    }

    /**
     * Date of a unix time in seconds (milliseconds also accepted), e.g. "2017-07-14". Text that
     * is not a number keeps its first 10 characters, so "2017-07-14 10:40:00" gives the date.
     */
    public static String FromYearToDay(String time) {
        Long value = toMillis(time);
        if (value != null) {
            return format("yyyy-MM-dd", value);
        }
        if (time == null) {
            return "";
        }
        // Ten characters is the length of "yyyy-MM-dd".
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    private static Long toMillis(String time) {
        // Only plain digits count: a sign, a decimal point or a space inside the number makes it
        // text.
        if (TextUtils.isEmpty(time) || !time.trim().matches("^\\d+$")) {
            return null;
        }
        try {
            // A digit string too long for a long fails here and is treated as text.
            return toMillis(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Values up to 10^11 are taken as seconds, larger ones as milliseconds.
     */
    private static long toMillis(long time) {
        // E.g. 1500000000 becomes 1500000000000 ms, while 1500000000000 is kept as it is. Values
        // up to 10^11 times 1000 stay far inside a long.
        return time > 100000000000L ? time : time * 1000L;
    }

    private static String format(String pattern, long millis) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. The
        // device time zone is used; only the locale is fixed.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Base64 (no line breaks) of the bitmap compressed as JPEG; "" for a null bitmap.
     */
    public static String bitmap2String(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100. JPEG keeps no alpha, so transparent areas are lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // NO_WRAP leaves out the line breaks the default flags add every 76 characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Asks for the camera, microphone and storage permissions that pushing needs, for those not
     * granted yet. Below API 23 they are granted at install time. True when all are granted.
     */
    public static boolean checkPublishPermission(Activity activity) {
        // A null activity is reported as granted, as in PermissionChecker.
        if (Build.VERSION.SDK_INT < 23 || activity == null) {
            return true;
        }
        String[] needed = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The answer arrives in the activity's onRequestPermissionsResult with code 100, not
        // through this class.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PUBLISH_PERMISSION_REQUEST_CODE);
        return false;
    }

    /**
     * Current unix time in seconds on the server's clock: the device time plus the difference
     * stored at login under "SERVER_CURRENT_AND_SYSTEM_TIME".
     */
    public static int getRefreshNowTime(Context context) {
        int now = (int) (System.currentTimeMillis() / 1000);
        if (context == null) {
            return now;
        }
        // The stored difference is added as seconds and may be negative.
        return now + SPUtils.getSharedIntData(context, "SERVER_CURRENT_AND_SYSTEM_TIME");
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Height of the status bar in pixels, 0 when the system has no such dimension.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A zero id means the platform does not define the dimension.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dp2Px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel, e.g. 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    /**
     * True when a service with this class name is running.
     */
    public static boolean isServiceExisted(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service, so no limit cuts the list short.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // getClassName is the full class name, package included, so className must be given
            // the same way.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
