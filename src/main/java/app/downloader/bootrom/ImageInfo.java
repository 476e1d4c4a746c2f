package app.downloader.bootrom;

/**
 * Per-image metadata: byte size plus flags and load type.
 */
class ImageInfo {
	int size;
	short flags;
	short loadType;
}
