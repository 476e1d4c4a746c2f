package fota.operator;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Firmware update over the watch link. Its FotaController sends a firmware file to the watch in
 * chunks and asks for the watch's records; what comes back goes to the registered FotaCallbacks:
 * the version record ("fota_bt_ver") and the customer record ("fota_cust_cmd") as the watch's
 * PartitionInfo, the transfer's progress in percent and the link state. A "fota_type" reply ends a
 * wait for the fota type (FotaHandler reports onTypeUnavailable when none comes). Replies on the
 * transfer tags are logged.
 */
public class FotaOperator {
    /**
     * A frame, head and chunk, stays within the 512 bytes of a characteristic value.
     */
    private static final int CHUNK_SIZE = 480;
    private static FotaOperator instance;

    final List<FotaCallback> callbacks = new CopyOnWriteArrayList<>();
    final FotaLooperThread looperThread = new FotaLooperThread(this);
    int transferredBytes;
    int totalBytes;
    boolean waitingForFotaType;
    private final PartitionInfo partitionInfo = new PartitionInfo();
    private final FotaController controller;

    public static synchronized FotaOperator getInstance(Context context) {
        if (instance == null) {
            instance = new FotaOperator();
        }
        return instance;
    }

    private FotaOperator() {
        HashSet<String> tags = new HashSet<>(Arrays.asList("fota_bt_ver", "fota_cust_cmd", "fota_type",
                transferTag(0), transferTag(1), transferTag(4), transferTag(5)));
        controller = new FotaController(tags, new FotaEventRelay(this));
        looperThread.start();
    }

    /**
     * The tag a firmware of this type is sent under, after the update's names: 0 RenbeVex FOTA,
     * 1 UBIN, 4 Rock FOTA, 5 (and any other) full bin.
     */
    private static String transferTag(int type) {
        switch (type) {
            case 0: return "fota_renbevex";
            case 1: return "fota_ubin";
            case 4: return "fota_rock";
            default: return "fota_full_bin";
        }
    }

    public void registerCallback(FotaCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(FotaCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Asks the watch, on a thread of its own, for its version and customer records.
     */
    public void requestVersionInfo() {
        new Thread(() -> {
            controller.sendFile("fota_bt_ver", new byte[0], false);
            controller.sendFile("fota_cust_cmd", new byte[0], false);
        }, "FotaVersionRequest").start();
    }

    /**
     * Asks the watch for its fota type; without a "fota_type" reply within 5 s FotaHandler reports
     * the type as unavailable.
     */
    public void requestFotaType() {
        waitingForFotaType = true;
        if (looperThread.handler != null) {
            looperThread.handler.sendEmptyMessageDelayed(100, 5000);
        }
        new Thread(() -> controller.sendFile("fota_type", new byte[0], false), "FotaTypeRequest").start();
    }

    /**
     * Sends the file in chunks on the calling thread; the progress after each chunk goes to the
     * callbacks, the last chunk's once the link confirms it. A lost link (state 5) clears the
     * counts, which ends the loop; a chunk that was not sent ends it with error 1.
     */
    public void startTransfer(int type, String path) {
        String tag = transferTag(type);
        try (InputStream in = new FileInputStream(path)) {
            totalBytes = in.available();
            transferredBytes = 0;
            byte[] chunk = new byte[CHUNK_SIZE];
            int length;
            while (transferredBytes < totalBytes && (length = in.read(chunk)) > 0) {
                transferredBytes += length;
                boolean last = transferredBytes >= totalBytes;
                if (!controller.sendFile(tag, Arrays.copyOf(chunk, length), last)) {
                    // A chunk that was not sent ends the transfer with error 1.
                    for (FotaCallback cb : callbacks) {
                        cb.onError(1);
                    }
                    return;
                }
                if (!last) {
                    handleProgress((float) transferredBytes / totalBytes);
                }
            }
        } catch (IOException e) {
            Log.e("[FOTA_UPDATE][FotaOperator]", "[startTransfer] cannot read " + path, e);
        }
    }

    void handleProgress(float progress) {
        int percent = (int) (progress * 100);
        for (FotaCallback cb : callbacks) {
            cb.onProgress(percent);
        }
    }

    void handleVersionInfo(String received) {
        boolean read = partitionInfo.read(fields(received));
        for (FotaCallback cb : callbacks) {
            cb.onVersionReceived(partitionInfo.version);
            cb.onPartitionInfo(read ? partitionInfo : null);
        }
    }

    void handleCustomerInfo(String received) {
        boolean read = partitionInfo.read(fields(received));
        for (FotaCallback cb : callbacks) {
            cb.onPartitionInfo(read ? partitionInfo : null);
        }
    }

    void handleFotaType(String received) {
        waitingForFotaType = false;
        if (looperThread.handler != null) {
            looperThread.handler.removeMessages(100);
        }
    }

    void handleOtherInfo(String received) {
        Log.d("[FOTA_UPDATE][FotaOperator]", "[handleOtherInfo] " + received);
    }

    /**
     * The text after "<type> <tag> " of a received string.
     */
    private static String fields(String received) {
        String[] parts = received.split(" ", 3);
        return parts.length < 3 ? "" : parts[2];
    }
}
