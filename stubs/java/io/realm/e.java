// Stand-in for Realm's DynamicRealmObject (obfuscated io.realm.e): one stored object by field name.
package io.realm;

import java.util.Map;

public class e {
    private final Map<String, Object> row;

    e(Map<String, Object> row) {
        this.row = row;
    }

    /** Sets a field (boolean, int, long ... as the field is declared). */
    public void a(String field, Object value) {
        row.put(field, value);
    }

    /** Reads a string field. */
    public String j(String field) {
        return (String) row.get(field);
    }
}
