package sdk.core.fota;

import android.util.Log;

/**
 * Stands in for the device-management client's FOTA controller (not in the tree and not served),
 * which reports the user's answers of a "RenbeVex FOTA" update to its management server: a declined
 * download and the update's result. No management server exists here, so each report is logged.
 */
public class FotaController {
    public static void declineDownload() {
        Log.i("[FOTA_UPDATE][DM]", "download declined");
    }

    public static void notifyUpdateResult(boolean success) {
        Log.i("[FOTA_UPDATE][DM]", "update result: " + (success ? "success" : "failure"));
    }
}
