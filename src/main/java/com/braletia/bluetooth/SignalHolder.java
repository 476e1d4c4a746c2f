/*
 * Pairs an outgoing signal with an optional reply callback, plus counters for write failures and
 * channel reconnects of that signal.
 */
package com.braletia.bluetooth;

import com.braletia.bluetooth.model.ISignal;
import com.braletia.bluetooth.model.ReplyCallback;
import com.braletia.itouch.protocol.Reply;

public class SignalHolder {
    public ISignal signal;
    public ReplyCallback cb;
    public int failedCount = 0;
    public int channelReconnectCount = 0;

    public SignalHolder(ISignal s, ReplyCallback cb) {
        signal = s;
        this.cb = cb;
    }
    public SignalHolder(ISignal s) {
        this(s, null);
    }

    public boolean match(Reply reply) {
        // A reply matches when reply.original contains this signal's mask. A null reply, signal or
        // reply.original gives false.
        return reply != null && signal != null && reply.original != null && reply.original.contains(signal.getMask());
    }
}
