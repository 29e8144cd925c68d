/*
 * Pauses and resumes a landscape recording through its notification buttons and counts the segment
 * files on disk.
 */
package com.jy.recorder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.utils.RecordState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {

    @Test
    public void notificationPausesAndResumes() throws Exception {
        MainActivity main = Recording.start();
        main.findViewById(R.id.iv_hengping).performClick();
        Recording.allowCapture();
        Recording.continueWithoutOverlay();
        Recording.pass(12);
        // Pausing closes the current segment, so exactly one file exists.
        Recording.notificationButton("record_pause");
        assertTrue(RecordState.isPaused());
        assertEquals(1, Recording.segments().length);
        Recording.pass(2);
        // Resuming starts a new segment, so after a short pass there are two files instead of one.
        Recording.notificationButton("record_resume");
        Recording.pass(1);
        assertTrue(RecordState.isRecording());
        assertEquals(2, Recording.segments().length);
    }
}
