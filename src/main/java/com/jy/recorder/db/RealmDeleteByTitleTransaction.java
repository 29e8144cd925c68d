package com.jy.recorder.db;

/**
 * Keeps the results passed to create so that deleteMatchedRecordsByTitle can act on them when execute is
 * called.
 */
final class RealmDeleteByTitleTransaction implements io.realm.Realm.Transaction {

    private final io.realm.RealmResults realm;


    private RealmDeleteByTitleTransaction(io.realm.RealmResults realm) {
        this.realm = realm;
    }


    public static io.realm.Realm.Transaction create(io.realm.RealmResults realm) {
        return new RealmDeleteByTitleTransaction(realm);
    }

    private static io.realm.Realm.Transaction createCopy(io.realm.RealmResults realm) {
        return new RealmDeleteByTitleTransaction(realm);
    }

    @Override
    public void execute(io.realm.Realm realm) {
        RecordRealmUtil.deleteMatchedRecordsByTitle(this.realm, realm);
    }
}
