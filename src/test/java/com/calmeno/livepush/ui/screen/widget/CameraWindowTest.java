package com.calmeno.livepush.ui.screen.widget;

import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import com.calmeno.livepush.R;
import com.calmeno.livepush.ui.screen.ScreenLive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import static com.calmeno.livepush.ui.screen.ScreenLive.halfSecond;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The floating camera preview of a running screen live: the screen's camera buttons open it over
 * other apps, switch between the front and the back camera, and close it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraWindowTest {
    /**
     * Camera ids as the shadow registers them. The test expects the first opening to use FRONT,
     * not id 0.
     */
    private static final int BACK = 0;
    private static final int FRONT = 1;
    private final ScreenLive live = new ScreenLive();

    @Before
    public void setUp() throws Exception {
        // Both cameras must be registered before live.setUp, or the app finds none to open.
        camera(BACK, Camera.CameraInfo.CAMERA_FACING_BACK);
        camera(FRONT, Camera.CameraInfo.CAMERA_FACING_FRONT);
        live.setUp();
        live.live();
    }

    @After
    public void tearDown() throws Exception {
        live.tearDown();
    }

    private static void camera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * The preview is the only TextureView among the added windows. It is null while the camera
     * window is closed.
     */
    private TextureView preview() {
        for (View v : live.windows()) {
            if (v instanceof TextureView) return (TextureView) v;
        }
        return null;
    }

    /**
     * Half a second first, because the overlay ignores a second tap that comes too soon.
     */
    private void tap(int id) throws InterruptedException {
        halfSecond();
        live.activity.findViewById(id).performClick();
    }

    @Test
    public void opensTheFrontCameraSwitchesToTheBackAndCloses() throws Exception {
        assertNull(preview());
        tap(R.id.pushing_camera_iv);
        assertNotNull(preview());
        // Opening uses the front camera even though the back one has the lower id.
        assertEquals(FRONT, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.VISIBLE, live.activity.findViewById(R.id.pushing_camera_switch_iv).getVisibility());
        tap(R.id.pushing_camera_switch_iv);
        assertEquals(BACK, ShadowCamera.getLastOpenedCameraId());
        assertEquals("切换为后置摄像头", ShadowToast.getTextOfLatestToast());
        tap(R.id.pushing_camera_iv);
        assertNull(preview());
        // The switch button only shows while the preview is open.
        assertEquals(View.GONE, live.activity.findViewById(R.id.pushing_camera_switch_iv).getVisibility());
    }
}
