package com.calmeno.livepush.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions needed to push a stream: the camera and the microphone. The screen that
 * owns the checker forwards onRequestPermissionsResult to it.
 */
public class PermissionChecker {

    /**
     * Only results carrying this code are handled in onRequestPermissionsResult; any other request
     * code is ignored there.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 124;

    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    private final Activity mActivity;

    public PermissionChecker(Activity activity) {
        mActivity = activity;
    }

    /**
     * True when every permission is granted (always below API 23). Otherwise the missing ones
     * are requested and false is returned; the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        // A null activity counts as granted, so the caller goes on without asking.
        if (Build.VERSION.SDK_INT < 23 || mActivity == null) {
            return true;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Only the missing permissions are asked for. The answer comes later, so a false return
        // means waiting for onRequestPermissionsResult before starting.
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE_ASK_PERMISSIONS);
        return false;
    }

    /**
     * Toasts when a permission this checker asked for was refused; other request codes are
     * ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_ASK_PERMISSIONS || grantResults == null || mActivity == null) {
            return;
        }
        // One refusal is enough for a single toast. An empty result array, as when the request is
        // interrupted, shows nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, "请授予相机和录音权限后再开始直播", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
