/*
 * Keeps a Bluetooth LE GATT link to one target device open, re-runs service discovery until it
 * takes hold, and reconnects when it does not. doConnect_ first removes the bond of any system
 * GATT link already held for the target. It then opens a GATT connection with auto-connect and
 * calls discoverServices, which queues five delayed messages on the main-thread handler. Each of
 * those messages retries discovery while mState is not 1, and the last one falls back to
 * _doReconnect. mState is shared by the handler, the GATT callback and both connect paths, and
 * each of them reads and writes it.
 */
package com.braletia.itouch;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braletia.bluetooth.core.IConnectBridge;
import com.braletia.bluetooth.core.WatchManager;
import com.braletia.bluetooth.kit.BleHelper;
import com.braletia.bluetooth.model.Device;

import hx.kit.log.Log4Android;

import java.util.List;

public class BleDataTransferITouchOS extends BleDataTransferITouchBase {

	@SuppressLint("DefaultLocale")
	public BleDataTransferITouchOS(Context ctx, IConnectBridge connectBridge) {
		super(ctx, connectBridge);
		// Message 12289 carries, in msg.obj, the delay it was scheduled with, and the inner switch
		// uses that delay to pick the step to run.
		mMainThreadHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Delayed service discovery checks, msg.obj holds the delay
				case 12289:
					// The cast to Integer must succeed, which holds because discoverServices
					// passes autoboxed int delays as obj.
					switch ((Integer) msg.obj) {
					// The 50 ms step calls discovery as long as a GATT exists, without checking
					// mState.
					case 50:
						if (mGatt != null) {
							mGatt.discoverServices();
						}
						break;
					case 1500:
						if (mGatt != null && mState != 1) {
							Log4Android.v(this,
									String.format(
											"connectGatt & %1$d mills delay, reDiscoverServices!",
											1500));
							mGatt.discoverServices();
						} else {
							removeMessages(12289);
						}
						break;
					case 3000:
						if (mState != 1 && mGatt != null) {
							Log4Android.v(this,
									String.format(
											"discoverServices & %1$d mills delay, connection's not ready, reDiscoverServices again!",
											3000));
							mGatt.discoverServices();
						} else {
							removeMessages(12289);
						}
						break;
					case 4000:
						if (mState != 1 && mGatt != null) {
							Log4Android.v(this,
									String.format(
											"discoverServices & %1$d mills delay, connection's not ready, reDiscoverServices again!",
											4000));
							mGatt.discoverServices();
						} else {
							removeMessages(12289);
						}
						break;
					case 5000:
						// The last step tears the link down and reconnects instead of retrying
						// discovery, but only when there is a target and the adapter is on.
						// Otherwise it stops the remaining steps.
						if (mState != 1 && mGatt != null
								&& mTargetDevice != null
								&& mBluetoothAdapter.isEnabled()) {
							Log4Android.v(
									this,
									String.format(
											"discoverServices & %1$d mills delay, connection's still not ready, _doReconnect!",
											5000));
							_doReconnect();
						} else {
							Log4Android
									.v(this,
											"Target's null or bluetooth off, cancel reconnect.");
							removeMessages(12289);
						}
						break;
					}
					break;
				}
			}
		};
	}

	private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState) {
			super.onConnectionStateChange(gatt, status, newState);
			BluetoothDevice device = gatt.getDevice();
			if (status == BluetoothGatt.GATT_SUCCESS
					&& newState == BluetoothGatt.STATE_CONNECTED) {
				// With mState 3, which doConnect_ has just set, the discovery steps are already
				// queued, so this branch only logs. With mState 2 or 5 and a known target, it
				// starts a fresh doConnect_.
				if (mState == 3) {
					Log4Android
							.i(this,
									"gatt success, device connected, may begin discoverServices. State connecting......");
				} else if ((mState == 2 || mState == 5)
						&& mTargetDevice != null) {
					Log4Android
							.i(this,
									"gatt success, device connected, not in connected state, doConnect.");
					doConnect_(mTargetDevice);
				}
			} else if (status != BluetoothGatt.GATT_SUCCESS
					&& newState == BluetoothGatt.STATE_DISCONNECTED) {
				Log4Android
						.v(this,
								String.format(
										"(%1$s|%2$s) gatt's not success, device disconnected.",
										device.getName(), device.getAddress()));
				// Comparing with mTargetDevice4 ignores disconnects from other devices. The bridge
				// is told of the disconnect before the reconnect starts.
				if (mBluetoothAdapter.isEnabled() && mTargetDevice != null
						&& theSameDevice(mTargetDevice4, device)) {
					mIConnectBridge._disconnected(mTargetDevice);
					mState = 2;
					logI(device, "bluetooth's still enable. doReconnect_.");
					_doReconnect();
				} else {
					mState = 5;
					// Every pending message on the signal engine handler is dropped before 4137 is
					// posted, so no earlier queued work runs after it.
					mSignalEngineHandler.removeCallbacksAndMessages(null);
					mSignalEngineHandler.sendEmptyMessage(4137);
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			super.onServicesDiscovered(gatt, status);
			_onServicesDiscovered(gatt, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			super.onCharacteristicWrite(gatt, characteristic, status);
			_onCharacteristicWrite(gatt, characteristic, status);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			super.onCharacteristicChanged(gatt, characteristic);
			_onCharacteristicChanged(gatt, characteristic);
		}
	};

	/**
	 * The delays count from now, not from the previous step. Starting at t, discovery runs at t+50
	 * ms and is retried at t+1.5 s, t+3 s and t+4 s, and a reconnect is tried at t+5 s. Removing
	 * message 12289 first keeps only one such sequence queued.
	 */
	private void discoverServices() {
		mMainThreadHandler.removeMessages(12289);

		Message msg50 = mMainThreadHandler.obtainMessage(12289, 50);
		Message msg1500 = mMainThreadHandler.obtainMessage(12289, 1500);
		Message msg3000 = mMainThreadHandler.obtainMessage(12289, 3000);
		Message msg4000 = mMainThreadHandler.obtainMessage(12289, 4000);
		Message msg5000 = mMainThreadHandler.obtainMessage(12289, 5000);

		mMainThreadHandler.sendMessageDelayed(msg50, 50);
		mMainThreadHandler.sendMessageDelayed(msg1500, 1500);
		mMainThreadHandler.sendMessageDelayed(msg3000, 3000);
		mMainThreadHandler.sendMessageDelayed(msg4000, 4000);
		mMainThreadHandler.sendMessageDelayed(msg5000, 5000);
	}

	@Override
	public void _doReconnect() {
		mIConnectBridge._reconnecting();
		mState = 4;
		// Pending steps are dropped so they cannot run against the GATT that is about to be
		// replaced.
		mMainThreadHandler.removeMessages(12289);

		if (mIConnectBridge.reconnectOverLimit() && mState != 1) {
			Log4Android
					.w(this, "Cease doReconnect_(overLimit), & not connected, disconnected callback.");
			mIConnectBridge._disconnected(mTargetDevice);
			mState = 2;

		} else if (mGatt != null && mTargetDevice4 != null) {
			Log4Android.i(this, "_doReconnect! reDiscoverServices.");
			// The old GATT is disconnected and closed before a new one is opened, and any
			// exception is ignored so that the reconnect still goes ahead.
			try {
				mGatt.disconnect();
				mGatt.close();
			} catch (Exception e) {
			}
			mGatt = mTargetDevice4.connectGatt(mCtx, true, mGattCallback);
			discoverServices();

		} else {
			// Without a GATT or device there is nothing to reconnect. If there is a target, its
			// disconnect is reported and mState becomes 2; otherwise mState becomes 5.
			Log4Android.v(this, "gatt's null! no need _doReconnect.");
			if (mTargetDevice != null) {
				Log4Android
						.v(this, "_doReconnect ignored, disconnected callback.");
				mIConnectBridge._disconnected(mTargetDevice);
				mState = 2;
			} else {
				mState = 5;
			}
		}
	}

	@Override
	public void doConnect_(Device device) {
		super.doConnect_(device);
		logI(device.device4(), "doConnect new.");
		sysGattCheckAndHandle();
		// mTargetDevice4 must be non-null once super.doConnect_ returns, or this call throws.
		mGatt = mTargetDevice4.connectGatt(mCtx, true, mGattCallback);
		discoverServices();
		mState = 3;
	}

	/**
	 * Does nothing without a Bluetooth manager. It removes the bond of at most one device: the
	 * first GATT-connected device matching the target.
	 */
	private void sysGattCheckAndHandle() {
		if (null == mBluetoothMgr) {
			return;
		}
		List<BluetoothDevice> devices = mBluetoothMgr
				.getConnectedDevices(BluetoothProfile.GATT);
		for (BluetoothDevice dev : devices) {
			if (WatchManager.theSameDevice(dev, mTargetDevice4)) {
				Log4Android
						.w(this,
								String.format(
										"(%1$s|%2$s)Something has hold gatt resource, removeBond first.",
										dev.getName(), dev.getAddress()));
				BleHelper.removeBond(dev);
				break;
			}
		}
	}
}
