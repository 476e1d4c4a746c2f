// Stand-in for Realm's RealmQuery: conditions on a field or on a dotted link path such as
// "mDelegate.selected", tested against the Realm's objects of one class.
package io.realm;

import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private Predicate<Object> condition = object -> true;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        condition = condition.and(object -> test.test(Realm.value(object, fieldName)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, v -> Realm.compare(v, value) == 0);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(fieldName, v -> Realm.compare(v, value) == 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return where(fieldName, v -> v != null && Realm.compare(v, from) >= 0 && Realm.compare(v, to) <= 0);
    }

    public RealmResults<E> findAll() {
        return realm.find(clazz, condition);
    }

    /** Null when nothing matches. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    /** Null when nothing matches. */
    public Number max(String fieldName) {
        Number max = null;
        for (E object : findAll()) {
            Number v = (Number) Realm.value(object, fieldName);
            if (Realm.compare(v, max) > 0) {
                max = v;
            }
        }
        return max;
    }
}
