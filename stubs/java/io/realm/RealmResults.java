// Stand-in for Realm's io.realm.RealmResults: the objects a query found, in a list.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> type;

    RealmResults(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /** A copy sorted by a field (nulls first when ascending). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String field, Sort order) {
        Field f = Realm.field(type, field);
        Comparator<E> c = Comparator.comparing(o -> (Comparable) Realm.get(f, o), Comparator.nullsFirst(Comparator.naturalOrder()));
        RealmResults<E> sorted = new RealmResults<>(realm, type);
        sorted.addAll(this);
        sorted.sort(order == Sort.DESCENDING ? c.reversed() : c);
        return sorted;
    }

    /** Deletes these objects from the store (in a transaction). */
    public void deleteAllFromRealm() {
        realm.checkWriting();
        for (E o : this) {
            realm.table(type).remove(Realm.key(o));
        }
        clear();
    }
}
