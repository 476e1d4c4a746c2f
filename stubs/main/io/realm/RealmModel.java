// Stand-in for Realm's RealmModel: the marker of a class whose objects Realm stores.
package io.realm;

public interface RealmModel {
}
