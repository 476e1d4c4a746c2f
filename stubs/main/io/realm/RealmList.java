// Stand-in for Realm's RealmList: a plain list, stored with the object that holds it.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    /** Deletes the object at location from the Realm, which also takes it out of this list. */
    public void deleteFromRealm(int location) {
        RealmObject object = (RealmObject) remove(location);
        object.deleteFromRealm();
    }
}
