// Stand-in for Realm's io.realm.RealmConfiguration and its builder (RealmConfiguration.Builder): the
// store file's name in the app's files folder, its schema version and its migration.
package io.realm;

public class RealmConfiguration {
    final String name;
    final long version;
    final RealmMigration migration;

    RealmConfiguration(String name, long version, RealmMigration migration) {
        this.name = name;
        this.version = version;
        this.migration = migration;
    }

    public static class Builder {
        private String name = "default.realm";
        private long version;
        private RealmMigration migration;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long version) {
            this.version = version;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name, version, migration);
        }
    }
}
