// Replacement for Realm (io.realm): the order of a sort.
package io.realm;

public enum Sort {
    /**
     * Realm also has DESCENDING; this stub has only ASCENDING.
     */
    ASCENDING
}
