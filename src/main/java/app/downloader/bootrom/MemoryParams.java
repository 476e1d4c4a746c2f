package app.downloader.bootrom;

/**
 * Parameter block whose version and info count parseExternalMemory sets from the config.
 */
class MemoryParams {
    int infoCount;
    final UsbComm usbComm;
    int version;

    MemoryParams(UsbComm usbComm) {
        super();
        this.usbComm = usbComm;
    }
}
