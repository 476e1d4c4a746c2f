package app.downloader.bootrom;

/**
 * Flash details set by parseExternalMemory: an enabled flag, an entry count and the flash type.
 */
class FlashInfo {
    int enabled;
    int flashCount;
    FlashType flashType;
    final UsbComm usbComm;

    FlashInfo(UsbComm usbComm) {
        super();
        this.usbComm = usbComm;
    }
}
