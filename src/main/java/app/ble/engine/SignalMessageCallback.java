package app.ble.engine;

import android.os.Handler;
import android.os.Message;

import lib.util.log.Logger;
import app.protocol.Command;
import app.protocol.Reply;
import app.sync.RequestQueue;
import app.sync.SyncListenerRegistry;

// ─────────────────────────────────────────────────────────────────────────────
//  Handler callback — handles all internal signal messages
// ─────────────────────────────────────────────────────────────────────────────
class SignalMessageCallback implements Handler.Callback {
    /**
     * Runs every send step on the workerHandler thread: MSG_SEND_NEXT picks the next command,
     * MSG_WRITE writes it, MSG_REPLY matches a reply, MSG_REPLY_EXPIRE handles a timeout,
     * MSG_WRITE_FAILED handles a failed write and MSG_REMOVE_ALL drops all requests.
     */
    final BleDataEngine gattClient;

    SignalMessageCallback(BleDataEngine c) {
        gattClient = c;
    }

    @Override
    public boolean handleMessage(Message msg) {
        final int msgSignalId = msg.what;
        RequestQueue requestQueue;
        synchronized (gattClient.lock) {
            // check if has pending request, if not return
            requestQueue = gattClient.pendingRequests.peek();
        }

        // With no queued request, every signal is ignored, including MSG_REMOVE_ALL.
        if (requestQueue == null) return true;

        if (msgSignalId == BleDataEngine.MSG_SEND_NEXT) { // send next request
            // Without gatt and characteristic, every queued request gets result 2 and the queue is
            // emptied.
            if (gattClient.gatt == null || gattClient.characteristic == null) {
                Logger.warn(this, "Connection's not ready, Signal send failed.");
                // Connection not ready, clean all command;
                gattClient.failAll();
                return true;
            }

            final Command pendingCmd = requestQueue.peekRequest();
            // A queue with no command left is finished. Its callback gets 3, it is removed, and
            // the next queue starts after 500 ms.
            if (pendingCmd == null) {
                gattClient.mainHandler.post(() -> requestQueue.getCallback().onResult(3));
                gattClient.pendingRequests.poll();
                gattClient.workerHandler.sendEmptyMessageDelayed(BleDataEngine.MSG_SEND_NEXT, 500);
                return true;
            }
            // Reply state is cleared before each write, so an earlier reply cannot match the new
            // command.
            gattClient.settings.clearReply();
            gattClient.workerHandler.sendEmptyMessage(BleDataEngine.MSG_WRITE);
            return true;
        } else if (msgSignalId == BleDataEngine.MSG_WRITE) { // write the pending command
            final Command pendingCmd = requestQueue.peekRequest(); // pending command
            // write BLE value
            gattClient.characteristic.setValue(pendingCmd.encode());
            // send BLE request to target
            gattClient.sessionManager.writeCharacteristic(gattClient.gatt, gattClient.characteristic);
            gattClient.logRequest(pendingCmd, "sent");
            // the reply expires after 12 s
            gattClient.workerHandler.sendEmptyMessageDelayed(BleDataEngine.MSG_REPLY_EXPIRE, 12000L);
            return true;
        }
        else if (msgSignalId == BleDataEngine.MSG_REPLY) { // signal received
            // check reply's integrity
            final String reply = (String) msg.obj;
            // A reply that fails either check leaves the 12 s timeout running, so MSG_REPLY_EXPIRE
            // later retries or fails the command.
            if (gattClient.settings.isReplyFor(reply)) {
                final Reply signalReply = gattClient.settings.getReply();
                if (signalReply != null) {
                    final Command signalRequest = requestQueue.peekRequest();
                    final boolean replyMatched = requestQueue.matches(signalRequest, signalReply);
                    gattClient.logResult(signalRequest, signalReply, replyMatched ? "reply" : "reply not match");
                    if (replyMatched) {
                        // reply received via BLE byte stream, remove timeout alarm message
                        gattClient.workerHandler.removeMessages(BleDataEngine.MSG_REPLY_EXPIRE);
                        gattClient.mainHandler.post(() -> SyncListenerRegistry.getInstance().dispatchResponse(signalRequest, signalReply));
                        // match completely, clean up pending request
                        requestQueue.pollRequest();
                        // The next command goes out 200 ms after a matched reply.
                        gattClient.workerHandler.sendEmptyMessageDelayed(BleDataEngine.MSG_SEND_NEXT, 200);
                    }
                }
            }
            return true;
        } else if (msgSignalId == BleDataEngine.MSG_REPLY_EXPIRE) { // reply expired
            gattClient.settings.clearReply();
            final Command pendingCmd = requestQueue.peekRequest();
            gattClient.logRequest(pendingCmd, "reply exception or expire.");

            // Timeouts and failed writes share the cap in shouldRetry. A retry resends the same
            // command after 400 ms, because the command was never polled.
            if (requestQueue.shouldRetry()) {
                gattClient.logRequest(pendingCmd, "MSG_REPLY_EXPIRE, resend");
                gattClient.workerHandler.sendEmptyMessageDelayed(BleDataEngine.MSG_SEND_NEXT, 400);
            } else {
                // When retries run out, the whole queue fails with 1 and is removed, not just its
                // current command.
                gattClient.mainHandler.post(() -> requestQueue.getCallback().onResult(1));
                gattClient.pendingRequests.poll();
                gattClient.workerHandler.sendEmptyMessageDelayed(BleDataEngine.MSG_SEND_NEXT, 500);
            }
            return true;
        } else if (msgSignalId == BleDataEngine.MSG_WRITE_FAILED) { // signal write failed
            final Command pendingCmd = requestQueue.peekRequest();// pending command
            gattClient.workerHandler.removeMessages(BleDataEngine.MSG_REPLY_EXPIRE);
            Logger.warn(this, String.format("%1$s(%2$s)->write failed", pendingCmd.encode(), pendingCmd.getDesc()));

            // keep retries if the request hasn't exceeded its retry cap
            if (requestQueue.shouldRetry()) {
                gattClient.logRequest(pendingCmd, "MSG_SIGNAL_WRITE_FAILED, resend");
                gattClient.workerHandler.sendEmptyMessageDelayed(BleDataEngine.MSG_SEND_NEXT, 400);
            } else {
                // When write retries run out, the queue fails with 2 and the next queue starts
                // after 500 ms.
                gattClient.mainHandler.post(() -> requestQueue.getCallback().onResult(2));
                gattClient.pendingRequests.poll();
                gattClient.workerHandler.sendEmptyMessageDelayed(BleDataEngine.MSG_SEND_NEXT, 500);
            }

            return true;
        } else if (msgSignalId == BleDataEngine.MSG_REMOVE_ALL) { // remove all requests
            // when remove all requests, call callback with failure first
            gattClient.failAll();
            return true;
        }
        // Returning true means the Handler does not process the message further.
        return true;

    }

}
