package app.downloader.bootrom;

/**
 * Image file names listed under one config region; the count starts at zero and the names array
 * stays null until parseRegionImages fills it.
 */
class RegionInfo2 {
    int fileCount;
    String[] fileNames;
    final UsbComm usbComm;

    RegionInfo2(UsbComm usbComm) {
        super();
        this.usbComm = usbComm;
        this.fileCount = 0;
    }
}
