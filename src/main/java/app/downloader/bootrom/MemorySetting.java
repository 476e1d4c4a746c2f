package app.downloader.bootrom;

/**
 * Collects the external memory setup parsed from the config: the format version, PMIC type, flash
 * info and memory parameters. The constructor creates the nested holders so the parser can write
 * into them.
 */
class MemorySetting {
    CfgType cfgType;
    FlashInfo flashInfo;
    MemoryParams memoryParams;
    PmicType pmicType;
    boolean versionParsed;
    final UsbComm usbComm;

    MemorySetting(UsbComm usbComm) {
        super();
        this.usbComm = usbComm;
        this.versionParsed = false;
        this.memoryParams = new MemoryParams(usbComm);
        this.flashInfo = new FlashInfo(usbComm);
    }
}
