package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.cyrato.braletia.core.DataPool;
import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.model.act.HeartRate;
import com.cyrato.braletia.model.act.Sleep;
import com.cyrato.braletia.model.act.Step;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.ble.api.callback.CompleteCallback;
import app.ble.api.callback.CountCallback;
import app.ble.api.callback.ReadyCallback;
import app.command.activity.GetWatchParamCommand;
import io.realm.Realm;
import watch.LinkTestBase;

public class WatchSyncTest extends LinkTestBase {
    private final List<Integer> results = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void fullSyncAfterConnectFillsStorageFromTheWatch() {
        watch.records.add("0|2024-01-31|5000|3500|200");
        watch.records.add("1|2024-01-31|420|0|2");
        watch.records.add("3|2024-01-31 08:30:00|72");
        watch.height = 175;
        watch.weight = 68;
        watch.stepGoal = 9000;
        SyncListenerRegistry.getInstance().register((ReadyCallback) () -> heard.add("steps"));
        SyncListenerRegistry.getInstance().register((CompleteCallback) () -> heard.add("activity"));
        SyncListenerRegistry.getInstance().register((CountCallback) goal -> heard.add("goal " + goal));
        pair();
        DataPool.needSyncTimeFormat(true);

        SyncHub.getApi().syncAll(results::add);
        pass(5000);

        assertEquals(List.of(3), results);
        assertEquals("X0,GET,1", watch.received.get(0));
        assertEquals("X0,GET,0", watch.received.get(1));
        assertEquals("X1,PRGET,HW_UT", watch.received.get(3));
        assertEquals("X0,PS,GET", watch.received.get(4));
        assertEquals("X1,PRSET,TFMT," + watch.timeFormat, watch.received.get(5));
        assertNotNull(watch.dateTime);
        assertEquals(List.of("steps", "activity", "goal 9000"), heard);
        assertEquals(175, DataPool.height());
        assertEquals(68, DataPool.weight());
        assertEquals(9000, DataPool.dailyStep());
        assertFalse(DataPool.needSyncTimeFormat());
        Realm realm = RealmPool.getRealm();
        assertEquals(5000, realm.where(Step.class).findAll().get(0).steps());
        assertEquals(420f, realm.where(Sleep.class).findAll().get(0).deepSleep(), 0);
        assertEquals(72, realm.where(HeartRate.class).findAll().get(0).rate());
    }

    @Test
    public void profileAndSettingsReachTheWatchAndAreKept() {
        pair();

        SyncHub.getApi().setHeight(182, results::add);
        pass(1000);
        SyncHub.getApi().setWeight(77, results::add);
        pass(1000);
        SyncHub.getApi().setStepGoal(12000, results::add);
        pass(1000);
        SyncHub.getApi().syncUnit("1", results::add);
        pass(1000);
        SyncHub.getApi().setLanguage("12", results::add);
        pass(1000);
        SyncHub.getApi().setSleepRange("22:30", "07:00", results::add);
        pass(1000);

        assertEquals(List.of(3, 3, 3, 3, 3, 3), results);
        assertEquals(182, watch.height);
        assertEquals(77, watch.weight);
        assertEquals(12000, watch.stepGoal);
        assertEquals("1", watch.units);
        assertEquals("12", watch.timeFormat);
        assertEquals("22:30-07:00", watch.sleepRange);
        assertEquals(182, DataPool.height());
        assertEquals(77, DataPool.weight());
        assertEquals(12000, DataPool.dailyStep());
        assertEquals("1", DataPool.unit());
        assertEquals("12", DataPool.timeFormat());
        assertEquals("22:30", DataPool.sleepRange()[0]);
    }

    @Test
    public void requestsFailWithoutLinkTimeOutAfterOneRetryAndWaitPastOtherReplies() {
        SyncHub.getApi().setHeight(175, results::add);
        assertEquals(List.of(2), results);

        pair();
        watch.silent = true;
        SyncHub.getApi().sendRequest(new GetWatchParamCommand(), results::add);
        pass(1000);
        watch.send("X0,GET,0,2502,V1.0,1");
        pass(1000);
        assertEquals(List.of(2), results);
        watch.silent = false;
        pass(11000);
        assertEquals(List.of(2, 3), results);
        assertEquals(List.of("X0,PS,GET", "X0,PS,GET"), watch.received);

        watch.silent = true;
        SyncHub.getApi().sendRequest(new GetWatchParamCommand(), results::add);
        pass(25000);
        assertEquals(List.of(2, 3, 1), results);
        assertEquals(4, watch.received.size());
    }
}
