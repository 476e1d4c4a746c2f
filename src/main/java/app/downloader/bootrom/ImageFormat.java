package app.downloader.bootrom;

/**
 * loadRegionSettings marks every parsed region image as RAW.
 */
public  enum ImageFormat {
	RAW,
	/** File type is YAFFS file system image. */
	YAFFS,
	/** Current file type is a reserved type not elsewhere defined here. */
	RESERVED,
};
