package com.jy.recorder.db;

import com.jy.recorder.bean.RecordModel;

/**
 * Holds one record and passes it, with the realm given to execute, to ScreenRealmUtil.copyRecordToRealm.
 */
final class SaveRecordTransaction implements io.realm.Realm.Transaction {

    final private RecordModel record;

    private SaveRecordTransaction(RecordModel record) {
        this.record = record;
    }

    public static io.realm.Realm.Transaction of(RecordModel record) {
        return new SaveRecordTransaction(record);
    }


    @Override
    public void execute(io.realm.Realm realm) {
        ScreenRealmUtil.copyRecordToRealm(record, realm);
    }
}
