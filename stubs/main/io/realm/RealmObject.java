// Stand-in for Realm's RealmObject: the base of the stored models; knows the Realm that manages it.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm realm;

    public final void deleteFromRealm() {
        realm.delete(this);
    }
}
