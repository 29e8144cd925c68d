// Stand-in for Realm's io.realm.RealmSchema: the stored classes, as seen by a migration.
package io.realm;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class RealmSchema {
    private final HashMap<String, LinkedHashMap<String, HashMap<String, Object>>> tables;

    RealmSchema(HashMap<String, LinkedHashMap<String, HashMap<String, Object>>> tables) {
        this.tables = tables;
    }

    /** The stored class of this (simple) name. */
    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(tables.computeIfAbsent(className, k -> new LinkedHashMap<>()).values());
    }
}
