/*
 * Realm-stored, serializable group of contacts whose name is kept as its SelectableDelegate text.
 * Either contacts accessor creates the list on first use.
 */
package com.cyrato.braletia.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.List;

public class ContactGroup extends RealmObject implements ItemSelectable, Serializable {
    private SelectableDelegate mDelegate;

    @Override
    public SelectableDelegate delegate() {
        return mDelegate;
    }

    @Override
    public void delegate(SelectableDelegate delegate) {
        this.mDelegate = delegate;
    }

    public void name(String name) {
        // No constructor here sets mDelegate, so delegate(...) must be called before either name
        // method is used.
        mDelegate.text(name);
    }

    public String name() {
        return mDelegate.text();
    }

    private RealmList<Contact> contacts;
    public void contacts(List<Contact> contacts) {
        // This replaces the list instead of appending to it: an existing list is cleared first, so
        // calling it twice with the same contacts leaves one copy of each.
        if (this.contacts == null) {
            this.contacts = new RealmList<>();
        } else {
            this.contacts.clear();
        }
        this.contacts.addAll(contacts);
    }

    public RealmList<Contact> contacts() {
        if (this.contacts == null) this.contacts = new RealmList<>();
        return this.contacts;
    }

}
