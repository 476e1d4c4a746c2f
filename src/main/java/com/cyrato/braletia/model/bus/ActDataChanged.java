/*
 * Empty class used as an event type that carries no data.
 */
package com.cyrato.braletia.model.bus;

public class ActDataChanged {
}
