/*
 * Packs stored time fields into a 10-byte characteristic value: year as UINT16 at bytes 0-1, then
 * one UINT8 each for month, day of month, hours, minutes, seconds, dayOfWeek, fraction256 and
 * adjustReason at bytes 2-9. Callers first store fields through the setters, which log and always
 * return true. They then call writeCurrentTime, which writes from the highest offset down to the
 * year.
 */
package app.bluetooth.time;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import java.util.Calendar;

class CurrentTimeCharacteristic extends NibbleMask
{
    /**
     * Each constant is a byte offset: the low nibble of an Android format type is its size in
     * bytes (FORMAT_UINT16 0x12 gives 2, FORMAT_UINT8 0x11 gives 1). Each constant adds the
     * previous field's size, so the values run 2, 3, 4, 5, 6, 7, 7, 8, 8, 9, 9, with each alias
     * repeating the one before.
     */
    static final int FORMAT_YEAR = lowNibble(BluetoothGattCharacteristic.FORMAT_UINT16) + 0;
    static final int FORMAT_MONTH = FORMAT_YEAR + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int FORMAT_DAY = FORMAT_MONTH + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int FORMAT_HOURS = FORMAT_DAY + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int FORMAT_MINUTES = FORMAT_HOURS + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int FORMAT_SECONDS = FORMAT_MINUTES + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int FORMAT_DAY_OF_WEEK = FORMAT_SECONDS;
    static final int FORMAT_FRACTION256 = FORMAT_DAY_OF_WEEK + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int FORMAT_ADJUST_REASON = FORMAT_FRACTION256;
    static final int FORMAT_EXTRA = FORMAT_ADJUST_REASON + lowNibble(BluetoothGattCharacteristic.FORMAT_UINT8);
    static final int FORMAT_CONTROL = FORMAT_EXTRA;

    /**
     * Stays null until setDateTime runs; writeCurrentTime would then throw NullPointerException at
     * dt.get.
     */
    private Calendar dateTime = null;
    private int dayOfWeek = 0;
    private int fraction256 = 0;
    private int adjustReason = 0;

    private boolean writeDateFormat(BluetoothGattCharacteristic characteristic, int dateFormat){
        // Android stores UINT16 low byte first, so 0x07D0 becomes D0 at byte 0 and 07 at byte 1.
        return characteristic.setValue(dateFormat, BluetoothGattCharacteristic.FORMAT_UINT16, 0);
    }

    /**
     * Second, minute, hour, day and month (1-12) land at bytes 6, 5, 4, 3 and 2 in that order.
     * The year fills bytes 0-1 and its result is the one returned.
     */
    private boolean writeDateTime(BluetoothGattCharacteristic characteristic, Calendar dt){
        writeYear(characteristic, dt.get(Calendar.SECOND));
        writeMonth(characteristic, dt.get(Calendar.MINUTE));
        writeDay(characteristic, dt.get(Calendar.HOUR_OF_DAY));
        writeMinutes(characteristic, dt.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from 0, so the +1 stores January as 1.
        writeSeconds(characteristic, dt.get(Calendar.MONTH) + 1);
        return writeDateFormat(characteristic, dt.get(Calendar.YEAR));
    }

    private boolean writeSeconds(BluetoothGattCharacteristic characteristic, int seconds){
        // Targets offset 2 (FORMAT_YEAR), the first byte after the UINT16 year.
        return characteristic.setValue(seconds, BluetoothGattCharacteristic.FORMAT_UINT8, FORMAT_YEAR);
    }

    private boolean writeMinutes(BluetoothGattCharacteristic characteristic, int minutes){
        return characteristic.setValue(minutes, BluetoothGattCharacteristic.FORMAT_UINT8, FORMAT_MONTH);
    }

    private boolean writeDay(BluetoothGattCharacteristic characteristic, int day){
        return characteristic.setValue(day, BluetoothGattCharacteristic.FORMAT_UINT8, FORMAT_DAY);
    }

    private boolean writeMonth(BluetoothGattCharacteristic characteristic, int month){
        return characteristic.setValue(month, BluetoothGattCharacteristic.FORMAT_UINT8, FORMAT_HOURS);
    }

    private boolean writeYear(BluetoothGattCharacteristic characteristic, int year){
        return characteristic.setValue(year, BluetoothGattCharacteristic.FORMAT_UINT8, FORMAT_MINUTES);
    }

    private boolean writeDayOfWeek(BluetoothGattCharacteristic characteristic, int dayOfWeek){
        return characteristic.setValue(dayOfWeek, BluetoothGattCharacteristic.FORMAT_UINT8, FORMAT_DAY_OF_WEEK);
    }

    private boolean writeFraction256(BluetoothGattCharacteristic characteristic, int fraction){
        return characteristic.setValue(fraction, BluetoothGattCharacteristic.FORMAT_UINT8, FORMAT_ADJUST_REASON);
    }

    private boolean writeAdjustReason(BluetoothGattCharacteristic characteristic, int reason){
        // FORMAT_CONTROL equals FORMAT_EXTRA, offset 9, the last byte.
        return characteristic.setValue(reason, BluetoothGattCharacteristic.FORMAT_UINT8, FORMAT_CONTROL);
    }

    boolean writeCurrentTime(BluetoothGattCharacteristic characteristic){
        // Highest offset first: if the characteristic has no value yet, Android's setValue sizes
        // the array from this first write, here 10 bytes, and a write past the array end returns
        // false. Only the year write's result reaches the caller.
        writeAdjustReason(characteristic, adjustReason);
        writeFraction256(characteristic, fraction256);
        writeDayOfWeek(characteristic, dayOfWeek);
        return writeDateTime(characteristic, dateTime);
    }

    boolean setDateTime(Calendar dt){
        boolean ret = true;
        Log.d("CurrentTime", "setDateTime: dt = " + dt);
        dateTime = dt;
        return ret;
    }

    boolean setDayOfWeek(int dow){
        boolean ret = true;
        Log.d("CurrentTime", "setDayOfWeek: dow = " + dow);
        dayOfWeek = dow;
        return ret;
    }

    boolean setFraction256(int fraction256){
        boolean ret = true;
        Log.d("CurrentTime", "setFraction256: fraction256 = " + fraction256);
        this.fraction256 = fraction256;
        return ret;
    }

    /**
     * No range check: a UINT8 write keeps only the low 8 bits, so 300 would be sent as 44.
     */
    boolean setAdjustReason(int ar){
        boolean ret = true;
        Log.d("CurrentTime", "setAdjustReason: ar = " + ar);
        this.adjustReason = ar;
        return ret;
    }
}
