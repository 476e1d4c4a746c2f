/*
 * Holds an ordered batch of commands for one send, the callback that receives the batch's result,
 * and a retry counter. Commands leave in the order they were added, and pollRequest resets the
 * counter, so each command starts with a fresh retry allowance.
 */
package app.sync;

import app.protocol.Command;
import app.protocol.Reply;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class RequestQueue {

    private Queue<Command> requests;
    private ResultCallback callback;
    private ResultCallback noopCallback = SyncResult -> {};

    private int retryCount = 0;

    public RequestQueue(Command request) {
        this(request, null);
    }

    /**
     * True only when the reply's source contains the command's mask; a null reply, command or
     * source gives false.
     */
    public boolean matches(Command current, Reply result) {
        if (result != null && current != null && result.source != null &&
                result.source.contains(current.getMask())) {
            return true;
        }
        return false;
    }

    public Command peekRequest() {
        return requests.peek();
    }

    public Command pollRequest() {
        retryCount = 0;
        return requests.poll();
    }

    /**
     * Each call counts one attempt: the first call after a poll returns true and the second
     * returns false.
     */
    public boolean shouldRetry() {
        retryCount++;
        return retryCount < 2;
    }

    public RequestQueue(Command request, ResultCallback callback) {
        requests = new ArrayDeque<>();
        requests.offer(request);
        this.callback = callback;
    }

    public void enqueue(Command request) {
        requests.offer(request);
    }

    /**
     * Never returns null: without a callback the shared no-op is handed out, so callers need no
     * null check.
     */
    public ResultCallback getCallback() {
        return callback != null ? callback : noopCallback;
    }

    public RequestQueue(List<Command> requests, ResultCallback callback) {
        this.requests = new ArrayDeque<>();
        this.requests.addAll(requests);
        this.callback = callback;
    }
}
