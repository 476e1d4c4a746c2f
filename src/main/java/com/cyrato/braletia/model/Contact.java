/*
 * Realm-stored contact with an id. Its display name lives in the SelectableDelegate that the
 * constructor creates, and name(String) writes to it.
 */
package com.cyrato.braletia.model;

import io.realm.RealmObject;

public class Contact extends RealmObject implements ItemSelectable {
    public long id;
    private SelectableDelegate mDelegate;

    @Override
    public SelectableDelegate delegate() {
        return mDelegate;
    }

    @Override
    public void delegate(SelectableDelegate delegate) {
        this.mDelegate = delegate;
    }

    public Contact() {
        delegate(new SelectableDelegate());
    }

    public void name(String input) {
        mDelegate.text(input);
    }

}
