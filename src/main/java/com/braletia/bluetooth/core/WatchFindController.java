/*
 * Sends alert levels to the watch through the standard Immediate Alert service (0x1802, Alert
 * Level 0x2A06), and reports cancellations that the watch sends back. After service discovery, its
 * GATT callback, handed out by callback(), caches the characteristics and enables notifications.
 * find, criticalFind and cancel post levels 1, 2 and 0 to a private handler thread, which writes
 * them. A notification on the notify characteristic calls the registered FeedbackCallback. obtain
 * returns null until create has run.
 */
package com.braletia.bluetooth.core;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import hx.kit.log.Log4Android;

import java.util.UUID;

public class WatchFindController {
	private static WatchFindController mInstance;

	private BluetoothGatt mGatt;
	private BluetoothGattCharacteristic mWriteCharacteristic;
	private BluetoothGattCharacteristic mNotifyCharacteristic;

	private static final int LEVEL_NO = 0;
	private static final int LEVEL_MILD = 1;
	private static final int LEVEL_HIGH = 2;

	private Context mCtx;
	private FeedbackCallback mFeedbackCb;
	private Handler mHandler;

	private WatchFindController(Context ctx) {
		this.mCtx = ctx;
		// Writes run one at a time, in posting order, on this thread. The public request methods
		// return as soon as the message is posted.
		HandlerThread handlerThread = new HandlerThread(WatchFindController.class.getSimpleName());
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper()) {
			@Override public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.what is the alert level itself; any other value is ignored.
				switch (msg.what) {
					case LEVEL_NO:
						notifyTheDevice(LEVEL_NO);
						break;
					case LEVEL_MILD:
						notifyTheDevice(LEVEL_MILD);
						break;
					case LEVEL_HIGH:
						notifyTheDevice(LEVEL_HIGH);
						break;
				}
			}
		};
	}

	private UUID SERVICE_UUID = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
	private UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
	private UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("00002abc-0000-1000-8000-00805f9b34fb");
	private UUID CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		// Each discovery replaces mGatt and both characteristics. If the service is missing, both
		// become null, and later level writes are skipped.
		@Override public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			super.onServicesDiscovered(gatt, status);
			mGatt = gatt;
			BluetoothGattService service = mGatt.getService(SERVICE_UUID);
			mWriteCharacteristic = service == null ? null : service.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
			mNotifyCharacteristic = service == null ? null : service.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID);
			// The local notification flag is set, and the client configuration descriptor is
			// written so that the watch itself enables notifications.
			if (mNotifyCharacteristic != null) {
				mGatt.setCharacteristicNotification(mNotifyCharacteristic, true);
				BluetoothGattDescriptor descriptor = mNotifyCharacteristic.getDescriptor(CLIENT_CONFIG_DESCRIPTOR_UUID);
				if (descriptor != null) {
					descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					mGatt.writeDescriptor(descriptor);
				}
			}
		}

		@Override public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			super.onCharacteristicWrite(gatt, characteristic, status);
			String value = new String(characteristic.getValue());
			Log4Android.v(this, "Write: " + value + "|" + (status == BluetoothGatt.GATT_SUCCESS));
		}

		// Any notification from the notify characteristic counts as a cancel, whatever its
		// content.
		@Override public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			super.onCharacteristicChanged(gatt, characteristic);
			final String uuid = characteristic == null || characteristic.getUuid() == null ? "" :
					characteristic.getUuid().toString();
			final String value = characteristic == null ? "" : new String(characteristic.getValue());
			if (uuid.equalsIgnoreCase(NOTIFY_CHARACTERISTIC_UUID.toString())) {
				Log4Android.v(this, "Receive: " + value);
				if (mFeedbackCb != null) {
					mFeedbackCb.onAlertCancel();
				}
			}
		}
	};

	/**
	 * Each call replaces the instance and starts a new handler thread.
	 */
	static void create(Context ctx) {
		mInstance = new WatchFindController(ctx);
	}

	public static WatchFindController obtain() {
		return mInstance;
	}

	public BluetoothGattCallback callback() {
		return mGattCallback;
	}

	public void register(FeedbackCallback fcb) {
		mFeedbackCb = fcb;
	}

	public void cancel() {
		mHandler.sendEmptyMessage(LEVEL_NO);
	}

	public void find() {
		mHandler.sendEmptyMessage(LEVEL_MILD);
	}

	public void criticalFind() {
		mHandler.sendEmptyMessage(LEVEL_HIGH);
	}

	/**
	 * Writes lvl as one UINT8 at offset 0; for example, criticalFind sends the byte 2. Nothing is
	 * sent until discovery has found the write characteristic, which also means mGatt is set.
	 */
	private void notifyTheDevice(int lvl) {
		if (mWriteCharacteristic != null) {
			mWriteCharacteristic.setValue(lvl, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
			mGatt.writeCharacteristic(mWriteCharacteristic);
		}
	}

	public interface FeedbackCallback {
		void onAlertCancel();
	}
}
