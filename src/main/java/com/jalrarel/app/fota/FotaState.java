package com.jalrarel.app.fota;

/**
 * Shared state of the FOTA screens.
 */
class FotaState {
    /**
     * Whether the last new-version check failed (network or data error); UpdateChecker clears it
     * when a check starts.
     */
    static boolean newVersionCheckFailed;
}
