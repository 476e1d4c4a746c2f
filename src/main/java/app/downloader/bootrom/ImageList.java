package app.downloader.bootrom;

/**
 * Holds a count and an array of image entries, starting at zero and null.
 */
class ImageList {
    int count;
    ImageEntry[] images;
    final UsbComm usbComm;

    ImageList(UsbComm usbComm) {
        super();
        this.usbComm = usbComm;
        this.count = 0;
        this.images = null;
    }
}
