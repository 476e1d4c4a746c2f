/*
 * Mutable holder for one int whose public field callers update in place.
 */
package com.braletia.bluetooth.kit;

public class IntOffset {
    public int idx;
    public IntOffset(int idx){
        this.idx = idx;
    }
}
