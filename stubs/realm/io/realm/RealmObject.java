// Replacement for Realm (io.realm): the base class of the stored classes. An object made by a
// Realm, or found through one, is kept by it: its fields, changed inside a transaction, are
// saved when the transaction is committed.
package io.realm;

public abstract class RealmObject {

    transient RealmStore store;
    transient boolean deleted;

    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("This object is not kept by a Realm");
        }
        store.delete(this);
    }

    public boolean isValid() {
        return !deleted;
    }
}
