/*
 * Encodes a 2-byte characteristic value: a signed time zone at byte 0 and a DST offset at byte 1,
 * both in 15-minute steps converted from milliseconds. Each is replaced by its not-available code
 * when out of range. The setters store raw millisecond values, and writeAll converts and writes
 * them.
 */
package app.bluetooth.time;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

/* Contains the Local Time Information */
class LocalTimeInfoCharacteristic extends NibbleMask {
    /**
     * lowNibble of FORMAT_SINT8 (0x21) is 1, the size of the time-zone byte, so the DST offset is
     * written at byte 1.
     */
    private static final int TIME_ZONE_FORMAT = lowNibble(BluetoothGattCharacteristic.FORMAT_SINT8);
    private static final int DST_OFFSET_FORMAT = TIME_ZONE_FORMAT;

    /**
     * An unset value converts to -2386 steps for the time zone and to a negative count for DST, so
     * it goes out as -128 and 255.
     */
    private int currentState = Integer.MIN_VALUE; // Set to invalid value
    private int dstOffset = Integer.MIN_VALUE; // Set to invalid value

    private boolean writeTimeZone(BluetoothGattCharacteristic characteristic, int timeZone){
        Log.d("LocalTimeInformation", "setTimeZone: timeZone = " + timeZone);
        return characteristic.setValue(convertTimeZone(timeZone), BluetoothGattCharacteristic.FORMAT_SINT8, 0);
    }

    private boolean writeDstOffset(BluetoothGattCharacteristic characteristic, int dstOffset){
        Log.d("LocalTimeInformation", "setDSTOffset: offset = " + dstOffset);
        return characteristic.setValue(convertDstOffset(dstOffset), BluetoothGattCharacteristic.FORMAT_UINT8, DST_OFFSET_FORMAT);
    }

    //
    // Convert milliseconds to 15 minute time ticks
    //   -128 = N/A for Time Zone
    //   -48 is lowest (-12 hrs)
    //   56 is highest (+14 hrs)
    //   255 = N/A for DST Offset
    //   0 lowest (no DST)
    //   8 is highest (+2 hrs)
    private int convertTimeZone(int timeZoneMs)
    {
        int timeZone;

        // Integer division truncates toward zero: +5:30 is 19800000 ms, giving 22 steps, and a
        // 20-minute offset gives 1.
        timeZone = (timeZoneMs / 1000 / 60 / 15);

        Log.d("LocalTimeInformation", "convertTimeZone: converted time zone = " + timeZone);

        if( (timeZone < -48) || (timeZone > 56) )
        {
            Log.e("LocalTimeInformation", "Invalid time zone");
            timeZone = -128;
        }

        return timeZone;

    }

    private int convertDstOffset(int dstOffsetMs)
    {
        int dstOffset;

        // One hour of DST, 3600000 ms, gives 4 steps.
        dstOffset = (dstOffsetMs / 1000 / 60 / 15);

        Log.d("LocalTimeInformation", "convertDSTOffset: converted DST offset = " + dstOffset);

        if( (dstOffset < 0) || (dstOffset > 8) )
        {
            Log.e("LocalTimeInformation", "Invalid DST offset");
            dstOffset = 255;
        }

        return dstOffset;
    }

    boolean writeAll(BluetoothGattCharacteristic characteristic){
        // Byte 1 goes first so a characteristic with no value yet is sized to 2 bytes;
        // currentState is passed as the time zone in milliseconds, and only that write's result is
        // returned.
        writeDstOffset(characteristic, dstOffset);
        return writeTimeZone(characteristic, currentState);
    }

    boolean setCurrentState(int state){
        boolean ret = true;
        Log.d("LocalTimeInformation", "setCurrentState: state = " + state);
        currentState = state;
        return ret;
    }

    boolean setDstOffset(int offset){
        boolean ret = true;
        Log.d("LocalTimeInformation", "setDSTOffset: offset = " + offset);
        dstOffset = offset;
        return ret;
    }
}
