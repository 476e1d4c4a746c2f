package com.cyrato.braletia.model.bus;

/**
 * Indicate HeartRateMax Has Been Changed
 *
 */
public class HeartRateMaxChanged {
}
