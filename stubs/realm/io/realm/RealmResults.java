// Replacement for Realm (io.realm): the objects a query found, in order; they stay kept by their
// Realm, so changes made to them in a transaction are saved.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<E> objects;

    RealmResults(RealmStore store, Class<E> clazz, List<E> objects) {
        this.store = store;
        this.clazz = clazz;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E first() {
        if (objects.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return objects.get(0);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(store, clazz, objects);
    }

    /** Sorted by the first field, ties by the next one, and so on; a null value comes first. */
    public RealmResults<E> sort(final String[] fieldNames, final Sort[] sortOrders) {
        for (String fieldName : fieldNames) {
            RealmStore.field(clazz, fieldName);
        }
        List<E> sorted = new ArrayList<>(objects);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E first, E second) {
                for (int i = 0; i < fieldNames.length; i++) {
                    Comparable<Object> a = (Comparable<Object>) RealmStore.get(first, fieldNames[i]);
                    Object b = RealmStore.get(second, fieldNames[i]);
                    int result = a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
                    if (result != 0) {
                        return sortOrders[i] == Sort.ASCENDING ? result : -result;
                    }
                }
                return 0;
            }
        });
        // The sorted list is a copy taken here and does not follow later changes, unlike Realm's
        // results, which update themselves.
        return new RealmResults<>(store, clazz, sorted);
    }
}
