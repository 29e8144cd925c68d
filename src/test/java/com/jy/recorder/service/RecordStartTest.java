/*
 * Starts a portrait recording in standard quality and checks its state, orientation, save path and
 * ongoing notification. The ad config passed in opens the reward slot. A second recording in the
 * same session is then refused with a dialog that offers an ad or VIP, and the state stays idle.
 */
package com.jy.recorder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.RecordState;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordStartTest {

    @Test
    public void portraitButtonStartsRecording() throws Exception {
        // The config lists one ad slot with Type 18 and IsClose 0, which is the open reward-ad
        // slot that the second-recording check relies on.
        MainActivity main = Recording.start("[{\"Type\":18,\"IsClose\":0,\"Name\":\"reward\"}]");
        main.findViewById(R.id.standard_definition).performClick();
        AppStart.idle();
        main.findViewById(R.id.iv_shuping).performClick();
        Recording.allowCapture();
        Recording.continueWithoutOverlay();
        Recording.pass(12);
        assertTrue(RecordState.isRecording());
        assertTrue(AppConfig.isPortrait);
        // The recorder must already have created its output file at the configured save path.
        assertTrue(new File(AppConfig.savePath).exists());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ongoing recording notification uses id 111.
        assertNotNull(shadowOf(nm).getNotification(111));

        // The second standard-quality recording of the day, for a user without VIP while the
        // reward-ad slot is open, asks to watch an ad or open VIP instead.
        main.findViewById(R.id.tv_shuping_stop).performClick();
        // Lets the stop finish before the second attempt.
        Recording.pass(2);
        main.findViewById(R.id.iv_shuping).performClick();
        AppStart.idle();
        TextView asked = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_content);
        assertEquals(main.getString(R.string.second_record_watch_video), asked.getText().toString());
        // Showing the dialog must not start a recording, so the state is still idle.
        assertTrue(RecordState.isIdle());
    }
}
