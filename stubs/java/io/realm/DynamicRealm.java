// Stand-in for Realm's io.realm.DynamicRealm: the store as handed to a migration.
package io.realm;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DynamicRealm {
    private final HashMap<String, LinkedHashMap<String, HashMap<String, Object>>> tables;

    DynamicRealm(HashMap<String, LinkedHashMap<String, HashMap<String, Object>>> tables) {
        this.tables = tables;
    }

    /** The schema. */
    public RealmSchema getSchema() {
        return new RealmSchema(tables);
    }
}
