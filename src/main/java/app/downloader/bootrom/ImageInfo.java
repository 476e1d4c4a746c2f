package app.downloader.bootrom;

/**
 * Per-image metadata: magic and version word, byte size and type, plus flags and load type.
 */
class ImageInfo {
	int magicVersion;
	int size;
	short type;
	short flags;
	short loadType;
}
