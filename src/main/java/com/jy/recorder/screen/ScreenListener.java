/*
 * Callback pair for screen-on and screen-off events.
 */
package com.jy.recorder.screen;

public interface ScreenListener {
    void onScreenOn();
    void onScreenOff();
}
