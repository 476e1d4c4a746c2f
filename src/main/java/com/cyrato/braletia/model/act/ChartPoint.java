/*
 * Joins the date and y-value contracts into one type that a chart point must satisfy.
 */
package com.cyrato.braletia.model.act;

public interface ChartPoint extends DateValue, YValue {
}
