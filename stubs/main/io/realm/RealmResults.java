// Stand-in for Realm's RealmResults: the objects a query found, in the order they were stored.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;

public class RealmResults<E extends RealmModel> extends ArrayList<E> {

    RealmResults() {
    }

    /** The last object found, or defaultValue when none was. */
    public E last(E defaultValue) {
        return isEmpty() ? defaultValue : get(size() - 1);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> order = (a, b) -> Realm.compare(Realm.value(a, fieldName), Realm.value(b, fieldName));
        RealmResults<E> sorted = new RealmResults<>();
        sorted.addAll(this);
        sorted.sort(sortOrder == Sort.ASCENDING ? order : order.reversed());
        return sorted;
    }
}
