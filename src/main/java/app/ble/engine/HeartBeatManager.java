/*
 * Singleton that owns a background HandlerThread, the current device and transport, and the timing
 * of two messages handled by HeartBeatHandler. Message 41120 sends a link command, and 45232
 * checks the connection. startHeartBeat does nothing until setDevice has supplied both a device
 * and a transport. setDevice also clears both messages and starts the 15000 ms check cycle. Send
 * results come back to HeartBeatListener through the RequestQueue built in the constructor.
 */
package app.ble.engine;

import android.os.Handler;
import android.os.HandlerThread;

import app.ble.api.DataSender;
import app.command.settings.LinkCommand;
import app.sync.RequestQueue;
import app.sync.ResultCallback;

import lib.util.log.Logger;

public class HeartBeatManager {
    private static HeartBeatManager instance = null;
    DataSender transport;
    Handler handler;
    DeviceChannel device;
    RequestQueue scheduler;
    LinkCommand queue;
    /**
     * Consecutive heartbeat send failures, cleared by a successful result or by setDevice.
     */
    int failCount;
    private Handler.Callback callback;
    private ResultCallback listener;
    /**
     * Consecutive reconnect attempts made by the connection check, cleared when the device is seen
     * connected or by setDevice.
     */
    volatile int retryCount = 0;

    private HeartBeatManager() {
        this.failCount = 0;
        this.listener = new HeartBeatListener(this);
        this.callback = new HeartBeatHandler(this);
        this.queue = new LinkCommand();

        HandlerThread handlerThread = new HandlerThread("HeartBeatThread");
        handlerThread.start();
        // The handler runs on the dedicated thread, so beats and checks never run on the caller's
        // thread.
        this.handler = new Handler(handlerThread.getLooper(), this.callback);
        this.scheduler = new RequestQueue(this.queue, this.listener);
        this.scheduler.pollRequest();
    }


    public void startHeartBeat() {
        if (this.device == null || this.transport == null)
            return;

        log("start ChannelHeartBeat.");

        this.handler.removeMessages(41120);
        // The first beat comes 50000 ms after start; later beats are 100000 ms apart, scheduled by
        // HeartBeatListener.
        this.handler.sendEmptyMessageDelayed(41120, 50000);
    }

    public void stopHeartBeat() {
        // Logs only when a beat was actually pending.
        if (this.handler.hasMessages(41120)) {
            log("stop ChannelHeartBeat.");
            this.handler.removeMessages(41120);
        }
    }

    public void shutdown() {
        log("HeartBeat shutdown.");
        this.handler.removeMessages(41120);
        this.handler.removeMessages(45232);
    }

    public static HeartBeatManager getInstance() {
        if (instance == null)
            instance = new HeartBeatManager();
        return instance;
    }




    public void setDevice(DeviceChannel crtChannel, DataSender crtSender) {
        // Both messages are cleared before the fields change, so a pending beat or check cannot
        // act on the previous device.
        this.handler.removeMessages(41120);
        this.handler.removeMessages(45232);

        this.device = crtChannel;
        this.transport = crtSender;
        if (this.device == null)
            return;

        log("HeartBeat initiate.");

        this.failCount = 0;
        this.retryCount = 0;

        this.handler.sendEmptyMessageDelayed(45232, 15000);
    }

    final void log(String msg) {
        if (this.device == null)
            Logger.info(this, msg);
        else
            Logger.info(this, String.format("(%1$s|%2$s) %3$s", this.device.name(), this.device.getAddress(), msg));
    }
}
