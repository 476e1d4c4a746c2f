/*
 * Packs four stored single-byte fields into a characteristic value: time source at byte 0,
 * accuracy at 1, days since update at 2 and hours since update at 3. The setters only log and
 * store, always returning true, and writeAll writes the fields from the highest offset down. Until
 * set, time source is 0 and the other three are 0xFF.
 */
package app.bluetooth.time;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

class ReferenceTimeInfoCharacteristic extends NibbleMask {
    /**
     * Offsets come from the size in the low nibble of FORMAT_UINT8 (0x11, so 1): accuracy at 1,
     * days at 1+1 = 2, hours at 2+1 = 3, and each alias repeats the offset before it.
     */
    private static final int TIME_SOURCE_FORMAT = lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    private static final int ACCURACY_FORMAT = TIME_SOURCE_FORMAT;
    private static final int DAYS_FORMAT = ACCURACY_FORMAT + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    private static final int DAYS_SINCE_UPDATE_FORMAT = DAYS_FORMAT;
    private static final int HOURS_FORMAT = DAYS_SINCE_UPDATE_FORMAT + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    private static final int HOURS_SINCE_UPDATE_FORMAT = HOURS_FORMAT;

    private int timeSource = 0;
    private int accuracy = 0xFF;
    private int daysSinceUpdate = 0xFF;
    private int hoursSinceUpdate = 0xFF;

    private boolean writeTimeSource(BluetoothGattCharacteristic characteristic, int ts){
        Log.d("ReferenceTimeInformation", "setTimeSource: ts = " + ts);
        return characteristic.setValue(ts, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
    }
    private boolean writeAccuracy(BluetoothGattCharacteristic characteristic, int accuracy){
        Log.d("ReferenceTimeInformation", "setAccuracy: accuracy = " + accuracy);
        return characteristic.setValue(accuracy, BluetoothGattCharacteristic.FORMAT_UINT8, ACCURACY_FORMAT);
    }
    private boolean writeDaysSinceUpdate(BluetoothGattCharacteristic characteristic, int days){
        Log.d("ReferenceTimeInformation", "setDaysSinceUpdate: days = " + days);
        return characteristic.setValue(days, BluetoothGattCharacteristic.FORMAT_UINT8, DAYS_SINCE_UPDATE_FORMAT);
    }
    private boolean writeHoursSinceUpdate(BluetoothGattCharacteristic characteristic, int hours){
        Log.d("ReferenceTimeInformation", "setHoursSinceUpdate: hours = " + hours);
        return characteristic.setValue(hours, BluetoothGattCharacteristic.FORMAT_UINT8, HOURS_SINCE_UPDATE_FORMAT);
    }

    boolean writeAll(BluetoothGattCharacteristic characteristic){
        // Byte 3 is written first, so a characteristic with no value yet is sized to 4 bytes; the
        // earlier results are dropped, and only the time-source write's result is returned.
        writeHoursSinceUpdate(characteristic, hoursSinceUpdate);
        writeDaysSinceUpdate(characteristic, daysSinceUpdate);
        writeAccuracy(characteristic, accuracy);
        return writeTimeSource(characteristic, timeSource);
    }

    boolean setTimeSource(int state){
        boolean ret = true;
        Log.d("ReferenceTimeInformation", "setTimeSource: state = " + state);
        timeSource = state;
        return ret;
    }

    boolean setAccuracy(int accuracy){
        boolean ret = true;
        Log.d("ReferenceTimeInformation", "setAccuracy: accuracy = " + accuracy);
        this.accuracy = accuracy;
        return ret;
    }

    /**
     * No range check here: when written as UINT8 only the low 8 bits survive, so 300 days would go
     * out as 44.
     */
    boolean setDaysSinceUpdate(int daysSinceUpdate){
        boolean ret = true;
        Log.d("ReferenceTimeInformation", "setDaysSinceUpdate: daysSinceUpdate = " + daysSinceUpdate);
        this.daysSinceUpdate = daysSinceUpdate;
        return ret;
    }

    boolean setHoursSinceUpdate(int hoursSinceUpdate){
        boolean ret = true;
        Log.d("ReferenceTimeInformation", "setHoursSinceUpdate: hoursSinceUpdate = " + hoursSinceUpdate);
        this.hoursSinceUpdate = hoursSinceUpdate;
        return ret;
    }
}
