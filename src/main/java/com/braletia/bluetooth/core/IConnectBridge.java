/*
 * Tracks the connection state of a single target Device and a reconnect counter. The _connected,
 * _disconnected, _connecting and _reconnecting callbacks write mState under mLock, after passing
 * check. check adopts the first non-null device as the target and afterwards accepts only devices
 * with the same name. Here the do..._ methods only reset the counter, and WatchCore overrides them
 * to drive the actual links.
 */
package com.braletia.bluetooth.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.braletia.bluetooth.model.Device;

import hx.kit.log.Log4Android;

public class IConnectBridge implements IConnectState {

	int mState = STATE_NONE;
	Context mCtx;
	BluetoothManager mBluetoothMgr;
	BluetoothAdapter mBluetoothAdapter;
	Handler mMainHandler;
	Device mTargetDevice;
	int mReconnectCount = 0;

	private final Object mLock = new Object();

	IConnectBridge(Context context) {
		mCtx = context;
		mBluetoothMgr = (BluetoothManager) mCtx.getSystemService(Context.BLUETOOTH_SERVICE);
		// Falls back to the default adapter when the system service yields no BluetoothManager.
		mBluetoothAdapter = mBluetoothMgr == null ? BluetoothAdapter.getDefaultAdapter() : mBluetoothMgr.getAdapter();
		mMainHandler = new Handler(Looper.getMainLooper());
	}

	void release_() {
		mState = STATE_NONE;
	}

	void doConnect_(Device device) {
		mReconnectCount = 0;
	}

	void doDisconnect_(Device device) {
		mReconnectCount = 0;
	}

	void doReconnect_() {
	}

	/**
	 * Becomes true on the fourth _reconnecting in a row. Three calls leave the count at 3, which
	 * is not above 3, and the fourth makes it 4.
	 */
	public boolean reconnectOverLimit() {
		return mReconnectCount > 3;
	}

	public void disconnected() {
		if (mTargetDevice == null) {
			return;
		}
		_disconnected(mTargetDevice);
	}

	/**
	 * With no target yet, the given device becomes the target, and the result is whether it was
	 * non-null. With a target set, a null device passes and so does a device with the same name. A
	 * device with a different name returns false and changes nothing.
	 */
	private boolean check(Device device) {
		if (mTargetDevice == null || device == null || TextUtils.equals(device.name, mTargetDevice.name)) {
			if (mTargetDevice == null) {
				mTargetDevice = device;
			}
			return mTargetDevice != null;
		}
		return false;
	}

	public void _connected(Device device) {
		if (!check(device)) {
			return;
		}
		synchronized (mLock) {
			mState = STATE_CONNECTED;
		}
		mReconnectCount = 0;
	}

	public void _disconnected(Device device) {
		if (!check(device)) {
			return;
		}
		synchronized (mLock) {
			mState = STATE_DISCONNECTED;
		}
		mReconnectCount = 0;
	}

	public void _connecting(Device device) {
		if (!check(device)) {
			return;
		}
		synchronized (mLock) {
			mState = STATE_CONNECTING;
		}
	}

	/**
	 * Checks the current target against itself, so it has no effect until an earlier call has set
	 * a target.
	 */
	public void _reconnecting() {
		if (!check(mTargetDevice)) {
			return;
		}
		synchronized (mLock) {
			mState = STATE_RECONNECTING;
		}
		mReconnectCount++;
	}

	/**
	 * Ignores its argument and always resets mState to STATE_NONE.
	 */
	void _state(boolean connected) {
		mState = STATE_NONE;
	}

	/**
	 * format receives three values: the device name, the classic address and the LE address. A
	 * missing side is given as empty text.
	 */
	void logV(String format, Device device) {
		if (device == null) {
			return;
		}
		Log4Android.v(this, String.format(format, device.name, device.device3() == null ? "" : device.device3()
				.getAddress(), device.device4() == null ? "" : device.device4().getAddress()));
	}

	void logI(String format, Device device) {
		if (device == null) {
			return;
		}
		Log4Android.i(this, String.format(format, device.name, device.device3() == null ? "" : device.device3()
				.getAddress(), device.device4() == null ? "" : device.device4().getAddress()));
	}
}
