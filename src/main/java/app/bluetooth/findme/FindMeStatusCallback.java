package app.bluetooth.findme;

import app.alert.finder.FindStateListener;

/**
 * Told when the find-me status changes; the find-me status is the device finder's state.
 */
public interface FindMeStatusCallback extends FindStateListener {
}
