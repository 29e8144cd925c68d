/*
 * Routes uncaught exceptions to one ExceptionListener instead of leaving them to the platform's
 * default handling. install stores the listener, posts MainLooperRunner to the main looper so that
 * loopMainThread takes over main-thread message dispatch, and sets ExceptionForwarder as the
 * default handler for threads without their own. Both paths end in the stored listener.
 */
package com.jy.recorder.utils;

import android.os.Handler;
import android.os.Looper;

public class CrashGuard {

    private static CrashGuard instance;
    private ExceptionListener listener;

    private CrashGuard() { }

    /**
     * Lazily creates the single instance, rechecking inside the class lock so that two racing
     * callers still get one object.
     */
    private static CrashGuard getInstance() {
        CrashGuard result = instance;
        if (result == null) {
            synchronized (CrashGuard.class) {
                result = instance;
                if (result == null) {
                    instance = result = new CrashGuard();
                }
            }
        }
        return result;
    }

    public static void install(ExceptionListener listener) {
        getInstance().setListener(listener);
    }

    //对异常处理，子线程处理，主线程处理
    private void setListener(ExceptionListener listener) {
        this.listener = listener;
        //处理主线程
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting instead of calling loopMainThread directly lets install return; the loop starts
        // when the main thread next handles messages.
        handler.post(MainLooperRunner.create(this));
        //处理子线程
        Thread.setDefaultUncaughtExceptionHandler(ExceptionForwarder.create(this));
    }

    /**
     * Runs Looper.loop() nested inside a message the main looper is already dispatching. When a
     * message throws, the exception is caught here and the loop restarts, so the main thread keeps
     * handling messages. The method never returns.
     */
    final void loopMainThread() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable t) {
                if (listener != null) {
                    listener.onUncaughtException(Looper.getMainLooper().getThread(), t);
                }
            }
        }
    }

    /**
     * With no listener set, the exception is dropped without any report.
     */
    final void dispatchException(Thread t, Throwable e) {
        if (listener != null) {
            listener.onUncaughtException(t, e);
        }
    }

    public interface ExceptionListener {
        void onUncaughtException(Thread thread, Throwable ex);
    }
}
