/*
 * Holds one memory region's settings and an ImageInfo, with no behavior.
 */
package app.downloader.bootrom;

class RegionInfo {
	ImageInfo header = new ImageInfo();
	int type;
	int loadAddress;
	int flags;
	int length;
	int normalBlockNum;
	int spareBlockNum;
	int normalRegionSize;
	int spareRegionSize;
};
