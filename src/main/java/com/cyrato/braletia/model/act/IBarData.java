/*
 * Joins the IBarDate and IBarY contracts into one type for bar data.
 */
package com.cyrato.braletia.model.act;

public interface IBarData extends IBarDate, IBarY {}
