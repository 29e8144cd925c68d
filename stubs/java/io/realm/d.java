// Stand-in for Realm's DynamicRealm (obfuscated io.realm.d): the store as handed to a migration.
package io.realm;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class d {
    private final HashMap<String, LinkedHashMap<String, HashMap<String, Object>>> tables;

    d(HashMap<String, LinkedHashMap<String, HashMap<String, Object>>> tables) {
        this.tables = tables;
    }

    /** The schema. */
    public RealmSchema t() {
        return new RealmSchema(tables);
    }
}
