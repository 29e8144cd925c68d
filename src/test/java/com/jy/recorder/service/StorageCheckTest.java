/*
 * Checks the free-space rules for recording. At 300 MB free the start is refused with a dialog and
 * no capture request. At 1024 MB free the recording starts. When space drops to 50 MB during
 * recording, a warning appears and the recording later stops. The dialog text is read from the
 * latest dialog's content view.
 */
package com.jy.recorder.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.utils.RecordState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StorageCheckTest {

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_content)).getText().toString();
    }

    @Test
    public void lowStorageRefusesWarnsAndStops() throws Exception {
        MainActivity main = Recording.start();
        Recording.setFreeMb(300);
        main.findViewById(R.id.iv_shuping).performClick();
        AppStart.idle();
        assertTrue(dialogText().equals(main.getString(R.string.tip_not_enough_storage_content)));
        // No activity was started, which means the screen-capture request never went out.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        Recording.setFreeMb(1024);
        Recording.pass(1);
        main.findViewById(R.id.iv_shuping).performClick();
        Recording.allowCapture();
        Recording.continueWithoutOverlay();
        Recording.pass(12);
        assertTrue(RecordState.isRecording());
        // From here the test waits in real time, since the in-recording check is expected to
        // notice the drop within the 10.5 s sleep.
        Recording.setFreeMb(50);
        Thread.sleep(10_500);
        AppStart.idle();
        assertTrue(dialogText().equals(main.getString(R.string.dialog_tip_storage_recing)));
        // Ten more seconds later the recording has stopped and the state is idle.
        Thread.sleep(10_000);
        AppStart.idle();
        assertTrue(RecordState.isIdle());
    }
}
