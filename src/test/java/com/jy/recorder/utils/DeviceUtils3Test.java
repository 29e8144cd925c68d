/*
 * Checks that DeviceUtils3.isSimulator() is false for Robolectric's default build and turns true
 * once the fingerprint is set to a generic emulator one.
 */
package com.jy.recorder.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceUtils3Test {

    @Test
    public void isSimulatorFollowsTheBuildProperties() {
        assertFalse(DeviceUtils3.isSimulator());
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:9/PSR1/123:userdebug/dev-keys");
        assertTrue(DeviceUtils3.isSimulator());
    }
}
