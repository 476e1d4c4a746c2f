/*
 * Receives the outcome of each heartbeat send. Result 3 clears failCount and schedules the next
 * beat in 100000 ms. Any other result counts a failure and reschedules, until the fourth failure
 * in a row sets the device to 33 and schedules nothing more.
 */
package app.ble.engine;

import app.sync.ResultCallback;

import lib.util.log.Logger;

class HeartBeatListener implements ResultCallback {
    final HeartBeatManager manager;

    HeartBeatListener(HeartBeatManager heartBeatManager) {
        this.manager = heartBeatManager;
    }


    @Override
    public void onResult(int result) {
        // Removing first keeps at most one pending beat, even if a result arrives while another
        // beat is queued.
        manager.handler.removeMessages(41120);
        if (result == 3) {
            manager.failCount = 0;
            manager.handler.sendEmptyMessageDelayed(41120, 100000);
            return;
        }

        manager.failCount++;
        if (manager.failCount > 3) {
            Logger.error(this, "Heart beat failed, 3 times, connection exception!");
            if (manager.device != null)
                manager.device.setState(33);
            return;
        }

        manager.handler.sendEmptyMessageDelayed(41120, 100000);
    }
}
