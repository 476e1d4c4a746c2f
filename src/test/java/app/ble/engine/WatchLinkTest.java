package app.ble.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.ble.api.BleDevice;
import app.ble.api.callback.DeviceCallback;
import app.command.activity.GetWatchParamCommand;
import app.sync.RequestQueue;
import app.sync.SyncListenerRegistry;
import watch.LinkTestBase;

public class WatchLinkTest extends LinkTestBase {

    @Test
    public void heartbeatKeepsTheLinkAndTheWatchdogReconnectsADroppedWatch() {
        BleDevice device = pair();
        pass(50000);
        assertEquals(List.of("X1,LINK"), watch.received);
        pass(100000);
        assertEquals(2, watch.received.size());

        watch.dropLink();
        watch.comeBack();
        pass(1000);
        assertEquals(33, device.getState());
        pass(16000);
        assertEquals(17, device.getState());
        assertTrue(watch.isLinked());
    }

    @Test
    public void watchdogReportsTheWatchLostWhenItStaysAway() {
        List<BleDevice> lost = new ArrayList<>();
        SyncListenerRegistry.getInstance().register((DeviceCallback) lost::add);
        BleDevice device = pair();

        watch.dropLink();
        pass(45000);
        assertTrue(lost.isEmpty());
        pass(20000);
        assertEquals(List.of(device), lost);
        assertEquals(0, device.getState());
    }

    @Test
    public void aWatchBackInRangeReconnectsAfterTheDelayedConnect() {
        BleDevice device = pair();
        watch.dropLink();
        pass(1000);
        assertEquals(33, device.getState());

        watch.comeBack();
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, watch.device));
        pass(8000);
        assertEquals(17, device.getState());
    }

    @Test
    public void aRequestOnAConnectionWithoutServicesFails() {
        List<Integer> results = new ArrayList<>();
        DeviceConnection connection = new DeviceConnection(WatchManager.getInstance(), (DeviceChannel) scan());
        connection.send(new RequestQueue(new GetWatchParamCommand(), results::add));
        pass(1000);
        assertEquals(List.of(2), results);
    }
}
