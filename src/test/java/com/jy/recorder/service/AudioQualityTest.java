/*
 * Checks that turning sound off and choosing standard quality on the main screen reach the
 * recorder service. A portrait recording is started, and the service's private fields are read by
 * reflection.
 */
package com.jy.recorder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.encoder.ScreenRecorderSilent;
import com.jy.recorder.manager.RecordManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioQualityTest {

    @Test
    public void soundOffAndStandardQualityReachTheRecorder() throws Exception {
        MainActivity main = Recording.start();
        // Unchecks sound; the service should then run with no audio recorder.
        main.findViewById(R.id.cb_voice).performClick();
        main.findViewById(R.id.standard_definition).performClick();
        AppStart.idle();
        main.findViewById(R.id.iv_shuping).performClick();
        Recording.allowCapture();
        Recording.continueWithoutOverlay();
        // Gives the recorder time to start, so its thread is alive when checked.
        Recording.pass(6);
        // The service and its recorders are private fields, read by reflection under these exact
        // names; renaming them breaks this test.
        RecService service = ReflectionHelpers.getField(RecordManager.getInstance(main), "recordService");
        ScreenRecorderSilent recorder = ReflectionHelpers.getField(service, "silentRecorder");
        assertNull(ReflectionHelpers.getField(service, "audioRecorder"));
        assertTrue(recorder.isAlive());
        // Standard quality must set 2 × 1024 × 1024 = 2,097,152 bits per second.
        assertEquals(2 * 1024 * 1024, (int) ReflectionHelpers.getField(recorder, "bitrate"));
    }
}
