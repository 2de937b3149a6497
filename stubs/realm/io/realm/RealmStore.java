// Replacement for Realm (io.realm): the objects of one Realm file, shared by all the Realms of its
// configuration. The file holds, for each stored class, the field values of its objects as JSON.
package io.realm;

import android.util.AtomicFile;

import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

class RealmStore {

    private static final Map<Class<?>, List<Field>> fieldsByClass = new ConcurrentHashMap<>();

    private final AtomicFile file;
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> objects = new LinkedHashMap<>();

    /** The objects and their field values when the current transaction began, to undo it. */
    private Map<Class<?>, List<RealmObject>> listsAtBegin;
    private Map<RealmObject, JSONObject> valuesAtBegin;

    RealmStore(File file, boolean deleteIfMigrationNeeded) {
        this.file = new AtomicFile(file);
        if (file.exists()) {
            try {
                load();
            } catch (IOException | JSONException | ReflectiveOperationException | RuntimeException e) {
                // Any failure to read, even an I/O error, is taken for a schema change, and
                // without the flag this throws IllegalStateException where Realm throws
                // RealmMigrationNeededException.
                if (!deleteIfMigrationNeeded) {
                    throw new IllegalStateException("The Realm file " + file + " doesn't fit the stored classes", e);
                }
                objects.clear();
                this.file.delete();
            }
        }
    }

    // ---- objects

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> all(Class<E> clazz) {
        List<RealmObject> list = objects.get(clazz);
        return list == null ? new ArrayList<E>() : new ArrayList<>((List<E>) list);
    }

    <E extends RealmObject> E create(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        E object = newInstance(clazz);
        // With no key given, a class that has a primary key still gets an object whose key stays
        // unset, where Realm throws and asks for the key.
        if (primaryKeyValue != null) {
            Field primaryKey = primaryKey(clazz);
            if (find(clazz, primaryKey, primaryKeyValue) != null) {
                throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
            }
            set(object, primaryKey, primaryKeyValue);
        }
        add(object);
        return object;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> E copyOrUpdate(E object) {
        checkInTransaction();
        if (object.store == this && !object.deleted) {
            return object;
        }
        Class<E> clazz = (Class<E>) object.getClass();
        E kept = find(clazz, primaryKey(clazz), get(object, primaryKey(clazz)));
        if (kept == null) {
            kept = newInstance(clazz);
            add(kept);
        }
        for (Field field : fields(clazz)) {
            set(kept, field, get(object, field));
        }
        return kept;
    }

    synchronized void delete(RealmObject object) {
        checkInTransaction();
        List<RealmObject> list = objects.get(object.getClass());
        for (Iterator<RealmObject> it = list.iterator(); it.hasNext(); ) {
            if (it.next() == object) {
                it.remove();
            }
        }
        object.deleted = true;
    }

    private synchronized void add(RealmObject object) {
        List<RealmObject> list = objects.get(object.getClass());
        if (list == null) {
            list = new ArrayList<>();
            objects.put(object.getClass(), list);
        }
        list.add(object);
        object.store = this;
        object.deleted = false;
    }

    private <E extends RealmObject> E find(Class<E> clazz, Field field, Object value) {
        for (E object : all(clazz)) {
            if (value.equals(get(object, field))) {
                return object;
            }
        }
        return null;
    }

    private static <E extends RealmObject> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    // ---- transactions

    void beginTransaction() {
        // The lock is reentrant, so a second begin on the same thread retakes the snapshot and
        // needs two ends to free the lock, where Realm throws IllegalStateException.
        writeLock.lock();
        synchronized (this) {
            // Fields set outside a transaction are not refused as Realm refuses them: a change
            // made before this begin goes into the snapshot, and any such change is written at the
            // next commit.
            listsAtBegin = new LinkedHashMap<>();
            valuesAtBegin = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : objects.entrySet()) {
                listsAtBegin.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (RealmObject object : entry.getValue()) {
                    valuesAtBegin.put(object, toJson(object));
                }
            }
        }
    }

    void commitTransaction() {
        checkInTransaction();
        try {
            save();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("The Realm file could not be written", e);
        } finally {
            endTransaction();
        }
    }

    void cancelTransaction() {
        checkInTransaction();
        try {
            synchronized (this) {
                for (List<RealmObject> list : objects.values()) {
                    for (RealmObject object : list) {
                        if (!valuesAtBegin.containsKey(object)) {
                            object.deleted = true;
                        }
                    }
                }
                objects.clear();
                objects.putAll(listsAtBegin);
                for (Map.Entry<RealmObject, JSONObject> entry : valuesAtBegin.entrySet()) {
                    fromJson(entry.getKey(), entry.getValue());
                    entry.getKey().deleted = false;
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            endTransaction();
        }
    }

    private void endTransaction() {
        listsAtBegin = null;
        valuesAtBegin = null;
        writeLock.unlock();
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- the file

    private void load() throws IOException, JSONException, ReflectiveOperationException {
        JSONObject content = new JSONObject(new String(file.readFully(), StandardCharsets.UTF_8));
        for (Iterator<String> names = content.keys(); names.hasNext(); ) {
            String name = names.next();
            Class<? extends RealmObject> clazz = Class.forName(name, true, RealmStore.class.getClassLoader())
                    .asSubclass(RealmObject.class);
            JSONArray array = content.getJSONArray(name);
            for (int i = 0; i < array.length(); i++) {
                RealmObject object = newInstance(clazz);
                fromJson(object, array.getJSONObject(i));
                add(object);
            }
        }
    }

    private synchronized void save() throws IOException, JSONException {
        JSONObject content = new JSONObject();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : objects.entrySet()) {
            JSONArray array = new JSONArray();
            for (RealmObject object : entry.getValue()) {
                array.put(toJson(object));
            }
            content.put(entry.getKey().getName(), array);
        }
        file.getBaseFile().getParentFile().mkdirs();
        FileOutputStream out = file.startWrite();
        try {
            out.write(content.toString().getBytes(StandardCharsets.UTF_8));
            file.finishWrite(out);
        } catch (IOException e) {
            file.failWrite(out);
            throw e;
        }
    }

    private static JSONObject toJson(RealmObject object) {
        try {
            JSONObject json = new JSONObject();
            for (Field field : fields(object.getClass())) {
                Object value = get(object, field);
                json.put(field.getName(), value == null ? JSONObject.NULL
                        : value instanceof Date ? ((Date) value).getTime() : value);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void fromJson(RealmObject object, JSONObject json) throws JSONException {
        // Keys with no matching field are ignored, so a field removed from a class loads without
        // complaint, where Realm needs a migration.
        for (Field field : fields(object.getClass())) {
            Object value = json.get(field.getName());
            Class<?> type = field.getType();
            if (value == JSONObject.NULL) {
                value = null;
            } else if (type == Date.class) {
                value = new Date(((Number) value).longValue());
            } else if (type == int.class || type == Integer.class) {
                value = ((Number) value).intValue();
            } else if (type == long.class || type == Long.class) {
                value = ((Number) value).longValue();
            } else if (type == double.class || type == Double.class) {
                value = ((Number) value).doubleValue();
            } else if (type != String.class && type != boolean.class && type != Boolean.class) {
                throw new IllegalArgumentException("Fields of type " + type.getName() + " can't be kept");
            }
            set(object, field, value);
        }
    }

    // ---- fields

    /** The kept fields of a class: those that are neither static nor transient. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = fieldsByClass.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            fieldsByClass.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no primary key");
    }

    static Object get(RealmObject object, String name) {
        return get(object, field(object.getClass(), name));
    }

    private static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
