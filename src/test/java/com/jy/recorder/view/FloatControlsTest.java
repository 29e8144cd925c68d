/*
 * Checks the small float window's gestures. A real drag moves it without opening anything, while a
 * drag of zero distance acts as a tap and opens the start window. The start window's hide control
 * removes both windows. On first use, hiding shows a tip window that its confirm button dismisses.
 * Recording.start shows the small window, given that overlay drawing is allowed.
 */
package com.jy.recorder.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.manager.FloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatControlsTest {

    @Test
    public void smallWindowDragsOpensTheStartWindowAndHides() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Recording.start();
        assertTrue(FloatWindowManager.hasSmallWindow());
        View small = Recording.lastWindow();
        assertTrue(small instanceof FloatSmallWindowView);
        // Moving 200 px right and 300 px down shifts the window's layout x to at least 200 and,
        // being a drag, does not open the start window.
        Recording.drag(small, 10, 10, 210, 310);
        assertTrue(((WindowManager.LayoutParams) small.getLayoutParams()).x >= 200);
        assertFalse(FloatWindowManager.hasStartBigWindow());
        Recording.drag(small, 10, 10, 10, 10);
        assertTrue(FloatWindowManager.hasStartBigWindow());
        // tv_hint hides both the start window and the small window once a second has passed.
        Recording.lastWindow().findViewById(R.id.tv_hint).performClick();
        Recording.pass(1);
        assertFalse(FloatWindowManager.hasStartBigWindow());
        assertFalse(FloatWindowManager.hasSmallWindow());
        // On first use, hiding explains how to bring the window back.
        View tip = Recording.lastWindow();
        assertTrue(tip instanceof FloatTipWindowView);
        tip.findViewById(R.id.tv_sure).performClick();
        // Confirming the tip removes it from the list of windows currently shown.
        assertFalse(Recording.windows().contains(tip));
    }
}
