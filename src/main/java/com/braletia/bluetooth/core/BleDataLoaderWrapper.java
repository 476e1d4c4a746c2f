/*
 * Holds one process-wide IDataLoader, made by init as a BleDataLoaderITouch and returned by
 * loader(). The wrap overload that takes a transfer object hands it to that same loader, so init
 * must run before it; the Device overload does nothing.
 */
package com.braletia.bluetooth.core;

import android.support.annotation.NonNull;

import com.braletia.bluetooth.IDataLoader;
import com.braletia.bluetooth.model.Device;
import com.braletia.itouch.BleDataLoaderITouch;
import com.braletia.itouch.BleDataTransferITouchBase;

public class BleDataLoaderWrapper {
	private static final String TAG = BleDataLoaderWrapper.class.getSimpleName();

	private static IDataLoader mLoader;

	private static BleDataLoaderITouch mItouchLoader;

	public static void init() {
		mItouchLoader = new BleDataLoaderITouch();
		mLoader = mItouchLoader;
	}

	public static void wrap(@NonNull Device device) {
	}

	public static void wrap(@NonNull BleDataTransferITouchBase transferITouchBase) {
		mItouchLoader.dataTransfer(transferITouchBase);
	}

	public static IDataLoader loader() {
		return mLoader;
	}
}
