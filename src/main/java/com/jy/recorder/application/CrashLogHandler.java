/*
 * A single shared crash listener for CrashGuard that passes each uncaught exception and its thread
 * to RecordApplication.writeCrashLog.
 */
package com.jy.recorder.application;

import com.jy.recorder.utils.CrashGuard;

final class CrashLogHandler implements CrashGuard.ExceptionListener {

    private static final CrashLogHandler INSTANCE = new CrashLogHandler();

    private CrashLogHandler() {
    }

    public static CrashGuard.ExceptionListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onUncaughtException(Thread t, Throwable e) {
        RecordApplication.writeCrashLog(t, e);
    }
}
