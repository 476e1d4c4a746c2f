/*
 * Realm model for a titled group of ListItem entries, whose title is copied into its
 * SelectableDelegate text. The realmGet$ and realmSet$ methods access the fields directly.
 */
package com.cyrato.braletia.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.X;

public class ListItemGroup extends RealmObject implements SelectableItem, X {
	private SelectableDelegate mDelegate;

	public String title;

	public RealmList<ListItem> items;

	@Override
	public SelectableDelegate delegate() {
		return realmGet$mDelegate();
	}

	public void title(String value) {
		// No constructor creates a delegate here, so delegate(...) has to be set before title(...)
		// is called.
		realmSet$title(value);
		realmGet$mDelegate().text(value);
	}

	@Override
	public void delegate(SelectableDelegate delegate) {
		realmSet$mDelegate(delegate);
	}

	@Override
	public RealmList<ListItem> realmGet$items() {
		return items;
	}

	@Override
	public SelectableDelegate realmGet$mDelegate() {
		return mDelegate;
	}

	@Override
	public String realmGet$title() {
		return title;
	}

	@Override
	public void realmSet$items(final RealmList items) {
		this.items = items;
	}

	@Override
	public void realmSet$mDelegate(final SelectableDelegate mDelegate) {
		this.mDelegate = mDelegate;
	}

	@Override
	public void realmSet$title(final String title) {
		this.title = title;
	}

}
