// Stand-in for Realm's RealmQuery (its obfuscated name appears nowhere in the app): made by
// io.realm.Realm.where(Class); filters the stored objects of one class.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> type;
    private final List<HashMap<String, Object>> rows;

    RealmQuery(Realm realm, Class<E> type, Collection<HashMap<String, Object>> rows) {
        this.realm = realm;
        this.type = type;
        this.rows = new ArrayList<>(rows);
    }

    /** Equal to (a String or Boolean value). */
    public RealmQuery<E> equalTo(String field, Object value) {
        Realm.field(type, field);
        rows.removeIf(row -> !Objects.equals(row.get(field), value));
        return this;
    }

    /** Finds all: copies of the matching objects. */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm, type);
        for (HashMap<String, Object> row : rows) {
            results.add(Realm.fromRow(type, row));
        }
        return results;
    }
}
