package com.jalrarel.main;

import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yw.itouchs.R;

import java.util.ArrayList;

/**
 * Picks the device that serves the log: a classic discovery (12 s, or until Stop) lists the devices
 * found; a tap returns the device (BluetoothDevice.EXTRA_DEVICE) to the caller.
 */
public class LogDeviceScanActivity extends ListActivity {
    private static final long SCAN_PERIOD = 12000;

    final DeviceListAdapter deviceListAdapter = new DeviceListAdapter();
    final Handler handler = new Handler();
    final Runnable stopRunnable = new StopDiscoveryTask(this);
    boolean scanning;
    BluetoothAdapter bluetoothAdapter;
    private final DeviceScanReceiver receiver = new DeviceScanReceiver(this);

    /**
     * The devices found, each once, shown by name (or address).
     */
    class DeviceListAdapter extends BaseAdapter {
        private final ArrayList<BluetoothDevice> devices = new ArrayList<>();

        void addDevice(BluetoothDevice device) {
            if (!devices.contains(device)) {
                devices.add(device);
            }
        }

        void clearDevices() {
            devices.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public BluetoothDevice getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView != null ? (TextView) convertView
                    : (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            BluetoothDevice device = getItem(position);
            row.setText(device.getName() != null ? device.getName() : device.getAddress());
            return row;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        setListAdapter(deviceListAdapter);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(receiver, filter);
        scanDevices(true);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(stopRunnable);
        scanDevices(false);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, scanning ? R.string.SW_stop : R.string.scan).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 1) {
            return super.onOptionsItemSelected(item);
        }
        handler.removeCallbacks(stopRunnable);
        scanDevices(!scanning);
        return true;
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        scanDevices(false);
        setResult(RESULT_OK, new Intent().putExtra(BluetoothDevice.EXTRA_DEVICE, deviceListAdapter.getItem(position)));
        finish();
    }

    void scanDevices(boolean enable) {
        if (bluetoothAdapter == null) {
            return;
        }
        if (enable) {
            deviceListAdapter.clearDevices();
            handler.postDelayed(stopRunnable, SCAN_PERIOD);
            scanning = bluetoothAdapter.startDiscovery();
        } else {
            scanning = false;
            bluetoothAdapter.cancelDiscovery();
        }
        invalidateOptionsMenu();
    }

    void addDevice(BluetoothDevice device) {
        runOnUiThread(new DeviceFoundTask(this, device));
    }
}
