package com.cyrato.braletia.bizz;

import app.ble.api.callback.ReadCallback;

/** A no-op callback. */
public final class NoOpCallback implements ReadCallback {

	/** The singleton instance. */
	public static final NoOpCallback INSTANCE = new NoOpCallback();

	/** Construct a new {@link NoOpCallback}. */
	private NoOpCallback() {
		// Do nothing.
	}

}
