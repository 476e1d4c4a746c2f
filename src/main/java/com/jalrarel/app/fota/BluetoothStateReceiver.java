package com.jalrarel.app.fota;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mediatek.wearable.WearableManager;

class BluetoothStateReceiver extends BroadcastReceiver {
    final SmartDeviceFirmware firmware;

    BluetoothStateReceiver(SmartDeviceFirmware firmware) {
        this.firmware = firmware;
    }

    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            int i = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            // STATE_OFF is also the default when the extra is missing. Only firmwareType 0 clears
            // the finished flag for updateTarget, and only while a device is current.
            if (i == BluetoothAdapter.STATE_OFF && this.firmware.firmwareType == 0) {
                Log.d("[FOTA_UPDATE][SmartDeviceFirmware]", "[mBTReceiver] BluetoothAdapter is STATE_OFF, change finished to be false");
                if (WearableManager.getInstance().getRemoteDevice() != null) {
                    FotaUpdateNotifier.setFinished(this.firmware.getApplicationContext(), this.firmware.updateTarget, false);
                }
            }
        }
    }
}
