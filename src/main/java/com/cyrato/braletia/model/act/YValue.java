/*
 * Defines a float y value that a chart point can read and overwrite.
 */
package com.cyrato.braletia.model.act;

public interface YValue {
    float getY();

    void setY(float y);
}
