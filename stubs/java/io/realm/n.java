// Stand-in for Realm's RealmMigration (obfuscated io.realm.n): run by io.realm.i when a store file
// has an older schema version than its configuration.
package io.realm;

public interface n {
    void a(d realm, long oldVersion, long newVersion);
}
