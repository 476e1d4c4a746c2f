/*
 * Runs a serial request-and-reply exchange with a watch over one GATT characteristic, on a
 * dedicated handler thread. Callers queue SignalHolders through send. MSG_FI_PROCESS_SIGNAL checks
 * that the link is ready, MSG_FI_PROCESS writes the head signal, and each notification reaches the
 * engine as MSG_FI_REPLY, which feeds ReplyParser until a complete Reply matches the head. The
 * queue is shared between caller threads and the engine thread under mLock, and caller callbacks
 * are posted to mMainThreadHandler. A connection becomes usable only after _onServicesDiscovered
 * finds the characteristic; doDisconnect_ and release_ post MSG_DISCONNECTED, which fails the head
 * and empties the queue.
 */
package com.braletia.itouch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.braletia.bluetooth.IDataTransfer;
import com.braletia.bluetooth.SignalHolder;
import com.braletia.bluetooth.core.IConnectBridge;
import com.braletia.bluetooth.core.WatchManager;
import com.braletia.bluetooth.model.Device;
import com.braletia.bluetooth.model.ISignal;
import com.braletia.bluetooth.model.ISignalNoReply;
import com.braletia.bluetooth.model.ReplyCallback;
import com.braletia.itouch.protocol.Reply;
import com.braletia.itouch.protocol.Signal;
import com.braletia.itouch.protocol.signal.InstructV1;

import hx.kit.log.Log4Android;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * The package-private _on* methods take GATT events and turn them into engine messages or
 * connection-state changes; the handler thread started in the constructor does all queue
 * processing.
 */
public abstract class BleDataTransferITouchBase implements IDataTransfer {

    // signal engine messages
    private static final int MSG_FI_PROCESS = 4132;
    /**
     * Carries one notification's text in msg.obj; it is only parsed while a head holder exists.
     */
    private static final int MSG_FI_REPLY = 4133;
    /**
     * Posted 12 seconds after writing a signal that expects a reply, and removed when a matching
     * reply arrives or the write fails.
     */
    private static final int MSG_WAIT_EXPIRED = 4134;
    /**
     * Readiness check before writing the head; also posted 100 ms after each finished signal to
     * advance to the next one.
     */
    private static final int MSG_FI_PROCESS_SIGNAL = 4135;
    /**
     * Increments the head's channelReconnectCount and calls _doReconnect.
     */
    private static final int MSG_DE_CONNNECTION = 4136;
    /**
     * Drops every pending engine message, fails the head with onFailed and empties the queue.
     */
    private static final int MSG_DISCONNECTED = 4137;
    /**
     * Only increments the head's failedCount and logs; no signal is written again.
     */
    private static final int MSG_RESEND = 4144;
    /**
     * Posted from _onCharacteristicWrite on a non-success status; drops the head without a
     * callback and moves on.
     */
    private static final int MSG_WRITE_FAILED = 4160;

    // main thread messages
    private static final int MSG_CONNECT_TIMOUT = 12289;

    /**
     * Looked up in _onServicesDiscovered; if the device lacks this service or the characteristic
     * below, the link never reaches state 1.
     */
    public static UUID SERVICE_UUID = UUID.fromString("000018b0-0000-1000-8000-00805f9b34fb");
    public static UUID CHARACTERISTIC_UUID = UUID.fromString("00002b01-0000-1000-8000-00805f9b34fb");
    /**
     * Assigned from the discovery callback's gatt; while null, MSG_FI_PROCESS_SIGNAL treats the
     * connection as not ready.
     */
    protected BluetoothGatt mGatt;
    /**
     * Used both for writing signals and for receiving reply notifications.
     */
    BluetoothGattCharacteristic mCharacteristic;
    /**
     * Paired with mTargetDevice; doConnect_ compares both against a new target before releasing
     * the old link.
     */
    BluetoothDevice mTargetBtDevice;
    Device mTargetDevice;
    BluetoothManager mBluetoothMgr;
    BluetoothAdapter mBluetoothAdapter;
    protected Context mCtx;
    /**
     * Handler on the "SignalEngine." thread, so queue steps run one at a time in posting order.
     */
    Handler mSignalEngineHandler;
    Handler mMainThreadHandler;

