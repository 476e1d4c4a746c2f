package fota.operator;

/**
 * Client listener. FotaEventRelay and FotaHandler notify every registered callback, the handler
 * from the looper thread.
 */
public interface FotaCallback {

    /**
     * Reports current state.
     */
    void onStateChanged(int state);

    /**
     * Reports partition information.
     */
    void onPartitionInfo(PartitionInfo partition);

    /**
     * Reports received version.
     */
    void onVersionReceived(String versionStr);

    /**
     * Reports error code.
     */
    void onError(int error);

    /**
     * Reports that the requested fota type is unavailable.
     */
    void onTypeUnavailable(int type);

    void onProgress(int progress);
}
