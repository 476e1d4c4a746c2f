package app.downloader.bootrom;

/**
 * Holds a byte buffer, an offsets array and a size, which the constructor starts as null, null and
 * zero.
 */
class DataBlock {
    byte[] data;
    int[] offsets;
    int size;
    final UsbComm usbComm;

    DataBlock(UsbComm usbComm) {
        super();
        this.usbComm = usbComm;
        this.size = 0;
        this.data = null;
        this.offsets = null;
    }
}
