/*
 * Base engine that collects RequestQueue objects in pendingRequests and processes them on a
 * background HandlerThread, while result callbacks are posted to the main thread. sendAll enqueues
 * requests under lock and starts processing with a MSG_SEND_NEXT message on workerHandler, whose
 * messages go to SignalMessageCallback built with this engine. GATT events come in through
 * GattCallbackAdapter, and subclasses supply onGattEvent and findCharacteristic. cancelAll removes
 * every worker message and then fails whatever is still pending.
 */
package app.ble.engine;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import app.ble.api.DataSender;
import app.bluetooth.gatt.GattEventHandler;
import app.bluetooth.gatt.SessionManager;
import app.protocol.Command;
import app.protocol.Reply;
import app.sync.RequestQueue;
import lib.util.log.Logger;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

abstract class BleDataEngine implements DataSender {
    /**
     * Fixed UUIDs in the Bluetooth base-UUID form; the constructor registers only
     * characteristicUuid with the GATT client.
     */
    final UUID serviceUuid = UUID.fromString("000018b0-0000-1000-8000-00805f9b34fb");
    final UUID characteristicUuid = UUID.fromString("00002b01-0000-1000-8000-00805f9b34fb");
    BluetoothGatt gatt;
    BluetoothGattCharacteristic characteristic;
    PacketBuffer settings;

    //handler messages
    static final int MSG_WRITE = 0x1024;
    static final int MSG_REPLY = 0x1025;
    static final int MSG_REPLY_EXPIRE = 0x1026;
    static final int MSG_SEND_NEXT = 0x1027;
    static final int MSG_WRITE_FAILED = 0x1028;
    /**
     * The codes only need to differ from one another within workerHandler; sendAll treats any of
     * these six still queued as a running chain.
     */
    static final int MSG_REMOVE_ALL = 0x1030;

    /**
     * Guards batch changes to pendingRequests, so that a snapshot-and-clear in failAll and the
     * offers of one sendAll batch do not interleave.
     */
    final Object lock = new Object();
    /**
     * workerHandler runs on the engine's own HandlerThread, and mainHandler runs on the main
     * looper for delivering callbacks.
     */
    Handler workerHandler;
    Handler mainHandler;
    ConcurrentLinkedQueue<RequestQueue> pendingRequests;
    SessionManager sessionManager;

    /**
     * Drops every queued worker message, then fails each pending request (failAll).
     */
    protected void cancelAll() {
        workerHandler.removeCallbacksAndMessages(null);
        // Messages are removed first, so that queued steps cannot act on requests that failAll is
        // about to fail.
        failAll();
    }

    /**
     * Fails each pending request with value 2 on the main thread and empties the queue.
     */
    void failAll() {
        synchronized (lock) {
            // An empty queue posts nothing, so no callback runs.
            if (!pendingRequests.isEmpty()) {
                // A copy is required because the queue is cleared right after posting and before
                // the runnable runs; without it the loop would see an empty queue.
                Queue<RequestQueue> copy = new ArrayDeque<>(pendingRequests);
                // Each callback receives 2 later on the main thread; for example, three pending
                // requests give three onResult(2) calls.
                mainHandler.post(() -> {
                    for (RequestQueue task : copy)
                        task.getCallback().onResult(2);
                });
                pendingRequests.clear();
            }
        }
    }

    protected GattEventHandler getGattClient() {
        return gattClient;
    }

    /**
     * Field initializers run before the constructor body, so gattClient and messageCallback
     * already exist when the constructor uses them.
     */
    private GattEventHandler gattClient = new GattCallbackAdapter(this);

    public abstract void onGattEvent(BluetoothGatt gatt, int event, int errorCode);

    public abstract BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, int data);

    /**
     * Handles every message sent to workerHandler on the worker thread.
     */
    private Handler.Callback messageCallback = new SignalMessageCallback(this);

    BleDataEngine() {
        settings = PacketBuffer.create();
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        HandlerThread thread = new HandlerThread(BleDataEngine.class.getSimpleName());
        thread.start();
        workerHandler = new Handler(thread.getLooper(), messageCallback);
        mainHandler = new Handler(Looper.getMainLooper());
        pendingRequests = new ConcurrentLinkedQueue<>();

        // This local TreeSet shadows the characteristic field; it holds only characteristicUuid
        // and is handed to the GATT client.
        TreeSet<UUID> characteristic = new TreeSet<>();
        characteristic.add(characteristicUuid);
        gattClient.addUuids(characteristic);
        sessionManager = SessionManager.start();
    }

    /**
     * A null request is ignored; otherwise it traces the encoded command, its description in
     * parentheses, then "->" and the source label.
     */
    void logRequest(Command request, String from) {
        if (request == null) {
            return;
        }
        Logger.trace(this, request.encode() + "(" + request.getDesc() + ")->" + from);
    }

    /**
     * Without a request it logs "-> from : source"; with one, the encoded command and its
     * description come first.
     */
    void logResult(Command req, @NonNull Reply result, String from) {
        if (req == null) {
            Logger.report(this, String.format("-> %1$s : %2$s", from, result.source));
        } else {
            Logger.report(this, String.format("%1$s(%2$s) -> %3$s : %4$s", req.encode(), req.getDesc(), from, result.source));
        }
    }

    @Override
    public void send(RequestQueue request) {
        // A single request takes the same path as a batch of one.
        sendAll(request);
    }

    @Override
    public void sendAll(RequestQueue... requests) {
        // The batch is offered under lock, so a concurrent failAll snapshot sees all of it or none
        // of it.
        synchronized (lock) {
            for (RequestQueue request : requests) {
                pendingRequests.offer(request);
            }
        }
        // Starts the chain with MSG_SEND_NEXT only when none of the six codes is queued, so an
        // active chain is not started a second time.
        boolean active = workerHandler.hasMessages(MSG_WRITE) || workerHandler.hasMessages(MSG_REPLY) ||
                workerHandler.hasMessages(MSG_REPLY_EXPIRE) || workerHandler.hasMessages(MSG_SEND_NEXT) ||
                workerHandler.hasMessages(MSG_WRITE_FAILED) || workerHandler.hasMessages(MSG_REMOVE_ALL);
        if (!active) {
            workerHandler.sendEmptyMessage(MSG_SEND_NEXT);
        }
    }
}
