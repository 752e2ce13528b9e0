package com.calmeno.livepush.ui.screen.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.WindowManager;

/**
 * The screen live's floating camera preview: a small window over other apps, in the top right
 * corner, showing the front or rear camera (DanmakuService opens, switches and closes it). The
 * camera is opened with the window; its picture goes to the window once the surface is there.
 */
public class CameraWindow implements TextureView.SurfaceTextureListener {
    private final Context mContext;
    private final WindowManager mWindowManager;
    private TextureView mPreview;
    private Camera mCamera;
    private boolean mFrontCamera;

    public CameraWindow(Context context) {
        // The application context keeps this long-lived window from holding an activity.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Adds the window if it is not shown, and shows this camera in it. */
    public void showCameraPreview(boolean frontCamera) {
        if (mPreview == null) {
            mPreview = new TextureView(mContext);
            mPreview.setSurfaceTextureListener(this);
            float density = mContext.getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // From Android O on, apps must use TYPE_APPLICATION_OVERLAY because TYPE_SYSTEM_ALERT
            // is no longer allowed for them. Both need the draw-over-other-apps permission, or
            // addView throws.
            lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // NOT_FOCUSABLE leaves keys and back with the app underneath. NOT_TOUCH_MODAL lets
            // touches outside the small window pass through.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            lp.format = PixelFormat.RGBA_8888;
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
            // The window is a 90 by 160 dp portrait box in 9:16. At density 3 that is 270 by 480
            // px.
            lp.width = (int) (90 * density);
            lp.height = (int) (160 * density);
            mWindowManager.addView(mPreview, lp);
        }
        // A repeat call with the same facing and an open camera does nothing. A changed facing
        // reopens the camera.
        if (mCamera == null || mFrontCamera != frontCamera) {
            openCamera(frontCamera);
        }
    }

    /**
     * This behaves the same as showing, so after dismiss it also adds the window again.
     */
    public void switchCameraPreview(boolean frontCamera) {
        showCameraPreview(frontCamera);
    }

    /** Closes the camera and removes the window. */
    public void dismiss() {
        // The camera goes first. Removing the view destroys the texture, and the destroy callback
        // then finds mCamera null.
        releaseCamera();
        if (mPreview != null) {
            mWindowManager.removeView(mPreview);
            mPreview = null;
        }
    }

    private void openCamera(boolean frontCamera) {
        // The current camera is released before another opens. The facing is recorded even if no
        // camera matches, so mCamera stays null and the next show call tries again.
        releaseCamera();
        mFrontCamera = frontCamera;
        int facing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    mCamera = Camera.open(i);
                    // The rotation is a fixed 90 degrees for the portrait window, not read from
                    // the camera's sensor orientation.
                    mCamera.setDisplayOrientation(90);
                    // If the surface is not ready yet, preview starts in onSurfaceTextureAvailable
                    // instead.
                    if (mPreview.isAvailable()) {
                        startPreview(mPreview.getSurfaceTexture());
                    }
                } catch (Exception e) {
                    Log.e("CameraWindow", "camera " + i + " cannot be opened", e);
                    // After a failure mCamera is null, so the next show call retries the open.
                    releaseCamera();
                }
                // Only the first camera with this facing is tried, even when it fails to open.
                return;
            }
        }
    }

    private void startPreview(SurfaceTexture texture) {
        try {
            // Failures are only logged, and the window stays up without a picture.
            mCamera.setPreviewTexture(texture);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e("CameraWindow", "camera preview cannot start", e);
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The camera can be null when opening failed or it was released.
        if (mCamera != null) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
