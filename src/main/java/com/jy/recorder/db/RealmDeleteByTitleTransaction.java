package com.jy.recorder.db;

/**
 * Keeps the results passed to create so that deleteMatchedRecordsByTitle can act on them when a is
 * called.
 */
final class RealmDeleteByTitleTransaction implements io.realm.i.a_2 {

    private final io.realm.r realm;


    private RealmDeleteByTitleTransaction(io.realm.r realm) {
        this.realm = realm;
    }


    public static io.realm.i.a_2 create(io.realm.r realm) {
        return new RealmDeleteByTitleTransaction(realm);
    }

    private static io.realm.i.a_2 createCopy(io.realm.r realm) {
        return new RealmDeleteByTitleTransaction(realm);
    }

    @Override
    public void a(io.realm.i realm) {
        RecordRealmUtil.deleteMatchedRecordsByTitle(this.realm, realm);
    }
}
