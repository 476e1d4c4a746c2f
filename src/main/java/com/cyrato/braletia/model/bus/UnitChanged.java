package com.cyrato.braletia.model.bus;

/**
 * Indicate Unit Has Been Changed
 *
 */
public class UnitChanged {
}
