/*
 * RxJava consumer that pairs a boolean fixed at creation with each emitted value and passes both
 * to StoragePermissionListener.onPermissionResult.
 */
package com.jy.recorder.dialog;

import io.reactivex.functions.Consumer;

final class RxBooleanConsumer implements Consumer {
    private final StoragePermissionListener owner;
    private final boolean checked;

    private RxBooleanConsumer(StoragePermissionListener storagePermissionListener, boolean flag) {
        this.owner = storagePermissionListener;
        this.checked = flag;
    }

    public static Consumer create(StoragePermissionListener storagePermissionListener, boolean flag) {
        return new RxBooleanConsumer(storagePermissionListener, flag);
    }

    private static Consumer createHelper(StoragePermissionListener storagePermissionListener, boolean flag) {
        return new RxBooleanConsumer(storagePermissionListener, flag);
    }

    @Override
    public void accept(Object value) {
        try {
            // The value is cast to Boolean, so a non-Boolean emission fails with
            // ClassCastException. That and any throwable from the call pass through the catch and
            // are rethrown unchanged.
            this.owner.onPermissionResult(this.checked, (Boolean) value);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
