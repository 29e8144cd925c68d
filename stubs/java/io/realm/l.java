// Stand-in for Realm's RealmConfiguration (obfuscated io.realm.l) and its builder (l.a_2): the
// store file's name in the app's files folder, its schema version and its migration.
package io.realm;

public class l {
    final String name;
    final long version;
    final n migration;

    l(String name, long version, n migration) {
        this.name = name;
        this.version = version;
        this.migration = migration;
    }

    public static class a_2 {
        private String name = "default.realm";
        private long version;
        private n migration;

        public a_2 a(String name) {
            this.name = name;
            return this;
        }

        public a_2 a(long version) {
            this.version = version;
            return this;
        }

        public a_2 a(n migration) {
            this.migration = migration;
            return this;
        }

        public l c() {
            return new l(name, version, migration);
        }
    }
}
