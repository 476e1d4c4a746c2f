/*
 * Callback whose methods are all empty, so subclasses override only the events they need.
 */
package com.braletia.bluetooth.model;

public class ReplyCallback {
    public void onReply(final IReply r) {
    }

    public void onFailed() {
    }

    public void onTimeout() {
    }

    public void onReconnceting() {
    }
}
