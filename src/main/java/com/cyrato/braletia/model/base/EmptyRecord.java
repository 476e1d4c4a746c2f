/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.cyrato.braletia.model.base;

public class EmptyRecord {
}
