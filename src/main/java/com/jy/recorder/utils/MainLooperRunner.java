/*
 * Runnable that CrashGuard posts to the main looper; when run, it calls loopMainThread, which
 * never returns, so main-thread message handling carries on inside that call.
 */
package com.jy.recorder.utils;

final class MainLooperRunner implements Runnable {

    private final CrashGuard guard;

    private MainLooperRunner(CrashGuard guard) {
        this.guard = guard;
    }

    public static Runnable create(CrashGuard guard) {
        return new MainLooperRunner(guard);
    }

    @Override
    public void run() {
        guard.loopMainThread(); //主线程的 looper 一直执行在单线程环境中
    }
}
