package app.downloader.bootrom;

/**
 * Groups what is parsed for one config. It holds the platform id from parseBbInfo, the file lists
 * for the boot, control block and main regions, and a data block. The constructor creates each of
 * these empty so the parser can fill them in place.
 */
class FlashConfig {
    RegionInfo2 bootRegion;
    RegionInfo2 cbrRegion;
    RegionInfo2 mainRegion;
    DataBlock dataBlock;
    short platformId;
    final UsbComm usbComm;

    FlashConfig(UsbComm usbComm) {
        super();
        this.usbComm = usbComm;
        this.platformId = (short) 0;
        this.bootRegion = new RegionInfo2(usbComm);
        this.cbrRegion = new RegionInfo2(usbComm);
        this.mainRegion = new RegionInfo2(usbComm);
        this.dataBlock = new DataBlock(usbComm);
    }
}
