// Replacement for Realm (io.realm): which file a Realm keeps its objects in (a name under the
// app's files folder) and whether that file is dropped when it no longer fits the stored classes.
package io.realm;

public class RealmConfiguration {

    final String name;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {

        /**
         * No default here; the public builder uses default.realm.
         */
        private String name;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** Any RealmObject class can be kept, so the module only documents the set. */
        public Builder modules(Object module) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
