package com.bririno.synchronizer.storage;

import io.realm.RealmObject;

/**
 * The single row holding the last record id handed out; it has no primary key, as it is created
 * without one.
 */
public class RecordID extends RealmObject {

    /**
     * Defaults to 0 until set.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
