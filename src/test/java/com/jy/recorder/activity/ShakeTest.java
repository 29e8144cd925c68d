/*
 * Checks that shaking the phone during a recording with the float switch on shows the small
 * floating window, and only after the third shake. An accelerometer is added to the shadow
 * SensorManager before recording starts, so the app can register a listener on it. Each step sends
 * one strong reading to the listeners and lets Recording.pass move time on.
 */
package com.jy.recorder.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.jy.recorder.AppStart;
import com.jy.recorder.R;
import com.jy.recorder.Recording;
import com.jy.recorder.manager.FloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    @Test
    public void thirdShakeShowsTheSmallFloatWindow() throws Exception {
        // Overlay drawing is allowed so the floating window can be added at all.
        ShadowSettings.setCanDrawOverlays(true);
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        MainActivity main = Recording.start();
        main.findViewById(R.id.float_switch).performClick();
        AppStart.idle();
        assertFalse(FloatWindowManager.hasSmallWindow());
        for (int i = 0; i < 3; i++) {
            // The window is checked before each shake, so it must stay hidden after the first and
            // second and appear only after the third.
            assertFalse(FloatWindowManager.hasSmallWindow());
            // 30 on the x axis is far above the 9.8 of gravity on z; the same reading is sent each
            // time.
            SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).build();
            shadowOf(sensorManager).sendSensorEventToListeners(shake);
            Recording.pass(1);
        }
        assertTrue(FloatWindowManager.hasSmallWindow());
    }
}
