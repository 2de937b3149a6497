// Replacement for Realm (io.realm): conditions on the fields of the stored objects of one class
// (or of a RealmResults), matched when the query is run.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final RealmStore store;
    private final Class<E> clazz;
    /** The objects searched; null for all the stored objects of the class. */
    private final List<E> source;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final List<Boolean> equal = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz, List<E> source) {
        this.store = store;
        this.clazz = clazz;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return condition(fieldName, value, false);
    }

    private RealmQuery<E> condition(String fieldName, Object value, boolean isEqual) {
        RealmStore.field(clazz, fieldName);
        fields.add(fieldName);
        values.add(value);
        equal.add(isEqual);
        return this;
    }

    /**
     * Gives a snapshot of the matches, unlike Realm's results, which follow later changes; and an
     * Integer tested against a long field never counts as equal here, where Realm compares the
     * numbers.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : source != null ? source : store.all(clazz)) {
            if (!object.deleted && matches(object)) {
                found.add(object);
            }
        }
        return new RealmResults<>(store, clazz, found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            Object fieldValue = RealmStore.get(object, fields.get(i));
            Object value = values.get(i);
            boolean same = fieldValue == null ? value == null : fieldValue.equals(value);
            if (same != equal.get(i)) {
                return false;
            }
        }
        return true;
    }
}
