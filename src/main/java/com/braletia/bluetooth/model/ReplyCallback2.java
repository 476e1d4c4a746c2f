/*
 * Treats a timeout as a failure by routing onTimeout to onFailed.
 */
package com.braletia.bluetooth.model;

public class ReplyCallback2 extends ReplyCallback {
    @Override
    public void onTimeout() {
        onFailed();
    }
}
