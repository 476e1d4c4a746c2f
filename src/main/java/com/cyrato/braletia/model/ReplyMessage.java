/*
 * Realm-stored reply message. msg(String) sets both the msg field and the delegate text, so a
 * delegate must be set first.
 */
package com.cyrato.braletia.model;

import io.realm.RealmObject;

public class ReplyMessage extends RealmObject implements ItemSelectable {
    public String msg;
    private SelectableDelegate mDelegate;

    public void msg(String msg) {
        this.msg = msg;
        mDelegate.text(msg);
    }

    @Override
    public SelectableDelegate delegate() {
        return mDelegate;
    }

    @Override
    public void delegate(SelectableDelegate delegate) {
        this.mDelegate = delegate;
    }

}
