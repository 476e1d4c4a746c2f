/*
 * A WatchCommander that holds a reference to its hub; SyncHub hands it out as the API until init
 * binds its own commander.
 */
package app.sync;

class DefaultSyncDelegate extends WatchCommander {
    final SyncHub hub;

    DefaultSyncDelegate(SyncHub hub) {
        this.hub = hub;
    }
}
