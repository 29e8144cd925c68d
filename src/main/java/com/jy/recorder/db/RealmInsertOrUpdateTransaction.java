package com.jy.recorder.db;

import com.jy.recorder.bean.RecordFileModel;

/**
 * Keeps the model passed to create so that copyRecordToRealm receives it, together with the
 * instance, when execute is called.
 */
final class RealmInsertOrUpdateTransaction implements io.realm.Realm.Transaction {

    private final RecordFileModel model;

    private RealmInsertOrUpdateTransaction(RecordFileModel model) {
        this.model = model;
    }

    public static io.realm.Realm.Transaction create(RecordFileModel model) {
        return new RealmInsertOrUpdateTransaction(model);
    }

    private static io.realm.Realm.Transaction createCopy(RecordFileModel model) {
        return new RealmInsertOrUpdateTransaction(model);
    }

    @Override
    public void execute(io.realm.Realm realm) {
        RecordRealmUtil.copyRecordToRealm(this.model, realm);
    }
}
