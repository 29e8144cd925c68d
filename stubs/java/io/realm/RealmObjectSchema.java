// Stand-in for Realm's io.realm.RealmObjectSchema: adds fields to, and transforms, every stored
// object of one class during a migration.
package io.realm;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;

public class RealmObjectSchema {
    /** Stand-in for RealmObjectSchema.Function: called once per stored object. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final Collection<HashMap<String, Object>> rows;

    RealmObjectSchema(Collection<HashMap<String, Object>> rows) {
        this.rows = rows;
    }

    /** Adds a field, holding the type's default value, to every object. */
    public RealmObjectSchema addField(String name, Class<?> type, FieldAttribute... attributes) {
        Object empty = type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
        for (HashMap<String, Object> row : rows) {
            row.putIfAbsent(name, empty);
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (HashMap<String, Object> row : rows) {
            function.apply(new DynamicRealmObject(row));
        }
        return this;
    }
}
