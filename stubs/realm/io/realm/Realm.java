// Replacement for Realm (io.realm): keeps objects of RealmObject classes in a file under the app's
// files folder, so they outlive a restart. Every Realm of one configuration shares the same
// objects; changes are made inside a transaction, which only one thread at a time can hold, and
// are written to the file when it is committed or undone when it is cancelled.
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Realm {

    private static final Map<String, RealmStore> stores = new HashMap<>();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (Realm.class) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
            }
            File file = new File(applicationContext.getFilesDir(), configuration.name);
            RealmStore store = stores.get(file.getAbsolutePath());
            if (store == null) {
                store = new RealmStore(file, configuration.deleteRealmIfMigrationNeeded);
                stores.put(file.getAbsolutePath(), store);
            }
            // A new Realm on every call, usable from any thread, whereas a real Realm is confined
            // to the thread that opened it.
            return new Realm(store);
        }
    }

    public void beginTransaction() {
        store.beginTransaction();
    }

    public void commitTransaction() {
        store.commitTransaction();
    }

    public void cancelTransaction() {
        store.cancelTransaction();
    }

    /** The objects stay kept by the configuration's other Realms. */
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz, null);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return store.create(clazz, null);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return store.create(clazz, primaryKeyValue);
    }

    /**
     * An object already kept stays as it is; any other replaces the kept object with the same
     * primary key, or is added.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return store.copyOrUpdate(object);
    }
}
