// Stand-in for Realm's io.realm.RealmMigration: run by io.realm.Realm when a store file
// has an older schema version than its configuration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
