package com.tencent.rtmp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

/**
 * Part of the stand-in for Tencent LiteAV's pusher (the SDK is native code and the registry doesn't
 * serve it): the invisible screen that asks the system for screen capture, as the SDK's own does,
 * and hands the user's answer to the pusher that asked (TXLivePusher.startScreenCapture).
 */
public class ScreenCaptureActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    /** The pusher waiting for an answer. */
    private static TXLivePusher sPusher;

    static void ask(Context context, TXLivePusher pusher) {
        sPusher = pusher;
        Intent intent = new Intent(context, ScreenCaptureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAPTURE) {
            TXLivePusher pusher = sPusher;
            sPusher = null;
            if (pusher != null) {
                pusher.onScreenCaptureAnswer(resultCode == RESULT_OK);
            }
            finish();
        }
    }
}
