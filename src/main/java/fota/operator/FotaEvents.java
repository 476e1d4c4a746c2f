package fota.operator;

/**
 * Internal events from FotaController, which FotaEventRelay turns into FotaCallback calls.
 */
interface FotaEvents {
    /**
     * Reports current state.
     */
    void onStateChanged(int state);
    
    /**
     * Reports current progress.
     */
    void onProgressChanged(float progress);
    
    void onDataReceived(byte[] bytes);
}
