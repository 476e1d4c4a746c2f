/*
 * Realm model for a list entry whose category text is copied into its SelectableDelegate, so the
 * delegate's text matches the category whenever category() sets it. The realmGet$ and realmSet$
 * methods read and write the fields directly.
 */
package com.cyrato.braletia.model;

import io.realm.RealmObject;
import io.realm.Y;

public class ListItem extends RealmObject implements SelectableItem, Y {
	public String category;

	private SelectableDelegate mDelegate;

	public void category(String category) {
		realmSet$category(category);
		realmGet$mDelegate().text(category);
	}

	@Override
	public SelectableDelegate delegate() {
		return realmGet$mDelegate();
	}

	@Override
	public void delegate(SelectableDelegate delegate) {
		realmSet$mDelegate(delegate);
	}

	public ListItem() {
		// Each new instance gets its own delegate, so category() can write the text without a null
		// check.
		delegate(new SelectableDelegate());
	}

	@Override
	public String realmGet$category() {
		return category;
	}

	@Override
	public SelectableDelegate realmGet$mDelegate() {
		return mDelegate;
	}

	@Override
	public void realmSet$category(final String category) {
		this.category = category;
	}

	@Override
	public void realmSet$mDelegate(final SelectableDelegate mDelegate) {
		this.mDelegate = mDelegate;
	}
}
