// Stand-in for Realm's io.realm.DynamicRealmObject: one stored object by field name.
package io.realm;

import java.util.Map;

public class DynamicRealmObject {
    private final Map<String, Object> row;

    DynamicRealmObject(Map<String, Object> row) {
        this.row = row;
    }

    /** Sets a field (boolean, int, long ... as the field is declared). */
    public void set(String field, Object value) {
        row.put(field, value);
    }

    /** Reads a string field. */
    public String getString(String field) {
        return (String) row.get(field);
    }
}
