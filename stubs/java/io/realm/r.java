// Stand-in for Realm's RealmResults (obfuscated io.realm.r): the objects a query found, in a list.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;

public class r<E extends RealmObject> extends ArrayList<E> {
    private final i realm;
    private final Class<E> type;

    r(i realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /** A copy sorted by a field (nulls first when ascending). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public r<E> a(String field, Sort order) {
        Field f = i.field(type, field);
        Comparator<E> c = Comparator.comparing(o -> (Comparable) i.get(f, o), Comparator.nullsFirst(Comparator.naturalOrder()));
        r<E> sorted = new r<>(realm, type);
        sorted.addAll(this);
        sorted.sort(order == Sort.DESCENDING ? c.reversed() : c);
        return sorted;
    }

    /** Deletes these objects from the store (in a transaction). */
    public void f() {
        realm.checkWriting();
        for (E o : this) {
            realm.table(type).remove(i.key(o));
        }
        clear();
    }

    public E b(int index) {
        return get(index);
    }
}
