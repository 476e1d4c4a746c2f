/*
 * Holds a ROM image's ImageInfo, a size starting at zero and an attribute.
 */
package app.downloader.bootrom;

class RomInfo {
	ImageInfo header = new ImageInfo();

	int size = 0;
	int attribute;
};
