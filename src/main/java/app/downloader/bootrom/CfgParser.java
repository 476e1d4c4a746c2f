/*
 * Parses a line-oriented flash config file into a FlashConfig and a MemorySetting. parseConfigFile
 * is the entry point: it checks the path, then runs parseBbInfo, parseRegionImages for the boot,
 * control block and main regions, and finally parseExternalMemory. It returns the first nonzero
 * code it gets, or 0 when every step succeeds. Each step reopens and rescans the whole file, so
 * the steps share only the objects they fill and never a read position. Lines starting with "#"
 * are skipped, and keys are found with substring checks, so a key can sit anywhere on a line.
 */
package app.downloader.bootrom;

import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

class CfgParser {
    /**
     * Stops at the first non-comment line containing "platform", so only that line decides the
     * platform. Each stored id equals the hex value in its log message; for example, 25168 is
     * 0x6250. An unrecognized chip is logged, leaves platformId unchanged and still returns 0.
     * Returns 5008 when the file cannot be opened or read.
     */
    static int parseBbInfo(File file, FlashConfig cfg) {
        String line = null;
        BufferedReader brs = null;
        try {
            brs = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 5008;
        }
        while (true) {
            try {
                line = brs.readLine();
                if (line == null) {
                    break;
                }
                System.out.println(line);
                if (line.startsWith("#")) {
                    continue;
                } else if (line.contains("platform")) {
                    // Chips are tested in this order with contains, so the first listed name found
                    // on the line wins.
                    if (line.contains("MT6250")) {
                        Log.d("Downloader/CFGParser", "GetBBInfoFromCFG() Platform = 0x6250\n");
                        cfg.platformId = 25168;
                        break;
                    } else if (line.contains("MT6260")) {
                        Log.d("Downloader/CFGParser", "GetBBInfoFromCFG() Platform = 0x6260\n");
                        cfg.platformId = 25184;
                        break;
                    } else if (line.contains("MT6261")) {
                        Log.d("Downloader/CFGParser", "GetBBInfoFromCFG() Platform = 0x6261\n");
                        cfg.platformId = (short) 25185;
                        break;
                    } else if (line.contains("MT2501")) {
                        Log.d("Downloader/CFGParser", "GetBBInfoFromCFG() Platform = 0x2501\n");
                        cfg.platformId = 9473;
                        break;
                    } else if (line.contains("MT2502")) {
                        Log.d("Downloader/CFGParser", "GetBBInfoFromCFG() Platform = 0x2502\n");
                        cfg.platformId = 9474;
                        break;
                    } else if (line.contains("MT6280")) {
                        Log.d("Downloader/CFGParser", "GetBBInfoFromCFG() Platform = 0x6280\n");
                        cfg.platformId = 25216;
                        break;
                    } else {
                        Log.d("Downloader/CFGParser", "ERROR: GetBBInfoFromCFG() Un-supported platform.\n");
                        break;
                    }
                } else {
                    continue;
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                return 5008;
            }
        }
        try {
            brs.close();
            return 0;
        } catch (IOException e22) {
            e22.printStackTrace();
            return 5008;
        }
    }

    /**
     * A parameters_version line sets cfgType and memoryParams.version and sets flashInfo.enabled
     * to 1. PMIC lines set pmicType wherever they appear. Flash entries count only after the
     * version line. An unrecognized version closes the file and returns 0 at once, leaving later
     * lines unread. A missing file throws instead of returning a code.
     */
    static int parseExternalMemory(File file, MemorySetting memSet) throws IOException {
        String line = null;
        boolean ver_found = false;
        BufferedReader brs = new BufferedReader(new FileReader(file));
        while (true) {
            try {
                line = brs.readLine();
                if (line == null) {
                    break;
                }
                System.out.println(line);
                if (line.startsWith("#")) {
                    continue;
                } else if (line.contains("parameters_version: v")) {
                    // split(":")[1] keeps the text between the first and second colon, so
                    // "parameters_version: v2" yields "v2" after trim.
                    String cfgVersion = line.split(":")[1].trim();
                    if (cfgVersion.equalsIgnoreCase("v1")) {
                        memSet.cfgType = CfgType.CFGType_V1;
                        memSet.memoryParams.version = 5;
                    } else if (cfgVersion.equalsIgnoreCase("v2")) {
                        memSet.cfgType = CfgType.CFGType_V2;
                        memSet.memoryParams.version = 6;
                    } else if (cfgVersion.equalsIgnoreCase("v3.2")) {
                        memSet.cfgType = CfgType.CFGType_V3_1;
                        memSet.memoryParams.version = 6;
                    } else if (cfgVersion.equalsIgnoreCase("v3")) {
                        memSet.cfgType = CfgType.CFGType_V3;
                        memSet.memoryParams.version = 7;
                    } else {
                        Log.d("Downloader/CFGParser", "ERROR : GetExternalMemorySettingFromCFG() Unkown cfg version = %s\n");
                        brs.close();
                        return 0;
                    }
                    memSet.flashInfo.enabled = 1;
                    ver_found = true;
                } else if (line.contains("PMIC: ")) {
                    String pmic_type = line.split(":")[1].trim();
                    if (pmic_type.equalsIgnoreCase("MT6321")) {
                        memSet.pmicType = PmicType.PMIC_MT6321;
                    } else if (pmic_type.equalsIgnoreCase("MT6327")) {
                        memSet.pmicType = PmicType.PMIC_MT6327;
                    } else if (pmic_type.equalsIgnoreCase("MT6329")) {
                        memSet.pmicType = PmicType.PMIC_MT6329;
                    }
                } else if (ver_found) {
                    if (line.contains("- flash_info:")) {
                        FlashInfo flashInfo = memSet.flashInfo;
                        // Each "- flash_info:" entry increments both counters, so flashCount and
                        // infoCount stay equal when both start at zero.
                        flashInfo.flashCount++;
                        memSet.memoryParams.infoCount++;
                    } else if (line.contains("flash_type: ")) {
                        // The value is not trimmed. contains checks SF, then NAND, then NOR, and
                        // any other value leaves flashType as it was.
                        String flashType = line.split(":")[1];
                        if (flashType.contains("SF")) {
                            memSet.flashInfo.flashType = FlashType.FLASHType_SERIAL_NOR_FLASH;
                        } else if (flashType.contains("NAND")) {
                            memSet.flashInfo.flashType = FlashType.FLASHType_NAND;
                        } else if (flashType.contains("NOR")) {
                            memSet.flashInfo.flashType = FlashType.FLASHType_NOR;
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return 5008;
            }
        }
        brs.close();
        return 0;
    }

    // Collects the "- file:" entries listed after the given section header until the next region starts.
    static int parseRegionImages(File file, String filePath, String reomvedStr, RegionInfo2 regionControl) throws IOException {
        // Lines before the header are ignored. From the header onward, each "- file: " line adds
        // filePath plus the trimmed name, so "- file: boot.bin" with "fw/" gives "fw/boot.bin".
        // The header test comes before the "_region" test, so the header line, which itself
        // contains "_region", starts collecting rather than ending it.
        String line = null;
        SparseArray<String> fileSparse = new SparseArray();
        boolean isBootRegion = false;
        BufferedReader brs = new BufferedReader(new FileReader(file));
        while (true) {
            try {
                line = brs.readLine();
                if (line == null) {
                    break;
                }
                System.out.println(line);
                if (line.startsWith("#")) {
                    continue;
                } else if (line.contains(reomvedStr)) {
                    isBootRegion = true;
                } else if (isBootRegion) {
                    if (line.contains("- file: ")) {
                        String name = line.split(":")[1].trim();
                        // Keys are the running fileCount, so names get indexes 0, 1, 2 in file
                        // order when the region starts at zero, as a new RegionInfo2 does.
                        fileSparse.put(regionControl.fileCount, filePath + name);
                        regionControl.fileCount++;
                    } else if (line.contains("_region")) {
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return 5008;
            }
        }
        brs.close();
        // Copies the sparse entries into a plain array sized by fileCount; with no entries the
        // array is empty rather than null.
        regionControl.fileNames = new String[regionControl.fileCount];
        for (int i = 0; i < regionControl.fileCount; i++) {
            regionControl.fileNames[i] = fileSparse.get(i);
        }
        return 0;
    }

    static int parseConfigFile(String path, FlashConfig cfg, MemorySetting memSet) throws IOException {
        if (path == null) {
            Log.d("Downloader/CFGParser", "Error : CFG path is NULL. Please assign CFG path for parsing.\n");
            return 1002;
        }
        File cfgFile = new File(path);
        if (cfgFile.exists()) {
            // Image names from the file are resolved against the config file's own directory.
            String file_path = cfgFile.getParent() + "/";
            // Each step ends the chain on a nonzero code, so sections after a failure stay
            // unparsed.
            int ret = parseBbInfo(cfgFile, cfg);
            if (ret != 0) {
                Log.d("Downloader/CFGParser", "Error : Failed to parse BB info, GetBBInfoFromCFG() ret = %d\n" + ret);
                return ret;
            }
            ret = parseRegionImages(cfgFile, file_path, "boot_region:", cfg.bootRegion);
            if (ret != 0) {
                Log.d("Downloader/CFGParser", "Error : Failed to parse boot region images name, GetBootRegionImagesNameFromCFG() ret = %d\n" + ret);
                return ret;
            }
            ret = parseRegionImages(cfgFile, file_path, "control_block_region:", cfg.cbrRegion);
            if (ret != 0) {
                Log.d("Downloader/CFGParser", "Error : Failed to parse CBR region images name, GetCBRImagesNameFromCFG() ret = %d\n" + ret);
                return ret;
            }
            ret = parseRegionImages(cfgFile, file_path, "main_region:", cfg.mainRegion);
            if (ret != 0) {
                Log.d("Downloader/CFGParser", "Error : Failed to parse main region images name, GetMainRegionImagesNameFromCFG() ret = %d\n" + ret);
                return ret;
            }
            ret = parseExternalMemory(cfgFile, memSet);
            if (ret != 0) {
                Log.d("Downloader/CFGParser", "Error : Failed to parse ExternalMemorySetting, GetExternalMemorySettingFromCFG() ret = %d\n" + ret);
                return ret;
            }
            Log.d("Downloader/CFGParser", "ParseConfigFile():  Done \n");
            return 0;
        }
        Log.d("Downloader/CFGParser", "Error : Open CFG file is failed. Please check CFG path is correct or CFG file exist.\n");
        return 4058;
    }
}
