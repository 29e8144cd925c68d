/*
 * Bridges RxPermissions to RecordManager: each value the storage request emits is cast to Boolean
 * and passed to onStoragePermissionResult, whose exceptions pass out of accept.
 */
package com.jy.recorder.manager;

import io.reactivex.functions.Consumer;

final class StoragePermissionConsumer implements Consumer {
    private final RecordManager manager;

    private StoragePermissionConsumer(RecordManager manager) {
        this.manager = manager;
    }

    public static Consumer newInstance(RecordManager object) {
        return new StoragePermissionConsumer(object);
    }

    @Override
    public void accept(Object object) throws Exception {
        manager.onStoragePermissionResult((Boolean) object);
    }
}
