package com.jy.recorder.db;

/**
 * Keeps the results passed to create so that deleteMatchedRecordsById can act on them when a is
 * called.
 */
final class RealmDeleteByIdTransaction implements io.realm.i.a_2 {

    private final io.realm.r realm;

    private RealmDeleteByIdTransaction(io.realm.r realm) {
        this.realm = realm;
    }


    public static io.realm.i.a_2 create(io.realm.r realm) {
        return new RealmDeleteByIdTransaction(realm);
    }

    private static io.realm.i.a_2 createCopy(io.realm.r realm) {
        return new RealmDeleteByIdTransaction(realm);
    }

    @Override
    public void a(io.realm.i realm) {
        RecordRealmUtil.deleteMatchedRecordsById(this.realm, realm);
    }
}