    /**
     * channel state
     *      1 working
     *      2 stop
     *      5 release
     */
    int mState;
    /**
     * Guards only mSignalHolders.
     */
    final Object mLock = new Object();
    /**
     * FIFO whose head is the signal in flight; the head stays queued until it is answered, times
     * out or fails.
     */
    Queue<SignalHolder> mSignalHolders;
    IConnectBridge mIConnectBridge;
    /**
     * Collects notification fragments until a whole reply can be parsed; reset before each write
     * and on any mismatch.
     */
    ReplyParser mParser;

    /**
     * The engine thread is started here, before any send can post to it.
     */
    BleDataTransferITouchBase(Context ctx, IConnectBridge conn) {
        mIConnectBridge = conn;
        mCtx = ctx;
        mSignalHolders = new ArrayDeque<>();
        registerHandler();
        mParser = ReplyParser.create();
        mBluetoothMgr = (BluetoothManager) mCtx.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system BluetoothManager is unavailable.
        mBluetoothAdapter = mBluetoothMgr != null ? mBluetoothMgr.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }


    /**
     * With a known target this goes through doDisconnect_, which reports _disconnected and sets
     * state 2 before this method overwrites it with 5.
     */
    @Override
    public void release_() {
        Log4Android.i(this, "release resources, and signal engine.");
        if (mTargetDevice != null) {
            doDisconnect_(mTargetDevice);
        } else if (mGatt != null) {
            // Without a target only the stale GATT is closed, but the head still receives onFailed
            // through the engine.
            mSignalEngineHandler.sendEmptyMessage(MSG_DISCONNECTED);
            mMainThreadHandler.removeMessages(MSG_CONNECT_TIMOUT);
            try {
                mGatt.disconnect();
                mGatt.close();
            } catch (Exception e) {}
        }
        // The clear runs on the engine thread, after any MSG_DISCONNECTED posted above, so the
        // head still gets its onFailed.
        mSignalEngineHandler.post(() -> {
            synchronized (mLock) {
                mSignalHolders.clear();
            }
        });
        // Any state other than 1 makes MSG_FI_PROCESS_SIGNAL fail the head and clear the queue.
        mState = 5;
    }

    /**
     * Records the target and tears down any previous link; the GATT object and state 1 only come
     * later from _onServicesDiscovered.
     */
    @Override
    public void doConnect_(final Device targetDevice) {
        if (targetDevice == null || targetDevice.device4() == null) return;
        mMainThreadHandler.removeMessages(MSG_CONNECT_TIMOUT);

        BluetoothDevice bluetoothDevice = targetDevice.device4();

        // With Bluetooth off the bridge hears _disconnected at once, and the previous target stays
        // recorded.
        if (!mBluetoothAdapter.isEnabled()) {
            Log4Android.w(this, "Bluetooth's off, cannot doConnect.");
            mIConnectBridge._disconnected(targetDevice);
            mState = 2;
            return;
        }

        // release_ runs whether or not the device is the same; the comparison only chooses the log
        // line.
        if (mTargetDevice != null) {
            boolean same = WatchManager.theSameDevice(targetDevice, mTargetDevice) && WatchManager.theSameDevice(bluetoothDevice, mTargetBtDevice);
            if (!same) {
                Log4Android.i(this, String.format("not the same device, release resource first.(%1$s|%2$s)->(%3$s|%4$s)",
                        mTargetBtDevice.getName(), mTargetBtDevice.getAddress(), bluetoothDevice.getName(), bluetoothDevice.getAddress()));
            }
            release_();
        } else if (mGatt != null) {
            Log4Android.w(this, "exception, no cache target, ensure close gatt resource.");
            try {
                mGatt.disconnect();
                mGatt.close();
            } catch (Exception e) {}
        }
        mTargetDevice = targetDevice;
        mTargetBtDevice = bluetoothDevice;
    }


    /**
     * Requests for any device other than the current target are ignored.
     */
    @Override
    public void doDisconnect_(Device targetDevice) {

        if (!WatchManager.theSameDevice(mTargetDevice, targetDevice)) return;
        Log4Android.i(this, String.format("(%1$s|%2$s) doDisconnect", mTargetBtDevice.getName(), mTargetBtDevice.getAddress()));

        // Posted before closing the GATT so the engine fails the head and drops all pending steps.
        mSignalEngineHandler.sendEmptyMessage(MSG_DISCONNECTED);
        mMainThreadHandler.removeMessages(MSG_CONNECT_TIMOUT);

        if (mGatt != null) {
            try {
                mGatt.disconnect();
                mGatt.close();
            } catch (Exception e) {}
        }
        // State 2 blocks new writes until services are discovered again.
        mState = 2;
        mIConnectBridge._disconnected(mTargetDevice);
    }

