package com.jy.recorder.db;

/**
 * Keeps the results passed to create so that deleteMatchedRecordsById can act on them when execute is
 * called.
 */
final class RealmDeleteByIdTransaction implements io.realm.Realm.Transaction {

    private final io.realm.RealmResults realm;

    private RealmDeleteByIdTransaction(io.realm.RealmResults realm) {
        this.realm = realm;
    }


    public static io.realm.Realm.Transaction create(io.realm.RealmResults realm) {
        return new RealmDeleteByIdTransaction(realm);
    }

    private static io.realm.Realm.Transaction createCopy(io.realm.RealmResults realm) {
        return new RealmDeleteByIdTransaction(realm);
    }

    @Override
    public void execute(io.realm.Realm realm) {
        RecordRealmUtil.deleteMatchedRecordsById(this.realm, realm);
    }
}
