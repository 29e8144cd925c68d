package com.jy.recorder.db;

/**
 * Holds the results passed to of and hands them to ScreenRealmUtil.clearResults when a is invoked.
 */
final class DeleteResultsTransaction implements io.realm.i.a_2 {

    final private io.realm.r results;

    private DeleteResultsTransaction(io.realm.r results) {
        this.results = results;
    }

    public static io.realm.i.a_2 of(io.realm.r results) {
        return new DeleteResultsTransaction(results);
    }

    @Override
    public void a(io.realm.i realm) {
        ScreenRealmUtil.clearResults(results, realm);
    }
}
