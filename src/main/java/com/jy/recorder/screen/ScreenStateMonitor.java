/*
 * Forwards screen-on, screen-off and user-present broadcasts to one ScreenCallback. start must
 * come first: it stores the callback, registers the receiver and then reports the current screen
 * state once, so the callback learns the state even if no broadcast arrives. stop unregisters the
 * receiver and must follow a start.
 */
package com.jy.recorder.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {

    private Context context;
    private ScreenReceiver receiver;
    private ScreenCallback listener;

    public interface ScreenCallback {
        void onScreenOn();
        void onScreenOff();
        void onUserPresent();
    }

    public ScreenStateMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    /**
     * Registering before dispatching means a change right after the initial report still arrives
     * as a broadcast.
     */
    public void start(ScreenCallback listener) {
        this.listener = listener;
        registerReceiver();
        dispatchScreenState();
    }

    // Reports the current screen state once, right after registering.
    private void dispatchScreenState() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (isScreenOn) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    public void stop() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so calling stop twice or before start fails.
        context.unregisterReceiver(receiver);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    private class ScreenReceiver extends BroadcastReceiver {

        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions other than the three in the filter fall through without a callback.
            lastAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                listener.onUserPresent();
            }
        }
    }
}
