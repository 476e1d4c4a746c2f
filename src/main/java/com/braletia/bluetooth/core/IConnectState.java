/*
 * State codes held in IConnectBridge.mState; STATE_NONE is the initial and reset value.
 */
package com.braletia.bluetooth.core;

public interface IConnectState {
	int STATE_NONE = 5;
	int STATE_CONNECTED = 1;
	int STATE_CONNECTING = 3;
	int STATE_DISCONNECTED = 2;
	int STATE_RECONNECTING = 4;
}
