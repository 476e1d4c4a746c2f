package app.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Runs on the given looper, so profile callbacks happen on that looper's thread whatever thread
 * posted the message.
 */
class GattMessageHandler extends Handler
{
	final GattEventHandler profile;

	GattMessageHandler(GattEventHandler profile, Looper looper)
	{
		super(looper);
		this.profile = profile;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Log.d("[W-Client]WearableClientProfile", "type = " + msg.what);

		// msg.obj must be a GattEvent. Another type throws ClassCastException, and null fails at
		// getGatt.
		GattEvent event = (GattEvent) msg.obj;

		BluetoothGatt gatt = event.getGatt();
		BluetoothGattCharacteristic characteristic = event.getCharacteristic();
		BluetoothGattDescriptor descriptor = event.getDescriptor();
		int status = event.getStatus();
		int newState = event.getNewState();
		int rssi = event.getRssi();

		switch (msg.what)
		{
		case 1001:
			profile.onConnectionChanged(gatt, status, newState);
			break;
		case 1002:
			profile.onServicesDiscovered(gatt, status);
			break;
		case 2003:
			profile.onCharacteristicRead(gatt, characteristic, status);
			break;
		case 2002:
			profile.onCharacteristicWrite(gatt, characteristic, status);
			break;
		case 2001:
			// A null characteristic or value becomes an empty array, so this log line never
			// throws. The bytes are decoded with the platform default charset.
			byte[] value = characteristic == null ? null : characteristic.getValue();
			Log.d("core", "->MTK d reply:"
					+ new String(value == null ? new byte[] {} : value));
			profile.onCharacteristicValueChanged(gatt, characteristic, new String(value == null ? new byte[] {} : value));
			break;
		case 2011:
			profile.onDescriptorRead(gatt, descriptor, status);
			break;

		case 2012:
			profile.onDescriptorWrite(gatt, descriptor, status);
			break;

		case 3001:
			profile.onRssiRead(gatt, rssi, status);
			break;

		case 4001:
			profile.onReliableWriteCompleted(gatt, status);
			break;
		// Unknown codes are dropped without notice.
		default:
			break;
		}
	}
}
