// Stand-in for Realm Java's io.realm.RealmConfiguration (old pre-2.0 API with Builder(Context); the
// Realm library is not served). The store is in memory and never migrated, so the settings have
// no effect.
package io.realm;

import android.content.Context;

public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
