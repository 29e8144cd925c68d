package com.jy.recorder.db;

import com.jy.recorder.bean.RecordFileModel;

/**
 * Keeps the model passed to create so that copyRecordToRealm receives it, together with the
 * instance, when a is called.
 */
final class RealmInsertOrUpdateTransaction implements io.realm.i.a_2 {

    private final RecordFileModel model;

    private RealmInsertOrUpdateTransaction(RecordFileModel model) {
        this.model = model;
    }

    public static io.realm.i.a_2 create(RecordFileModel model) {
        return new RealmInsertOrUpdateTransaction(model);
    }

    private static io.realm.i.a_2 createCopy(RecordFileModel model) {
        return new RealmInsertOrUpdateTransaction(model);
    }

    @Override
    public void a(io.realm.i realm) {
        RecordRealmUtil.copyRecordToRealm(this.model, realm);
    }
}
