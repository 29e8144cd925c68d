package com.jy.recorder.db;

import com.jy.recorder.bean.RecordModel;

/**
 * Holds one record and passes it, with the realm given to a, to ScreenRealmUtil.copyRecordToRealm.
 */
final class SaveRecordTransaction implements io.realm.i.a_2 {

    final private RecordModel record;

    private SaveRecordTransaction(RecordModel record) {
        this.record = record;
    }

    public static io.realm.i.a_2 of(RecordModel record) {
        return new SaveRecordTransaction(record);
    }


    @Override
    public void a(io.realm.i realm) {
        ScreenRealmUtil.copyRecordToRealm(record, realm);
    }
}
