/*
 * Row holder for one BleDevice. It shows the name and address, marks the pair icon while the
 * device is in state 17, and connects or disconnects on tap. Each holder has one state listener,
 * which is moved from the old device to the new one on every bind, so the icon follows live
 * changes. Tapping a device while another listed device is in state 17 asks to disconnect that one
 * first and then connects the tapped one.
 */
package com.cyrato.braletia.adapterview;

import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ble.api.BleDevice;
import app.ble.api.DeviceStateListener;

import butterknife.BindView;

import com.yw.itouchs.R;

import hx.widget.adapterview.recyclerview.BaseRecyclerAdapter;
import hx.widget.viewholder.BaseViewHolder;

public class VhDevice extends BaseViewHolder<BleDevice> implements View.OnClickListener {

	private DeviceAdapter adapter;
	private DeviceStateListener stateListener;


	@BindView(R.id._tv_bleDeviceName) TextView _tv_bleDeviceName;
	@BindView(R.id._iv_doDevicePair) ImageView _iv_doDevicePair;


	public VhDevice(BaseRecyclerAdapter adapter, @LayoutRes int layoutResId) {
		super(adapter, layoutResId);
		this.adapter = (DeviceAdapter) adapter;
		this.itemView.setOnClickListener(this);
		// state 17 means the device is connected
		stateListener = (device, state) -> {
			if (state != 17) {
				_iv_doDevicePair.setSelected(false);
			} else {
				_iv_doDevicePair.setSelected(true);
			}
		};
	}


	@Override
	public void onClick(View v) {
		if (data.getState() == 17) {
			new AlertDialog.Builder(activity).setCancelable(false).setTitle(String.format(activity.getString(R.string.SW_disconnectConfirm), data.name())).setNegativeButton(R.string.HX_cancel, null).setPositiveButton(R.string.HX_confirm, (dialog, which) -> data.disconnect()).show();
		} else {
			// Only the first device found in state 17 is offered for disconnection. If there is
			// none, the tapped device connects with no dialog.
			for (int i = 0; i < adapter.getItemCount(); ++i) {
				final BleDevice bleDevice = adapter.getItem(i);
				if (bleDevice.getState() == 17) {
					new AlertDialog.Builder(activity).setCancelable(false).setTitle(String.format(activity.getString(R.string.SW_disconnectConfirm), bleDevice.name())).setNegativeButton(R.string.HX_cancel, null).setPositiveButton(R.string.HX_confirm, (dialog, which) -> {
						bleDevice.disconnect();
						data.connect();
					}).show();
					return;
				}
			}
			data.connect();
		}
	}


	@Override
	public void bind(BleDevice item, int position) {
		// A reused row stops following the device it showed before.
		if (data != null) data.removeListener(stateListener);
		super.bind(item, position);
		SpannableStringBuilder sp = new SpannableStringBuilder(String.format("%1$s|%2$s", item.name(), item.getAddress()));
		// Example: name "Band" and address "AA:BB" give "Band|AA:BB". The span starts at 5, just
		// after the bar, so only the address is drawn at 80% size.
		sp.setSpan(new RelativeSizeSpan(0.8f), item.name().length() + 1, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		_tv_bleDeviceName.setText(sp);
		_iv_doDevicePair.setSelected(item.getState() == 17);
		item.addListener(stateListener);
	}


}
