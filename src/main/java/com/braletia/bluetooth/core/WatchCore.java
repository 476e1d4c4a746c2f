/*
 * Connects the watch over two links. First the MTK WearableManager brings up the classic link.
 * When it reports connected, or is already available for the same device, the BLE transfer object
 * connects the same target. Each state callback updates the inherited state and is forwarded to
 * the bridge given at construction. The connected and disconnected callbacks also start and stop
 * the heartbeat. Listeners are registered in the constructor, registered again on each connect and
 * removed in release_.
 */
package com.braletia.bluetooth.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mediatek.leprofiles.PxpFmStatusChangeListener;
import com.mediatek.leprofiles.PxpFmStatusRegister;
import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.braletia.bluetooth.model.Device;
import com.braletia.itouch.BleDataTransferITouchBase;
import com.braletia.itouch.BleDataTransferITouchOS;
import com.braletia.itouch.HeartBeatHandler;

import hx.kit.log.Log4Android;

public class WatchCore extends IConnectBridge {

	/**
	 * Built in the constructor with this instance passed in, then handed to
	 * BleDataLoaderWrapper.wrap. This means BleDataLoaderWrapper.init must have run before a
	 * WatchCore is created.
	 */
	BleDataTransferITouchBase mBleDataTransfer;
	private IConnectBridge mIConnectBridge;
	@SuppressLint("DefaultLocale")
	private PxpFmStatusChangeListener mPxpFmListener = new PxpFmStatusChangeListener() {
		@Override
		public void onStatusChange() {
			int fmStatus = PxpFmStatusRegister.getInstance().getFindMeStatus();
			Log4Android.i(WatchCore.this, String.format("PxpFmStatus: %1$d", fmStatus));
		}
	};

	WatchCore(Context context, IConnectBridge connectBridge) {
		super(context);
		mIConnectBridge = connectBridge;
		this.mBleDataTransfer = new BleDataTransferITouchOS(mCtx, this);
		BleDataLoaderWrapper.wrap(mBleDataTransfer);
		registerListener();
	}

	private WearableListener mListener = new WearableListener() {

		@Override
		public void onDeviceChange(BluetoothDevice device) {
		}

		@Override
		public void onDeviceScan(BluetoothDevice device) {
		}

		// MTK states: 3 connected, 4 and 5 disconnected, 5 also means the link was lost.
		@Override
		public void onConnectChange(int arg0, int state) {
			// The LE connect starts only on state 3 and only when doConnect_ has already set a
			// target.
			if (state == 3) {
				Log4Android.v(this, "MTK state connected.");
				if (mTargetDevice == null) {
					return;
				}
				Log4Android.v(this, "MTK initiated, start 4.0 connect.");
				mBleDataTransfer.doConnect_(mTargetDevice);
			} else if (state == 5
					|| state == 4) {
				Log4Android.v(this, "MTK state disconnected.");
			}
			// This is tested apart from the chain above, so state 5 logs both the disconnected and
			// the lost message.
			if (state == 5) {
				Log4Android.i(this, "MTK state lost!");
			}
		}

		@Override
		public void onModeSwitch(int mode) {
		}

	};

	/**
	 * A failure in one registration skips the ones after it, and the exception is dropped.
	 */
	private void registerListener() {
		try {
			WearableManager.getInstance().registerWearableListener(mListener);
			PxpFmStatusRegister.getInstance().registerFmListener(mPxpFmListener);
			PxpFmStatusRegister.getInstance().registerPxpListener(mPxpFmListener);
		} catch (Exception e) {
		}
	}

	private void unregisterListener() {
		try {
			WearableManager.getInstance().unregisterWearableListener(mListener);
			PxpFmStatusRegister.getInstance().unregisterFmListener(mPxpFmListener);
			PxpFmStatusRegister.getInstance().unregisterPxpListener(mPxpFmListener);
		} catch (Exception e) {
		}
	}

	/**
	 * The bridge is given mTargetDevice rather than the argument. Forwarding and the heartbeat
	 * start also run when the parent's check rejected the device.
	 */
	@Override
	public void _connected(Device device) {
		super._connected(device);
		mIConnectBridge._connected(mTargetDevice);
		HeartBeatHandler.init(mBleDataTransfer);
	}

	@Override
	public void _disconnected(Device device) {
		// As in _connected, forwarding and the heartbeat shutdown run even when check rejected the
		// device.
		super._disconnected(device);
		mIConnectBridge._disconnected(mTargetDevice);
		HeartBeatHandler.shutdown();
	}

