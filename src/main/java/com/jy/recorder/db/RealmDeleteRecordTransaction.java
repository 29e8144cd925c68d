package com.jy.recorder.db;

/**
 * Keeps the results passed to create so that deleteMatchedRecords can act on them when execute is
 * called.
 */
final class RealmDeleteRecordTransaction implements io.realm.Realm.Transaction {

    private final io.realm.RealmResults realm;


    private RealmDeleteRecordTransaction(io.realm.RealmResults realm) {
        this.realm = realm;
    }


    public static io.realm.Realm.Transaction create(io.realm.RealmResults realm) {
        return new RealmDeleteRecordTransaction(realm);
    }

    private static io.realm.Realm.Transaction createCopy(io.realm.RealmResults realm) {
        return new RealmDeleteRecordTransaction(realm);
    }

    @Override
    public void execute(io.realm.Realm realm) {
        RecordRealmUtil.deleteMatchedRecords(this.realm, realm);
    }
}
