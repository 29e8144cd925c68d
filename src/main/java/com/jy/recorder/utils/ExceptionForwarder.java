/*
 * Acts as the default uncaught-exception handler that CrashGuard installs, passing each thread's
 * uncaught exception to CrashGuard.dispatchException; because it replaces the previous default
 * handler, the platform's own crash handling no longer runs for those threads.
 */
package com.jy.recorder.utils;

final class ExceptionForwarder implements Thread.UncaughtExceptionHandler {
    private final CrashGuard guard;
    private ExceptionForwarder(CrashGuard guard) {
        this.guard = guard;
    }

    public static Thread.UncaughtExceptionHandler create(CrashGuard guard) {
        return new ExceptionForwarder(guard);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        //转发异常给监听者
        guard.dispatchException(t, e);
    }
}
