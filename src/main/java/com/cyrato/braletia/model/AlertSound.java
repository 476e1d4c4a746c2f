/*
 * A selectable alert sound with a title and a uri. The constructor builds its SelectableDelegate
 * with the title as its text.
 */
package com.cyrato.braletia.model;

public class AlertSound implements ItemSelectable {
    private SelectableDelegate mDelegate;

    public String title;
    public String uri;

    public AlertSound(String title, String uri) {
        this.title = title;
        this.uri = uri;
        SelectableDelegate delegate = new SelectableDelegate();
        delegate.text(title);
        delegate(delegate);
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
