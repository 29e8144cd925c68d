/*
 * Checks the float switch when overlay drawing is not allowed. The click shows a dialog, and
 * confirming it starts the system overlay settings screen for a result with request code 424. Once
 * permission is granted and the result comes back, the small window appears and the switch reads
 * as selected. Recording.backToMain delivers the result to the main activity.
 */
package com.jy.recorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.activity.MainActivity;
import com.jy.recorder.manager.FloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatPermissionTest {

    @Test
    public void floatSwitchWithoutOverlayPermissionOpensItsSettingsAndShowsTheWindowOnReturn() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Recording.start();
        assertFalse(FloatWindowManager.hasSmallWindow());
        // Without overlay permission the app starts with no small window, and the switch asks
        // through a dialog before leaving for settings.
        main.findViewById(R.id.float_switch).performClick();
        AppStart.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals(424, asked.requestCode);

        // The result comes back as RESULT_CANCELED yet the window still appears, so granting the
        // permission, not the result code, is what the window follows here.
        ShadowSettings.setCanDrawOverlays(true);
        Recording.backToMain(asked.intent, Activity.RESULT_CANCELED);
        Recording.pass(1);
        assertTrue(FloatWindowManager.hasSmallWindow());
        assertTrue(main.findViewById(R.id.float_switch).isSelected());
    }
}
