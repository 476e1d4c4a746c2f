package app.downloader.bootrom;

/**
 * Config format kinds; CfgParser picks one from the parameters_version line.
 */
enum CfgType {
    CFGType_Invalid,
    CFGType_ALPHA3,
    CFGType_V1,
    CFGType_V2,
    CFGType_V3,
    CFGType_V3_1,
    CFGType_End
}
