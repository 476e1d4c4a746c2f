/*
 * Handles the two messages on HeartBeatManager's background handler. 41120 sends one link command
 * through the transport. 45232 is a connection check that reschedules itself every 15000 ms while
 * the device is connected (17). In states 0, 16 or 33 the check asks for a reconnect up to three
 * times. After that it forces state 0 and, if this is the current connected device, notifies sync
 * listeners.
 */
package app.ble.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.sync.SyncListenerRegistry;

import lib.util.log.Logger;

class HeartBeatHandler implements Handler.Callback {
    final HeartBeatManager manager;

    HeartBeatHandler(HeartBeatManager heartBeatManager) {
        this.manager = heartBeatManager;
    }

    @Override
    public boolean handleMessage(Message message) {
        // With no device set, for example after setDevice(null), every message is consumed and
        // ignored.
        if (manager.device == null)
            return true;

        switch (message.what) {
            case 41120:
                manager.log("Channel HeartBeat!");
                // The result of the send arrives in HeartBeatListener, which schedules the next
                // 41120.
                manager.scheduler.enqueue(manager.queue);
                manager.transport.send(manager.scheduler);
                return true;
            case 45232:
                switch (manager.device.getState()) {
                    case 17: // connected
                        // Any connected check clears earlier reconnect attempts, so only
                        // consecutive misses count.
                        manager.retryCount = 0;
                        manager.handler.sendEmptyMessageDelayed(45232, 15000);
                        break;
                    case 0: // none
                    case 16: // connecting
                    case 33: // disconnected
                        manager.retryCount++;
                        // The fourth consecutive miss (retryCount 4) does not reschedule 45232, so
                        // checks stop until setDevice posts one again.
                        if (manager.retryCount > 3) {
                            Logger.error(this, "ConnectRetry 3 times, connection exception!");
                            if (manager.device != null) {
                                manager.device.setState(0);
                                if (WatchManager.getInstance().isConnected()
                                        && TextUtils.equals(WatchManager.getInstance().getCurrentDevice().getAddress(), manager.device.getAddress())) {
                                    Logger.error(this, String.format("(%1$s|%2$s) device lost", manager.device.name(), manager.device.getAddress()));
                                    SyncListenerRegistry.getInstance().notifyDeviceInfo(manager.device);
                                }
                            }
                            break;
                        } else {
                            manager.log("ConnectionRetry: " + manager.retryCount);
                            manager.device.reconnect();
                            manager.handler.sendEmptyMessageDelayed(45232, 15000);
                            // The pending beat is dropped during a reconnect; reaching state 17
                            // restarts it through ChannelStateListener.
                            manager.handler.removeMessages(41120);
                            break;
                        }
                    // Any other state, including 32, leaves 45232 unscheduled, so checking stops.
                    default:
                        break;
                }
            default:
                break;
        }
        return true;
    }
}
