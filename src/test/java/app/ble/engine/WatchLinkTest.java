package app.ble.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;


import com.cyrato.braletia.core.DataPool;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.ble.api.BleDevice;
import app.ble.api.DeviceStateListener;
import app.ble.api.callback.DeviceCallback;
import app.alert.finder.FindDeviceManager;
import app.sync.SyncListenerRegistry;
import com.jalrarel.bluetoothle.u;
import watch.LinkTestBase;

public class WatchLinkTest extends LinkTestBase {

    @Test
    public void scanFindsTheWatchTapConnectsAndTapAgainDisconnects() {
        List<Integer> states = new ArrayList<>();
        WatchManager.getInstance().register((DeviceStateListener) (device, state) -> states.add(state));

        BleDevice device = pair();

        assertEquals("iTouch Pulse", device.name());
        assertEquals(17, device.getState());
        assertTrue(watch.isLinked());
        assertEquals("00:11:22:33:44:55", DataPool.connectedDeviceMac());

        BleDevice listed = scan();
        assertSame(device, listed);
        listed.disconnect();
        pass(500);
        assertEquals(33, device.getState());
        assertFalse(watch.isLinked());
        assertEquals("", DataPool.connectedDeviceMac());
        assertEquals(List.of(16, 17, 32, 33), states);
    }

    @Test
    public void findDeviceMakesTheWatchAlertAndStopsIt() {
        List<Integer> finder = new ArrayList<>();
        FindDeviceManager.getInstance().register(() -> finder.add(FindDeviceManager.getInstance().getState()));
        u.a(2);
        assertEquals(1, FindDeviceManager.getInstance().getState());

        pair();
        u.a(2);
        settle();
        assertEquals(2, watch.alertLevel);
        assertEquals(2, FindDeviceManager.getInstance().getState());
        u.a(0);
        settle();
        assertEquals(0, watch.alertLevel);
        assertEquals(List.of(1, 2, 1), finder);
    }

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
}
