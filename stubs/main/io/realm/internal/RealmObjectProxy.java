// Stand-in for Realm's io.realm.internal.RealmObjectProxy, the type of Realm's generated model
// subclasses. This stand-in keeps the models themselves, so no object is one.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
