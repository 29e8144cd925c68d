/*
 * Bridges RxPermissions to RecordManager: each value the request emits is cast to Boolean and
 * passed to onRecordPermissionResult, whose exceptions pass out of accept.
 */
package com.jy.recorder.manager;

import io.reactivex.functions.Consumer;

final class RecordPermissionConsumer implements Consumer {
    private final RecordManager manager;

    private RecordPermissionConsumer(RecordManager manager) {
        this.manager = manager;
    }

    public static Consumer newInstance(RecordManager object) {
        return new RecordPermissionConsumer(object);
    }

    @Override
    public void accept(Object object) throws Exception {
        manager.onRecordPermissionResult((Boolean) object);
    }
}
