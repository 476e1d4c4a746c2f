/*
 * Defines a getter and setter pair for a point's timestamp, both named date.
 */
package com.cyrato.braletia.model.act;

public interface DateValue {
    long date();

    void date(long date);
}
