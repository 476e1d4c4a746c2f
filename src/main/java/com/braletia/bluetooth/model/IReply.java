/*
 * Regex for one literal pipe, for String.split: "a|b" gives "a", "b".
 */
package com.braletia.bluetooth.model;

public interface IReply {
    String DataSeparator = "\\|";
}
