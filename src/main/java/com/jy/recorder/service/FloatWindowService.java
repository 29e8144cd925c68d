/*
 * Keeps the app's floating windows tied to a bound service. A client binds, gets this instance
 * through LocalBinder.getService() and calls its methods, and each method hands this service as
 * context to the static FloatWindowManager to show or remove the small window, the camera window,
 * a toast or the screenshot window. Destroying the service removes every window.
 */
package com.jy.recorder.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.jy.recorder.bean.RecordModel;
import com.jy.recorder.manager.FloatWindowManager;

/**
 * @describe 系统悬浮窗服务
 **/

public class FloatWindowService extends Service {
    private String logTag = "FloatWindowService";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 展示Float消息
     */
    public void showFloatMessage(final String message) {
        FloatWindowManager.showToast(this, message);
    }

    /**
     * 小悬浮窗未显示时将其打开
     */
    public void toggleFloatWindow() {
        // Checking first keeps a second small window from being added while one is already
        // showing.
        if (!FloatWindowManager.hasSmallWindow()) {
            FloatWindowManager.showSmallWindow(this);
        }
    }

    /**
     * 展示截图
     */
    public void showScreenshot(Bitmap bitmap, RecordModel model) {
        FloatWindowManager.showJieTuWindow(this, bitmap, model);
    }

    /**
     * 移除小悬浮窗
     */
    public void resetFloatWindow() {
        FloatWindowManager.removeSmallWindowLogged(this);
    }

    /**
     * 移除摄像头悬浮窗
     */
    public void pauseFloatWindow() {
        FloatWindowManager.removeCameraWindow(this);
    }


    /**
     * 摄像头悬浮窗未显示时将其打开
     */
    public void ensureFloatWindowStarted() {
        if (!FloatWindowManager.hasCameraWindow()) {
            FloatWindowManager.showCameraWindow(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ensures that no window added through this service stays on screen after the service
        // stops.
        FloatWindowManager.removeAllWindows(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder hands back this same service instance.
        return new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * 返回本服务实例的Binder
     */
    public class LocalBinder extends Binder {
        public FloatWindowService getService() {
            return FloatWindowService.this;
        }
    }
}
