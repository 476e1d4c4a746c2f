package app.downloader.bootrom;

/**
 * Describes one image: its index, name, offset, length, payload bytes and format. The constructor
 * starts it empty, with an empty name and the RESERVED format.
 */
class ImageEntry {
    int index;
    long length;
    String name;
    long offset;
    byte[] payload;
    final UsbComm usbComm;
    ImageFormat type;

    ImageEntry(UsbComm usbComm) {
        super();
        this.usbComm = usbComm;
        this.index = 0;
        this.payload = null;
        this.offset = 0;
        this.length = 0;
        this.name = "";
        this.type = ImageFormat.RESERVED;
    }
}