    /**
     * A failed discovery or a missing service or characteristic leaves the connect timeout
     * pending.
     */
    void _onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }

        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        Log4Android.i(this, "Service found!");
        if (service == null) {
            return;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC_UUID);
        if (characteristic == null) {
            return;
        }
        // The timeout is removed only once the characteristic exists.
        mMainThreadHandler.removeMessages(MSG_CONNECT_TIMOUT);
        Log4Android.i(this, "Characteristic found!");
        mGatt = gatt;
        // The bridge is notified before mState and mCharacteristic are set, so engine steps that
        // run in between still see a link that is not ready.
        mIConnectBridge._connected(mTargetDevice);
        mState = 1;
        mCharacteristic = characteristic;
        mGatt.setCharacteristicNotification(mCharacteristic, true);
        // The watch sends its replies as notifications once the descriptors enable them.
        for (BluetoothGattDescriptor descriptor : mCharacteristic.getDescriptors()) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mGatt.writeDescriptor(descriptor);
        }
        // Drops any reply fragments left from the previous link.
        mParser.refresh();
        // Signals queued while disconnected resume 100 ms after the link is ready.
        if (!mSignalHolders.isEmpty()) {
            mSignalEngineHandler.sendEmptyMessageDelayed(MSG_FI_PROCESS_SIGNAL, 100);
        }
    }

    /**
     * Logs only; reads do not take part in the signal exchange.
     */
    void _onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        boolean succ = status == BluetoothGatt.GATT_SUCCESS;
        Log4Android.v(this, "Characteristic read:" + new String(characteristic.getValue() != null ? characteristic.getValue() : new byte[0]) + "|?" + succ);
    }

    /**
     * Write results always concern the queue head, because only the head is ever written.
     */
    void _onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        SignalHolder signalHolder;
        synchronized (mLock) {
            signalHolder = mSignalHolders.peek();
        }
        String issued = new String(characteristic.getValue() != null ? characteristic.getValue() : new byte[0]);
        Log4Android.i(this, characteristic.getUuid().toString() +  "->write:" + issued);
        boolean succ = status == BluetoothGatt.GATT_SUCCESS;
        if (signalHolder != null && signalHolder.signal != null) {
            ISignal signal = signalHolder.signal;
            // A failed write with no head queued is only logged.
            if (!succ) {
                mSignalEngineHandler.sendEmptyMessage(MSG_WRITE_FAILED);
                Log4Android.w(this, String.format("%1$s(%2$s)->write failed",
                        signal.getSignal(), signal.getDesc()));
            }
        }
        // Status 133 is also a non-success, so MSG_WRITE_FAILED is posted first; doConnect_ on the
        // same target then goes through release_, which posts MSG_DISCONNECTED and empties the
        // queue.
        if (status == 133) { // error
            Log4Android.w(this, "gatt state 133, flush resource && doConnect again.");
            if (mGatt != null) {
                try {
                    mGatt.disconnect();
                    mGatt.close();
                } catch (Exception e) {}
            }
            doConnect_(mTargetDevice);
        }
    }

    /**
     * Each notification becomes one MSG_FI_REPLY, decoded with the platform default charset;
     * parsing happens only on the engine thread.
     */
    void _onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();
        String reply = new String((characteristic.getValue() != null ? characteristic.getValue() : new byte[0]));
        Log4Android.v(this, uuid.toString() + "->reply:" + reply);
        // parse reply.
        Message msg = new Message();
        msg.what = MSG_FI_REPLY;
        msg.obj = reply;
        mSignalEngineHandler.sendMessage(msg);
    }

    void _onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // NOP
    }

    /**
     * register handler to process signal & reply
     * called on constructor
     */
    private void registerHandler() {
        // The thread is started here and stays alive for the object's lifetime.
        HandlerThread handlerThread = new HandlerThread("SignalEngine.");
        handlerThread.start();
        mSignalEngineHandler = new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                int _what = msg.what;
                SignalHolder signalHolder;
                // Reply, process and timeout steps need a head; if the queue is empty, those
                // messages are dropped.
                synchronized (mLock) {
                    signalHolder = mSignalHolders.peek();
                }
                // Writes the head. A no-reply signal leaves the queue at once and the next one
                // follows 100 ms later; otherwise the 12-second timer starts.
                if (_what == MSG_FI_PROCESS && signalHolder != null) {
                    ISignal signal = signalHolder.signal;

                    // mCharacteristic is non-null here because MSG_FI_PROCESS is only posted after
                    // the readiness check.
                    mCharacteristic.setValue(signal.getSignal());
                    if (mGatt != null) {
                        mGatt.writeCharacteristic(mCharacteristic);
                    }

                    log(signal, "sent");
                    if (signal instanceof ISignalNoReply) {
                        synchronized (mLock) {
                            mSignalHolders.poll();
                        }
                        sendEmptyMessageDelayed(MSG_FI_PROCESS_SIGNAL, 100);
                    } else {
                        sendEmptyMessageDelayed(MSG_WAIT_EXPIRED, 12 * 1000);
                    }
                } else if (_what == MSG_FI_REPLY && signalHolder != null) {
                    String reply = (String) msg.obj;
                    // If insert returns false or parse returns null, the reply is incomplete and
                    // the next fragment is awaited with the timer still running.
                    if (mParser.insert(reply)) {
                        Reply r = mParser.parse();
                        if (r == null) {
                            Log4Android.v(this, "Reply parse suspend.");
                            return;
                        }
                        // On a match the callback runs on the main thread, the head is removed,
                        // the timer is cancelled and the next signal is scheduled.
                        if (signalHolder.match(r)) {
                            ReplyCallback replyCallback = signalHolder.cb;
                            ISignal signal = signalHolder.signal;
                            if (replyCallback != null) {
                                mMainThreadHandler.post(() -> { replyCallback.onReply(r); });
                            }
                            replyLog(signal, "reply:" + r.original);
                            synchronized (mLock) {
                                mSignalHolders.poll();
                            }
                            removeMessages(MSG_WAIT_EXPIRED);
                            sendEmptyMessageDelayed(MSG_FI_PROCESS_SIGNAL, 100);
                        } else {
                            replyLog(signalHolder.signal, "reply not match:" + r.original);
                            // A mismatched reply discards the parser buffer, but the head and its
                            // timer stay, so a later correct reply can still match.
                            mParser.refresh();
                        }
                    } else {
                        Log4Android.v(this, "Reply parse suspend.");
                    }
                } else if (_what == MSG_FI_PROCESS_SIGNAL && signalHolder != null) {
                    // A holder without a signal is skipped at once without any callback.
                    if (signalHolder.signal == null) {
                        Log4Android.w(this, "signal is null, could not be sent.");
                        synchronized (mLock) {
                            mSignalHolders.poll();
                        }
                        sendEmptyMessage(MSG_FI_PROCESS_SIGNAL);
                        return;
                    }
                    // When the link is not ready only the head gets onFailed and the whole queue
                    // is cleared, so later holders get no callback; with a target,
                    // MSG_DE_CONNNECTION then finds an empty queue and bumps no counter.
                    if (mGatt == null || mCharacteristic == null || mState != 1) { // not ready
                        Log4Android.w(this, "Connection's not ready, Signal send failed.");
                        if (signalHolder.cb != null) {
                            mMainThreadHandler.post(() -> { signalHolder.cb.onFailed(); });
                        }
                        synchronized (mLock) {
                            mSignalHolders.clear();
                        }
                        if (null == mTargetDevice) {
                            Log4Android.w(this, "No targetDevice, doReconnect_ not allowed.");
                            return;
                        }
                        sendEmptyMessage(MSG_DE_CONNNECTION);
                        return;
                    }
                    mParser.refresh();
                    sendEmptyMessage(MSG_FI_PROCESS);
                } else if (_what == MSG_WAIT_EXPIRED && signalHolder != null) {
                    removeCallbacksAndMessages(null);
                    mParser.refresh();

                    ISignal signal = signalHolder.signal;
                    ReplyCallback replyCallback = signalHolder.cb;
                    if (signal != null) {
                        log(signal, "reply exception|waitExpire.");
                    }
                    if (replyCallback != null) {
                        mMainThreadHandler.post(replyCallback::onTimeout);
                    }

                    synchronized (mLock) {
                        mSignalHolders.clear();
                    }
                } else if (_what == MSG_WRITE_FAILED) {
                    removeMessages(MSG_WAIT_EXPIRED);
                    synchronized (mLock) {
                        mSignalHolders.poll();
                    }
                    sendEmptyMessage(MSG_FI_PROCESS_SIGNAL);
                } else if (_what == MSG_DE_CONNNECTION) {
                    if (signalHolder != null) {
                        signalHolder.channelReconnectCount++;
                    }
                    mParser.refresh();
                    Log4Android.e(this, "Connection has problem, need doReconnect_.");
                    _doReconnect();
                    if (signalHolder != null && signalHolder.cb != null) {
                        mMainThreadHandler.post(signalHolder.cb::onReconnceting);
                    }
                } else if (_what == MSG_RESEND) {
                    if (signalHolder != null) {
                        signalHolder.failedCount++;
                    }
                    Log4Android.e(this, "need resend signal, but suspend!");
                } else if (_what == MSG_DISCONNECTED) {
                    removeCallbacksAndMessages(null);
                    if (signalHolder != null && signalHolder.cb != null) {
                        mMainThreadHandler.post(signalHolder.cb::onFailed);
                    }

                    synchronized (mLock) {
                        mSignalHolders.clear();
                    }
                }
            }
        };
    }

    /**
     * is channel busy
     * @return true if the signal engine still has pending work, false if it is idle or a link signal is queued.
     */
    @Override
    public boolean channelBusy() {
        SignalHolder ele;
        synchronized (mLock) {
            ele = mSignalHolders.peek();
        }
        boolean signalHasLink = ele != null && ele.signal != null &&
                TextUtils.equals(InstructV1.Link.mask, ele.signal.getMask());
        if (signalHasLink) {
            return false;
        }
        boolean busyOr = mSignalEngineHandler.hasMessages(MSG_FI_PROCESS_SIGNAL) ||
                mSignalEngineHandler.hasMessages(MSG_FI_PROCESS) ||
                mSignalEngineHandler.hasMessages(MSG_FI_REPLY) ||
                mSignalEngineHandler.hasMessages(MSG_WAIT_EXPIRED) ||
                mSignalEngineHandler.hasMessages(MSG_WRITE_FAILED) ||
                mSignalEngineHandler.hasMessages(MSG_DE_CONNNECTION) ||
                mSignalEngineHandler.hasMessages(MSG_DISCONNECTED);
        return busyOr;
    }

    /**
     * send one signal
     */
    public void send(Signal signal, ReplyCallback replyCallback) {
        List<SignalHolder> list = new ArrayList<>();
        SignalHolder signalHolder = new SignalHolder(signal, replyCallback);
        list.add(signalHolder);
        send(list);
    }

    /**
     * send signals in order; dropped with a timeout callback when the channel is busy
     */
    public void send(List<SignalHolder> list) {
        if (channelBusy()) {
            Log4Android.i(this, "channel busy, drop this signal process cycle.");
            if (!list.isEmpty()) {
                SignalHolder sh = list.get(0);
                Log4Android.i(this, "channel busy, has holder, just callback timeout.");
                if (sh.cb != null) {
                    sh.cb.onTimeout();
                }
            }
            return;
        }
        // Drops pending steps, parser fragments and any queued Link signal before the new list is
        // queued.
        clearChannel();

        synchronized (mLock) {
            mSignalHolders.addAll(list);
        }
        mSignalEngineHandler.sendEmptyMessage(MSG_FI_PROCESS_SIGNAL);
    }

    /**
     * Removes callbacks too, including a queue-clearing runnable posted by release_.
     */
    private void clearChannel() {
        mSignalEngineHandler.removeCallbacksAndMessages(null);
        mParser.refresh();
        synchronized (mLock) {
            mSignalHolders.clear();
        }
    }

    /**
     * verbose log of a signal
     */
    final void log(ISignal s, String reason) {
        Log4Android.v(this, s.getSignal() + "(" + s.getDesc() + ")->" + reason);
    }

    /**
     * info log of a signal reply
     */
    final void replyLog(ISignal s, String reason) {
        Log4Android.i(this, s.getSignal() + "(" + s.getDesc() + ")->" + reason);
    }


    /**
     * compares two devices by address
     */
    protected boolean theSameDevice(BluetoothDevice a, BluetoothDevice b) {
        return a != null && b != null && TextUtils.equals(a.getAddress(), b.getAddress());
    }


    /**
     * A null device produces no log line.
     */
    void logV(BluetoothDevice device, String log) {
        if (device == null) return;
        Log4Android.v(this, String.format("(%1$s|%2$s) %3$s", device.getName(), device.getAddress(), log));
    }

    void logI(BluetoothDevice device, String log) {
        if (device == null) return;
        Log4Android.i(this, String.format("(%1$s|%2$s) %3$s", device.getName(), device.getAddress(), log));
    }

}
