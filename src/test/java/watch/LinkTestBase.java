package watch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.ble.api.BleDevice;
import app.ble.api.BleSessionHandler;
import app.ble.engine.WatchManager;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Runs the app (AppSmartWatch) with the watch stand-in in range. The app's worker threads run for
 * real; settle() lets them all finish their work, pass(ms) moves the clock on in small steps.
 * After each test their loopers quit and the app's singletons are dropped, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LinkTestBase {
    private static final String[][] SINGLETONS = {
            {"app.ble.engine.WatchManager", "instance"}, {"app.ble.engine.HeartBeatManager", "instance"},
            {"app.ble.engine.DeviceScanner", "instance"}, {"app.sync.SyncHub", "instance"},
            {"app.sync.SyncListenerRegistry", "instance"}, {"app.bluetooth.gatt.GattRegistry", "instance"},
            {"app.bluetooth.gatt.GattRequestManager", "instance"}, {"com.mediatek.wearable.WearableManager", "instance"},
            {"app.alert.finder.FindDeviceManager", "instance"}, {"com.cyrato.braletia.core.RealmPool", "realm"}};

    private static final List<String> APP_THREADS = List.of("ConnectDisconnectHandler", "BleDataEngine", "HeartBeatThread", "GattRegistry");

    protected Application app;
    protected Watch watch;

    @Before
    public void setUpWatch() throws Exception {
        // A debounced click re-enables clicks with a post that an earlier test may have left behind.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        watch = new Watch("iTouch Pulse", "00:11:22:33:44:55");
    }

    @After
    public void endProcess() throws Exception {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (APP_THREADS.contains(looper.getThread().getName())) {
                looper.quit();
            }
        }
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper and every worker looper until none has work left. */
    protected static void settle() {
        Looper main = Looper.getMainLooper();
        for (int round = 0; round < 100; round++) {
            shadowOf(main).idle();
            boolean idle = true;
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != main && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                idle &= !looper.getThread().isAlive() || shadowOf(looper).isIdle();
            }
            if (idle) {
                return;
            }
        }
    }

    /** Lets millis pass in 100 ms steps, settling all threads after each. */
    protected static void pass(long millis) {
        settle();
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - passed)));
            settle();
        }
    }

    /** The pairing screen's scan: the watch in range is found. */
    protected BleDevice scan() {
        BleDevice[] found = new BleDevice[1];
        WatchManager.getInstance().register(new BleSessionHandler() {
            @Override
            public void start() {
            }

            @Override
            public void bindDevice(BleDevice item) {
                found[0] = item;
            }

            @Override
            public void onStop() {
            }
        });
        WatchManager.getInstance().startScan();
        watch.discovered(app);
        settle();
        return found[0];
    }

    /** Scan, then a tap on the watch found connects it. */
    protected BleDevice pair() {
        BleDevice device = scan();
        device.connect();
        pass(1000);
        return device;
    }
}
