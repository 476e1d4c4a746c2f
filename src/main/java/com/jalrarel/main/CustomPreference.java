package com.jalrarel.main;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.preference.Preference;
import android.util.AttributeSet;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.yw.itouchs.R;

/**
 * The watch's entry: its name as the title and the link state as the summary. Link changes may
 * come from any thread, so they reach updateStatus through the main-thread handler (message 0,
 * arg1 = the new state).
 */
public class CustomPreference extends Preference implements WearableListener {

    private final Handler mMainHandler = new CustomPreferenceHandler(this);
    private String mDeviceName = "";
    private String mDeviceAddress;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setDeviceName(String name) {
        mDeviceName = name == null ? "" : name;
    }

    void updateDeviceName(String name) {
        setTitle(name);
    }

    /**
     * A new name goes through the change listener (DeviceNamePreferenceChangeListener) first; the
     * override lets MainActivity, in this package, call it.
     */
    @Override
    protected boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    /**
     * A watch other than the one shown brings its own name.
     */
    void updateStatus(int state) {
        BluetoothDevice device = WearableManager.getInstance().getRemoteDevice();
        if (device != null && !device.getAddress().equals(mDeviceAddress)) {
            mDeviceAddress = device.getAddress();
            setDeviceName(device.getName());
            updateDeviceName(device.getName());
        }
        Context context = getContext();
        switch (state) {
            case 2:
                setSummary(R.string.SW_dev_connecting);
                break;
            case 3:
                setSummary(context.getString(R.string.SW_device_connected, mDeviceName));
                break;
            case 5:
                setSummary(context.getString(R.string.SW_device_lost, mDeviceName));
                break;
            case 6:
                setSummary(R.string.SW_devDisconnecting);
                break;
            default:
                setSummary(context.getString(R.string.SW_device_disconnect, mDeviceName));
                break;
        }
    }

    @Override
    public void onConnectChange(int oldState, int newState) {
        mMainHandler.obtainMessage(0, newState, 0).sendToTarget();
    }

    @Override
    public void onDeviceChange(BluetoothDevice device) {
    }

    @Override
    public void onDeviceScan(BluetoothDevice device) {
    }

    @Override
    public void onModeSwitch(int mode) {
    }
}
