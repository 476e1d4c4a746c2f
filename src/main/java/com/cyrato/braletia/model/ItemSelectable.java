/*
 * Lets an item expose and replace its SelectableDelegate. Field_Delegate holds the field name that
 * the implementations here use.
 */
package com.cyrato.braletia.model;

public interface ItemSelectable {
    String Field_Delegate = "mDelegate";

    SelectableDelegate delegate();
    void delegate(SelectableDelegate d);
}
