package com.jalrarel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrarel.app.applist.AppInfo;
import com.jalrarel.app.applist.ApplistActivity;
import com.jalrarel.bluetoothle.FitnessActivity;
import com.yw.itouchs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.bluetooth.gatt.GattRequestManager;
import fota.operator.FotaCallback;
import fota.operator.FotaOperator;
import fota.operator.PartitionInfo;
import com.cyrato.braletia.bizz.PageTestBase;
import watch.Watch;

/**
 * Screens of the other version that only their manifest entries start: the Fitness list and the
 * app list.
 */
public class OtherVersionScreensTest extends PageTestBase {

    @Test
    public void eachHeartRateTheWatchNotifiesIsARowInEveryOpenFitnessList() {
        FitnessActivity first = Robolectric.buildActivity(FitnessActivity.class).setup().get();
        pair();
        // The watch also serves the Heart Rate service; its services are discovered again.
        BluetoothGattService heartRate = new BluetoothGattService(Watch.uuid("180d"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic measurement = new BluetoothGattCharacteristic(Watch.uuid("2a37"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(Watch.uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE);
        measurement.addDescriptor(config);
        heartRate.addCharacteristic(measurement);
        List<BluetoothGatt> gatts = shadowOf(watch.device).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        shadowOf(gatt).addDiscoverableService(heartRate);
        shadowOf(gatt).allowCharacteristicNotification(measurement);
        gatt.discoverServices();
        settle();
        FitnessActivity second = Robolectric.buildActivity(FitnessActivity.class).setup().get();

        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue());
        for (int rate : new int[] {72, 75}) {
            measurement.setValue(new byte[] {0, (byte) rate});
            GattRequestManager.getInstance().getGattCallback().onCharacteristicChanged(gatt, measurement);
            settle();
        }
        for (FitnessActivity list : new FitnessActivity[] {first, second}) {
            ListAdapter rows = list.getListAdapter();
            assertEquals(2, rows.getCount());
            assertTrue(rows.getItem(0).toString().endsWith("  Heart Rate: 72"));
            assertTrue(rows.getItem(1).toString().endsWith("  Heart Rate: 75"));
        }
    }

    @Test
    public void removeTakesAnAppTheWatchCameWithOffAndInstallPutsItBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "appmanager");
        folder.mkdirs();
        for (String name : new String[] {"pedometer", "musicbox"}) {
            Files.writeString(new File(folder, name + ".xml").toPath(), "<app><package>" + name + "</package><id>" + name
                    + ".vxp</id><selectable>true</selectable></app>");
            Files.writeString(new File(folder, name + ".vxp").toPath(), name);
        }
        pair();
        ApplistActivity screen = Robolectric.buildActivity(ApplistActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        int pedometer = ((AppInfo) list.getItemAtPosition(0)).getPackageName().equals("pedometer") ? 0 : 1;
        int musicbox = 1 - pedometer;

        click(button(list, pedometer));
        confirm("Remove pedometer from the watch?");
        assertEquals(R.drawable.bt_install, image(list, pedometer));

        list.getOnItemLongClickListener().onItemLongClick(list, row(list, musicbox), musicbox, musicbox);
        confirm("Remove musicbox from the watch?");
        assertEquals(R.drawable.bt_install, image(list, musicbox));

        click(button(list, pedometer));
        confirm("Install pedometer on the watch?");
        assertEquals(R.drawable.bt_uninstall, image(list, pedometer));
    }

    @Test
    public void aFirmwareChunkThatIsNotSentEndsTheTransferWithAnError() throws Exception {
        File firmware = File.createTempFile("firmware", ".bin");
        Files.write(firmware.toPath(), new byte[1000]);
        List<String> events = new ArrayList<>();
        FotaOperator.getInstance(app).registerCallback(new FotaCallback() {
            public void onStateChanged(int state) {}
            public void onPartitionInfo(PartitionInfo partition) {}
            public void onVersionReceived(String version) {}
            public void onError(int error) { events.add("error " + error); }
            public void onTypeUnavailable(int type) {}
            public void onProgress(int progress) { events.add("progress " + progress); }
        });

        // No watch is linked, so the first chunk is not sent.
        FotaOperator.getInstance(app).startTransfer(1, firmware.getPath());
        assertEquals(List.of("error 1"), events);
    }

    private static View button(ListView list, int position) {
        return row(list, position).findViewById(R.id._ib_appInstall);
    }

    private static int image(ListView list, int position) {
        return shadowOf(((ImageButton) button(list, position)).getDrawable()).getCreatedFromResId();
    }

    private static void confirm(String question) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }
}
