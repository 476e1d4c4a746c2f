package app.bluetooth.time;

/* Miscellaneous methods for nibbles (4 bits) */
class NibbleMask
{
    /**
     * For BluetoothGattCharacteristic FORMAT_* types this is the byte width: UINT8 (0x11) gives 1
     * and UINT16 (0x12) gives 2.
     */
    static int lowNibble(int val){
        return val & 0x0F;
    }
}
