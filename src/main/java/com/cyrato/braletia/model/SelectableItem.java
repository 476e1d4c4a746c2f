/*
 * Lets a model expose and replace the SelectableDelegate that holds its selection state and text.
 */
package com.cyrato.braletia.model;

public interface SelectableItem {
	SelectableDelegate delegate();
	void delegate(SelectableDelegate delegate);
}
