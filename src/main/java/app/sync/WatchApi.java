/*
 * Declares the sync and setting operations callers run against the watch, each reporting its
 * outcome through a ResultCallback. SyncHub.getApi returns the implementation in use: the
 * commander bound by init, or the hub's DefaultSyncDelegate.
 */
package app.sync;

import android.app.Activity;

import app.protocol.Command;

public interface WatchApi {
    void syncAll(ResultCallback resultCallback);
    void syncUnit(String units, ResultCallback resultCallback);
    void syncHeartRate(ResultCallback resultCallback);
    void syncSteps(ResultCallback resultCallback);
    void syncStatus(ResultCallback resultCallback);
    void setPlaceholder(int mode, ResultCallback resultCallback);
    void setHeight(int height, ResultCallback resultCallback);
    void setWeight(int weight, ResultCallback resultCallback);
    void setStepGoal(int level, ResultCallback resultCallback);
    void setTimeFormat(String format, ResultCallback resultCallback);
    void setSleepRange(String start, String end, ResultCallback resultCallback);
    void requestWithActivity(Activity activity, ResultCallback resultCallback);
    void sendRequest(Command request, ResultCallback resultCallback);
}
