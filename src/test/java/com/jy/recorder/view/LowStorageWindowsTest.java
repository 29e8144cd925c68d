/*
 * Checks the storage warnings when recording is started from the float window. At 300 MB free, the
 * record button only shows a toast window with the insufficient-storage text, which is gone after
 * three seconds. At 1024 MB recording starts. When free space then drops to 150 MB, a storage
 * window appears within about ten seconds, and cancelling it keeps recording and the small window.
 */
package com.jy.recorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.utils.RecordState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class LowStorageWindowsTest {

    /** Taps the small float window, then the start window's record button. */
    private static void recordFromFloat() {
        Recording.drag(Recording.lastWindow(), 10, 10, 10, 10);
        Recording.lastWindow().findViewById(R.id.tv_rec).performClick();
        AppStart.idle();
    }

    @Test
    public void recordingFromTheFloatWarnsInTheToastAndStorageWindows() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Recording.start();
        Recording.home();
        // With 300 MB free the attempt stops at the toast window, so no capture consent is asked
        // for.
        Recording.setFreeMb(300);
        recordFromFloat();
        ToastWindowView toast = Recording.window(ToastWindowView.class);
        assertEquals(main.getString(R.string.insufficient_storage_space), ((TextView) toast.findViewById(R.id.tv_content)).getText().toString());
        Recording.pass(3);
        assertNull(Recording.window(ToastWindowView.class));

        // At 1024 MB the same steps reach capture consent and start recording.
        Recording.setFreeMb(1024);
        recordFromFloat();
        Recording.allowCapture();
        Recording.pass(2);
        assertTrue(RecordState.isRecording());
        Recording.setFreeMb(150);
        // Ten and a half seconds of real time pass with 150 MB free before the storage window is
        // looked up.
        Thread.sleep(10_500);
        AppStart.idle();
        View storage = Recording.window(FloatStorageWindowView.class);
        // bt_cancel closes the storage window and leaves recording running with the small window
        // back.
        storage.findViewById(R.id.bt_cancel).performClick();
        assertNull(Recording.window(FloatStorageWindowView.class));
        assertTrue(FloatWindowManager.hasSmallWindow());
        assertTrue(RecordState.isRecording());
    }
}
