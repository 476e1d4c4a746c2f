/*
 * Turns watch connection state changes into the text of a LhMainMenu's pair/sync item, naming the
 * device in the message when it has a name.
 */
package com.cyrato.braletia.bizz;

import android.text.TextUtils;

import app.ble.api.BleDevice;
import app.ble.api.DeviceStateListener;

import com.yw.itouchs.R;

class DevicePairStateListener implements DeviceStateListener {
  final LhMainMenu menu;

  DevicePairStateListener(LhMainMenu menu) {
    this.menu = menu;
  }

  @Override
  public void onStateChanged(BleDevice device, int state) {
      // 0 and 33 show the disconnected label, 17 the connected one; other states keep the text
      switch (state) {
          case 0:
          case 33:
              // A null or empty device name falls back to the plain pair/sync label instead of
              // formatting the name into the message.
              if (TextUtils.isEmpty(device.name()))
                  menu._i_devicePairSync.setText(R.string.SW_device_pair_sync);
              else
                  menu._i_devicePairSync.setText(menu.activity.getString(R.string.SW_device_disconnect, device.name()));
              break;
          // State 16, like 32 and any state not listed, leaves the item's current text untouched.
          case 16:
              break;
          case 17:
              if (TextUtils.isEmpty(device.name()))
                  menu._i_devicePairSync.setText(R.string.SW_device_pair_sync);
              else
                  menu._i_devicePairSync.setText(menu.activity.getString(R.string.SW_device_connected, device.name()));
              break;
          case 32:
          default:
              break;
      }
  }
}
