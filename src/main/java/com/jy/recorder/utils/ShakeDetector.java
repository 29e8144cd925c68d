package com.jy.recorder.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Calls back on a shake: an acceleration above 2.5 g, at most once per 500 ms.
 */
public class ShakeDetector implements SensorEventListener {

    public interface ShakeCallback {
        void onShake();
    }

    private static final float SHAKE_G = 2.5f;
    private final ShakeCallback callback;
    private long lastShake = Long.MIN_VALUE / 2;

    public ShakeDetector(ShakeCallback callback) {
        this.callback = callback;
    }

    public void registerSensor(SensorManager manager) {
        manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = SystemClock.uptimeMillis();
        if (g > SHAKE_G && now - lastShake > 500) {
            lastShake = now;
            callback.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
