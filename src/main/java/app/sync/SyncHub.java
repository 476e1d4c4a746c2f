/*
 * Creates one process-wide hub on first use and hands out the WatchApi currently in use. Until
 * init runs, getApi returns the hub's DefaultSyncDelegate. init attaches a single reused
 * WatchCommander to the context and sender and makes it the current API.
 */
package app.sync;

import android.annotation.SuppressLint;
import android.content.Context;

import app.ble.api.BleDevice;
import app.ble.api.DataSender;

@SuppressLint("StaticFieldLeak")
public class SyncHub {

    private static SyncHub instance;

    private WatchApi defaultApi = new DefaultSyncDelegate(this);
    private WatchApi currentApi;
    private WatchCommander commander;

    public static SyncHub getInstance() {
        if (instance == null) {
            instance = new SyncHub();
        }
        return instance;
    }

    private WatchApi currentOrDefault() {
        return currentApi != null ? currentApi : defaultApi;
    }

    public static WatchApi getApi() {
        return getInstance().currentOrDefault();
    }

    public void init(Context context, BleDevice bleDevice, DataSender dataSender) {
        // The commander is created once; later init calls only re-attach it to the new context and
        // sender.
        if (commander == null) {
            commander = new WatchCommander();
        }
        commander.attach(context, dataSender);
        // This binds the commander of this hub as its current API.
        currentApi = commander;
    }
}
