/*
 * Declares sending one or several RequestQueue objects; BleDataEngine implements it by queueing
 * them.
 */
package app.ble.api;

import app.sync.RequestQueue;

public interface DataSender {
	void send(RequestQueue request);

	void sendAll(RequestQueue... request);
}
