/*
 * Checks that the anchor camera float window can be toggled from three places: the main screen's
 * cb_zhubo button, the notification's record_anchor action, and the pause window shown while
 * recording. Overlay drawing and the camera permission are granted up front so each toggle can
 * actually show the window. Recording.pass advances time so posted work finishes before
 * FloatWindowManager is asked.
 */
package com.jy.recorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.manager.FloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class CameraOverlayTest {

    @Test
    public void anchorButtonOpensAndClosesTheCameraWindow() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Recording.start();
        // The first click opens the camera window and the notification action then closes it, so
        // the later check starts with no camera window.
        main.findViewById(R.id.cb_zhubo).performClick();
        Recording.pass(1);
        assertTrue(FloatWindowManager.hasCameraWindow());
        assertTrue(Recording.lastWindow() instanceof FloatCameraWindowView);
        Recording.notificationButton("record_anchor");
        Recording.pass(1);
        assertFalse(FloatWindowManager.hasCameraWindow());

        // While recording, the float's pause window switches it as well.
        Recording.home();
        Recording.drag(Recording.window(FloatSmallWindowView.class), 10, 10, 10, 10);
        Recording.lastWindow().findViewById(R.id.tv_rec).performClick();
        Recording.allowCapture();
        Recording.pass(2);
        // Tapping the small window during recording opens the pause window; tv_set_off is hidden
        // while the camera is off, and after tv_set opens it, tv_set is the one hidden.
        Recording.drag(Recording.window(FloatSmallWindowView.class), 10, 10, 10, 10);
        View pause = Recording.window(FloatPauseBigWindowView.class);
        assertEquals(View.GONE, pause.findViewById(R.id.tv_set_off).getVisibility());
        pause.findViewById(R.id.tv_set).performClick();
        Recording.pass(1);
        assertTrue(FloatWindowManager.hasCameraWindow());
        assertEquals(View.GONE, pause.findViewById(R.id.tv_set).getVisibility());
    }
}
