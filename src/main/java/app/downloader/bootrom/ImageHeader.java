/*
 * Plain data holder for a boot image header's parsed values; it has no methods and starts size at
 * zero.
 */
package app.downloader.bootrom;

class ImageHeader {
	char signatureA;
	char signatureB;
	int version;
	short type;
	char flashDev;
	char sigType;
	int maxSize;
	int contentOffset;
	int sigLen;
	int jumpOffset;
	int attr;
	ImageInfo header = new ImageInfo();
	int size = 0;
	int reserved1;
	int reserved2;
	int magic;
	int length;
	int checksum;
	int loadAddress;
	int entryPoint;
};
