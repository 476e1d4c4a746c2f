/*
 * A plain, non-Realm selectable item built from a name and a subtitle, whose new delegate takes
 * the name as its text and a random UUID as its id.
 */
package com.cyrato.braletia.model;

public class TextItem implements SelectableItem {
	public String name;
	public String subtitle;
	private SelectableDelegate selectableDelegate;

	public TextItem(String name, String subtitle) {
		this.name = name;
		this.subtitle = subtitle;

		SelectableDelegate sd = new SelectableDelegate();
		sd.text(name);

		delegate(sd);
	}

	@Override
	public SelectableDelegate delegate() {
		return selectableDelegate;
	}

	@Override
	public void delegate(SelectableDelegate delegate) {
		this.selectableDelegate = delegate;
	}
}