	@Override
	public void _connecting(Device device) {
		super._connecting(device);
		mIConnectBridge._connecting(mTargetDevice);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void _reconnecting() {
		super._reconnecting();
		mIConnectBridge._reconnecting();
		Log4Android.i(this, String.format("The %1$d time reconnect.", mReconnectCount));
	}

	/**
	 * The transfer object is released after the listeners are removed; its exceptions are
	 * discarded.
	 */
	@Override
	public void release_() {
		super.release_();
		unregisterListener();
		try {
			mBleDataTransfer.release_();
		} catch (Exception e) {
		}
	}

	/**
	 * The parent resets the reconnect count before the null check. mState reaches STATE_CONNECTING
	 * only through this object's own _connecting; this method notifies only the bridge.
	 */
	@Override
	public void doConnect_(Device device) {
		super.doConnect_(device);
		if (device == null) {
			return;
		}
		// Unregistering first keeps the listeners from being registered twice when doConnect_ is
		// called again.
		unregisterListener();
		registerListener();
		boolean theSame = WatchManager.theSameDevice(device, mTargetDevice);
		if (theSame && mState == STATE_CONNECTING) {
			logV("(%1$s|%2$s|%3$s) connecting, doNothing.", device);
			return;
		}
		// Only the old target's LE link is dropped here. The classic link is replaced later in
		// doMTKIfAppropriate, when the cached remote differs.
		if (mBleDataTransfer != null && mTargetDevice != null && !theSame) {
			logV("original (%1$s|%2$s|%3$s)", mTargetDevice);
			logV("new (%1$s|%2$s|%3$s)", device);
			Log4Android.v(this, "notTheSame, doDisconnect first.");
			mBleDataTransfer.doDisconnect_(mTargetDevice);
		}
		mTargetDevice = device;
		logI("doConnect_ (%1$s|%2$s|%3$s)", mTargetDevice);
		doMTKIfAppropriate(mTargetDevice.device3());
		mIConnectBridge._connecting(mTargetDevice);
	}

	@Override
	public void doDisconnect_(Device device) {
		// mTargetDevice stays set. The MTK manager is disconnected and destroyed whichever device
		// it holds, and these calls are not wrapped in try.
		super.doDisconnect_(device);
		if (device == null) {
			return;
		}
		logI("doDisconnect_ (%1$s|%2$s|%3$s)", device);
		if (mBleDataTransfer != null) {
			mBleDataTransfer.doDisconnect_(device);
		}
		WearableManager.getInstance().disconnect();
		WearableManager.getInstance().destroy();
	}

	/**
	 * Does not change the reconnect count. It releases the LE transfer and repeats the MTK step,
	 * and the LE link returns through state 3 or the cached-and-available branch.
	 */
	@Override
	void doReconnect_() {
		super.doReconnect_();
		if (mTargetDevice == null) {
			return;
		}
		logI("(%1$s|%2$s|%3$s) doReconnect_", mTargetDevice);
		if (mBleDataTransfer != null) {
			mBleDataTransfer.release_();
		}
		doMTKIfAppropriate(mTargetDevice.device3());
	}

	// Brings up the MTK (classic) link for the device; the 4.0 link starts once it is available.
	private void doMTKIfAppropriate(BluetoothDevice device3) {
		try {
			WearableManager manager = WearableManager.getInstance();
			BluetoothDevice cachedDevice3 = manager.getRemoteDevice();
			// The cached remote is the same device. If the manager is available and a target is
			// set, LE connects at once; if it is not available, the manager connects. The last two
			// branches run only when the manager is available and mTargetDevice is null.
			if (WatchManager.theSameDevice(device3, cachedDevice3)) {
				if (manager.isAvailable() && mTargetDevice != null) {
					Log4Android.i(this, "MTK has cached && available, start 4.0 connect directly.");
					mBleDataTransfer.doConnect_(mTargetDevice);
				} else if (!manager.isAvailable()) {
					Log4Android.i(this, String.format(
							"MTK has cached (%1$s|%2$s), but not available, do connect.", device3.getName(),
							device3.getAddress()));
					manager.setRemoteDevice(device3);
					manager.connect();
				} else if (!manager.isConnecting() && !manager.isReConnecting()) {
					Log4Android.i(this, String.format(
							"MTK has cached (%1$s|%2$s), but no state, connect directly.", device3.getName(),
							device3.getAddress()));
					manager.setRemoteDevice(device3);
					manager.connect();
				} else {
					Log4Android.i(this, String.format("MTK has cached (%1$s|%2$s), is connecting.",
							device3.getName(), device3.getAddress()));
				}
			} else {
				// Any different cached remote is disconnected and destroyed before the new remote
				// is set.
				if (null != cachedDevice3) {
					Log4Android.i(this, String.format("MTK hasCache(%1$s|%2$s). disconnect first.",
							cachedDevice3.getName(), cachedDevice3.getAddress()));
					manager.disconnect();
					manager.destroy();
				}
				Log4Android.i(this, String.format("do new MTK connect(%1$s|%2$s).", device3.getName(),
						device3.getAddress()));
				manager.setRemoteDevice(device3);
				manager.connect();
			}

		} catch (Exception ignored) {
		}
	}
}
