package com.jy.recorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.manager.RecordManager;
import com.jy.recorder.service.RecService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's image reader hands out frames without pixel planes, so the capture here goes as
 * far as the reader on the virtual display and the app's answer while no frame has come yet.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    @Test
    public void floatScreenshotButtonCapturesThroughAVirtualDisplay() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Recording.start();
        Recording.drag(Recording.lastWindow(), 10, 10, 10, 10);
        Recording.lastWindow().findViewById(R.id.tv_jieTu).performClick();
        AppStart.idle();
        Recording.allowCapture();
        RecService service = ReflectionHelpers.getField(RecordManager.getInstance(main), "recordService");
        assertNotNull(ReflectionHelpers.getField(service, "imageReader"));
        assertNotNull(ReflectionHelpers.getField(service, "virtualDisplay"));
        Recording.pass(1);
        Thread.sleep(500);
        AppStart.idle();
        assertEquals(main.getString(R.string.screenshot_preparation), ShadowToast.getTextOfLatestToast());
        assertTrue(FloatWindowManager.hasSmallWindow());
    }
}
