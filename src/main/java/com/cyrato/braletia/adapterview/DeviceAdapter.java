/*
 * Recycler adapter that lists BleDevice objects. It only provides the row holder: a VhDevice built
 * from the device row layout, which shows each device and handles taps and connection state
 * itself.
 */
package com.cyrato.braletia.adapterview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import app.ble.api.BleDevice;

import com.yw.itouchs.R;

import hx.widget.adapterview.recyclerview.BaseRecyclerAdapter;

public class DeviceAdapter extends BaseRecyclerAdapter<VhDevice,BleDevice> {



	public DeviceAdapter(Activity activity, RecyclerView gridView) {
		super(activity,gridView);
	}


	@Override
	public VhDevice createViewHolder(Activity activity) {
		return new VhDevice(this, R.layout.ir_device);
	}


}
