/*
 * Receives step data as a single value, as typed samples over a duration, or as time-bounded
 * records.
 */
package com.jalrarel.bluetoothle;

public interface DataListener {
    void onValue(int steps);
    void onSamples(int dataType, int duration, int steps);
    void onRecord(long startTime, long endTime, int steps);
}
