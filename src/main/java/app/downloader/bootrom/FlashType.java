package app.downloader.bootrom;

/**
 * Flash memory kinds; parseExternalMemory picks NAND, NOR or serial NOR from flash_type lines.
 */
enum FlashType {
    FLASHType_Invalid,
    FLASHType_NAND,
    FLASHType_NOR,
    FLASHType_SERIAL_NOR_FLASH,
    FLASHType_EMMC,
    FLASHType_SPI_NAND,
    FLASHType_End
}
