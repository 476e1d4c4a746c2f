package watch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the watch (a device) under Robolectric: a classic Bluetooth device that a discovery
 * finds, accepts the GATT connection the link opens to it and serves service 0x18B0 with the
 * command characteristic 0x2B01 (write, notify) and the Immediate Alert service 0x1802/0x2A06. It
 * answers each frame written to 0x2B01 with one notification, from its own state, as the protocol
 * says; an alert level written to 0x2A06 becomes its alert. It can drop the link and stay away.
 */
public class Watch {
    static final UUID SERVICE = uuid("18b0");
    static final UUID COMMAND = uuid("2b01");
    static final UUID CLIENT_CONFIG = uuid("2902");
    static final UUID IMMEDIATE_ALERT = uuid("1802");
    static final UUID ALERT_LEVEL = uuid("2a06");

    public final BluetoothDevice device;
    /** Activity records as GET,1 sends them: steps, sleep and heart rate. */
    public final List<String> records = new ArrayList<>();
    /** Every message (the text between length and '#') the watch received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    public String model = "2502_GH";
    public String unit = "0";
    public int height = 170;
    public int weight = 65;
    public int stepGoal = 8000;
    public String units;
    public String timeFormat;
    public String sleepRange;
    public String dateTime;
    public String weather;
    public int alertLevel;
    /** While set, frames are received but not answered. */
    public volatile boolean silent;

    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattService alertService = new BluetoothGattService(IMMEDIATE_ALERT, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(COMMAND,
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattDescriptor clientConfig = new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE);
    private volatile boolean inRange = true;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;

    public Watch(String name, String address) {
        command.addDescriptor(clientConfig);
        service.addCharacteristic(command);
        alertService.addCharacteristic(new BluetoothGattCharacteristic(ALERT_LEVEL,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(name);
        shadow.setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadow.setGattConnectionInterceptor(this::accept);
    }

    public static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /** Answers a discovery the phone runs: started, this watch found, finished. */
    public void discovered(Context context) {
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    }

    public boolean isLinked() {
        return gatt != null;
    }

    /** Goes out of range: the link drops and no new connection is accepted until comeBack. */
    public void dropLink() {
        inRange = false;
        BluetoothGatt linked = gatt;
        gatt = null;
        if (linked != null) {
            shadowOf(linked).notifyDisconnection(device.getAddress());
        }
    }

    public void comeBack() {
        inRange = true;
    }

    private void accept(BluetoothGatt connecting) {
        if (!inRange) {
            return;
        }
        ShadowBluetoothGatt shadow = shadowOf(connecting);
        shadow.addDiscoverableService(service);
        shadow.addDiscoverableService(alertService);
        shadow.allowCharacteristicNotification(command);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Air(app));
        gatt = connecting;
        shadow.notifyConnection(device.getAddress());
    }

    private void onWrite(BluetoothGatt from, UUID uuid, byte[] value) {
        if (from != gatt) {
            return;
        }
        if (ALERT_LEVEL.equals(uuid)) {
            alertLevel = value[0];
            return;
        }
        String frame = new String(value, StandardCharsets.UTF_8);
        String[] head = frame.split(" ", 6);
        String message = head[5].substring(0, head[5].length() - 1);
        received.add(message);
        String answer = answer(message);
        if (!silent && answer != null) {
            send(answer);
        }
    }

    /** Sends one frame with this message to the phone, if the phone enabled notifications. */
    public void send(String message) {
        BluetoothGatt linked = gatt;
        if (linked == null || !Arrays.equals(clientConfig.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return;
        }
        command.setValue(("$LHBT TJD_Dev TJD_APP 0 " + message.length() + " " + message + "#").getBytes(StandardCharsets.UTF_8));
        app.onCharacteristicChanged(linked, command);
    }

    private String answer(String message) {
        String[] f = message.split(",");
        switch (f[0] + "," + f[1]) {
            case "X1,LINK":
                return "X1,LINK,OK";
            case "X0,GET":
                if (f[2].equals("1")) {
                    return records.isEmpty() ? "X0,GET,1" : "X0,GET,1," + String.join(",", records);
                }
                return "X0,GET,0," + model + ",V1.0,1";
            case "X1,PRGET":
                return "X1,PRGET,HW_UT," + unit + "," + height + "," + weight;
            case "X0,PS":
                if (f[2].equals("GET")) {
                    return "X0,PS,GET," + stepGoal + "|" + height + "|" + weight;
                }
                String[] goal = f[3].split("\\|");
                stepGoal = Integer.parseInt(goal[0]);
                height = Integer.parseInt(goal[1]);
                weight = Integer.parseInt(goal[2]);
                return "X0,PS,RET";
            case "X1,PRSET":
                String rest = message.substring("X1,PRSET,".length());
                switch (f[2]) {
                    case "DATETIME":
                        dateTime = rest.substring("DATETIME,".length());
                        break;
                    case "HW_UT":
                        height = Integer.parseInt(f[3]);
                        weight = Integer.parseInt(f[4]);
                        unit = f[5];
                        break;
                    case "UNITS":
                        units = f[5];
                        break;
                    case "SlpTime":
                        sleepRange = f[3] + "-" + f[4];
                        break;
                    case "TFMT":
                        timeFormat = f[3];
                        break;
                    default:
                        return null;
                }
                return "X1,PRSET," + (f[2].equals("UNITS") ? "UNITS,H,W" : f[2]) + ",OK";
            default:
                if (!message.startsWith("X0,WEATHER;")) {
                    return null;
                }
                weather = message.substring("X0,WEATHER;".length());
                return "X0,WEATHER,OK";
        }
    }

    /** The air between the phone's GATT and the watch: callbacks go to the app, writes also to the watch. */
    private class Air extends BluetoothGattCallback {
        final BluetoothGattCallback app;

        Air(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == Watch.this.gatt) {
                Watch.this.gatt = null;
            }
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            app.onCharacteristicWrite(gatt, characteristic, status);
            onWrite(gatt, characteristic.getUuid(), value);
        }
    }
}
