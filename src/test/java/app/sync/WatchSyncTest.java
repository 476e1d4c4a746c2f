package app.sync;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.command.activity.GetWatchParamCommand;
import watch.LinkTestBase;

public class WatchSyncTest extends LinkTestBase {
    private final List<Integer> results = new ArrayList<>();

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
