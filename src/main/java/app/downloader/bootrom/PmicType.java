package app.downloader.bootrom;

/**
 * PMIC chip kinds; parseExternalMemory maps the PMIC line to three of them.
 */
enum PmicType {
    PMIC_Dev_Invalid,
    PMIC_MT6321,
    PMIC_MT6327,
    PMIC_MT6329,
    PMIC_MT7205,
    PMIC_Dev_End
}
