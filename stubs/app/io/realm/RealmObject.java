// Stand-in for Realm Java's io.realm.RealmObject (old pre-2.0 API; the Realm library is not served).
// Objects are plain Java objects kept in the in-memory store of Realm.
package io.realm;

public abstract class RealmObject {

    /** Removes this object from the shared in-memory store. */
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
