/*
 * A long date getter and setter for bar data, with Field_Date naming the field "date".
 */
package com.cyrato.braletia.model.act;

public interface IBarDate {
    String Field_Date   = "date";
    public long date();
    public void date(long date);
}
