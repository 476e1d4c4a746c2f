/*
 * Realm object carrying the selection state and display text of a selectable item, keyed by a
 * string id. Each new instance takes a random UUID as its key.
 */
package com.cyrato.braletia.model;

import io.realm.RealmObject;
import io.realm.Z;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class SelectableDelegate extends RealmObject implements Z {
	/**
	 * Field paths through an owner's mDelegate link, matching the field name used in ListItem,
	 * ListItemGroup and TimerTask, for queries on those models.
	 */
	public static String Field_Selected_Key = "mDelegate.selected";
	public static String Field_Idx_Key = "mDelegate.idx";
	@PrimaryKey
	private String idx;
	private boolean selected;
	private String text;

	public SelectableDelegate() {
		idx(UUID.randomUUID().toString());
	}

	public String idx() {
		return realmGet$idx();
	}

	/**
	 * Reads the selected flag; the setter of the same name writes it.
	 */
	public boolean select() {
		return realmGet$selected();
	}

	public String text() {
		return realmGet$text();
	}

	public void idx(String idx) {
		realmSet$idx(idx);
	}

	public void select(boolean selected) {
		realmSet$selected(selected);
	}

	public void text(String text) {
		realmSet$text(text);
	}

	@Override
	public String realmGet$idx() {
		return idx;
	}

	@Override
	public boolean realmGet$selected() {
		return selected;
	}

	@Override
	public String realmGet$text() {
		return text;
	}

	@Override
	public void realmSet$idx(final String idx) {
		this.idx = idx;

	}

	@Override
	public void realmSet$selected(final boolean selected) {
		this.selected = selected;

	}

	@Override
	public void realmSet$text(final String text) {
		this.text = text;

	}
}
