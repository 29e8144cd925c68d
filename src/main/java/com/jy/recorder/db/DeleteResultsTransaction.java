package com.jy.recorder.db;

/**
 * Holds the results passed to of and hands them to ScreenRealmUtil.clearResults when execute is invoked.
 */
final class DeleteResultsTransaction implements io.realm.Realm.Transaction {

    final private io.realm.RealmResults results;

    private DeleteResultsTransaction(io.realm.RealmResults results) {
        this.results = results;
    }

    public static io.realm.Realm.Transaction of(io.realm.RealmResults results) {
        return new DeleteResultsTransaction(results);
    }

    @Override
    public void execute(io.realm.Realm realm) {
        ScreenRealmUtil.clearResults(results, realm);
    }
}
